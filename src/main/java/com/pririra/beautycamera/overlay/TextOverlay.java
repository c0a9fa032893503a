/*
 * Draws a user's text block as a movable overlay. The text is laid out with a StaticLayout as wide
 * as its longest line. bounds holds that layout's corners and center, padded by padding plus
 * strokeWidth. matrix places the text in a space canvasWidth wide; drawMatrix, and for export a
 * matrix built the same way from the bitmap size, scales that space to the content and centers it.
 * Style setters rebuild the layout through refresh, and they and refresh need paint and text to
 * exist, so applyPreferences or restoreState must run first.
 */
package com.pririra.beautycamera.overlay;

import android.annotation.TargetApi;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.pririra.beautycamera.R;
import com.pririra.beautycamera.image.MatrixParser;
import com.pririra.beautycamera.settings.AppPreferences;
import com.dralavia.rate.DisplayUtils;

import java.util.Arrays;

public class TextOverlay extends OverlayItem {

    private int color = Color.WHITE;
    private int textSize = 24;
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
    private PorterDuff.Mode blendMode = PorterDuff.Mode.SRC_IN;

    private String fontName;
    private Typeface typeface;
    private boolean locked;
    private boolean selected = false;
    private String text;
    private TextPaint paint;
    private StaticLayout layout;

    /**
     * Splits on the system line separator ("\n" if unset) and returns the widest measured line;
     * for "ab\nabcd" that is the width of "abcd".
     */
    private float measureLongestLine(TextPaint p, String s) {
        float longest = 0f;

        String[] lines = s.split(System.getProperty("line.separator", "\n"));

        for (String line : lines) {
            if (line == null) {
                continue;
            }
            final float lineWidth = p.measureText(line);
            if (lineWidth > longest) {
                longest = lineWidth;
            }
        }

        return longest;
    }

    /**
     * Loads color, alignment and font from the shared preference keys that the sticker editor
     * writes when a text is applied. Then it centers the text on the canvas.
     */
    public boolean applyPreferences() {
        SharedPreferences pref = AppPreferences.getPreferences(context);

        color = pref.getInt("KEY_TEXT_COLOR", Color.WHITE);
        // valueOf throws for a stored name that is not an Alignment constant; the default is
        // ALIGN_CENTER's name.
        alignment = Layout.Alignment.valueOf(pref.getString("KEY_TEXT_ALIGNMENT", Layout.Alignment.ALIGN_CENTER.toString()));
        fontName = pref.getString("KEY_TEXT_FONT", "Roboto-Medium.ttf");
        typeface = Typeface.createFromAsset(context.getAssets(), fontName);
        rebuildPaint();

        matrix.reset();
        // Centers the unscaled layout in canvas space: a 400-pixel-wide layout on a 1080-wide
        // canvas is shifted 340 to the right.
        matrix.postTranslate(
                (canvasWidth - layout.getWidth()) / 2,
                (canvasHeight - layout.getHeight()) / 2);

        updateBounds();
        if (contentWidth == 0) {
            contentWidth = canvasWidth;
        }
        if (contentHeight == 0) {
            contentHeight = canvasHeight;
        }
        updateMatrix();
        return false;
    }

    public void rebuildPaint() {
        paint = new TextPaint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setTypeface(typeface);
        paint.setTextSize(DisplayUtils.dpToPx(context, textSize));
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        // The width is the longest line rounded up, so each line fits on one row; line spacing
        // multiplier 1, extra 0, font padding included.
        layout = new StaticLayout(text, paint, (int) Math.ceil(measureLongestLine(paint, text)), alignment, 1, 0, true);
    }

