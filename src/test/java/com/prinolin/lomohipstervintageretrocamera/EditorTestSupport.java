/*
 * A base for the editor tests: Robolectric runs each subclass, and startEditor opens ActivityEdit
 * on a generated 40 by 30 PNG and waits until its image view has a drawable. The helpers find
 * views, click, tap strip items and send raw touches, and each of them runs the main looper
 * afterwards so layout passes and posted work finish before the test asserts. The subclass's test
 * sets activity through startEditor before calling any helper that reads it.
 */
package com.prinolin.lomohipstervintageretrocamera;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

/** Starts ActivityEdit on a photo the test makes (left half red, right half blue), as ActivityMain does. */
@RunWith(RobolectricTestRunner.class)
public abstract class EditorTestSupport {
    protected ActivityEdit activity;

    /**
     * The image loader is a process-wide singleton, so it is torn down after each test and the
     * next test's editor starts from an uninitialised loader.
     */
    @After
    public void destroyImageLoader() {
        if (ImageLoader.getInstance().isInited())
            ImageLoader.getInstance().destroy();
    }

    public static Bitmap photo() {
        // Columns 0 to 19 are red and 20 to 39 blue; tests tell the two sides apart by colour.
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 40; x++)
            for (int y = 0; y < 30; y++)
                photo.setPixel(x, y, x < 20 ? Color.RED : Color.BLUE);
        return photo;
    }

    public static Uri writePhoto() throws Exception {
        // Each call writes the same file name in the app's cache folder, overwriting the last one;
        // PNG keeps the pixels exact.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Up to 300 rounds of running due main-looper tasks and sleeping 10 ms, about 3 seconds in
        // all, leaving time for work done on other threads such as image decoding.
        for (int i = 0; i < 300 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The condition is checked once more so a timeout fails here instead of later in the test.
        assertTrue(condition.call());
    }

    protected ActivityEdit startEditor(Intent intent) throws Exception {
        // The image arrives asynchronously after setup, so the editor is not ready until the image
        // view holds a drawable.
        activity = Robolectric.buildActivity(ActivityEdit.class, intent).setup().get();
        final ImageView imageView = view(R.id.imageView);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return imageView.getDrawable() != null;
            }
        });
        // Runs the layout passes and delayed posts that the loaded image sets off.
        idle();
        return activity;
    }

    protected ActivityEdit startEditor() throws Exception {
        // The URI string goes under the "IMAGEURI" extra, as ActivityMain sends it.
        return startEditor(new Intent(RuntimeEnvironment.getApplication(), ActivityEdit.class)
                .putExtra("IMAGEURI", writePhoto().toString()));
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T view(int id) {
        // T is taken from the caller's target type; a mismatch throws ClassCastException where the
        // result is assigned.
        return (T) activity.findViewById(id);
    }

    protected void click(int id) {
        // performClick calls the click listener directly, without any touch events.
        activity.findViewById(id).performClick();
        idle();
    }

    /** Runs what the main looper has due within 600 ms: layout passes and ActivityEdit's delayed scrolls. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** The item view at that position of a RecyclerView, once laid out. */
    protected View item(int recyclerId, int position) {
        idle();
        // findViewHolderForAdapterPosition gives null for a position not laid out, which makes
        // this line throw NullPointerException.
        return ((RecyclerView) view(recyclerId)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the picture of a strip item (the adapters listen on ivImage). */
    protected void tapStripItem(int recyclerId, int position) {
        item(recyclerId, position).findViewById(R.id.ivImage).performClick();
        idle();
    }

    protected static Bitmap bitmapOf(ImageView imageView) {
        // Only for drawables that are BitmapDrawable; any other kind throws ClassCastException.
        return ((BitmapDrawable) imageView.getDrawable()).getBitmap();
    }

    /** A touch at screen point (x, y) dispatched to the view. */
    protected static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A single-pointer event with down time and event time both now and no meta state;
        // dispatched straight to the view, its raw coordinates stay (x, y), which is what
        // ArtView's and ClipArt's listeners read.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // The event goes back to the pool once dispatched.
        event.recycle();
    }
}
