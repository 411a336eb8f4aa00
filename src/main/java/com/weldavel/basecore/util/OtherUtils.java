/*
 * Tells whether the caller is on the main thread; threads without a Looper give false.
 */
package com.weldavel.basecore.util;

import android.os.Looper;

public class OtherUtils {

    /**
     * 当前是否在主线程
     */
    public static boolean isOnMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
