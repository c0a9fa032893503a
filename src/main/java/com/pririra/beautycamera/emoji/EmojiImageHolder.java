/*
 * Holds one emoji row of seven image cells found in the item layout. EmojiAdapter hides all of
 * them, calls bindImage for each filled index and reads cells back through getImageView, which
 * maps indices 0 to 6 onto the fields.
 */
package com.pririra.beautycamera.emoji;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.pririra.beautycamera.R;
import com.pririra.beautycamera.image.BitmapUtil;

public class EmojiImageHolder extends RecyclerView.ViewHolder {
    protected View rootView;
    protected ImageView image0;
    protected ImageView image1;
    protected ImageView image2;
    protected ImageView image3;
    protected ImageView image4;
    protected ImageView image5;
    protected ImageView image6;

    EmojiImageHolder(View itemView) {
        super(itemView);
        rootView = itemView;
        image0 = rootView.findViewById(R.id.emoji_img_view_0);
        image1 = rootView.findViewById(R.id.emoji_img_view_1);
        image2 = rootView.findViewById(R.id.emoji_img_view_2);
        image3 = rootView.findViewById(R.id.emoji_img_view_3);
        image4 = rootView.findViewById(R.id.emoji_img_view_4);
        image5 = rootView.findViewById(R.id.emoji_img_view_5);
        image6 = rootView.findViewById(R.id.emoji_img_view_6);
    }

    /**
     * Each cell is used without a null check, so the layout must contain all seven.
     */
    public void setAllVisibility(int visibility) {
        image0.setVisibility(visibility);
        image1.setVisibility(visibility);
        image2.setVisibility(visibility);
        image3.setVisibility(visibility);
        image4.setVisibility(visibility);
        image5.setVisibility(visibility);
        image6.setVisibility(visibility);
    }

    /**
     * Sets the drawable id as the cell's tag for EmojiAdapter.onClick and makes the cell visible
     * and clickable; an index outside 0 to 6 does nothing.
     */
    public void bindImage(int index, int id, Bitmap bitmap, View.OnClickListener onClickListener) {
        ImageView imageView = getImageView(index);
        if (imageView != null) {
            imageView.setTag(id);

            // An invalid bitmap leaves the image the recycled view already shows.
            if (BitmapUtil.isBitmapValid(bitmap))
                imageView.setImageBitmap(bitmap);

            imageView.setVisibility(View.VISIBLE);
            imageView.setOnClickListener(onClickListener);
        }
    }

    /**
     * Returns null for any index outside 0 to 6.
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
        else if (index == 4)
            imageView = image4;
        else if (index == 5)
            imageView = image5;
        else if (index == 6)
            imageView = image6;

        return imageView;
    }
}
