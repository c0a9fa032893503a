/*
 * A panel with a title, a labelled seek bar and cancel and submit buttons. Values given through
 * the setters are kept in fields and pushed into the views by initViews, so they may be set either
 * before or after the view is created. Cancel and submit report to the PanelActionListener through
 * SeekBarCancelClickListener and SeekBarSubmitClickListener.
 */
package com.pririra.beautycamera.beautify.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pririra.beautycamera.R;
import com.pririra.beautycamera.fragments.BaseFragment;
import com.pririra.beautycamera.listener.PanelActionListener;
import com.pririra.beautycamera.ui.SeekBarTextFormatter;
import com.pririra.beautycamera.ui.SeekBarWithTextView;

public class SeekBarFragment extends BaseFragment {

    private TextView titleView;
    /**
     * Package-visible so the cancel and submit click listeners can reach it.
     */
    PanelActionListener actionListener;

    private String title;

    private SeekBarWithTextView seekBar;
    private SeekBarTextFormatter seekBarTextListener;
    private SeekBar.OnSeekBarChangeListener seekBarListener;

    /**
     * max and current are kept so that a re-created view, or one restored from saved state, gets
     * the last values set.
     */
    private int max;
    private int current;

    @Override protected int getLayoutRes() {
        return R.layout.ui_seekbar_panel;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    public void initViews() {
        View view = getView();
        ImageView cancel = view.findViewById(R.id.panel_cancel);
        ImageView submit = view.findViewById(R.id.panel_submit);
        titleView = view.findViewById(R.id.panel_title);

        // title
        if (title != null) {
            // A null title leaves whatever text the layout gives the title view.
            titleView.setText(title);
        }

        // seek bar
        seekBar = view.findViewById(R.id.panel_seekbar);
        seekBar.setOnSeekBarChangeListener(seekBarListener);
        seekBar.setSeekBarTextFormatter(seekBarTextListener);
        seekBar.setSeekBarMax(max);
        seekBar.setSeekBarCurrent(current);

        // default common listeners
        cancel.setOnClickListener(new SeekBarCancelClickListener(this));
        submit.setOnClickListener(new SeekBarSubmitClickListener(this));
    }

    // setters also apply the value to the views once they exist

    public void setTitle(String title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setSeekBarListener(SeekBar.OnSeekBarChangeListener listener) {
        this.seekBarListener = listener;
        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(listener);
        }
    }

    public void setSeekBarTextFormatter(SeekBarTextFormatter listener) {
        this.seekBarTextListener = listener;
        if (seekBar != null) {
            seekBar.setSeekBarTextFormatter(listener);
        }
    }

    @Override public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // This runs after the framework has restored view state, so it puts back the last value
        // given to setCurrent instead of the progress saved with the view. It relies on seekBar
        // having already been set in onViewCreated.
        seekBar.setSeekBarCurrent(current);
    }

    public void setMax(int value) {
        this.max = value;
        if (seekBar != null) {
            seekBar.setSeekBarMax(value);
        }
    }

    public void setCurrent(int value) {
        this.current = value;
        if (seekBar != null) {
            seekBar.setSeekBarCurrent(value);
        }
    }

    public PanelActionListener getActionListener() {
        return actionListener;
    }

    public void setActionListener(PanelActionListener action) {
        actionListener = action;
    }
}
