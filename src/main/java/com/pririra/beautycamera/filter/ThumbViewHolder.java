/*
 * Holds one thumbnail cell's image, selection cover and name views for reuse.
 */
package com.pririra.beautycamera.filter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * View holder.
 * 
 */
class ThumbViewHolder {
    public ImageView thumbnail;
    public ImageView cover;
    public TextView nameView;
}
