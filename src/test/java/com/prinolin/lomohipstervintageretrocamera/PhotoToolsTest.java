/*
 * Robolectric tests of the editor's photo tools and of GPUImageFilterTools.FilterAdjuster. The GPU
 * image view carries one filter group in the order brightness, contrast, sharpness, saturation,
 * blur, lookup; the filter strip and the adjustment tools set values at those positions through
 * the shared seek bar. The overlay strip puts a frame over the photo whose opacity follows the
 * seek bar, crop replaces the photo with a cropped copy only on done, and FilterAdjuster maps
 * progress 0 to 100 straight onto each filter's range.
 */
package com.prinolin.lomohipstervintageretrocamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.prinolin.lomohipstervintageretrocamera.utils.GPUImageFilterTools;

import org.junit.Test;

import java.util.List;
import java.util.concurrent.Callable;

import jp.newlib.gpuimage.GPUImageBrightnessFilter;
import jp.newlib.gpuimage.GPUImageContrastFilter;
import jp.newlib.gpuimage.GPUImageFilter;
import jp.newlib.gpuimage.GPUImageFilterGroup;
import jp.newlib.gpuimage.GPUImageGaussianBlurFilter;
import jp.newlib.gpuimage.GPUImageLookupFilter;
import jp.newlib.gpuimage.GPUImageSaturationFilter;
import jp.newlib.gpuimage.GPUImageSharpenFilter;
import jp.newlib.gpuimage.GPUImageView;

public class PhotoToolsTest extends EditorTestSupport {

    private List<GPUImageFilter> groupOnView() {
        // The group's filters by position: 0 brightness, 1 contrast, 2 sharpness, 3 saturation, 4
        // blur, 5 lookup.
        return ((GPUImageFilterGroup) ((GPUImageView) view(R.id.gpuImageView)).getFilter()).getFilters();
    }

