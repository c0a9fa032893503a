/*
 * Holds the thumbnail image and its cover overlay for one texture row, looked up once when the row
 * is created.
 */
package com.pririra.beautycamera.emoji;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.pririra.beautycamera.R;

class ThumbViewHolder extends RecyclerView.ViewHolder {
    ImageView thumbImage;
    ImageView coverImage;

    public ThumbViewHolder(View view) {
        super(view);
        this.thumbImage = view.findViewById(R.id.filter_thumb);
        this.coverImage = view.findViewById(R.id.filter_thumb_cover);
    }
}
