/*
 * Horizontal bar that maps a touch position to one of the ColorPalette colours and reports it as a
 * parsed colour int through a ValueChangeListener. onTouch passes presses and moves to
 * handleTouch, which splits the width into equal slots, one per palette entry, and fires only when
 * the slot changes.
 */
package com.pririra.beautycamera.ui;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.pririra.beautycamera.R;
import com.pririra.beautycamera.settings.ColorPalette;

public class ColorSelectorBar extends LinearLayout implements View.OnTouchListener {
    private ValueChangeListener colorSelectionListener;
    /**
     * Last reported palette index; it stays -1 until a colour is first chosen, so the first valid
     * touch with a listener set always reports.
     */
    private int selectedIndex = -1;

    public ColorSelectorBar(Context context) {
        // This constructor neither inflates the layout nor registers the touch listener.
        super(context);
    }

    public ColorSelectorBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.color_selector_bar, this);
        this.setOnTouchListener(this);
    }

    public ValueChangeListener getColorSelectionListener() {
        return colorSelectionListener;
    }

    public void setColorSelectionListener(ValueChangeListener colorSelectionListener) {
        this.colorSelectionListener = colorSelectionListener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (MotionEventCompat.getActionMasked(event)) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                handleTouch(event);
        }
        // The press is consumed, so the moves of a drag come here too.
        return true;
    }

    private void handleTouch(MotionEvent event) {
        if (colorSelectionListener != null) {
            // Find the index of color clicked
            int index = -1;
            int width = this.getWidth();
            float x = event.getX();
            if (width > 0) {
                // Example: a width of 400 with 8 colours and x = 130 gives 130 / 400 * 8 = 2.6,
                // truncated to slot 2; an x at or past the width gives 8 or more and is skipped.
                index = (int) (x / width * ColorPalette.colors.length);
            }
            // Only select color if valid
            if (index >= 0 && index < ColorPalette.colors.length) {
                if (index != selectedIndex) {
                    selectedIndex = index;
                    String item = ColorPalette.colors[index];
                    int color = Color.parseColor(item);
                    colorSelectionListener.onValueChanged(color);
                }
            }
        }
    }
}
