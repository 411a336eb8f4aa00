/*
 * Checks storage access for SD cards and OTG devices: two methods test whether a picked tree URI
 * is a removable volume root, one confirms the saved tree URI still has a persisted permission,
 * and one matches a path against the saved OTG path or removable volumes.
 */
package com.weldavel.basecore.storage;

import android.content.Context;
import android.content.UriPermission;
import android.net.Uri;

import com.weldavel.basecore.util.SharedPreferencesUtils;
import com.weldavel.basecore.util.TextUtils;

import java.util.List;

/**
 * SD卡和OTG的文件访问工具类
 */
public class FileUtils {
    /** 系统外部存储文档提供者 */
    private static final String EXTERNAL_STORAGE_AUTHORITY = "com.android.externalstorage.documents";

    /**
     * 选中的目录是否为SD卡根目录
     */
    public static boolean isProperSDFolder(Uri uri) {
        return isRemovableVolumeRoot(uri);
    }

    /**
     * 选中的目录是否为OTG根目录
     */
    public static boolean isProperOTGFolder(Uri uri) {
        return isRemovableVolumeRoot(uri);
    }

    /**
     * 保存的SD卡或OTG的URI是否仍在应用持久化的URI权限中
     */
    public static boolean hasProperStoredTreeUri(Context context, boolean isOTG) {
        String treeUri = isOTG ? SharedPreferencesUtils.getOTGTreeUri(context) : SharedPreferencesUtils.getTreeUri(context);
        // isOTG picks which saved tree URI to check; an empty saved value returns false before any
        // permission is queried.
        if (TextUtils.isEmpty(treeUri)) {
            return false;
        }
        for (UriPermission permission : context.getContentResolver().getPersistedUriPermissions()) {
            // Exact string comparison against each persisted permission URI; the first match
            // returns true.
            if (treeUri.equals(permission.getUri().toString())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 路径是否在保存的OTG路径上；尚未保存OTG路径时，不是SD卡的可移除存储卷上的路径都算在OTG设备上
     */
    public static boolean isPathOnOTG(Context context, String path) {
        String otgPath = SharedPreferencesUtils.getOTGPath(context);
        // When no volume matches, the final return also yields false, because its first test needs
        // a saved OTG path.
        if (TextUtils.isEmpty(otgPath) && path != null && !SDCardUtils.isPathOnSD(context, path)) {
            for (String volumePath : SDCardUtils.getRemovableVolumePaths(context)) {
                if (path.startsWith(volumePath)) {
                    return true;
                }
            }
        }
        // A plain prefix test: with /storage/ABCD saved as the OTG path, /storage/ABCD/Music/a.mp3
        // counts as on OTG.
        return !TextUtils.isEmpty(otgPath) && path != null && path.startsWith(otgPath);
    }

    /**
     * 外部存储文档提供者中可移除卷的根目录（形如 tree/1A2B-3C4D:），不是内部存储，也不是子目录
     */
    private static boolean isRemovableVolumeRoot(Uri uri) {
        if (uri == null || !EXTERNAL_STORAGE_AUTHORITY.equals(uri.getAuthority())) {
            return false;
        }
        // Example: tree/1A2B-3C4D%3A decodes to the segments tree and 1A2B-3C4D:, which passes;
        // primary%3A fails as internal storage, and 1A2B-3C4D%3ADCIM fails because it does not end
        // in a colon.
        List<String> segments = uri.getPathSegments();
        if (segments.size() != 2 || !"tree".equals(segments.get(0))) {
            return false;
        }
        String documentId = segments.get(1);
        return documentId.endsWith(":") && !documentId.startsWith("primary:");
    }
}
