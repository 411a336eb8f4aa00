/*
 * Draws ArrowDrawable in blue into a 150×150 bitmap with bounds 0..100. It then probes pixels:
 * points on the arrow must be blue, corners inside the bounds must be transparent, and row and
 * column 120, outside the bounds, must stay untouched.
 */
package com.weldavel.basecore.graphics.drawable;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ArrowDrawableTest {

    @Test
    public void drawsADownArrowInThePaintColourWithinItsBounds() {
        Bitmap bitmap = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
        ArrowDrawable arrow = new ArrowDrawable();
        arrow.setColor(Color.BLUE);
        arrow.setBounds(0, 0, 100, 100);
        arrow.draw(new Canvas(bitmap));
        // shaft top, tip, wings; then beside the shaft and the tip
        assertEquals(Color.BLUE, bitmap.getPixel(50, 2));
        assertEquals(Color.BLUE, bitmap.getPixel(50, 95));
        assertEquals(Color.BLUE, bitmap.getPixel(5, 50));
        assertEquals(Color.BLUE, bitmap.getPixel(94, 50));
        // A new ARGB_8888 bitmap starts as 0, fully transparent, so 0 means nothing was drawn
        // there.
        assertEquals(0, bitmap.getPixel(5, 5));
        assertEquals(0, bitmap.getPixel(95, 95));
        // Row 120 and column 120 lie past the 100-pixel bounds, so any drawing outside them would
        // show up here.
        for (int i = 0; i < 150; i++) {
            assertEquals(0, bitmap.getPixel(i, 120));
            assertEquals(0, bitmap.getPixel(120, i));
        }
    }
}
