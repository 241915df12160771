package com.prinolin.lomohipstervintageretrocamera.customview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.prinolin.lomohipstervintageretrocamera.R;

import java.util.Arrays;

/** A text box on the photo: drag moves it, its close button removes it, a touch lets its text be typed. */
public class TextArt extends RelativeLayout {
    public AutoResizeTextView textViewArt;
    private final ImageView ivClose;
    private OnCloseListener onCloseListener;
    private final int[] gradient = {Color.WHITE, Color.WHITE, Color.WHITE};
    private int shadowColor, innerShadowColor, offsetX, offsetY;
    private float lastX, lastY;

    public interface OnCloseListener {
        void close();
    }

    public TextArt(Context context) {
        super(context);
        int button = (int) (24 * getResources().getDisplayMetrics().density);
        LayoutParams params = new LayoutParams(button * 8, button * 4);
        params.addRule(CENTER_IN_PARENT);
        setLayoutParams(params);

        textViewArt = new AutoResizeTextView(context);
        textViewArt.setText(R.string.default_text);
        textViewArt.setTextColor(Color.WHITE);
        LayoutParams textParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        textParams.setMargins(button / 2, button / 2, button / 2, button / 2);
        addView(textViewArt, textParams);
        textViewArt.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        performClick();
                        select();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        setX(getX() + event.getRawX() - lastX);
                        setY(getY() + event.getRawY() - lastY);
                        break;
                }
                lastX = event.getRawX();
                lastY = event.getRawY();
                return false;
            }
        });

        ivClose = new ImageView(context);
        ivClose.setImageResource(R.drawable.ic_close);
        addView(ivClose, new LayoutParams(button, button));
        ivClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((RelativeLayout) getParent()).removeView(TextArt.this);
                if (onCloseListener != null)
                    onCloseListener.close();
            }
        });
        select();
    }

    public AutoResizeTextView getTextViewArt() {
        return textViewArt;
    }

    public void setOnCloseListner(OnCloseListener onCloseListener) {
        this.onCloseListener = onCloseListener;
    }

    /** Shows the frame and the close button and lets the text be typed. */
    private void select() {
        setBackgroundResource(R.drawable.bg_frame);
        ivClose.setVisibility(VISIBLE);
        textViewArt.setFocusableInTouchMode(true);
        textViewArt.requestFocus();
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(textViewArt, InputMethodManager.SHOW_IMPLICIT);
    }

    public void disableAll() {
        setBackground(null);
        ivClose.setVisibility(GONE);
        textViewArt.clearFocus();
        textViewArt.setFocusable(false);
    }

    public void setColorText(int color) {
        textViewArt.setTextColor(color);
        Arrays.fill(gradient, color);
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
