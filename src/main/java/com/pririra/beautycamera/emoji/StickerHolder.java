/*
 * Holds one sticker row of four image cells. It is bound like EmojiImageHolder, except that each
 * bound cell's height is set to EmojiAdapter.cellSize, a quarter of the screen width.
 */
package com.pririra.beautycamera.emoji;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pririra.beautycamera.R;
import com.pririra.beautycamera.image.BitmapUtil;

public class StickerHolder extends RecyclerView.ViewHolder {
    protected View rootView;
    protected ImageView image0;
    protected ImageView image1;
    protected ImageView image2;
    protected ImageView image3;

    StickerHolder(View itemView) {
        super(itemView);
        rootView = itemView;
        image0 = rootView.findViewById(R.id.sticker_img_view_0);
        image1 = rootView.findViewById(R.id.sticker_img_view_1);
        image2 = rootView.findViewById(R.id.sticker_img_view_2);
        image3 = rootView.findViewById(R.id.sticker_img_view_3);
    }

    /**
     * Each of the four cells is used without a null check, so the layout must contain all four.
     */
    public void setAllVisibility(int visibility) {
        image0.setVisibility(visibility);
        image1.setVisibility(visibility);
        image2.setVisibility(visibility);
        image3.setVisibility(visibility);
    }

    /**
     * Sets the drawable id as the cell's tag for EmojiAdapter.onClick; an invalid bitmap leaves
     * the view's current image in place.
     */
    public void bindImage(int index, int id, Bitmap bitmap, View.OnClickListener onClickListener) {
        ImageView imageView = getImageView(index);
        if (imageView != null) {
            imageView.setTag(id);

            if (BitmapUtil.isBitmapValid(bitmap))
                imageView.setImageBitmap(bitmap);

            // The cast requires each cell's parent to be a LinearLayout; cellSize is static and is
            // set when an EmojiAdapter is constructed.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            layoutParams.height = EmojiAdapter.cellSize;
            imageView.setLayoutParams(layoutParams);

            imageView.setVisibility(View.VISIBLE);
            imageView.setOnClickListener(onClickListener);
        }
    }

    /**
     * Returns null for indices outside 0 to 3, which makes bindImage do nothing.
     */
    public ImageView getImageView(int index) {
        ImageView imageView = null;
        if (index == 0)
            imageView = image0;
        else if (index == 1)
            imageView = image1;
        else if (index == 2)
            imageView = image2;
        else if (index == 3)
            imageView = image3;

        return imageView;
    }
}
