/*
 * Wraps an AutoResizeTextView in an ArtView frame with a close icon and forwards styling calls to
 * it. It keeps its own copies of the three gradient stops, both shadow colours and the shared
 * shadow offset. That lets one style change while the others are applied again with their last
 * values. The constructor selects the box at once, so a new box takes focus and asks for the soft
 * keyboard.
 */
package com.prinolin.lomohipstervintageretrocamera.customview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.inputmethod.InputMethodManager;

import com.prinolin.lomohipstervintageretrocamera.R;

import java.util.Arrays;

/** A text box on the photo: drag moves it, its close button removes it, a touch lets its text be typed. */
public class TextArt extends ArtView {
    public AutoResizeTextView textViewArt;
    private OnCloseListener onCloseListener;
    /**
     * The top, centre and bottom stops. A plain colour resets all three, so a later single-stop
     * change blends from that colour.
     */
    private final int[] gradient = {Color.WHITE, Color.WHITE, Color.WHITE};
    private int shadowColor, innerShadowColor, offsetX, offsetY;

    public interface OnCloseListener {
        void close();
    }

    public TextArt(Context context) {
        super(context, 8, 4, new AutoResizeTextView(context), R.drawable.ic_close);
        textViewArt = (AutoResizeTextView) getChildAt(0);
        textViewArt.setText(R.string.default_text);
        textViewArt.setTextColor(Color.WHITE);
        select();
    }

    public AutoResizeTextView getTextViewArt() {
        return textViewArt;
    }

    public void setOnCloseListner(OnCloseListener onCloseListener) {
        this.onCloseListener = onCloseListener;
    }

    @Override
    void onRemoved() {
        if (onCloseListener != null)
            onCloseListener.close();
    }

    /** Selected, its text can be typed. */
    @Override
    void select() {
        super.select();
        textViewArt.setFocusableInTouchMode(true);
        textViewArt.requestFocus();
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(textViewArt, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public void disableAll() {
        super.disableAll();
        textViewArt.clearFocus();
        // The text stays unfocusable until select runs again and turns touch focus back on.
        textViewArt.setFocusable(false);
    }

    public void setColorText(int color) {
        textViewArt.setTextColor(color);
        Arrays.fill(gradient, color);
        // A null gradient makes the text view fall back to the plain colour unless a shader is
        // applied.
        textViewArt.setGradient(null);
    }

    public void setGradientTop(int color) {
        setGradient(0, color);
    }

    public void setGradientCenter(int color) {
        setGradient(1, color);
    }

    public void setGradientBottom(int color) {
        setGradient(2, color);
    }

    private void setGradient(int index, int color) {
        gradient[index] = color;
        // A copy is passed, so later edits to this array reach the view only through another call
        // here.
        textViewArt.setGradient(gradient.clone());
    }

    /** Colour 0 draws no outline. */
    public void setStrokeColor(int color) {
        textViewArt.setStrokeColor(color);
    }

    public void setStrokeSize(int size) {
        textViewArt.setStrokeSize(size);
    }

    /** Colour 0 draws no shadow. */
    public void setShadowColor(int color) {
        shadowColor = color;
        // Any visible shadow gets blur radius 4; radius 0 removes the platform shadow layer.
        textViewArt.setShadowLayer(color == 0 ? 0 : 4, offsetX, offsetY, color);
    }

    public void setInnerShadowColor(int color) {
        innerShadowColor = color;
        textViewArt.setInnerShadow(color, offsetX, offsetY);
    }

    /** Applies the inner shadow again in the colour last given. */
    public void setInnerShadowColor() {
        setInnerShadowColor(innerShadowColor);
    }

    /** Moves both shadows. */
    public void setOffSet(int x, int y) {
        offsetX = x;
        offsetY = y;
        // Both shadows are set again with their stored colours, because each shadow call receives
        // the offset by value.
        setShadowColor(shadowColor);
        setInnerShadowColor();
    }

    public void setFont(Typeface typeface) {
        textViewArt.setTypeface(typeface);
    }

    public void setTextGravity(int gravity) {
        textViewArt.setGravity(gravity);
    }
}
