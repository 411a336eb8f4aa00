package com.weldavel.basecore.util;

import android.graphics.Color;

/**
 * Color additional functions
 */
public class ColorUtil {

    /**
     * 变暗默认颜色
     * @param color 颜色
     * @return 变暗颜色
     */
    public static final int darken(int color) {
        return darken(color, 8);
    }

    /**
     * Darken given color to given percent.
     *
     * @param color  Input color that should be darken.
     * @param factor Percent by which the lightness is lowered.
     * @return Returns a darker version of given color.
     */
    public static int darken(int color, int factor) {
        float[] colorHsv = new float[3];
        Color.colorToHSV(color, colorHsv);
        float[] hsl = hsv2hsl(colorHsv);
        // factor is in percentage points of HSL lightness: lightness 0.50 with the default 8
        // becomes 0.42. The result is clamped at 0.
        hsl[2] = hsl[2] - ((float) factor / 100);
        if (hsl[2] < 0) {
            hsl[2] = 0;
        }
        float[] hsv = hsl2hsv(hsl);
        return Color.HSVToColor(Color.alpha(color), hsv);
    }

    /**
     * Lighten given color to given percent.
     *
     * @param color Input color that should be lighten.
     * @param percent Percent of lightness
     * @return Returns a lighter version of given color.
     */
    public static int lighten(int color, int percent) {
        float[] colorHsv = new float[3];
        Color.colorToHSV(color, colorHsv);
        float[] hsl = hsv2hsl(colorHsv);
        // percent adds points of lightness, e.g. 0.50 with 20 becomes 0.70, clamped at 1.
        hsl[2] = hsl[2] + ((float) percent / 100);
        if (hsl[2] > 1) {
            hsl[2] = 1;
        }
        float[] hsv = hsl2hsv(hsl);
        return Color.HSVToColor(Color.alpha(color), hsv);
    }

    private static float[] hsv2hsl(float[] hsv) {
        float h, s, v, l;
        h = hsv[0];
        s = hsv[1];
        v = hsv[2];
        // l here is twice the HSL lightness, in 0..2; it is halved when the result is built.
        l = (2 - s) * v;
        // Black (l = 0) and white (l = 2) have no saturation; dividing by 0 there would give NaN.
        float d = l < 1 ? l : (2 - l);
        s = d == 0 ? 0 : s * v / d;

        // Rounding can push saturation slightly past 1, so it is capped.
        if (s > 1) {
            s = 1;
        }
        float[] hsl = {h, s, l / 2};
        return hsl;
    }

    private static float[] hsl2hsv(float[] hsl) {
        float h, s, v;
        h = hsl[0];
        s = hsl[1];
        v = hsl[2];
        // Inverse conversion, e.g. s=1, l=0.5 gives s=0.5 here, then v=1.0 and final saturation
        // 1.0.
        s = s * (v < 0.5 ? v : (1 - v));
        v = (v + s);
        s = 2 * s / v;
        float[] hsv = {h, s, v};
        return hsv;
    }
}
