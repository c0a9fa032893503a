/*
 * SeekBar turned upright: width and height are swapped in measure and size callbacks and the
 * canvas is rotated by -90 degrees, so the bottom is 0 and the top is max. It keeps its own
 * listener instead of the base SeekBar's and notifies it from touch handling and
 * setProgressAndNotify.
 */
package com.pririra.beautycamera.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class VerticalSeekBar extends SeekBar {

	public VerticalSeekBar(final Context context, final AttributeSet attrs,
			final int defStyle) {
		super(context, attrs, defStyle);
	}

	public VerticalSeekBar(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public VerticalSeekBar(final Context context) {
		super(context);
	}

	@Override
	protected final void onSizeChanged(final int w, final int h,
			final int oldw, final int oldh) {
		// Swapped sizes make the base class lay out its track along the view's height.
		super.onSizeChanged(h, w, oldh, oldw);
	}

	@Override
	protected final synchronized void onMeasure(final int widthMeasureSpec,
			final int heightMeasureSpec) {
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		// The base was measured with swapped specs, so swapping its results back reports the
		// upright size.
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}

	@Override
	protected final void onDraw(final Canvas c) {
		// Rotating about the origin moves the content above the view, and translating by the
		// height brings it back, so the track runs bottom to top.
		c.rotate(-90);
		c.translate(-getHeight(), 0);

		super.onDraw(c);
	}
	
	
    // For call back.
    private OnSeekBarChangeListener changeListener;

    @Override
    public final void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        changeListener = listener;
    }
	
	@Override
	public final boolean onTouchEvent(final MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The y value is inverted against the height, e.g. max 100, height 400, y 100 gives
			// 100 - 25 = 75; touches outside the view are clamped by setProgressAndNotify.
			this.setProgressAndNotify(this.getMax()
					- (int) (this.getMax() * event.getY() / this.getHeight()), true);
			if (changeListener != null) changeListener.onStartTrackingTouch(this);
			break;

		case MotionEvent.ACTION_MOVE:
			this.setProgressAndNotify(this.getMax()
					- (int) (this.getMax() * event.getY() / this.getHeight()), true);
			break;

		case MotionEvent.ACTION_UP:
			this.setProgressAndNotify(this.getMax()
					- (int) (this.getMax() * event.getY() / this.getHeight()), true);
            if (changeListener != null) changeListener.onStopTrackingTouch(this);
			break;
		case MotionEvent.ACTION_CANCEL:
            // Cancel ends tracking without moving the progress.
            if (changeListener != null) changeListener.onStopTrackingTouch(this);
			break;

		default:
			break;
		}

		// Returning true for enabled bars keeps move and up events coming for the gesture.
		return true;
	}
	
	
	public final void setProgressAndNotify(int progress, boolean fromUser) {
        if (progress < 0) progress = 0;
        if (progress > getMax()) progress = getMax();
        // The listener is called before the base progress changes and only for a new value, so
        // getProgress still returns the old one inside onProgressChanged.
        if (progress != getProgress() && changeListener != null) {
            changeListener.onProgressChanged(this, progress, fromUser);
        }
        super.setProgress(progress);
		// Repeating the swapped size pass makes the base reposition the thumb for the rotated
		// layout.
		onSizeChanged(getWidth(), getHeight(), 0, 0);
	}

    @Override
    public final void setProgress(int progress) {
        // Programmatic changes are reported with fromUser false.
        setProgressAndNotify(progress, false);
    }

}
