/*
 * Finds the root paths of removable storage volumes and tests whether a path lies under the SD
 * card path. isPathOnSD reads that path through SharedPreferencesUtils.getSdCardPath, which falls
 * back to getRemovableVolumePaths here when no path is saved.
 */
package com.weldavel.basecore.storage;

import android.content.Context;
import android.os.Build;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import androidx.core.content.ContextCompat;

import com.weldavel.basecore.util.SharedPreferencesUtils;
import com.weldavel.basecore.util.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * SD卡工具类
 */
public class SDCardUtils {

    /**
     * 路径是否在保存的SD卡路径上
     */
    public static boolean isPathOnSD(Context context, String path) {
        String sdCardPath = SharedPreferencesUtils.getSdCardPath(context);
        // Gives false when no SD card path is known or path is null; otherwise it is a plain
        // string prefix test.
        return !TextUtils.isEmpty(sdCardPath) && path != null && path.startsWith(sdCardPath);
    }

    /**
     * 系统报告的可移除存储卷（不含主存储）的根路径，按系统给出的顺序。
     * Android 11 起由 StorageVolume 给出，更早的系统由应用在各卷上的外部文件目录推出。
     */
    public static List<String> getRemovableVolumePaths(Context context) {
        List<String> paths = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
            for (StorageVolume volume : storageManager.getStorageVolumes()) {
                // Keeps only removable, non-primary volumes that report a directory, because
                // getDirectory can return null.
                if (volume.isRemovable() && !volume.isPrimary() && volume.getDirectory() != null) {
                    paths.add(volume.getDirectory().getAbsolutePath());
                }
            }
        } else {
            File[] dirs = ContextCompat.getExternalFilesDirs(context, null);
            // Index 0 is the primary external storage, so the scan starts at 1; entries can be
            // null for volumes that are not available.
            for (int i = 1; i < dirs.length; i++) {
                if (dirs[i] != null) {
                    String dir = dirs[i].getAbsolutePath();
                    // Cuts off the app-specific part, so /storage/1234-5678/Android/data/...
                    // becomes /storage/1234-5678.
                    paths.add(dir.substring(0, dir.indexOf("/Android/")));
                }
            }
        }
        return paths;
    }
}
