// Stand-in for the name that ProGuard gave to the support library's AlertDialog.Builder: it
// extends the real 28.0.0 class and hands each letter-named member on to the real one.
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;

public class t extends AlertDialog.Builder {

    public t(Context context) {
        super(context);
    }

    public t a(CharSequence title) {
        setTitle(title);
        return this;
    }

    public t b(CharSequence message) {
        setMessage(message);
        return this;
    }

    public t a(CharSequence text, DialogInterface.OnClickListener listener) {
        setPositiveButton(text, listener);
        return this;
    }

    public t b(CharSequence text, DialogInterface.OnClickListener listener) {
        setNegativeButton(text, listener);
        return this;
    }

    public t a(int textId, DialogInterface.OnClickListener listener) {
        setPositiveButton(textId, listener);
        return this;
    }

    public t b(int textId, DialogInterface.OnClickListener listener) {
        setNegativeButton(textId, listener);
        return this;
    }

    public t a(DialogInterface.OnCancelListener listener) {
        setOnCancelListener(listener);
        return this;
    }

    public AlertDialog b() {
        return create();
    }

    public AlertDialog c() {
        return show();
    }
}
