// Stand-in for the name that ProGuard gave to the support library's RecyclerView.ViewHolder: it
// extends the real 28.0.0 class.
package android.support.v7.widget;

import android.view.View;

public class eh extends RecyclerView.ViewHolder {

    public eh(View itemView) {
        super(itemView);
    }

    /** getAdapterPosition. */
    public final int e() {
        return getAdapterPosition();
    }
}
