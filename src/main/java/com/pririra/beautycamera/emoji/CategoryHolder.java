/*
 * Holds the one text view of a title row, which EmojiAdapter fills with an upper-cased string or
 * hides.
 */
package com.pririra.beautycamera.emoji;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pririra.beautycamera.R;

public class CategoryHolder extends RecyclerView.ViewHolder {

    protected TextView titleView;

    public CategoryHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.emoji_category_tv);
    }
}