    /**
     * Corners are stored as x,y pairs (top-left, top-right, bottom-right, bottom-left), with the
     * center at indexes 8 and 9. Each extends padding plus strokeWidth past the layout, so a 200
     * by 50 layout with padding 10 and stroke 2 spans -12,-12 to 212,62.
     */
    private void updateBounds() {
        float oldWidth = bounds[2] - bounds[0];
        float oldHeight = bounds[5] - bounds[1];

        float width = layout.getWidth() + (padding + strokeWidth) * 2;
        float height = layout.getHeight() + (padding + strokeWidth) * 2;

        bounds[0] = -(padding + strokeWidth);
        bounds[1] = -(padding + strokeWidth);
        bounds[2] = bounds[0] + width;
        bounds[3] = -(padding + strokeWidth);
        bounds[4] = bounds[0] + width;
        bounds[5] = bounds[1] + height;
        bounds[6] = -(padding + strokeWidth);
        bounds[7] = bounds[1] + height;

        bounds[8] = bounds[0] + width / 2;
        bounds[9] = bounds[1] + height / 2;

        // When a previous size exists, the matrix is shifted by half the size change so the box
        // keeps its center. A box growing from 224 to 264 wide moves 20 left in local units. With
        // all-zero bounds no shift happens.
        if (oldWidth != 0 && oldHeight != 0) {
            matrix.preTranslate((oldWidth - width) / 2, (oldHeight - height) / 2);
        }

        matrix.mapPoints(mappedBounds, bounds);
    }

    /**
     * Same geometry as updateBounds, but without the re-centering shift, and it maps through the
     * given matrix instead of matrix.
     */
    private void updateBoundsWith(Matrix m) {
        float width = layout.getWidth() + (padding + strokeWidth) * 2;
        float height = layout.getHeight() + (padding + strokeWidth) * 2;

        bounds[0] = -(padding + strokeWidth);
        bounds[1] = -(padding + strokeWidth);
        bounds[2] = bounds[0] + width;
        bounds[3] = -(padding + strokeWidth);
        bounds[4] = bounds[0] + width;
        bounds[5] = bounds[1] + height;
        bounds[6] = -(padding + strokeWidth);
        bounds[7] = bounds[1] + height;
        bounds[8] = bounds[0] + width / 2;
        bounds[9] = bounds[1] + height / 2;

        m.mapPoints(mappedBounds, bounds);
    }

    @Override
    public void updateMatrix() {
        drawMatrix = new Matrix(matrix);
        // Stretches canvas space so its width covers the longer content side, then shifts it so
        // the content sits centered. For 3000 by 2000 content on a 1000-wide canvas, the scale is
        // 3 and the shift is 500 up.
        final float scale = (float) Math.max(contentWidth, contentHeight) / canvasWidth;
        drawMatrix.postScale(scale, scale, 0f, 0f);
        if (contentWidth > contentHeight) {
            drawMatrix.postTranslate(0, -(contentWidth - contentHeight) / 2);
        } else {
            drawMatrix.postTranslate(-(contentHeight - contentWidth) / 2, 0);
        }
        updateBoundsWith(drawMatrix);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(drawMatrix);
        canvas.setDrawFilter(drawFilter);
        if (showBounds) {
            Paint paint = new Paint();
            // Stroke width and corner radius are divided by the item scale times the content
            // factor, so the frame keeps the same screen size at any zoom.
            float scaleF = scale * Math.max(contentWidth, contentHeight) / canvasWidth;
            paint.setStrokeWidth(strokeWidth / scaleF);
            // Locked items get a filled rounded background and selected ones a flat fill inset by
            // padding. Both go under the text, and the outline is drawn last.
            if (isLocked()) {
                paint.setColor(context.getResources().getColor(R.color.text_input_background_color));
                paint.setStyle(Paint.Style.FILL);
                canvas.drawRoundRect(new RectF(bounds[0], bounds[1], bounds[4], bounds[5]), cornerRadius / scaleF, cornerRadius / scaleF, paint);
            }
            if (isSelected()) {
                paint.setColor(context.getResources().getColor(R.color.text_selected_color));
                paint.setStyle(Paint.Style.FILL);
                RectF box = new RectF();
                box.left = bounds[0] + padding;
                box.top = bounds[1] + padding;
                box.right = bounds[4] - padding;
                box.bottom = bounds[5] - padding;
                canvas.drawRect(box, paint);
            }
            drawText(canvas, false);
            paint.setColor(context.getResources().getColor(R.color.text_font_selected_color));
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawRoundRect(new RectF(bounds[0], bounds[1], bounds[4], bounds[5]), cornerRadius / scaleF, cornerRadius / scaleF, paint);
        } else {
            drawText(canvas, false);
        }
        canvas.restore();
    }

    private void drawText(Canvas canvas, boolean scaled) {
        layout.draw(canvas);
    }

    @Override
    public void drawOnBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Canvas canvas = new Canvas(bitmap);