    @Test
    public void filterPutsTheLookupOnThePhotoAndTheSeekBarSetsItsIntensity() throws Exception {
        startEditor();
        click(R.id.ll_filter);
        tapStripItem(R.id.rvFilter, 2);
        SeekBar seekBar = view(R.id.seekBar);
        assertEquals(View.VISIBLE, view(R.id.ll_seekbar).getVisibility());
        // A picked filter starts at full intensity: progress 100 gives lookup value 1.
        assertEquals(100, seekBar.getProgress());
        GPUImageLookupFilter lookup = (GPUImageLookupFilter) groupOnView().get(5);
        assertEquals(9, lookup.getBitmap().getWidth()); // lookup_id[2] is l09
        assertEquals(1f, lookup.getValue(), 1e-6);

        // Progress 30 gives intensity 0.3, that is progress divided by 100 on the lookup's 0 to 1
        // range.
        seekBar.setProgress(30);
        assertEquals(0.3f, groupOnView().get(5).getValue(), 1e-6);

        // Position 0 hides the seek bar and sets the lookup intensity to 0, leaving the photo
        // unfiltered.
        tapStripItem(R.id.rvFilter, 0);
        assertEquals(View.GONE, view(R.id.ll_seekbar).getVisibility());
        assertEquals(0f, groupOnView().get(5).getValue(), 1e-6);

        click(R.id.ll_done);
        assertEquals(View.INVISIBLE, view(R.id.rl_edit_gpuView).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.ll_panel_footer).getVisibility());
        // assertSame needs the image view to hold the very bitmap object capture() returns after
        // done.
        assertSame(((GPUImageView) view(R.id.gpuImageView)).capture(), bitmapOf((ImageView) view(R.id.imageView)));
    }

    @Test
    public void overlayShowsTheFrameAndTheSeekBarSetsItsOpacity() throws Exception {
        startEditor();
        click(R.id.ll_frame);
        tapStripItem(R.id.rvOverlay, 1);
        final ImageView ivFrame = view(R.id.ivFrame);
        // The frame image loads asynchronously, so the seek bar is read only once it has arrived.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ivFrame.getDrawable() != null;
            }
        });
        SeekBar seekBar = view(R.id.seekBar);
        // The frame starts at progress 40 and alpha 0.4 and reaches alpha 1 at progress 100, but
        // at progress 0 it still shows at 0.2.
        assertEquals(40, seekBar.getProgress());
        assertEquals(0.4f, ivFrame.getAlpha(), 1e-6);
        seekBar.setProgress(100);
        assertEquals(1f, ivFrame.getAlpha(), 1e-6);
        seekBar.setProgress(0);
        assertEquals(0.2f, ivFrame.getAlpha(), 1e-6);

        tapStripItem(R.id.rvOverlay, 0);
        // Position 0 leaves a BitmapDrawable with no bitmap on the frame view.
        assertNull(bitmapOf(ivFrame));
    }

    @Test
    public void eachAdjustmentSetsItsOwnValueOfTheGroup() throws Exception {
        startEditor();
        click(R.id.ll_adjust);
        int[] tools = {R.id.ll_brightness, R.id.ll_contrast, R.id.ll_sharpness, R.id.ll_saturation, R.id.ll_blur};
        int[] icons = {R.id.ivBrightness, R.id.ivContrast, R.id.ivSharpness, R.id.ivSaturation, R.id.ivBlur};
        int[] selected = {R.drawable.ic_adjust_brightness_s, R.drawable.ic_adjust_contrast_s,
                R.drawable.ic_adjust_color_s, R.drawable.ic_adjust_temprature_s, R.drawable.ic_adjust_blur_s};
        // group order: brightness, contrast, sharpness, saturation, blur, lookup; seek bar at 100 for each tool
        float[] expected = {0.6f, 1.6f, 4f, 2f, 3f};
        // Maps each tool to its position in the group; here they match one to one.
        int[] inGroup = {0, 1, 2, 3, 4};
        for (int i = 0; i < tools.length; i++) {
            click(tools[i]);
            // getCreatedFromResId tells which drawable resource the icon was loaded from, so the
            // tapped tool's icon must switch to its selected form.
            assertEquals(selected[i], shadowOf(((ImageView) view(icons[i])).getDrawable()).getCreatedFromResId());
            ((SeekBar) view(R.id.seekBar)).setProgress(100);
            List<GPUImageFilter> group = groupOnView();
            for (int j = 0; j < tools.length; j++) {
                // Values that leave the photo unchanged: 0 for brightness, sharpness and blur, 1
                // for contrast and saturation.
                float neutral = j == 0 || j == 2 || j == 4 ? 0f : 1f;
                // Tools before and including i keep the maximum they were set to, and tools not
                // yet visited stay neutral: moving the seek bar changes only the selected tool's
                // filter.
                assertEquals(j <= i ? expected[j] : neutral, group.get(inGroup[j]).getValue(), 1e-5);
            }
        }
    }

    @Test
    public void cropDoneGivesTheCroppedPictureAndBackKeepsIt() throws Exception {
        startEditor();
        // the sixth tool, a fifth of the screen wide, is reached by scrolling the footer fully right
        HorizontalScrollView footer = (HorizontalScrollView) view(R.id.ll_panel_footer).getParent();
        // Scrolling by the whole content width is clamped to the furthest scroll, which brings the
        // last tools into view.
        footer.scrollTo(footer.getChildAt(0).getWidth(), 0);
        idle();
        int[] crop = new int[2];
        view(R.id.ll_crop).getLocationOnScreen(crop);
        // The crop tool must lie wholly within the screen width, so a user could reach it.
        assertTrue(crop[0] >= 0 && view(R.id.ll_crop).getWidth() > 0
                && crop[0] + view(R.id.ll_crop).getWidth() <= activity.getResources().getDisplayMetrics().widthPixels);
        click(R.id.ll_crop);
        assertEquals(View.VISIBLE, view(R.id.rl_crop_layout).getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.rl_edit_image).getVisibility());
        Bitmap before = bitmapOf((ImageView) view(R.id.imageView));
        // Back from crop keeps the same bitmap object on the image view: nothing is cropped
        // without done.
        click(R.id.ll_back);
        assertSame(before, bitmapOf((ImageView) view(R.id.imageView)));
        assertEquals(View.VISIBLE, view(R.id.ll_panel_footer).getVisibility());

        click(R.id.ll_crop);
        // The 1:1 ratio then done must give a square, non-empty bitmap and close the crop layout.
        click(R.id.ll_crop_1_1);
        click(R.id.ll_done);
        Bitmap cropped = bitmapOf((ImageView) view(R.id.imageView));
        assertEquals(cropped.getWidth(), cropped.getHeight());
        assertTrue(cropped.getWidth() > 0);
        assertEquals(View.INVISIBLE, view(R.id.rl_crop_layout).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.ll_panel_footer).getVisibility());
    }

    @Test
    public void filterAdjusterMapsZeroToHundredOntoEachFiltersRange() {
        GPUImageFilter[] filters = {new GPUImageBrightnessFilter(0), new GPUImageContrastFilter(0),
                new GPUImageSaturationFilter(0), new GPUImageSharpenFilter(), new GPUImageGaussianBlurFilter(),
                new GPUImageLookupFilter()};
        // Minimum and maximum of each filter's value, in the same order as filters.
        float[][] ranges = {{-1, 1}, {0, 2}, {0, 2}, {-4, 4}, {0, 1}, {0, 1}};
        for (int i = 0; i < filters.length; i++) {
            GPUImageFilterTools.FilterAdjuster adjuster = new GPUImageFilterTools.FilterAdjuster(filters[i]);
            adjuster.adjust(0);
            assertEquals(ranges[i][0], filters[i].getValue(), 1e-6);
            adjuster.adjust(50);
            // Progress 50 gives the midpoint: for sharpen, (-4 + 4) / 2 = 0.
            assertEquals((ranges[i][0] + ranges[i][1]) / 2, filters[i].getValue(), 1e-6);
            adjuster.adjust(100);
            assertEquals(ranges[i][1], filters[i].getValue(), 1e-6);
        }
    }
}
