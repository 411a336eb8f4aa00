package com.weldavel.basecore.storage;

import android.content.Context;

import com.weldavel.basecore.util.SharedPreferencesUtils;
import com.weldavel.basecore.util.TextUtils;

/**
 * SD卡工具类
 */
public class SDCardUtils {

    /**
     * 路径是否在保存的SD卡路径上
     */
    public static boolean isPathOnSD(Context context, String path) {
        String sdCardPath = SharedPreferencesUtils.getSdCardPath(context);
        return !TextUtils.isEmpty(sdCardPath) && path != null && path.startsWith(sdCardPath);
    }
}
