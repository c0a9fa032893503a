/*
 * Font picker that lists each font name as a text view drawn in its own typeface, loaded from the
 * app assets. fontNames and fontFiles are parallel arrays: the view at position i shows
 * fontNames[i], and a click on it reports fontFiles[i] to the TextStyleListener. A click stores
 * the tapped view's position in selectedIndex, recolors the views so only that one uses the
 * highlight color, then notifies the listener if one is set.
 */
package com.pririra.beautycamera.fragments;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pririra.beautycamera.R;

import java.util.ArrayList;
import java.util.List;

public class TextFontPanel extends Fragment implements
        View.OnClickListener {

    /**
     * Must keep the same length and order as fontFiles. Both arrays hold 17 entries, and
     * onCreateView indexes both with the same i.
     */
    private static String[] fontNames = new String[]{"Roboto-Medium", "PermanentMarker", "BEBAS", "Aileron", "Roboto-Thin",
            "CaviarDreams", "Aleo", "AmaticSC", "Daniel", "SEASRN", "AlexBrush",
            "PUSAB", "Lobster", "Blackout-2am", "Blackout-Midnight", "Roboto-Regular", "RobotoCondensed"};
    private static String[] fontFiles = new String[]{"Roboto-Medium.ttf", "PermanentMarker.ttf", "BEBAS.ttf", "Aileron.otf", "Roboto-Thin.ttf",
            "CaviarDreams.ttf", "Aleo-Regular.otf", "AmaticSC-Regular.ttf", "danielbd.ttf", "SEASRN.ttf", "AlexBrush-Regular.ttf",
            "PUSAB.otf", "Lobster_1.3.otf", "Blackout-2am.ttf", "Blackout-Midnight.ttf", "Roboto-Regular.ttf", "RobotoCondensed-Regular.ttf"};

    private Activity activity;
    /**
     * Font views in display order. onDestroyView clears the list so a recreated view starts empty
     * before the loop fills it again.
     */
    private List<TextView> fontViews = new ArrayList<TextView>();
    /**
     * Starts at 0 and survives view recreation. No view is highlighted until the first click calls
     * refreshSelection.
     */
    private int selectedIndex;

    private TextStyleListener listener;

    public void setFontListener(TextStyleListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttach(Activity activity) {
        this.activity = activity;
        super.onAttach(activity);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_text_font_layout, container, false);

        LinearLayout fontListLayout = view.findViewById(R.id.font_list_layout);
        for (int i = 0; i < fontNames.length; i++) {
            TextView fontView = new TextView(activity);
            fontView.setText(fontNames[i]);
            fontView.setGravity(Gravity.CENTER);
            // Each view creation loads every typeface from assets again, 17 loads in total. A
            // missing asset file makes creation throw.
            fontView.setTypeface(Typeface.createFromAsset(activity.getAssets(), fontFiles[i]));
            fontView.setTextColor(activity.getResources().getColor(R.color.text_font_color));
            // A plain float size is interpreted in scaled pixels.
            fontView.setTextSize(24);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) activity.getResources().getDimension(R.dimen.text_font_height));
            fontView.setOnClickListener(this);
            fontView.setLayoutParams(lp);
            fontListLayout.addView(fontView);
            fontViews.add(fontView);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        fontViews.clear();
    }

    @Override
    public void onClick(View v) {
        // The selection and colors are updated before the listener hears the new font file.
        selectFontView(v);
        if (listener != null) {
            listener.onFontChanged(fontFiles[selectedIndex]);
        }
    }

    private void selectFontView(View v) {
        // The scan does not stop at the match. A view that is not in the list leaves selectedIndex
        // unchanged.
        int index = 0;
        for (TextView fontView : fontViews) {
            if (fontView == v) {
                selectedIndex = index;
            }
            ++index;
        }
        refreshSelection();
    }

    private void refreshSelection() {
        int normalColor = getResources().getColor(R.color.text_font_color);
        int selectedColor = getResources().getColor(R.color.text_font_selected_color);
        // Views are compared by identity, so only the view at selectedIndex gets the selected
        // color.
        TextView selectedView = fontViews.get(selectedIndex);
        for (TextView textView : fontViews) {
            if (textView == selectedView) {
                textView.setTextColor(selectedColor);
            } else {
                textView.setTextColor(normalColor);
            }
        }
    }
}
