/*
 * Holds the three child views of one crop size row, found once when the row is inflated so binding
 * can set icon, title and mark without repeated lookups.
 */
package com.pririra.beautycamera.emoji;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pririra.beautycamera.R;

public class CropSizeViewHolder extends RecyclerView.ViewHolder {
    ImageView cropIcon;
    TextView cropTitle;
    ImageView selectedMark;

    public CropSizeViewHolder(View view) {
        super(view);
        this.cropIcon = view.findViewById(R.id.crop_size_image);
        this.cropTitle = view.findViewById(R.id.crop_size_title);
        this.selectedMark = view.findViewById(R.id.filter_thumb_cover);
    }
}
