/*
 * Zoom and fit panel for an image. A 0–100 seek bar is split into three bands: 0–44 grows from
 * minScale toward 1, 45–55 is a dead zone meaning exactly 1, and 56–100 grows from 1 to maxScale.
 * progressToScale, scaleToProgress and progressToLabel all rely on that split, so they must change
 * together. The fit button opens a PopupMenu whose choices go to a PositionModeCallback.
 */
package com.pririra.beautycamera.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pririra.beautycamera.OnPopupItemSelectedListener;
import com.pririra.beautycamera.PopupMenu;
import com.pririra.beautycamera.PopupMenuItem;
import com.pririra.beautycamera.R;

import java.util.ArrayList;

public class PositionFragment extends BaseFragment implements View.OnClickListener {

    private TextView zoomValueText;
    SeekBar seekBar;
    private String from;
    private Activity activity;
    private LinearLayout zoomValueLayout;
    PopupMenu fitMenu;

    boolean isVertical = false;

    FloatValueListener positionHost;
    IntValueListener menuHost;
    private View rootView;

    float defaultScale;
    private float minScale;
    private float maxScale;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        from = "ImageEdit";

        // The host activity must implement both FloatValueListener and IntValueListener, or
        // attaching throws.
        positionHost = (FloatValueListener) activity;
        menuHost = (IntValueListener) activity;
        // Arguments must have been set; without a "defaultScale" key the value is 1.
        defaultScale = getArguments().getFloat("defaultScale", 1f);
        // The bar zooms from half the fitted size up to twice the filling one.
        minScale = 0.5f;
        // A defaultScale of 1.5 gives maxScale 3, and any defaultScale at or below 1 gives 2.
        maxScale = 2 * Math.max(defaultScale, 1f);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_position_layout, container, false);

        View fitMoreBtn = view.findViewById(R.id.btn_fit_more);
        zoomValueText = view.findViewById(R.id.text_zoomin_value);
        zoomValueLayout = view.findViewById(R.id.zoomin_value_layout);

        fitMoreBtn.setOnClickListener(this);
        seekBar = view.findViewById(R.id.zoomin_seekbar);
        seekBar.setMax(100);
        // scale is 1 at this point, so the bar starts at 50 and the label at 0. The listener is
        // attached afterwards, so this setProgress does not reach it.
        seekBar.setProgress(scaleToProgress(scale));
        updateZoomLabel(seekBar.getProgress());
        seekBar.setOnSeekBarChangeListener(new PositionSeekListener(this));
        rootView = view;
        return view;
    }

    void updateZoomLabel(int progress) {
        zoomValueText.setText("" + progressToLabel(progress));
        // Progress 30 gives spacer weights 30 and 70, which places the label along the bar.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 0, progress);
        LinearLayout holder = zoomValueLayout;
        View leftView = holder.findViewById(R.id.left_holder);
        leftView.setLayoutParams(params);

        params = new LinearLayout.LayoutParams(0, 0, seekBar.getMax() - progress);
        View rightView = holder.findViewById(R.id.right_holder);
        rightView.setLayoutParams(params);
    }

    final float progressToScale(int progress) {
        float result = 1f;
        if (progress < 45) {
            // Lower band: progress 0 gives 0.5, and progress 22 gives 0.5 + 22 × 0.5 / 45 ≈ 0.744.
            // Progress 44 gives about 0.989, just short of 1.
            result = minScale + (progress * (1 - minScale) / 45);
        } else if (Math.abs(progress - 50) <= 5) {
            return result;
        } else {
            // Upper band starts counting at 55: with maxScale 2, progress 56 gives ≈1.022 and
            // progress 100 gives 2.
            result = 1 + (maxScale - 1) * (progress - 50 - 5) / 45;
            // Results within 0.02 of defaultScale snap to it. With defaultScale 1.5 and maxScale
            // 3, progress 66 gives ≈1.489 and becomes 1.5.
            if (Math.abs(result - defaultScale) < 0.02f) {
                result = defaultScale;
            }
        }
        return result;
    }

    int scaleToProgress(float scaleT) {
        int result;
        if (scaleT < 1) {
            // Inverse of the lower band, truncated: 0.75 gives 22.5, which becomes 22.
            result = (int) ((scaleT - minScale) * 45 / (1 - minScale));
        } else if (scaleT == 1) {
            result = 50;
        } else {
            // With maxScale 2, scale 1.5 gives 77.5, which becomes 77. Mapping 77 back gives
            // ≈1.489, so the value drifts slightly after truncation.
            result = (int) (55 + (scaleT - 1) * 45 / (maxScale - 1));
        }
        return result;
    }

    private int progressToLabel(int progress) {
        int result = 0;
        if (progress < 45) {
            // The label runs from -50 at progress 0 toward 0. Progress 22 gives -25.6, which
            // truncates toward zero to -25.
            result = (int) (-50.0f * (45.0f - progress) / 45.0f);
        } else if (Math.abs(progress - 50) <= 5) {
            return result;
        } else {
            // Progress 56 gives label 1, and progress 100 gives 50.
            result = (int) ((progress - 50 - 5) / 45.0f * 50);
        }
        return result;
    }

    private OnPopupItemSelectedListener createMenuCallback() {
        return new PositionModeCallback(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_fit_more:
                // The menu is built once and reused, so a later change to isVertical does not
                // alter it. Its five entries are fit, full, two edge options chosen by isVertical,
                // then original.
                if (fitMenu == null) {
                    ArrayList<PopupMenuItem> popupMenuItems = new ArrayList<>();
                    popupMenuItems.add(new PopupMenuItem(R.drawable.icon_fitfit,
                            activity.getString(R.string.fit_fit)));
                    popupMenuItems.add(new PopupMenuItem(R.drawable.icon_fitfull,
                            activity.getString(R.string.fit_full)));
                    if (isVertical) {
                        popupMenuItems.add(new PopupMenuItem(R.drawable.icon_fittop,
                                activity.getString(R.string.fit_top)));
                        popupMenuItems.add(new PopupMenuItem(R.drawable.icon_fitbottom,
                                activity.getString(R.string.fit_bottom)));
                    } else {
                        popupMenuItems.add(new PopupMenuItem(R.drawable.icon_fitleft,
                                activity.getString(R.string.fit_left)));
                        popupMenuItems.add(new PopupMenuItem(R.drawable.icon_fitright,
                                activity.getString(R.string.fit_right)));
                    }
                    popupMenuItems.add(new PopupMenuItem(R.drawable.icon_fitoriginal,
                            activity.getString(R.string.fit_original)));
                    // The anchor is looked up in the activity by the fit button's id.
                    fitMenu = new PopupMenu(activity, activity.findViewById(R.id.btn_fit_more),
                            createMenuCallback(), popupMenuItems,
                            R.layout.video_position_menu_list, R.layout.video_position_menu_list_item,
                            false, true);
                }
                fitMenu.toggle();
                break;
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_position_layout;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Scale that onCreateView converts into the seek bar's starting position.
     */
    float scale = 1.0f;
}
