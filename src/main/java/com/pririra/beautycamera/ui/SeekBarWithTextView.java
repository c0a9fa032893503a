/*
 * Composite view that inflates a seek bar and a text label into this RelativeLayout and keeps the
 * label centred above the thumb, showing the progress. The inner SeekBar reports to
 * SeekBarTrackingListener, which calls the optional external changeListener and then updateText. A
 * global layout listener repeats the positioning after layout, because before that the seek bar's
 * edges read as zero.
 */
package com.pririra.beautycamera.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pririra.beautycamera.R;
import com.dralavia.rate.ReflectUtils;

import java.lang.reflect.Field;

public class SeekBarWithTextView extends RelativeLayout {

    private SeekBar seekBar;
    private TextView textView;

    /**
     * Package-private so SeekBarTrackingListener can forward to it; null means events go nowhere
     * else.
     */
    SeekBar.OnSeekBarChangeListener changeListener;
    private SeekBarTextFormatter textFormatter;

    public SeekBarWithTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public SeekBarWithTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SeekBarWithTextView(Context context) {
        super(context);
        init(context);
    }


    public void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.seekbar_textview, this, true);

        seekBar = findViewById(R.id.seekbar);
        textView = findViewById(R.id.seekbar_textview);

        seekBar.setOnSeekBarChangeListener(new SeekBarTrackingListener(this));
        getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(this));

    }

    final void updateText() {
        if(textFormatter == null) {
            // Without a formatter the progress is shown as a plain number, e.g. progress 42 gives
            // "42".
            textView.setText(seekBar.getProgress() + "");
        } else {
            textView.setText(textFormatter.format(seekBar.getProgress()));
        }
        updateTextPosition();
    }

    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        changeListener = listener;
    }

    public void setSeekBarTextFormatter(SeekBarTextFormatter textFormatter) {
        this.textFormatter = textFormatter;
    }

    /**
     * The label is not refreshed here; it updates on the next progress change, updateText call or
     * layout pass.
     */
    public void setSeekBarMax(int max) {
        seekBar.setMax(max);
    }

    public void setSeekBarCurrent(int progress) {
        // SeekBar reports onProgressChanged only when the value changes, so this explicit refresh
        // covers setting the same value.
        seekBar.setProgress(progress);
        updateText();
    }

    private Drawable getSeekBarThumb() {
        Field field = ReflectUtils.findField(seekBar.getClass(), "mThumb", Drawable.class);
        if (field != null) {
            field.setAccessible(true);
            try {
                return (Drawable) field.get(seekBar);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    // Centers the text view over the current thumb position.
    final void updateTextPosition() {
        // A max of 0 is skipped because the position divides by it.
        if(seekBar.getMax() != 0) {
            int start = seekBar.getLeft() + seekBar.getPaddingLeft();
            int end = seekBar.getRight() - seekBar.getPaddingRight();
            // Multiplying before dividing keeps integer precision, e.g. start 30, end 290,
            // progress 25 of 100 gives 30 + 260*25/100 = 95, and a 40-pixel label gets x 75.
            int position = start + (end - start) * (seekBar.getProgress()) / seekBar.getMax();
            textView.setX(position - textView.getWidth() / 2);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public int getTextViewLeftMargin() {
        int start = seekBar.getLeft() + seekBar.getPaddingLeft();
        int end = seekBar.getRight() - seekBar.getPaddingRight();
        int position = start + (end - start) * seekBar.getProgress() / seekBar.getMax();
        return position - textView.getWidth() / 2;
    }

}
