/*
 * Wraps the platform Switch so a listener receives the switch and an integer status instead of a
 * boolean.
 */
package com.prinolin.lomohipstervintageretrocamera.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.Switch;

/** An on/off switch that reports status 0 when it becomes checked and 1 when it becomes unchecked. */
public class SlideSwitch extends Switch {

    public interface OnSwitchChangedListener {
        void onSwitchChanged(SlideSwitch obj, int status);
    }

    public SlideSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This goes through setOnCheckedChangeListener, so it and any listener set directly replace
     * each other; only the last one set fires.
     */
    public void setOnSwitchChangedListener(final OnSwitchChangedListener listener) {
        setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                listener.onSwitchChanged(SlideSwitch.this, isChecked ? 0 : 1);
            }
        });
    }
}
