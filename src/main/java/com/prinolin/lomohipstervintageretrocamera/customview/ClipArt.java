package com.prinolin.lomohipstervintageretrocamera.customview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.prinolin.lomohipstervintageretrocamera.R;

/** A sticker on the photo: drag moves it, the corner handle scales and rotates it, delete removes it. */
public class ClipArt extends RelativeLayout {
    private final ImageView ivDelete, ivScale;
    private float lastX, lastY, startDistance, startAngle, startScale, startRotation;

    public ClipArt(Context context, DisplayImageOptions options, String imagePath) {
        super(context);
        int button = (int) (24 * getResources().getDisplayMetrics().density);
        LayoutParams params = new LayoutParams(button * 5, button * 5);
        params.addRule(CENTER_IN_PARENT);
        setLayoutParams(params);

        ImageView image = new ImageView(context);
        LayoutParams imageParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        imageParams.setMargins(button / 2, button / 2, button / 2, button / 2);
        addView(image, imageParams);
        ImageLoader.getInstance().displayImage(imagePath, image, options);
        image.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    performClick();
                    select();
                } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                    setX(getX() + event.getRawX() - lastX);
                    setY(getY() + event.getRawY() - lastY);
                }
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            }
        });

        ivDelete = new ImageView(context);
        ivDelete.setImageResource(R.drawable.ic_delete);
        addView(ivDelete, new LayoutParams(button, button));
        ivDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((RelativeLayout) getParent()).removeView(ClipArt.this);
            }
        });

        ivScale = new ImageView(context);
        ivScale.setImageResource(R.drawable.ic_scale);
        LayoutParams scaleParams = new LayoutParams(button, button);
        scaleParams.addRule(ALIGN_PARENT_RIGHT);
        scaleParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(ivScale, scaleParams);
        ivScale.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // the handle's place around the sticker's centre, on the screen
                int[] parent = new int[2];
                ((View) getParent()).getLocationOnScreen(parent);
                float dx = event.getRawX() - (parent[0] + getX() + getWidth() / 2f);
                float dy = event.getRawY() - (parent[1] + getY() + getHeight() / 2f);
                float distance = (float) Math.hypot(dx, dy);
                float angle = (float) Math.toDegrees(Math.atan2(dy, dx));
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    startDistance = distance;
                    startAngle = angle;
                    startScale = getScaleX();
                    startRotation = getRotation();
                } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && startDistance > 0) {
                    setScaleX(startScale * distance / startDistance);
                    setScaleY(startScale * distance / startDistance);
                    setRotation(startRotation + angle - startAngle);
                }
                return true;
            }
        });
        select();
    }

    /** Shows the frame and the handles. */
    private void select() {
        setBackgroundResource(R.drawable.bg_frame);
        ivDelete.setVisibility(VISIBLE);
        ivScale.setVisibility(VISIBLE);
    }

    public void disableAll() {
        setBackground(null);
        ivDelete.setVisibility(GONE);
        ivScale.setVisibility(GONE);
    }
}
