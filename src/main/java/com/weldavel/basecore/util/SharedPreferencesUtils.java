/*
 * Typed getters and setters for the base library's settings, each reading or writing one key in a
 * single private preferences file. String values default to an empty string, booleans to false,
 * and colors to black text on a white background. The SD card path getter falls back to
 * SDCardUtils when no path is saved, and SDCardUtils.isPathOnSD in turn reads the path here.
 */
package com.weldavel.basecore.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import androidx.annotation.ColorInt;

import com.weldavel.basecore.Consts;
import com.weldavel.basecore.storage.SDCardUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 基础库的配置，保存在 Consts.BASE_CORE_PREFS_FILE 中
 */
public class SharedPreferencesUtils {

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(Consts.BASE_CORE_PREFS_FILE, Context.MODE_PRIVATE);
    }

    private static String getString(Context context, String key) {
        // A missing key gives an empty string, not null, so callers test with isEmpty.
        return getPrefs(context).getString(key, "");
    }

    private static void putString(Context context, String key, String value) {
        // apply writes to disk asynchronously, but reads that follow already see the new value in
        // memory.
        getPrefs(context).edit().putString(key, value).apply();
    }

    /**
     * 是否显示到刘海区域
     */
    public static boolean getShowNotch(Context context) {
        return getPrefs(context).getBoolean(Consts.SHOW_NOTCH, false);
    }

    /**
     * SD卡的URI
     */
    public static String getTreeUri(Context context) {
        return getString(context, Consts.TREE_URI);
    }

    public static void saveTreeUri(Context context, String treeUri) {
        putString(context, Consts.TREE_URI, treeUri);
    }

    /**
     * SD卡的路径：保存的路径，没有时为系统报告的第一个可移除存储卷，没有SD卡时为 ""
     */
    public static String getSdCardPath(Context context) {
        String sdCardPath = getString(context, Consts.SD_CARD_PATH);
        // When no path is saved, the first removable volume is used. This fallback is not stored,
        // so each call without a saved path queries the volumes again.
        if (TextUtils.isEmpty(sdCardPath)) {
            List<String> volumes = SDCardUtils.getRemovableVolumePaths(context);
            // With no removable volume the result is empty, which isPathOnSD treats as having no
            // SD card.
            sdCardPath = volumes.isEmpty() ? "" : volumes.get(0);
        }
        return sdCardPath;
    }

    /**
     * OTG的URI
     */
    public static String getOTGTreeUri(Context context) {
        return getString(context, Consts.OTG_TREE_URI);
    }

    public static void saveOTGTreeUri(Context context, String otgTreeUri) {
        putString(context, Consts.OTG_TREE_URI, otgTreeUri);
    }

    /**
     * OTG卡分区
     */
    public static String getOTGPartition(Context context) {
        return getString(context, Consts.OTG_PARTITION);
    }

    public static void saveOTGPartition(Context context, String otgPartition) {
        putString(context, Consts.OTG_PARTITION, otgPartition);
    }

    /**
     * OTG卡的真实路径
     */
    public static String getOTGPath(Context context) {
        return getString(context, Consts.OTG_REAL_PATH);
    }

    public static void saveOTGPath(Context context, String otgPath) {
        putString(context, Consts.OTG_REAL_PATH, otgPath);
    }

    /**
     * 是否允许移动网络下上传文件
     */
    public static boolean getIsUploadFileInMobile(Context context) {
        return getPrefs(context).getBoolean(Consts.IS_UPLOAD_FILE_IN_MOBILE, false);
    }

    /**
     * 是否允许移动网络下下载文件
     */
    public static boolean getIsDownloadFileInMobile(Context context) {
        return getPrefs(context).getBoolean(Consts.IS_DOWNLOAD_FILE_IN_MOBILE, false);
    }

    /**
     * 主题字体色，默认黑色
     */
    @ColorInt
    public static int getTextColor(Context context) {
        return getPrefs(context).getInt(Consts.TEXT_COLOR, Color.BLACK);
    }

    /**
     * 主题背景色，默认白色
     */
    @ColorInt
    public static int getBackgroundColor(Context context) {
        return getPrefs(context).getInt(Consts.BACKGROUND_COLOR, Color.WHITE);
    }

    /**
     * 应用初始化类名列表
     */
    public static Set<String> getApplicationFileNameByPackageName(Context context) {
        // Callers must not modify the set that getStringSet returns; when the key is missing, the
        // result is a new empty set.
        return getPrefs(context).getStringSet(Consts.APPLICATION_FILE_NAME_SET_KEY, new HashSet<String>());
    }

    public static void updateApplicationFileNameByPackageName(Context context, Set<String> fileNames) {
        // Stores a copy, so later changes to the caller's set do not touch the saved value.
        getPrefs(context).edit().putStringSet(Consts.APPLICATION_FILE_NAME_SET_KEY, new HashSet<>(fileNames)).apply();
    }
}
