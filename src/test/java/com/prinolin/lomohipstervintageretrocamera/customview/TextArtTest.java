/*
 * Robolectric tests of text boxes on the photo and of the custom views behind their tools. A text
 * box added from the text tool starts selected with the default text, opens the text panel when
 * touched, drags like a sticker, and disappears when removed or when left empty on deselection.
 * The colour, gradient, outline, font, alignment, shadow and texture tools change the selected
 * box's AutoResizeTextView, and none of them changes a box that is not selected. BaseColorSeekbar,
 * AutoResizeTextView and SlideSwitch are also checked on their own, outside the editor.
 */
package com.prinolin.lomohipstervintageretrocamera.customview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.prinolin.lomohipstervintageretrocamera.EditorTestSupport;
import com.prinolin.lomohipstervintageretrocamera.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class TextArtTest extends EditorTestSupport {
    // BaseColorSeekbar: each 100 steps run from one colour of its spectrum to the next
    private static final int RED = 100, GREEN = 300, BLUE = 500;

    /**
     * Opens the editor, taps the text tool and returns the text view of the TextArt it adds as the
     * last child of rl_edit_image.
     */
    private AutoResizeTextView addText() throws Exception {
        startEditor();
        click(R.id.ll_text);
        RelativeLayout editImage = view(R.id.rl_edit_image);
        return ((TextArt) editImage.getChildAt(editImage.getChildCount() - 1)).getTextViewArt();
    }

    /** Taps a text tool and checks that its panel shows. */
    private void open(int tool, int panel) {
        click(tool);
        assertEquals(View.VISIBLE, view(panel).getVisibility());
    }

    private void seek(int id, int progress) {
        ((SeekBar) view(id)).setProgress(progress);
    }

    @Test
    public void textIsAddedSelectedTypedDraggedAndClosed() throws Exception {
        AutoResizeTextView text = addText();
        TextArt textArt = (TextArt) text.getParent();
        assertEquals(1, textArt.getId());
        assertEquals(activity.getString(R.string.default_text), text.getText().toString());
        assertNotNull(textArt.getBackground());

        // A tap on the photo deselects the box: the frame goes and the text can no longer take
        // focus.
        click(R.id.rl_edit_image);
        assertNull(textArt.getBackground());
        assertFalse(text.isFocusable());
        // A touch on a deselected box selects it again, opens the text panel under the title
        // "text" and gives the text focus.
        touch(text, MotionEvent.ACTION_DOWN, 50, 50);
        assertEquals(View.VISIBLE, view(R.id.ll_panel_text).getVisibility());
        assertEquals(activity.getString(R.string.text), ((TextView) view(R.id.ctvTitle)).getText().toString());
        assertNotNull(textArt.getBackground());
        assertTrue(text.hasFocus());
        float x = textArt.getX();
        // Moving from raw x 50 to 70 drags the box 20 px right.
        touch(text, MotionEvent.ACTION_MOVE, 70, 50);
        assertEquals(x + 20, textArt.getX(), 1e-3);

        // Child 1 is the remove button; removing the box also closes the text panel and brings
        // back the footer.
        textArt.getChildAt(1).performClick();
        assertNull(textArt.getParent());
        assertEquals(View.GONE, view(R.id.ll_panel_text).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.ll_panel_footer).getVisibility());

        click(R.id.ll_text);
        RelativeLayout editImage = view(R.id.rl_edit_image);
        TextArt emptied = (TextArt) editImage.getChildAt(editImage.getChildCount() - 1);
        // A box whose text is emptied is removed when the photo is tapped.
        emptied.getTextViewArt().setText("");
        click(R.id.rl_edit_image);
        assertNull(emptied.getParent());
    }

    @Test
    public void colourBarsSetTextColourGradientAndOutline() throws Exception {
        AutoResizeTextView text = addText();
        open(R.id.ll_text_color, R.id.hlColor);
        seek(R.id.hlColor, RED);
        assertEquals(Color.RED, text.getCurrentTextColor());

        open(R.id.ll_text_gradient, R.id.ll_panel_gradient);
        seek(R.id.hlColorTop, GREEN);
        seek(R.id.hlColorBottom, BLUE);
        // The gradient is kept as top, centre, bottom colours; the centre entry is red here even
        // though its bar was not moved.
        assertArrayEquals(new int[]{Color.GREEN, Color.RED, Color.BLUE}, text.gradient);

        open(R.id.ll_text_stroke, R.id.ll_panel_stroke);
        seek(R.id.hlColorStroke, BLUE);
        // Outline width 50 gives a stroke size of 15; width 0 sets the stroke colour to 0, turning
        // the outline off.
        seek(R.id.seekBarStroke, 50);
        assertEquals(Color.BLUE, text.strokeColor);
        assertEquals(15, text.strokeSize);
        seek(R.id.seekBarStroke, 0);
        assertEquals(0, text.strokeColor);
    }

    @Test
    public void fontAndAlignmentAreSet() throws Exception {
        AutoResizeTextView text = addText();
        Typeface before = text.getTypeface();
        open(R.id.ll_text_style, R.id.llFontsContainer);
        // Picking font 1 changes the typeface and closes the font list.
        item(R.id.rvFonts, 1).performClick();
        assertNotSame(before, text.getTypeface());
        assertEquals(View.GONE, view(R.id.llFontsContainer).getVisibility());

        open(R.id.ll_text_alignment, R.id.ll_text_panel_align);
        int[] buttons = {R.id.ll_text_align_left, R.id.ll_text_align_center, R.id.ll_text_align_right};
        int[] gravities = {Gravity.LEFT, Gravity.CENTER_HORIZONTAL, Gravity.RIGHT};
        for (int i = 0; i < buttons.length; i++) {
            click(buttons[i]);
            // Only the horizontal bits are compared, since the gravity may hold vertical bits as
            // well.
            assertEquals(gravities[i], text.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        }
    }

    @Test
    public void shadowSwitchesColourAndOffsetsDriveBothShadows() throws Exception {
        AutoResizeTextView text = addText();
        open(R.id.ll_text_shadow, R.id.ll_panel_shadow);
        // One colour bar drives both the outer shadow and the inner shadow, and the x offset at
        // 100 gives 9 for both.
        seek(R.id.hlColorShadow, RED);
        assertEquals(Color.RED, text.getShadowColor());
        assertEquals(Color.RED, text.innerShadowColor);
        seek(R.id.xoffset, 100);
        assertEquals(9f, text.getShadowDx(), 1e-3);
        assertEquals(9, text.innerShadowX);

        ((SlideSwitch) view(R.id.chkInnerShadow)).setChecked(true);
        assertEquals(0, text.innerShadowColor);
        assertEquals(5f, text.getShadowDx(), 1e-3);
        ((SlideSwitch) view(R.id.chkTextShadow)).setChecked(true);
        assertEquals(0, text.getShadowColor());
    }

    @Test
    public void randomGradientAndTextureFillTheTextWithAShader() throws Exception {
        AutoResizeTextView text = addText();
        open(R.id.ll_text_gradient_shuffle, R.id.ll_text_gradient_shuffle_container);
        ((RadioButton) view(R.id.rb_emboss)).setChecked(true);
        // Apply with emboss chosen fills the text with a shader in place of plain colours and puts
        // an emboss mask filter on its paint.
        click(R.id.btnApplyGradient);
        assertTrue(text.shaderApplied);
        assertFalse(text.colorsApplied);
        assertNotNull(text.shader);
        assertTrue(text.getPaint().getMaskFilter() instanceof EmbossMaskFilter);

        click(R.id.ll_text_gradient_showmenu);
        HorizontalListView textures = view(R.id.hlGradientList);
        assertEquals(View.VISIBLE, textures.getVisibility());
        idle();
        // A down and up 1 px inside the second texture's left edge tap that item, which gives the
        // text a BitmapShader.
        float x = textures.getChildAt(1).getLeft() + 1;
        touch(textures, MotionEvent.ACTION_DOWN, x, 5);
        touch(textures, MotionEvent.ACTION_UP, x, 5);
        assertTrue(text.shader instanceof BitmapShader);
    }

    @Test
    public void textToolsChangeNothingWhenNoTextIsSelected() throws Exception {
        startEditor();
        // Apply is tapped before any text exists, and the test goes on only if that does not
        // throw.
        click(R.id.btnApplyGradient);
        click(R.id.ll_text);
        RelativeLayout editImage = view(R.id.rl_edit_image);
        AutoResizeTextView text = ((TextArt) editImage.getChildAt(editImage.getChildCount() - 1)).getTextViewArt();
        int colour = text.getCurrentTextColor();
        click(R.id.rl_edit_image);
        click(R.id.btnApplyGradient);
        for (int bar : new int[]{R.id.hlColor, R.id.hlColorTop, R.id.hlColorCenter, R.id.hlColorBottom, R.id.hlColorStroke})
            seek(bar, RED);
        HorizontalListView textures = view(R.id.hlGradientList);
        // performItemClick calls the item listener for position 1 directly, without a touch.
        textures.performItemClick(null, 1, 1);
        assertEquals(colour, text.getCurrentTextColor());
        assertEquals(0, text.strokeColor);
        assertFalse(text.shaderApplied);
    }

    @Test
    public void colourSeekbarGivesTheSpectrumColourUnderTheThumb() {
        final List<Integer> colours = new ArrayList<>();
        // Built outside any layout, with no attribute set.
        BaseColorSeekbar bar = new BaseColorSeekbar(RuntimeEnvironment.getApplication(), null);
        bar.setmOnColorSeekbarChangeListener(new BaseColorSeekbar.OnColorSeekbarChangeListener() {
            public void onColorChanged(SeekBar seekBar, int color, boolean fromUser) {
                colours.add(color);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Red at 100, 150 halfway into the step after red, green at 300, then the maximum and 0;
        // each setProgress call reports exactly one colour.
        for (int progress : new int[]{RED, 150, GREEN, bar.getMax(), 0})
            bar.setProgress(progress);
        // The maximum gives black and 0 gives white.
        assertEquals(List.of(Color.RED, Color.rgb(255, 128, 0), Color.GREEN, Color.BLACK, Color.WHITE), colours);
    }

    @Test
    public void autoResizeFitsTheLargestSizeThatHoldsTheText() {
        AutoResizeTextView text = new AutoResizeTextView(RuntimeEnvironment.getApplication());
        // The view is measured and laid out at exactly 200 by 100 before any text is set, so sizes
        // are fitted to that box.
        text.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        text.layout(0, 0, 200, 100);
        text.setText("Hi");
        float shortSize = text.getTextSize();
        String longText = "a longer text that has to wrap over several lines";
        text.setText(longText);
        float longSize = text.getTextSize();
        assertTrue(longSize < shortSize);
        TextPaint paint = new TextPaint(text.getPaint());
        // The long text, wrapped at 200 px with the chosen size, fits within 100 px of height,
        // while one size larger overflows it: the chosen size is the largest that fits, to within
        // 1.
        assertTrue(new StaticLayout(longText, paint, 200, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, true).getHeight() <= 100);
        paint.setTextSize(longSize + 1);
        assertTrue(new StaticLayout(longText, paint, 200, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, true).getHeight() > 100);
    }

    @Test
    public void slideSwitchReportsZeroWhenCheckedAndOneWhenUnchecked() {
        final List<Integer> statuses = new ArrayList<>();
        SlideSwitch slideSwitch = new SlideSwitch(RuntimeEnvironment.getApplication(), null);
        slideSwitch.setOnSwitchChangedListener(new SlideSwitch.OnSwitchChangedListener() {
            public void onSwitchChanged(SlideSwitch obj, int status) {
                statuses.add(status);
            }
        });
        slideSwitch.performClick();
        assertTrue(slideSwitch.isChecked());
        slideSwitch.performClick();
        // The listener gets status 0 on the first click, which checks the switch, and 1 on the
        // second, which unchecks it.
        assertEquals(List.of(0, 1), statuses);
    }
}
