// Stand-in for the name that ProGuard gave to the support library's RecyclerView.Adapter: it
// extends the real 28.0.0 class and joins the letter-named members to the real ones.
package android.support.v7.widget;

import android.view.ViewGroup;

public abstract class di<VH extends eh> extends RecyclerView.Adapter<VH> {

    /** onCreateViewHolder. */
    public abstract VH b(ViewGroup parent, int viewType);

    /** onBindViewHolder. */
    public abstract void a(VH holder, int position);

    /** getItemCount. */
    public abstract int a();

    /** notifyItemChanged. */
    public final void c(int position) {
        notifyItemChanged(position);
    }

    @Override
    public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return b(parent, viewType);
    }

    @Override
    public final void onBindViewHolder(VH holder, int position) {
        a(holder, position);
    }

    @Override
    public final int getItemCount() {
        return a();
    }
}
