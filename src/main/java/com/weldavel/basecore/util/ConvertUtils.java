package com.weldavel.basecore.util;

import com.weldavel.basecore.application.BaseApplication;

/**
 * Conversions use the application context's display metrics, so results follow device density and,
 * for sp, the user's font size setting.
 */
public class ConvertUtils {

    /**
     * dp转px
     * @param dpValue dp值
     * @return px值
     */
    public static int dp2px(final float dpValue) {
        final float scale = BaseApplication.getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: 10dp at
        // density 2.75 gives 27.5 + 0.5, which becomes 28px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * px转dp
     * @param pxValue px值
     * @return dp值
     */
    public static int px2dp(final float pxValue) {
        final float scale = BaseApplication.getContext().getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * sp转px
     * @param spValue sp值
     * @return px值
     */
    public static int sp2px(final float spValue) {
        // scaledDensity includes the user's font scale, unlike density.
        final float fontScale = BaseApplication.getContext().getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * px转sp
     *
     * @param pxValue px值
     * @return sp值
     */
    public static int px2sp(final float pxValue) {
        final float fontScale = BaseApplication.getContext().getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

}
