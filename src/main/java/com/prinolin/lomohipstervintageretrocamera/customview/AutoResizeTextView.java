/*
 * Keeps an EditText's text size as large as fits its padded box, fitting it again on every resize
 * and text change. It paints the text in up to three passes: an outline, the fill, then a blurred
 * inner shadow. Setters store style values and call invalidate. Between passes, onDraw swaps the
 * paint style, shader, mask filter and text colour, then restores them. The drawing flag makes
 * invalidate do nothing while onDraw runs, so the colour swaps made there do not schedule another
 * draw.
 */
package com.prinolin.lomohipstervintageretrocamera.customview;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;

/**
 * The editable text of a TextArt: its text size fits its box, and it is drawn in its own colours
 * (plain or a top-to-bottom gradient) or with a shader, with an outline and an inner shadow.
 */
public class AutoResizeTextView extends EditText {
    private static final float MIN_TEXT_SIZE = 8;

    /**
     * These flags choose the fill in onDraw: shaderApplied wins over the gradient, which also
     * needs colorsApplied and a non-null array; otherwise the fill is plain.
     */
    boolean colorsApplied = true, shaderApplied;
    private boolean drawing;
    Shader shader;
    int[] gradient;
    int strokeColor, strokeSize, innerShadowColor, innerShadowX, innerShadowY;

    public AutoResizeTextView(Context context) {
        super(context);
        setBackground(null);
        setGravity(Gravity.CENTER);
        setPadding(0, 0, 0, 0);
    }

    public void setColorsApplied(boolean colorsApplied) {
        this.colorsApplied = colorsApplied;
        invalidate();
    }

    public void setShaderApplied(boolean shaderApplied) {
        this.shaderApplied = shaderApplied;
        invalidate();
    }

    public void setShader(Shader shader) {
        this.shader = shader;
        invalidate();
    }

    void setGradient(int[] gradient) {
        this.gradient = gradient;
        invalidate();
    }

    void setStrokeColor(int color) {
        strokeColor = color;
        invalidate();
    }

    void setStrokeSize(int size) {
        strokeSize = size;
        invalidate();
    }

    void setInnerShadow(int color, int x, int y) {
        innerShadowColor = color;
        innerShadowX = x;
        innerShadowY = y;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitTextSize();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        fitTextSize();
    }

    /** The largest text size (halving the step) at which the whole text fits the box. */
    private void fitTextSize() {
        // This is the space inside the compound padding. Before the first layout it is zero or
        // negative, and fitting is skipped.
        int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        int height = getHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom();
        if (width <= 0 || height <= 0)
            return;
        // A copy of the paint is used for measuring, so trial sizes never change the paint the
        // view draws with.
        TextPaint paint = new TextPaint(getPaint());
        // Binary search between the 8 px floor and the box height. For example, height 100 tries
        // 54 first, then 77 if that fits or 31 if not. If nothing fits, the size stays at 8.
        float low = MIN_TEXT_SIZE, high = height;
        while (high - low > 0.5f) {
            float size = (low + high) / 2;
            paint.setTextSize(size);
            StaticLayout layout = new StaticLayout(getText(), paint, width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, true);
            if (layout.getHeight() <= height)
                low = size;
            else
                high = size;
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, low);
    }

    @Override
    public void invalidate() {
        if (!drawing)
            super.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawing = true;
        Paint paint = getPaint();
        int textColor = getCurrentTextColor();
        MaskFilter maskFilter = paint.getMaskFilter();
        // Outline pass: stroke style with no shader, drawn in strokeColor before the fill, so the
        // fill covers the inner half of the stroke.
        if (strokeColor != 0 && strokeSize > 0) {
            paint.setShader(null);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeSize);
            setTextColor(strokeColor);
            super.onDraw(canvas);
            paint.setStyle(Paint.Style.FILL);
            setTextColor(textColor);
        }
        if (shaderApplied)
            paint.setShader(shader);
        else if (colorsApplied && gradient != null)
            paint.setShader(new LinearGradient(0, 0, 0, getHeight(), gradient, null, Shader.TileMode.CLAMP));
        else
            paint.setShader(null);
        super.onDraw(canvas);
        if (innerShadowColor != 0) {
            paint.setShader(null);
            // The blur radius is a tenth of the text size, at least 1 px; for example, 30 px text
            // blurs 3 px inward.
            paint.setMaskFilter(new BlurMaskFilter(Math.max(1, getTextSize() / 10), BlurMaskFilter.Blur.INNER));
            setTextColor(innerShadowColor);
            // Saving and restoring the canvas keeps the shadow offset from shifting any later
            // drawing on it.
            canvas.save();
            canvas.translate(innerShadowX, innerShadowY);
            super.onDraw(canvas);
            canvas.restore();
            paint.setMaskFilter(maskFilter);
            setTextColor(textColor);
        }
        drawing = false;
    }
}
