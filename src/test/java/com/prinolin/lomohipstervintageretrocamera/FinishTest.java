/*
 * Robolectric tests of how an edit ends: saving, sharing, the share screen, and leaving with back.
 * Saving with the storage permission writes the drawn layout as a picture in a folder under the
 * public Pictures folder and opens ActivityShare on it; without the permission it writes nothing
 * and asks for it. Sharing, from the editor or from the share screen, sends a JPEG through a
 * chooser with the app's share text and a content URI. Back first closes an open panel, then asks
 * for confirmation before the editor finishes.
 */
package com.prinolin.lomohipstervintageretrocamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Map;

public class FinishTest extends EditorTestSupport {

    /**
     * The folder saves are expected in, under the public Pictures folder.
     */
    private final File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
            "Lomo Hipster Vintage Retro Camera");

    /** FileProvider keeps each authority's folders in a static cache, and each test has its own data folder. */
    @After
    public void forgetFileProviderFolders() {
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    /**
     * Opens the editor with a text box on the photo, taps done twice to reach the end dialog, then
     * taps the option with the given id in it.
     */
    private void choose(int id) throws Exception {
        startEditor();
        click(R.id.ll_text);
        click(R.id.ll_done);
        click(R.id.ll_done);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(id).performClick();
        idle();
    }

    /** The sent picture, as the intent's stream names it. */
    private static void assertSendsPicture(Intent started) {
        // The picture goes out as a SEND intent wrapped in a chooser, and its stream has the
        // content scheme, so it is handed out through FileProvider and not as a file URI.
        assertEquals(Intent.ACTION_CHOOSER, started.getAction());
        Intent send = started.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.share_text),
                send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
    }

    @Test
    public void saveWritesTheDrawnPictureAndOpensTheShareScreen() throws Exception {
        // Granted before the save, so the save path writes the file instead of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        choose(R.id.ll_save);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityShare.class.getName(), share.getComponent().getClassName());
        // The "path" extra holds a URI string, and its path part is the saved file.
        File file = new File(Uri.parse(share.getStringExtra("path")).getPath());
        assertEquals(folder, file.getParentFile());
        Bitmap saved = BitmapFactory.decodeFile(file.getPath());
        // The saved picture is as wide as rl_edit_image, so what is saved is the drawn editing
        // area, not the 40 by 30 photo.
        assertEquals(view(R.id.rl_edit_image).getWidth(), saved.getWidth());
        // Pixels 5 px in from the bottom-left and bottom-right corners are checked for the photo's
        // red left half and blue right half.
        assertTrue(Color.red(saved.getPixel(5, saved.getHeight() - 5)) > 200);
        assertTrue(Color.blue(saved.getPixel(saved.getWidth() - 5, saved.getHeight() - 5)) > 200);
    }

    @Test
    public void saveWithoutPermissionWritesNothingAndAsksForIt() throws Exception {
        choose(R.id.ll_save);
        // the system's permission screen is the last one started: no ActivityShare after it
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
        assertFalse(folder.exists());
        // The request code the editor asks with; its permission result is matched by it.
        assertEquals(24, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void shareSendsTheDrawnPicture() throws Exception {
        choose(R.id.ll_share);
        assertSendsPicture(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void shareScreenShowsTheSavedPictureAndSharesIt() throws Exception {
        Uri photo = writePhoto();
        // The share screen is opened directly on the written photo, without going through the
        // editor.
        ActivityShare share = Robolectric.buildActivity(ActivityShare.class,
                new Intent().putExtra("path", photo.toString())).setup().get();
        ImageView shown = share.findViewById(R.id.ivShare);
        assertTrue(photo().sameAs(bitmapOf(shown)));
        share.findViewById(R.id.ll_share).performClick();
        assertSendsPicture(shadowOf(share).getNextStartedActivity());
    }

    @Test
    public void backClosesThePanelThenAsksBeforeLeaving() throws Exception {
        startEditor();
        click(R.id.ll_filter);
        // The first back only closes the open filter panel and brings back the footer.
        click(R.id.ll_back);
        assertEquals(android.view.View.GONE, view(R.id.ll_panel_filter).getVisibility());
        assertEquals(android.view.View.VISIBLE, view(R.id.ll_panel_footer).getVisibility());

        // With no panel open, back shows the alert; cancel dismisses it and keeps the editor,
        // while done finishes it.
        click(R.id.ll_back);
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals(activity.getString(R.string.alt_go_back_msg),
                ((TextView) alert.findViewById(R.id.tv_dialog_alert_message)).getText().toString());
        alert.findViewById(R.id.ll_dialog_alert_cancel).performClick();
        assertFalse(alert.isShowing());
        assertFalse(activity.isFinishing());

        click(R.id.ll_back);
        alert.findViewById(R.id.ll_dialog_alert_done).performClick();
        assertTrue(activity.isFinishing());
    }
}
