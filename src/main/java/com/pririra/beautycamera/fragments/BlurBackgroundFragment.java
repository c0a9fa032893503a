/*
 * Blur-strength panel with a seek bar from 0 to 4 and an off button. onAttach reads the starting
 * level from the arguments, where -1 means off, and keeps the host as an IntChangeListener.
 * onCreateView builds the views, applies that level, then installs a BlurSeekListener. applyLevel
 * reports each accepted level to the host and, unless the level is -1, moves the seek bar and
 * updates the label.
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

import com.pririra.beautycamera.R;

public class BlurBackgroundFragment extends BaseFragment implements View.OnClickListener {

    private TextView levelText;
    private SeekBar seekBar;
    private String from;
    private Activity activity;
    private View btnOff;
    private View leftHolder;
    private View rightHolder;

    int level = -1;

    IntChangeListener listener;

    @Override
    public void onAttach(Activity activity) {
        this.activity = activity;
        from = "Image";
        // The host activity must implement IntChangeListener, or attaching throws.
        listener = (IntChangeListener) activity;
        // Arguments must have been set; without a "level" key the field keeps -1.
        level = getArguments().getInt("level", level);
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_blurbg_layout, container, false);
        getActivity();

        btnOff = view.findViewById(R.id.btn_blur_off);
        leftHolder = view.findViewById(R.id.left_holder);
        rightHolder = view.findViewById(R.id.right_holder);

        btnOff.setOnClickListener(this);

        levelText = view.findViewById(R.id.text_blur_level);
        seekBar = view.findViewById(R.id.blur_level_seekbar);
        seekBar.setMax(4);

        // The initial level is applied before the seek listener is attached, so this setProgress
        // does not reach BlurSeekListener.
        applyLevel(level);
        seekBar.setOnSeekBarChangeListener(new BlurSeekListener(this));
        return view;
    }

    final void showLevel(int level) {
        levelText.setText("" + level);

        // The two spacers split the row in the ratio level to max minus level. Level 1 gives
        // weights 1 and 3.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 0, level);
        leftHolder.setLayoutParams(params);

        params = new LinearLayout.LayoutParams(0, 0, seekBar.getMax() - level);
        rightHolder.setLayoutParams(params);
    }

    private void applyLevel(int level) {
        // Values outside -1..4, and calls made while detached, are dropped with no host callback.
        if (level < -1 || level > 4 || getActivity() == null) {
            return;
        }
        if (listener != null) {
            listener.onChanged(level);
        }
        if (level != -1) {
            seekBar.setProgress(level);
            showLevel(level);
        }
    }

    final void resetLevel() {
        switch (level) {
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_blur_off:
                // The off button sends -1 to the host. The seek bar and label keep their last
                // position.
                level = -1;
                resetLevel();
                break;
        }
        // Runs after the switch for every click, including ids that the switch does not list.
        applyLevel(level);
    }

    @Override
    protected int getLayoutRes() {
        return 0;
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
