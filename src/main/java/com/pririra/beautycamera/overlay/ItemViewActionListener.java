package com.pririra.beautycamera.overlay;

import android.graphics.RectF;
import android.view.View;

/**
 * What TextLayerView reports of the touches on its items. selectedItem is the item selected
 * before the touch, currItem the one touched.
 */
public interface ItemViewActionListener {
    /** The part of the preview that items are drawn in, or null for all of it. */
    RectF getCropRect();

    void onItemDelete(View view, BaseItem currItem);

    void onItemSelected(View view, BaseItem currItem);

    /** The selected text's edit button was pressed. */
    void onItemEditClicked(View view, BaseItem selectedItem, BaseItem currItem);

    void onItemSelectionChanged(View view, BaseItem selectedItem, BaseItem currItem);

    /** A tap outside every item while currItem was selected. */
    void onItemReleased(View view, BaseItem currItem);

    void onItemDoubleTap(View view, BaseItem currItem);
}
