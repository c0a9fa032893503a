// Stand-in for the name that ProGuard gave to the support library's
// RecyclerView.OnChildAttachStateChangeListener: it extends the real 28.0.0 interface.
package android.support.v7.widget;

import android.view.View;

public interface du extends RecyclerView.OnChildAttachStateChangeListener {

    void a(View view);

    void b(View view);

    @Override
    default void onChildViewAttachedToWindow(View view) {
        a(view);
    }

    @Override
    default void onChildViewDetachedFromWindow(View view) {
        b(view);
    }
}
