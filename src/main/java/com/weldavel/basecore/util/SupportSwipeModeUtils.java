package com.weldavel.basecore.util;

/**
 * 侧滑返回模式支持判断
 */
public class SupportSwipeModeUtils {

    /**
     * 平台是否支持侧滑返回：页面跟随手指移动依赖 View 平移和属性动画（Android 3.0 起）
     */
    public static boolean isEnable() {
        return AndroidVersionUtils.isAndroid3_0Plus();
    }
}
