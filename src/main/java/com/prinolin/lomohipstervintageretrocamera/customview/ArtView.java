package com.prinolin.lomohipstervintageretrocamera.customview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinolin.lomohipstervintageretrocamera.R;

/** What a sticker and a text box on the photo share: a frame, a remove button, and dragging. */
abstract class ArtView extends RelativeLayout {
    /** The size of a button; the box is a number of buttons wide and high. */
    final int button = (int) (24 * getResources().getDisplayMetrics().density);
    private final TextView removeButton;
    private float lastX, lastY;

    /** A touch on the content runs the click listener first, then selects the view; moving it drags the view. */
    final OnTouchListener dragListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                performClick();
                select();
            } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                // Raw coordinates are used because the content moves with this view under the
                // finger, so its own coordinates would drift.
                setX(getX() + event.getRawX() - lastX);
                setY(getY() + event.getRawY() - lastY);
            }
            // Updated on every event, so each move adds only the distance since the previous
            // event.
            lastX = event.getRawX();
            lastY = event.getRawY();
            // Returning false lets the content handle the event too; content that is not clickable
            // does not receive the moves that follow the down.
            return false;
        }
    };

    ArtView(Context context, int width, int height, View content, int removeIcon) {
        super(context);
        // The box is measured in buttons: 5 by 5 at density 2 is 240 by 240 px.
        LayoutParams params = new LayoutParams(button * width, button * height);
        params.addRule(CENTER_IN_PARENT);
        setLayoutParams(params);

        LayoutParams contentParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The content is inset by half a button on each side, so the buttons sit half over the
        // frame's rim.
        contentParams.setMargins(button / 2, button / 2, button / 2, button / 2);
        addView(content, contentParams);
        content.setOnTouchListener(dragListener);

        removeButton = addButton(removeIcon, R.string.remove, new LayoutParams(LayoutParams.WRAP_CONTENT, button));
        removeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((RelativeLayout) getParent()).removeView(ArtView.this);
                onRemoved();
            }
        });
    }

    /** A button on the art: its word on its shape. */
    TextView addButton(int shape, int word, LayoutParams params) {
        TextView buttonView = new TextView(getContext());
        buttonView.setBackgroundResource(shape);
        buttonView.setText(word);
        buttonView.setTextColor(Color.WHITE);
        buttonView.setTextSize(10);
        buttonView.setGravity(Gravity.CENTER);
        buttonView.setPadding(button / 6, 0, button / 6, 0);
        addView(buttonView, params);
        return buttonView;
    }

    /**
     * Hook for subclasses; the default does nothing.
     */
    void onRemoved() {
    }

    /** Shows the frame and the buttons. */
    void select() {
        setBackgroundResource(R.drawable.bg_frame);
        removeButton.setVisibility(VISIBLE);
    }

    /** Hides the frame and the buttons. */
    public void disableAll() {
        setBackground(null);
        removeButton.setVisibility(GONE);
    }
}