        Matrix draw = new Matrix(matrix);
        // Mirrors updateMatrix but takes the factor from the bitmap size, so the text keeps its
        // on-screen relative place on a bitmap with the content's proportions. No frame is drawn
        // here.
        final float scale = (float) Math.max(bitmap.getWidth(), bitmap.getHeight()) / canvasWidth;
        draw.postScale(scale, scale, 0f, 0f);
        if (width > height) {
            draw.postTranslate(0, -(width - height) / 2);
        } else {
            draw.postTranslate(-(height - width) / 2, 0);
        }

        canvas.save();
        canvas.setMatrix(draw);
        canvas.setDrawFilter(drawFilter);
        drawText(canvas, true);
        canvas.restore();
    }

    @Override
    public void release() {

    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getColor() {
        return color;
    }

    /**
     * Changes paint in place and lays the text out again; an equal color does nothing. paint must
     * already exist.
     */
    public void setColor(int color) {
        if (this.color != color) {
            this.color = color;
            paint.setColor(color);
            refresh();
        }
    }

    public Layout.Alignment getAlignment() {
        return alignment;
    }

    /**
     * Alignment is fixed inside the StaticLayout, so a change needs the new layout that refresh
     * builds.
     */
    public void setAlignment(Layout.Alignment alignment) {
        if (this.alignment != alignment) {
            this.alignment = alignment;
            refresh();
        }
    }

    public PorterDuff.Mode getBlendMode() {
        return blendMode;
    }

    public void setBlendMode(PorterDuff.Mode blendMode) {
        if (this.blendMode != blendMode) {
            this.blendMode = blendMode;
            refresh();
        }
    }

    public void setTypeface(Typeface typeface) {
        if (this.typeface != typeface) {
            this.typeface = typeface;
            paint.setTypeface(this.typeface);
            refresh();
        }
    }

    /**
     * Rebuilds the layout with the existing paint, re-centers bounds on the old box and rebuilds
     * drawMatrix; unlike rebuildPaint, it keeps the current paint object.
     */
    public void refresh() {
        layout = new StaticLayout(
                text,
                paint,
                (int) Math.ceil(measureLongestLine(paint, text)),
                alignment, 1, 0, true
        );
        updateBounds();
        updateMatrix();
    }

    public String getFontName() {
        return fontName;
    }

    /**
     * Only stores the name; the typeface is loaded from it only in applyPreferences and
     * restoreState.
     */
    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    /**
     * The color, alignment and font are kept under the same key names that applyPreferences reads
     * from the preferences.
     */
    @Override
    public void saveState() {
        super.saveState();
        savedState.putBoolean("SaveTextState", true);
        savedState.putInt("KEY_TEXT_COLOR", color);
        savedState.putString("KEY_TEXT_ALIGNMENT", alignment.toString());
        savedState.putString("KEY_TEXT_FONT", fontName);
        savedState.putString("TextItemText", text);
        // Bounds and matrix values are stored as Arrays.toString text; restoreState reads back
        // only the matrix, through MatrixParser.
        savedState.putString("TextItemPos", Arrays.toString(bounds));
        savedState.putString("TextItemMatrixValue", Arrays.toString(getMatrixValues()));
    }

    @Override
    public void restoreState() {
        super.restoreState();
        if (savedState.getBoolean("SaveTextState", false)) {
            color = savedState.getInt("KEY_TEXT_COLOR", Color.WHITE);
            // valueOf(null) throws NullPointerException, so the alignment key must be present
            // whenever the flag is set; saveState writes both together.
            alignment = Layout.Alignment.valueOf(savedState.getString("KEY_TEXT_ALIGNMENT"));
            fontName = savedState.getString("KEY_TEXT_FONT");
            typeface = Typeface.createFromAsset(context.getAssets(), fontName);
            text = savedState.getString("TextItemText");
            // Zeroing bounds makes updateBounds see no previous size, so it does not shift the
            // restored matrix.
            Arrays.fill(bounds, 0f);
            Arrays.fill(mappedBounds, 0f);
            if (savedState.getString("TextItemMatrixValue") != null){
                setMatrixValues(MatrixParser.parse(savedState.getString("TextItemMatrixValue")));
            }
            rebuildPaint();
            updateBounds();
            updateMatrix();
        }
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Selected and locked affect drawing only while showBounds is set.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

}
