/*
 * Exercises the colour palette on MainActivity. The tests cover selecting a slot, opening the
 * colour picker from the selected slot, the first-run colour tip, ColorSelectorView.changeColor on
 * a bare view, and ColorPicker's mapping from touch position to colour. launch() starts
 * MainActivity and idles the main looper so the tip dialog and layout are ready. touch() sends one
 * ACTION_DOWN, which is enough for the picker to report a colour. ShadowDialog.getLatestDialog
 * tracks only the newest dialog, so tests dismiss or reset it to tell new dialogs from old ones.
 */
package com.fennolor.learn_to_draw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.fennolor.Learn.to.draw.flowers.R;
import com.fennolor.learn_to_draw.activity.MainActivity;
import com.fennolor.learn_to_draw.view.ColorSelectorView;
import com.fennolor.learn_to_draw.widget.ColorPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PaletteTest {

    private static MainActivity launch() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static View slot(ColorSelectorView palette, int index) {
        // Slots are the children of the palette's single inner ViewGroup, counted from 0.
        return ((ViewGroup) palette.getChildAt(0)).getChildAt(index);
    }

    private static void touch(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Sends only a down event with no up; the picker reports a colour on the down event
        // itself, as the five-colour count in the last test confirms.
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        view.dispatchTouchEvent(down);
        down.recycle();
    }

    @Test
    public void pickerChangesTheSelectedSlotOnConfirm() {
        MainActivity activity = launch();
        // Closes the first-run tip so that the picker opened later becomes the latest dialog.
        ShadowDialog.getLatestDialog().dismiss();
        ColorSelectorView palette = activity.findViewById(R.id.color_selector);

        slot(palette, 2).performClick();   // selects slot 2
        // The first click on an unselected slot only selects it, so no dialog may be showing yet.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        slot(palette, 2).performClick();   // the selected slot opens the picker
        ShadowLooper.idleMainLooper();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());

        ColorPicker wheel = picker.findViewById(R.id.color_picker);
        // Hits the point 8dp inside the right edge at half height, the same spot as the hue-0 rim
        // touch in the last test, so confirm should select red.
        touch(wheel, wheel.getWidth() - 8 * wheel.getResources().getDisplayMetrics().density, wheel.getHeight() / 2f);
        picker.findViewById(R.id.confirm).performClick();
        assertFalse(picker.isShowing());
        assertEquals(Color.RED, palette.getSelectedColor());
    }

    @Test
    public void colorTipShowsOnceWithHandOverSelectedSlot() {
        MainActivity activity = launch();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        ColorSelectorView palette = activity.findViewById(R.id.color_selector);
        ColorSelectorView tipPalette = tip.findViewById(R.id.color_selector);
        // The tip shows its own palette, which must match the colour selected in the activity's
        // palette.
        assertEquals(palette.getSelectedColor(), tipPalette.getSelectedColor());
        View hand = tip.findViewById(R.id.hand);
        // Slot 0 at offset 0: the hand sits 10dp into it.
        assertEquals(activity.getResources().getDimensionPixelSize(R.dimen.dimen_10dp), hand.getTranslationX(), 0f);

        hand.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(tip.isShowing());
        Dialog picker = ShadowDialog.getLatestDialog();
        assertNotSame(tip, picker);
        assertTrue(picker.isShowing());
        picker.dismiss();

        // Clearing the shadow's record means that a null latest dialog can only mean the next
        // launch showed no tip.
        ShadowDialog.reset();
        launch();
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void changeColorSelectsTheSlotHoldingTheColorOrTheFirstVisibleOne() {
        ColorSelectorView palette = new ColorSelectorView(RuntimeEnvironment.getApplication());
        int slot = palette.getResources().getDimensionPixelSize(R.dimen.dimen_40dp);
        // Measured exactly four slots wide and one slot high, so the scroll offsets below read as
        // whole and half slots.
        palette.measure(View.MeasureSpec.makeMeasureSpec(slot * 4, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(slot, View.MeasureSpec.EXACTLY));
        palette.layout(0, 0, slot * 4, slot);
        // Reads index 3 of the default palette, so changeColor finds this colour already in a
        // slot.
        int third = palette.getResources().obtainTypedArray(R.array.default_palette).getColor(3, 0);

        // The colour is found in slot 3, and the given offset of half a slot becomes the scroll
        // position.
        assertEquals(3, palette.changeColor(third, slot / 2));
        assertEquals(slot / 2, palette.getScrollX());

        // At two and a half slots, slot 2 (spanning 2 to 3 slot widths) is the first one visible,
        // so the unknown colour replaces slot 2.
        int offset = slot * 5 / 2;
        assertEquals(2, palette.changeColor(0xff010203, offset));
        assertEquals(0xff010203, palette.getSelectedColor());
        assertEquals(offset, palette.getScrollX());
    }

    @Test
    public void pickerTurnsTouchAngleIntoHueAndDistanceIntoSaturation() {
        ColorPicker picker = new ColorPicker(RuntimeEnvironment.getApplication());
        picker.layout(0, 0, 200, 200);
        final List<Integer> colors = new ArrayList<>();
        picker.setListener(colors::add);
        // The ring's radius is half of the 200px side less 8dp in pixels; touches at this distance
        // get full saturation.
        float radius = 100 - 8 * picker.getResources().getDisplayMetrics().density;

        touch(picker, 100 + radius, 100);   // right: hue 0
        // Screen y grows downward, so a point below the centre lies at 90 degrees.
        touch(picker, 100, 100 + radius);   // below: hue 90
        touch(picker, 100 - radius / 2, 100);   // left, half way out: hue 180 at half saturation
        touch(picker, 100, 100);            // centre: white
        // At y 0 the distance is 100, which is past the radius, so saturation is clamped to 1; the
        // point is above the centre, at 270 degrees.
        touch(picker, 100, 0);              // past the rim: full saturation, hue 270

        assertEquals(5, colors.size());
        assertEquals(Color.RED, (int) colors.get(0));
        assertEquals(Color.HSVToColor(new float[]{90, 1, 1}), (int) colors.get(1));
        assertEquals(Color.HSVToColor(new float[]{180, 0.5f, 1}), (int) colors.get(2));
        assertEquals(Color.WHITE, (int) colors.get(3));
        assertEquals(Color.HSVToColor(new float[]{270, 1, 1}), (int) colors.get(4));
    }
}
