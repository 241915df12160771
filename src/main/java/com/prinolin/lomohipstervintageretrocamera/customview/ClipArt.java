/*
 * A sticker on the photo, built on ArtView with a box five buttons wide and high around an
 * ImageView that Universal Image Loader fills from imagePath with the given options. Dragging and
 * the remove button come from ArtView. A handle at the bottom-right corner turns the finger's
 * distance and angle from the sticker's centre into scale and rotation, measured against the
 * values captured at touch-down. The handle is shown and hidden together with ArtView's frame and
 * remove button.
 */
package com.prinolin.lomohipstervintageretrocamera.customview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.prinolin.lomohipstervintageretrocamera.R;

/** A sticker on the photo: drag moves it, the corner handle scales and rotates it, delete removes it. */
public class ClipArt extends ArtView {
    private final TextView scaleButton;
    /**
     * Captured on ACTION_DOWN on the handle; each later move is measured against these, so a
     * gesture never compounds on its own earlier moves.
     */
    private float startDistance, startAngle, startScale, startRotation;

    public ClipArt(Context context, DisplayImageOptions options, String imagePath) {
        super(context, 5, 5, new ImageView(context), R.drawable.ic_delete);
        // ArtView's constructor adds the content before any button, so child 0 is the image, child
        // 1 the remove button and child 2 this handle.
        ImageView image = (ImageView) getChildAt(0);
        image.setClickable(true); // so that it takes the moves that follow a touch
        ImageLoader.getInstance().displayImage(imagePath, image, options);

        LayoutParams scaleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, button);
        scaleParams.addRule(ALIGN_PARENT_RIGHT);
        scaleParams.addRule(ALIGN_PARENT_BOTTOM);
        scaleButton = addButton(R.drawable.ic_scale, R.string.scale, scaleParams);
        scaleButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // the handle's place around the sticker's centre, on the screen
                int[] parent = new int[2];
                ((View) getParent()).getLocationOnScreen(parent);
                // The sticker's centre in screen coordinates is the parent's screen position plus
                // this view's x and y plus half its unscaled size; scaling and rotating about the
                // default centre pivot leave that centre in place.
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
                    // Example: touch-down 40 px right of the centre (distance 40, angle 0), then a
                    // move to 80 px below it (distance 80, angle 90) gives twice the starting
                    // scale and 90 degrees more rotation.
                    setScaleX(startScale * distance / startDistance);
                    setScaleY(startScale * distance / startDistance);
                    setRotation(startRotation + angle - startAngle);
                }
                // Returning true keeps the moves of this gesture coming to the handle.
                return true;
            }
        });
        // A new sticker starts selected, with its frame and both buttons showing.
        select();
    }

    @Override
    void select() {
        super.select();
        scaleButton.setVisibility(VISIBLE);
    }

    @Override
    public void disableAll() {
        super.disableAll();
        scaleButton.setVisibility(GONE);
    }
}
