/*
 * Package helpers that check the debuggable flag, detect a version change against the last saved
 * version, and hand an apk to the system installer. isNewVersion compares against what
 * updateVersion last stored in the shared preferences file, so it keeps returning true until
 * updateVersion runs.
 */
package com.weldavel.basecore.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;
import androidx.core.content.pm.PackageInfoCompat;

import com.weldavel.basecore.Consts;

import java.io.File;

/**
 * 应用包工具类
 */
public class PackageUtils {

    /**
     * 是否为 debug 包
     */
    public static boolean isApkInDebug(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * 已安装的版本号或版本名称与上次保存的不同（首次运行也算）
     */
    public static boolean isNewVersion(Context context) {
        PackageInfo packageInfo = getPackageInfo(context);
        if (packageInfo == null) {
            // Counts as a new version when the package info cannot be read.
            return true;
        }
        SharedPreferences prefs = getPrefs(context);
        // The defaults -1 and null make the first run count as new, and a change in either the
        // version code or the version name is enough.
        return PackageInfoCompat.getLongVersionCode(packageInfo) != prefs.getLong(Consts.LAST_VERSION_CODE_KEY, -1)
                || !TextUtils.equals(packageInfo.versionName, prefs.getString(Consts.LAST_VERSION_NAME_KEY, null));
    }

    /**
     * 保存当前安装的版本号和版本名称
     */
    public static void updateVersion(Context context) {
        PackageInfo packageInfo = getPackageInfo(context);
        if (packageInfo != null) {
            // apply writes to disk asynchronously, so a process killed right after this call can
            // lose the update.
            getPrefs(context).edit()
                    .putLong(Consts.LAST_VERSION_CODE_KEY, PackageInfoCompat.getLongVersionCode(packageInfo))
                    .putString(Consts.LAST_VERSION_NAME_KEY, packageInfo.versionName)
                    .apply();
        }
    }

    /**
     * 把 apk 文件交给系统安装器；Android 7.0 起经应用的 FileProvider（包名 + ".fileprovider"）以 content URI 交出
     */
    public static void installApk(String filePath, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File file = new File(filePath);
        // A file URI is used only before Android 7.0. Otherwise the provider with this authority
        // must be declared and must cover the file's directory, or getUriForFile throws
        // IllegalArgumentException.
        Uri uri = AndroidVersionUtils.isAndroid7_0Plus()
                ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file) : Uri.fromFile(file);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK allows starting from a non-activity context, and the read grant lets the
        // installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(Consts.BASE_CORE_PREFS_FILE, Context.MODE_PRIVATE);
    }
}
