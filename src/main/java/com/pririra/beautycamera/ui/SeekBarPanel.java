/*
 * Titled panel around a SeekBarWithTextView, inflated from ui_seekbar_panel, with cancel and
 * confirm image buttons. Each button's click listener object holds this panel, and the title and
 * seek bar setters forward to the inflated views. The SeekBarPanelCallback is kept in a
 * package-private field with a getter.
 */
package com.pririra.beautycamera.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pririra.beautycamera.R;

public class SeekBarPanel extends RelativeLayout {
    private TextView titleView;
    private SeekBarWithTextView seekBar;
    /**
     * Package-private, and null until setListener is called.
     */
    SeekBarPanelCallback listener;

    public SeekBarPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public SeekBarPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Both constructors call this; ui_seekbar_panel must provide panel_cancel, panel_submit,
     * panel_title and panel_seekbar, because the buttons get listeners at once and the setters use
     * the other two views without a null check.
     */
    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.ui_seekbar_panel, this, true);
        ImageView cancelView = findViewById(R.id.panel_cancel);
        ImageView confirmView = findViewById(R.id.panel_submit);
        this.titleView = findViewById(R.id.panel_title);
        this.seekBar = findViewById(R.id.panel_seekbar);

        cancelView.setOnClickListener(new SeekBarPanelCancelListener(this));
        confirmView.setOnClickListener(new SeekBarPanelConfirmListener(this));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitle(int titleId) {
        // Resolves a string resource id; an unknown id makes getString throw
        // Resources.NotFoundException.
        titleView.setText(getContext().getString(titleId));
    }

    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        seekBar.setOnSeekBarChangeListener(listener);
    }

    public void setSeekBarTextFormatter(SeekBarTextFormatter listener) {
        seekBar.setSeekBarTextFormatter(listener);
    }

    // Range from 0
    public void setSeekBarMax(int max) {
        seekBar.setSeekBarMax(max);
    }

    public void setSeekBarCurrent(int progress) {
        seekBar.setSeekBarCurrent(progress);
    }

    public void setListener(SeekBarPanelCallback callback) {
        this.listener = callback;
    }

    public SeekBarPanelCallback getListener() {
        return listener;
    }
}
