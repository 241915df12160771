/*
 * Paints a left-to-right gradient of eight colours as the progress track and maps the thumb
 * position to the matching blended colour. Its own SeekBar listener forwards the start and stop of
 * tracking to the single OnColorSeekbarChangeListener, if one is set. On every progress change it
 * also sends that listener the computed colour.
 */
package com.prinolin.lomohipstervintageretrocamera.customview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

/** A seek bar over a colour spectrum that reports the colour under its thumb. */
public class BaseColorSeekbar extends SeekBar {
    private static final int[] SPECTRUM = {Color.WHITE, Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN,
            Color.BLUE, Color.MAGENTA, Color.BLACK};

    private OnColorSeekbarChangeListener mOnColorSeekbarChangeListener;

    public interface OnColorSeekbarChangeListener {
        void onColorChanged(SeekBar seekBar, int color, boolean fromUser);

        void onStartTrackingTouch(SeekBar seekBar);

        void onStopTrackingTouch(SeekBar seekBar);
    }

    public BaseColorSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // There are 100 steps per gap between adjacent colours, so 7 gaps give a maximum of 700.
        setMax((SPECTRUM.length - 1) * 100);
        setProgressDrawable(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, SPECTRUM));
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The colour is reported for programmatic setProgress calls too, with fromUser
                // false.
                if (mOnColorSeekbarChangeListener != null)
                    mOnColorSeekbarChangeListener.onColorChanged(seekBar, getColor(), fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (mOnColorSeekbarChangeListener != null)
                    mOnColorSeekbarChangeListener.onStartTrackingTouch(seekBar);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mOnColorSeekbarChangeListener != null)
                    mOnColorSeekbarChangeListener.onStopTrackingTouch(seekBar);
            }
        });
    }

    public void setmOnColorSeekbarChangeListener(OnColorSeekbarChangeListener listener) {
        mOnColorSeekbarChangeListener = listener;
    }

    /** The spectrum's colour at the thumb: each 100 steps blend one colour into the next. */
    private int getColor() {
        int index = getProgress() / 100;
        // At the maximum, 700 / 100 is 7, the last colour, which has no next colour to blend
        // toward.
        if (index == SPECTRUM.length - 1)
            return SPECTRUM[index];
        // This is the fraction into the current gap; for example, progress 150 is halfway from red
        // to yellow, giving rgb(255, 128, 0).
        float f = (getProgress() % 100) / 100f;
        int from = SPECTRUM[index], to = SPECTRUM[index + 1];
        return Color.rgb(blend(Color.red(from), Color.red(to), f), blend(Color.green(from), Color.green(to), f),
                blend(Color.blue(from), Color.blue(to), f));
    }

    private static int blend(int from, int to, float f) {
        // Each channel moves linearly and is rounded to the nearest integer.
        return Math.round(from + (to - from) * f);
    }
}
