/*
 * Caches the thumbnail image, the selection cover and the name label of one filter row so
 * ThumbAdapter can bind them without repeated lookups. The cover gets 80% opacity once here, so
 * the thumbnail shows through the color set on selection.
 */
package com.pririra.beautycamera.filter.thumbs;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pririra.beautycamera.R;

class ThumbViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbImage;
        ImageView coverView;
        TextView nameView;

        public ThumbViewHolder(View view) {
            super(view);
            thumbImage = view.findViewById(R.id.filter_thumb);
            coverView = view.findViewById(R.id.filter_thumb_cover);
            coverView.setAlpha(0.8f);
            nameView = view.findViewById(R.id.filter_name);
        }
    }
