/*
 * Child panel for text styling that shows a color selector bar and three alignment buttons. On
 * creation it preselects the alignment of the host's current TextStyle. Changes go to
 * styleListener: colors through ColorSelectionForwarder, and alignments through onClick, which
 * also marks the clicked button within the alignViews group. With no styleListener set, clicks
 * only move the selection.
 */
package com.pririra.beautycamera.fragments;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Layout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pririra.beautycamera.AbstractEditActivity;
import com.pririra.beautycamera.R;
import com.pririra.beautycamera.image.ViewSelector;
import com.pririra.beautycamera.overlay.TextStyle;
import com.pririra.beautycamera.ui.ColorSelectorBar;

import java.util.Arrays;
import java.util.List;

public class TextFontStylePanel extends Fragment implements View.OnClickListener {
    TextStyleListener styleListener;
    /**
     * Set in onAttach, before onCreateView reads it; the host must be an AbstractEditActivity or
     * the cast there fails.
     */
    private Activity hostActivity;
    /**
     * Holds the three alignment views in the order middle, left, right; ViewSelector marks one of
     * them selected.
     */
    private List<View> alignViews;

    public TextFontStylePanel() {
    }

    public void setStyleListener(TextStyleListener styleListener) {
        this.styleListener = styleListener;
    }

    @Override
    public void onAttach(Activity activity) {
        this.hostActivity = activity;
        super.onAttach(activity);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_text_fontstyle_layout, container, false);
        ColorSelectorBar colorSelectorBar = root.findViewById(R.id.font_color_selector_bar);
        View alignMiddle = root.findViewById(R.id.alignment_middle);
        View alignLeft = root.findViewById(R.id.alignment_left);
        View alignRight = root.findViewById(R.id.alignment_right);
        alignMiddle.setOnClickListener(this);
        alignLeft.setOnClickListener(this);
        alignRight.setOnClickListener(this);
        // Built before applyAlignment runs, since that method selects within this list.
        alignViews = Arrays.asList(alignMiddle, alignLeft, alignRight);

        AbstractEditActivity activity = (AbstractEditActivity) hostActivity;
        TextStyle textStyle = activity.getTextStyle();
        applyMode(textStyle.getBlendMode(), root);
        applyAlignment(textStyle.getAlignment(), root);

        // The forwarder reads styleListener at each change, so a listener set later still receives
        // colors.
        colorSelectorBar.setColorSelectionListener(new ColorSelectionForwarder(this));
        return root;
    }

    private void applyMode(PorterDuff.Mode mode, View root) {
    }

    /**
     * ALIGN_NORMAL maps to the left button and ALIGN_OPPOSITE to the right, matching onClick; any
     * other value leaves the selection as inflated.
     */
    private void applyAlignment(Layout.Alignment alignment, View root) {
        switch (alignment) {
            case ALIGN_CENTER:
                ViewSelector.select(alignViews, root.findViewById(R.id.alignment_middle));
                break;
            case ALIGN_NORMAL:
                ViewSelector.select(alignViews, root.findViewById(R.id.alignment_left));
                break;
            case ALIGN_OPPOSITE:
                ViewSelector.select(alignViews, root.findViewById(R.id.alignment_right));
                break;
            default:
                break;
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onClick(View view) {
        int id = view.getId();
        Layout.Alignment alignment = null;
        PorterDuff.Mode mode = null;
        // Other ids leave alignment null, so nothing is reported.
        switch (id) {
            case R.id.alignment_middle:
                alignment = Layout.Alignment.ALIGN_CENTER;
                ViewSelector.select(alignViews, view);
                break;
            case R.id.alignment_left:
                alignment = Layout.Alignment.ALIGN_NORMAL;
                ViewSelector.select(alignViews, view);
                break;
            case R.id.alignment_right:
                alignment = Layout.Alignment.ALIGN_OPPOSITE;
                ViewSelector.select(alignViews, view);
                break;
        }
        if (mode != null && styleListener != null) {
            styleListener.onModeChanged(mode);
        }
        // The listener gets the alignment after the selection moves; for example, tapping
        // alignment_right reports ALIGN_OPPOSITE.
        if (alignment != null && styleListener != null) {
            styleListener.onAlignmentChanged(alignment);
        }
    }

}
