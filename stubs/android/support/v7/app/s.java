// Stand-in for the name that ProGuard gave to the support library's AlertDialog: it extends the
// real 28.0.0 class.
package android.support.v7.app;

import android.content.Context;

public class s extends AlertDialog {

    public s(Context context) {
        super(context);
    }
}
