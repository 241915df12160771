/*
 * Robolectric tests of ActivityMain, which on start asks for an image through a content picker.
 * When a photo comes back, ActivityEdit must be started with the photo's URI string under
 * "IMAGEURI" while ActivityMain finishes, and the editor must then show that photo with strips of
 * 3 filters, 3 overlays and 2 sticker categories. When the pick is cancelled, no editor is started
 * and ActivityMain finishes.
 */
package com.prinolin.lomohipstervintageretrocamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class ActivityMainTest extends EditorTestSupport {

    @Test
    public void pickedPhotoOpensInTheEditorWithItsStrips() throws Exception {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        ShadowActivity shadowMain = shadowOf(main);
        // setup() runs the activity through create, start and resume, so the picker request is
        // already recorded here.
        Intent pick = shadowMain.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        Uri photo = writePhoto();
        // receiveResult hands the result to the activity's onActivityResult under the request code
        // the pick was started with, as the system would after a pick.
        shadowMain.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        Intent edit = shadowMain.getNextStartedActivity();
        assertEquals(ActivityEdit.class.getName(), edit.getComponent().getClassName());
        assertEquals(photo.toString(), edit.getStringExtra("IMAGEURI"));
        assertTrue(main.isFinishing());

        startEditor(edit);
        // sameAs compares size and every pixel, so the 40 by 30 PNG must reach the image view
        // unscaled and unchanged.
        assertTrue(photo().sameAs(bitmapOf((ImageView) view(R.id.imageView))));
        assertEquals(3, ((RecyclerView) view(R.id.rvFilter)).getAdapter().getItemCount());
        assertEquals(3, ((RecyclerView) view(R.id.rvOverlay)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) view(R.id.rvSticker)).getAdapter().getItemCount());
    }

    @Test
    public void cancelledPickStartsNoEditor() {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        ShadowActivity shadowMain = shadowOf(main);
        Intent pick = shadowMain.getNextStartedActivityForResult().intent;
        // A cancelled pick carries no data intent.
        shadowMain.receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertEquals(Intent.ACTION_GET_CONTENT, shadowMain.getNextStartedActivity().getAction());
        assertTrue(main.isFinishing());
    }
}
