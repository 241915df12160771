/*
 * Robolectric tests of stickers in the editor: the sticker panel's 2 categories, a category's grid
 * of 2 stickers, and ClipArt views added on top of rl_edit_image with ids counting from 1.
 * Touching a sticker brings it to the front and makes it the only one selected, a tap on the photo
 * deselects all, and drag, handle and remove button move, scale, rotate and remove it.
 */
package com.prinolin.lomohipstervintageretrocamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.prinolin.lomohipstervintageretrocamera.customview.ClipArt;

import org.junit.Test;

public class StickerTest extends EditorTestSupport {

    /**
     * Taps a sticker in the open grid; the new ClipArt is expected as the last child of
     * rl_edit_image, on top of the rest.
     */
    private ClipArt addSticker(int position) {
        item(R.id.rvStickerMenu, position).performClick();
        idle();
        RelativeLayout editImage = view(R.id.rl_edit_image);
        return (ClipArt) editImage.getChildAt(editImage.getChildCount() - 1);
    }

    @Test
    public void categoryFillsTheGridAndTappedStickersGoOnThePhoto() throws Exception {
        startEditor();
        click(R.id.ll_sticker);
        assertEquals(View.VISIBLE, view(R.id.ll_panel_sticker).getVisibility());
        assertEquals(2, ((RecyclerView) view(R.id.rvSticker)).getAdapter().getItemCount());
        // Tapping category 1 opens its grid; picking a sticker closes the grid again, so it is
        // reopened before the second pick.
        tapStripItem(R.id.rvSticker, 1);
        assertEquals(View.VISIBLE, view(R.id.rlGridStickerMenu).getVisibility());
        assertEquals(2, ((RecyclerView) view(R.id.rvStickerMenu)).getAdapter().getItemCount());

        ClipArt first = addSticker(0);
        assertEquals(View.GONE, view(R.id.rlGridStickerMenu).getVisibility());
        // Art on the photo is numbered from 1 in the order it is added: the first sticker gets 1,
        // the second 2.
        assertEquals(1, first.getId());
        tapStripItem(R.id.rvSticker, 1);
        ClipArt second = addSticker(1);
        assertEquals(2, second.getId());
        // A newly added sticker shows its frame.
        assertNotNull(second.getBackground());

        // a touch on the first runs ActivityEdit's listener (to front, everything deselected), then selects it
        touch(first.getChildAt(0), MotionEvent.ACTION_DOWN, 10, 10);
        RelativeLayout editImage = view(R.id.rl_edit_image);
        assertSame(first, editImage.getChildAt(editImage.getChildCount() - 1));
        assertNotNull(first.getBackground());
        assertNull(second.getBackground());
        // Child 1 of a ClipArt is its remove button, child 2 its scale handle.
        assertEquals(View.GONE, second.getChildAt(1).getVisibility());

        // A tap on the photo deselects every art: the frame goes and both buttons are hidden.
        click(R.id.rl_edit_image);
        assertNull(first.getBackground());
        assertEquals(View.GONE, first.getChildAt(1).getVisibility());
        assertEquals(View.GONE, first.getChildAt(2).getVisibility());
    }

    @Test
    public void clipArtMovesScalesRotatesAndIsDeleted() throws Exception {
        startEditor();
        click(R.id.ll_sticker);
        tapStripItem(R.id.rvSticker, 0);
        ClipArt clipArt = addSticker(0);
        float x = clipArt.getX(), y = clipArt.getY();

        View image = clipArt.getChildAt(0);
        // The drag adds the raw change between events to the view's place: from (100, 100) to
        // (130, 150) moves it by 30 and 50.
        touch(image, MotionEvent.ACTION_DOWN, 100, 100);
        touch(image, MotionEvent.ACTION_MOVE, 130, 150);
        touch(image, MotionEvent.ACTION_UP, 130, 150);
        assertEquals(x + 30, clipArt.getX(), 1e-3);
        assertEquals(y + 50, clipArt.getY(), 1e-3);

        int[] parent = new int[2];
        ((View) clipArt.getParent()).getLocationOnScreen(parent);
        // The centre is worked out the same way ClipArt's handle listener does it.
        float centreX = parent[0] + clipArt.getX() + clipArt.getWidth() / 2f;
        float centreY = parent[1] + clipArt.getY() + clipArt.getHeight() / 2f;
        View handle = clipArt.getChildAt(2);
        // Touch-down 40 px right of the centre is distance 40 at angle 0; the move to 80 px below
        // it is distance 80 at angle 90, so scale becomes 80 / 40 = 2 and rotation 0 + 90 - 0 =
        // 90.
        touch(handle, MotionEvent.ACTION_DOWN, centreX + 40, centreY);
        touch(handle, MotionEvent.ACTION_MOVE, centreX, centreY + 80);
        assertEquals(2f, clipArt.getScaleX(), 1e-3);
        assertEquals(2f, clipArt.getScaleY(), 1e-3);
        assertEquals(90f, clipArt.getRotation(), 1e-3);

        // The remove button takes the sticker off the photo.
        clipArt.getChildAt(1).performClick();
        assertNull(clipArt.getParent());
    }
}
