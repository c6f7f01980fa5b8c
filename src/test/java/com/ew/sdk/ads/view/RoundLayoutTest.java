/*
 * Robolectric test with native graphics that builds a RoundLayout from corner attributes, draws a
 * full-size red child into a 100x100 bitmap and checks which corner pixels are clipped.
 */
package com.ew.sdk.ads.view;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.ew.sdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoundLayoutTest {

    @Test
    public void cutsTheCornersGivenByItsAttributes() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.roundTopLeftRadius, "20px")
                .addAttribute(R.attr.roundTopRightRadius, "0px")
                .addAttribute(R.attr.roundBottomRightRadius, "40px")
                .build();
        RoundLayout layout = new RoundLayout(RuntimeEnvironment.getApplication(), attrs);
        View child = new View(layout.getContext());
        child.setBackgroundColor(Color.RED);
        layout.addView(child, new RoundLayout.LayoutParams(100, 100));
        // Measure and layout come first so the child has its 100x100 size when draw runs.
        layout.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 100, 100);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        layout.draw(new Canvas(bitmap));

        assertEquals(20f, layout.topLeftRadius, 0f);
        assertEquals(30f, layout.bottomLeftRadius, 0f);   // unset: the default
        // Pixel (2,2) is about 25.5 from the 20px arc's centre (20,20), outside it, so clear;
        // (10,10) is about 14.1 away, inside, so red.
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(2, 2));
        assertEquals(Color.RED, bitmap.getPixel(10, 10));
        assertEquals(Color.RED, bitmap.getPixel(99, 0));    // zero radius: square
        // Bottom-left uses the default 30: (2,97) is about 38.9 from (30,70); bottom-right is 40:
        // (92,92) is about 45.3 from (60,60); both lie outside, so clear.
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(2, 97));
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(92, 92));
        assertEquals(Color.RED, bitmap.getPixel(50, 50));
    }
}
