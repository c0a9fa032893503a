/*
 * Overlay that shows either a countdown in seconds or a short text, animating each number or text
 * with count_down_anim. startCountDown shows the first number through showNumber, which displays
 * each value and posts message 1 to the handler one second later. When showNumber gets zero it
 * hides the view and calls the finished listener. showText posts message 2 to hide the text after
 * half a second, and remainingSeconds is the shared state that isRunning and stopCountDown check.
 */
package com.pririra.beautycamera.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pririra.beautycamera.R;

public class CountDownView extends FrameLayout {

    private TextView remainingSecondsView;
    private Animation countDownAnimation;

    private final Handler handler = new CountDownHandler(this);
    private SingleActionListener finishedListener;
    /**
     * Package-private; a value of 0 means no countdown is running.
     */
    int remainingSeconds = 0;

    /**
     * This is the only constructor, and the text view is looked up in onFinishInflate, so the view
     * has to be inflated from XML before any number or text is shown.
     */
    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);

        countDownAnimation = AnimationUtils.loadAnimation(context, R.anim.count_down_anim);
        // Keep the last animation state.
        countDownAnimation.setFillAfter(true);
    }

    public boolean isRunning() {
        return remainingSeconds > 0;
    }

    final void showNumber(int remainingSeconds) {
        this.remainingSeconds = remainingSeconds;
        if (remainingSeconds == 0) {
            this.setVisibility(View.INVISIBLE);
            // finishedListener is called without a null check, so it must be set before a
            // countdown reaches zero.
            finishedListener.onAction();
        } else {
            // locale-safe formatting for digits.
            String timeRemaining = String.format(getResources().getConfiguration().locale, "%d", remainingSeconds);
            remainingSecondsView.setText(timeRemaining);
            countDownAnimation.reset();
            remainingSecondsView.clearAnimation();
            remainingSecondsView.startAnimation(countDownAnimation);

            // This tick stays pending until it fires, or stopCountDown or a new startCountDown
            // removes it.
            handler.sendEmptyMessageDelayed(1, 1000);   // 1000 ms
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Font
        remainingSecondsView = findViewById(R.id.remaining_seconds);
        Typeface type = Typeface.createFromAsset(getContext().getAssets(), "Roboto-Light.ttf");
        remainingSecondsView.setTypeface(type);
    }

    public void setCountDownFinishedListener(SingleActionListener listener) {
        this.finishedListener = listener;
    }

    /**
     * Start the count down in seconds.
     */
    public void startCountDown(int seconds) {
        // Zero or negative seconds only log a warning and leave any running countdown as it is.
        if (seconds <= 0) {
            Log.w("CAM_CountDownView", "Invalid input for countdown timer: " + seconds + " seconds");
        } else {
            this.setVisibility(View.VISIBLE);
            handler.removeMessages(1);
            showNumber(seconds);
        }
    }

    /**
     * Stop the countdown
     */
    public void stopCountDown() {
        if (remainingSeconds > 0) {
            remainingSeconds = 0;
            handler.removeMessages(1);
            // The view becomes GONE here, while a countdown that runs out leaves it INVISIBLE.
            this.setVisibility(View.GONE);
        }
    }

    /**
     * Show feedback to user
     */
    public void showText(String animationText) {
        if (animationText == null) {
            return;
        }

        this.setVisibility(View.VISIBLE);
        remainingSecondsView.setText(animationText);
        countDownAnimation.reset();
        remainingSecondsView.clearAnimation();
        remainingSecondsView.startAnimation(countDownAnimation);

        // Removing any pending hide first lets each repeated text get its full 500 ms.
        handler.removeMessages(2);
        handler.sendEmptyMessageDelayed(2, 500);   // hide in 500 ms
    }

    final void hide() {
        this.setVisibility(View.GONE);
    }
}
