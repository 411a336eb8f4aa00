/*
 * Collects the fully qualified names of classes in a package by reading dex files and, as a second
 * source, the class loader's class path. getFileNameByPackageName builds the list of dex paths
 * with getSourcePaths, reads each one and skips any that fail, then adds names found in class-path
 * directories or jars. All results go into one set, so a class found in several sources appears
 * once. Subpackages are included because matching is by name prefix.
 */
package com.weldavel.basecore.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.weldavel.basecore.Consts;

import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import dalvik.system.DexFile;

/**
 * 扫描应用中某个包下的类名
 */
public class ClassUtils {
    /** MultiDex 解压出的从 dex 文件所在目录 */
    private static final String SECONDARY_FOLDER_NAME = "code_cache" + File.separator + "secondary-dexes";
    /**
     * These form secondary dex file names: for a source file named base.apk, the second dex is
     * base.apk.classes2.zip.
     */
    private static final String EXTRACTED_NAME_EXT = ".classes";
    private static final String EXTRACTED_SUFFIX = ".zip";

    /**
     * 包名下所有类的全名：读取应用的 dex 文件（主 apk 及 MultiDex 记录的从 dex），
     * 应用从类路径运行时（如单元测试）也读取类路径
     */
    public static Set<String> getFileNameByPackageName(Context context, String packageName) {
        Set<String> classNames = new HashSet<>();
        for (String path : getSourcePaths(context)) {
            DexFile dexFile = null;
            try {
                // Extracted .zip files are opened with loadDex, which writes an optimized output
                // under the same path plus .tmp. Other paths, such as the apk itself, are opened
                // directly.
                dexFile = path.endsWith(EXTRACTED_SUFFIX) ? DexFile.loadDex(path, path + ".tmp", 0) : new DexFile(path);
                Enumeration<String> entries = dexFile.entries();
                while (entries.hasMoreElements()) {
                    String className = entries.nextElement();
                    // Appending the dot stops package a.b from matching a.bc, while names in
                    // subpackages such as a.b.c still match.
                    if (className.startsWith(packageName + ".")) {
                        classNames.add(className);
                    }
                }
            } catch (Throwable e) {
                // 不是可读的 dex 文件，跳过
            } finally {
                // Closed whether the read succeeded or failed.
                if (dexFile != null) {
                    try {
                        dexFile.close();
                    } catch (Throwable ignore) {
                    }
                }
            }
        }
        addClassPathClassNames(packageName, classNames);
        return classNames;
    }

    private static List<String> getSourcePaths(Context context) {
        List<String> sourcePaths = new ArrayList<>();
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // Without a source directory neither the apk path nor the secondary dex paths can be
        // formed, so the list is empty.
        if (applicationInfo.sourceDir == null) {
            return sourcePaths;
        }
        sourcePaths.add(applicationInfo.sourceDir);
        // MultiDex 记录的 dex 数量，主 dex 之外的从 dex 编号从 2 开始
        int dexNumber = context.getSharedPreferences(Consts.PREFS_FILE, Context.MODE_MULTI_PROCESS).getInt(Consts.KEY_DEX_NUMBER, 1);
        String prefix = new File(applicationInfo.sourceDir).getName() + EXTRACTED_NAME_EXT;
        File dexDir = new File(applicationInfo.dataDir, SECONDARY_FOLDER_NAME);
        // With a stored count of 3 this adds base.apk.classes2.zip and base.apk.classes3.zip under
        // code_cache/secondary-dexes.
        for (int i = 2; i <= dexNumber; i++) {
            sourcePaths.add(new File(dexDir, prefix + i + EXTRACTED_SUFFIX).getAbsolutePath());
        }
        return sourcePaths;
    }

    private static void addClassPathClassNames(String packageName, Set<String> classNames) {
        // Class-path resources use slashes, so a.b.c becomes a/b/c.
        String packagePath = packageName.replace('.', '/');
        try {
            Enumeration<URL> urls = ClassUtils.class.getClassLoader().getResources(packagePath);
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                // Directory URLs are walked recursively and jar URLs are scanned entry by entry;
                // other protocols are ignored.
                if ("file".equals(url.getProtocol())) {
                    addClassFileNames(new File(url.toURI()), packageName, classNames);
                } else if ("jar".equals(url.getProtocol())) {
                    JarFile jarFile = ((JarURLConnection) url.openConnection()).getJarFile();
                    Enumeration<JarEntry> entries = jarFile.entries();
                    while (entries.hasMoreElements()) {
                        String name = entries.nextElement().getName();
                        // Entries in nested packages also match, and a/b/C.class becomes a.b.C.
                        if (name.startsWith(packagePath + "/") && name.endsWith(".class")) {
                            classNames.add(name.substring(0, name.length() - ".class".length()).replace('/', '.'));
                        }
                    }
                }
            }
        } catch (Exception e) {
            // 没有可读的类路径
        }
    }

    /**
     * Recursively adds packageName.C for each C.class file and extends the package name with each
     * subdirectory name.
     */
    private static void addClassFileNames(File dir, String packageName, Set<String> classNames) {
        File[] files = dir.listFiles();
        // listFiles returns null when dir is not a readable directory.
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName();
            if (file.isDirectory()) {
                addClassFileNames(file, packageName + "." + name, classNames);
            } else if (name.endsWith(".class")) {
                classNames.add(packageName + "." + name.substring(0, name.length() - ".class".length()));
            }
        }
    }
}
