package com.pririra.beautycamera.image;

import android.view.View;

import java.util.List;

public class ViewSelector {

    public static void show(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void hide(View view) {
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    /** Marks selected as selected and every other view of the group as not. */
    public static void select(List<? extends View> group, View selected) {
        for (View view : group) {
            view.setSelected(view == selected);
        }
    }
}
