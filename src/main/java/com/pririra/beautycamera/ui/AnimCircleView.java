/*
 * Circular image button that draws a filled disc with a translucent halo behind its image, and
 * animates the halo's width on press and in a pulse. setColor sets the fill and halo colours and a
 * slightly brighter pressed colour. setPressed swaps the fill colour and runs radiusAnimator to
 * grow or shrink the halo. Every animator drives the animationProgress property, whose setter
 * redraws the view, and onSizeChanged fixes the centre and disc radius that onDraw uses.
 */
package com.pririra.beautycamera.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import com.pririra.beautycamera.R;
import com.pririra.beautycamera.Styleables;

public class AnimCircleView extends ImageView {
    private Paint fillPaint;
    private Paint ringPaint;
    // Ring width
    private int ringWidth;
    /**
     * maxRadius is half the smaller side; innerRadius is the disc radius, set 1.5 ring widths
     * inside maxRadius so the fully grown halo still fits.
     */
    private int maxRadius, innerRadius;
    private int centerX, centerY;
    private int color = Color.BLACK;
    private int pressedColor;
    /**
     * Extra halo radius in px beyond innerRadius, from 0 up to ringWidth; the animators set it
     * through setAnimationProgress.
     */
    private float animationProgress;

    AnimatorSet pulseAnimatorSet = new AnimatorSet();
    private ObjectAnimator expandAnimator;
    private ObjectAnimator collapseAnimator;
    private ObjectAnimator radiusAnimator;

    public AnimCircleView(Context context) {
        super(context);
        init(context, null);
    }

    public AnimCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AnimCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // fillPaint stays null until init has run.
        if (fillPaint != null) {
            fillPaint.setColor(pressed ? pressedColor : this.color);
        }
        if (pressed) {
            expandCircle();
        } else {
            shrinkCircle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The ring and the fill are drawn first so the image from super.onDraw sits on top of them.
        canvas.drawCircle(centerX, centerY, innerRadius + animationProgress, ringPaint);
        canvas.drawCircle(centerX, centerY, innerRadius, fillPaint);
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // To a circle, not an ellipse
        centerX = w / 2;
        centerY = h / 2;
        // Example: a 200x160 view with ringWidth 12 gives maxRadius 80 and innerRadius 80 - 12 - 6
        // = 62, so the halo reaches at most 74.
        maxRadius = Math.min(w, h) / 2;
        innerRadius = maxRadius - ringWidth - ringWidth / 2;
    }

    public float getAnimationProgress() {
        return animationProgress;
    }

    /**
     * The animators find this setter and the getter by the property name "animationProgress", so
     * renaming either one stops the animation.
     */
    public void setAnimationProgress(float animationProgress) {
        this.animationProgress = animationProgress;
        this.invalidate();
    }

    public void setColor(int color) {
        this.color = color;
        pressedColor = brighten(color, 10);
        fillPaint.setColor(this.color);
        ringPaint.setColor(this.color);
        // Paint.setColor also sets the alpha, so the halo alpha of 40 has to be applied after it.
        ringPaint.setAlpha(40);
        this.invalidate();
    }

    private void shrinkCircle() {
        // Shrinking always starts from the full ring width.
        radiusAnimator.setFloatValues(ringWidth, 0f);
        radiusAnimator.start();
    }

    private void expandCircle() {
        // Growing starts from the current progress, so a press during a shrink continues from
        // wherever the halo is.
        radiusAnimator.setFloatValues(animationProgress, ringWidth);
        radiusAnimator.start();
    }

    public void startPulse() {
        pulseAnimatorSet.start();
    }

    public void stopPulse() {
        pulseAnimatorSet.cancel();
    }

    private void init(Context context, AttributeSet attrs) {
        setFocusable(true);
        setScaleType(ScaleType.CENTER_INSIDE);
        setClickable(true);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setStyle(Paint.Style.FILL);
        // Convert to actual unit px
        ringWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        int aniColor = Color.BLACK;
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, Styleables.AnimCircleView);
            aniColor = array.getColor(R.styleable.AnimCircleView_animColor, Color.BLACK);
            ringWidth = (int) array.getDimension(R.styleable.AnimCircleView_ringWidth, ringWidth);
            array.recycle();
        }
        setColor(aniColor);
        int mediumAnimDuration = getResources().getInteger(android.R.integer.config_mediumAnimTime);

        radiusAnimator = ObjectAnimator.ofFloat(this, "animationProgress", 0f, 0f);
        radiusAnimator.setDuration(mediumAnimDuration);
        expandAnimator = ObjectAnimator.ofFloat(this, "animationProgress", 0f, 0f);
        expandAnimator.setDuration(mediumAnimDuration);
        collapseAnimator = ObjectAnimator.ofFloat(this, "animationProgress", 0f, 0f);
        collapseAnimator.setDuration(mediumAnimDuration);
        expandAnimator.setFloatValues(animationProgress, ringWidth);
        collapseAnimator.setFloatValues(ringWidth, 0f);
        // In the pulse the collapse runs first and the expand follows it.
        pulseAnimatorSet.play(expandAnimator).after(collapseAnimator);
        pulseAnimatorSet.addListener(new PulseAnimatorListener(this));
    }

    private int brighten(int color, int brightness) {
        int a = Color.alpha(color);
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);

        // Each colour channel rises by the given amount and stops at 255; for example, 0xFF808080
        // brightened by 10 becomes 0xFF8A8A8A.
        r = Math.min(255, r + brightness);
        g = Math.min(255, g + brightness);
        b = Math.min(255, b + brightness);
        a = Math.min(255, a);
        return Color.argb(a, r, g, b);
    }
}
