/*
 * Reads display metrics from the window manager's default display, either for the whole screen or
 * for the area the app can use. getRealScreenSize uses the application context from
 * BaseApplication, so it needs no context from the caller.
 */
package com.weldavel.basecore.util;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.weldavel.basecore.application.BaseApplication;

/**
 * 屏幕工具类
 */
public class ScreenUtils {

    /**
     * 整个屏幕的尺寸信息（含导航栏等系统装饰）
     */
    public static DisplayMetrics getRealDisplayMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = getDisplay(context);
        // getRealMetrics exists from API 17. On older systems the app-area metrics are used
        // instead, so decorations such as the navigation bar are then left out.
        if (AndroidVersionUtils.isJellyBeanMr1Plus()) {
            display.getRealMetrics(metrics);
        } else {
            display.getMetrics(metrics);
        }
        return metrics;
    }

    /**
     * 应用可用区域的尺寸信息
     */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        // getMetrics leaves out system decorations such as the navigation bar, so its height can
        // be smaller than the real one.
        getDisplay(context).getMetrics(metrics);
        return metrics;
    }

    /**
     * 整个屏幕的像素尺寸，通过 Application 的 Context 获取
     */
    public static Point getRealScreenSize() {
        DisplayMetrics metrics = getRealDisplayMetrics(BaseApplication.getContext());
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    private static Display getDisplay(Context context) {
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }
}
