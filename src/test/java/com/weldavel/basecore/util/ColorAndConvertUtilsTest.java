/*
 * Robolectric checks of ColorUtil lightness changes and ConvertUtils unit conversions, run under
 * the test application from DialogUtilsTest. Display density is temporarily overridden so the
 * rounding of each conversion can be checked.
 */
package com.weldavel.basecore.util;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.util.DisplayMetrics;

import com.weldavel.basecore.application.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = DialogUtilsTest.App.class)
public class ColorAndConvertUtilsTest {

    @Test
    public void lightnessMovesByThePercentageWithinZeroAndOne() {
        // pure red has HSL lightness 0.5
        assertEquals(0xFFFF6666, ColorUtil.lighten(Color.RED, 20));
        // At lightness 0.7 full red gives green and blue 0.4 × 255 = 102 = 0x66; at 0.3 red is 0.6
        // × 255 = 153 = 0x99.
        assertEquals(0xFF990000, ColorUtil.darken(Color.RED, 20));
        // 0.5 + 0.8 is clamped to 1, giving white; 0.5 − 0.8 is clamped to 0, giving black.
        assertEquals(Color.WHITE, ColorUtil.lighten(Color.RED, 80));
        assertEquals(Color.BLACK, ColorUtil.darken(Color.RED, 80));
        // white has no saturation: it darkens to light grey, lightness 0.92
        assertEquals(0xFFEBEBEB, ColorUtil.darken(Color.WHITE));
    }

    @Test
    public void conversionsRoundToTheNearestWhole() {
        DisplayMetrics metrics = BaseApplication.getContext().getResources().getDisplayMetrics();
        float density = metrics.density, scaled = metrics.scaledDensity;
        // The metrics belong to the shared application context, so the finally block puts the
        // original values back for later tests.
        metrics.density = 1.5f;
        metrics.scaledDensity = 3f;
        try {
            // Results round half up: 1.5 → 2 and 4.5 → 5, while 1.35 → 1, 4 / 1.5 = 2.67 → 3 and 4
            // / 3 = 1.33 → 1.
            assertEquals(2, ConvertUtils.dp2px(1f));   // 1.5
            assertEquals(1, ConvertUtils.dp2px(0.9f)); // 1.35
            assertEquals(3, ConvertUtils.px2dp(4f));   // 2.67
            assertEquals(5, ConvertUtils.sp2px(1.5f)); // 4.5
            assertEquals(1, ConvertUtils.px2sp(4f));   // 1.33
        } finally {
            metrics.density = density;
            metrics.scaledDensity = scaled;
        }
    }
}
