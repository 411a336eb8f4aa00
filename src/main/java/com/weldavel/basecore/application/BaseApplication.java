/*
 * Base Application that finds ApplicationLifeCycle implementations by class name and forwards the
 * app's lifecycle callbacks to each of them. attachBaseContext fills the list once, guarded by
 * mIsInitApplicationLifeCycle, and onCreate repeats the scan only if that guard is still unset.
 * The first instance is kept in a static field so getBaseApplication and getContext can reach it
 * from anywhere. Subclasses supply initNotification, which runs after every lifecycle's onCreate.
 */
package com.weldavel.basecore.application;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.StrictMode;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;

import com.weldavel.basecore.Consts;
import com.weldavel.basecore.util.AndroidVersionUtils;
import com.weldavel.basecore.util.ClassUtils;
import com.weldavel.basecore.util.PackageUtils;
import com.weldavel.basecore.util.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * APP基类
 */
public abstract class BaseApplication extends Application {

    /**
     * APP实例
     */
    private static BaseApplication sBaseApplication;

    /**
     * 生命周期列表
     */
    private List<ApplicationLifeCycle> mApplicationLifeCycles = new ArrayList<>();

    /**
     * 是否初始化过子生命周期标识
     */
    private AtomicBoolean mIsInitApplicationLifeCycle = new AtomicBoolean(false);

    /**
     * Returns the first instance stored by attachBaseContext or onCreate, or null if neither has
     * run yet.
     */
    public static final BaseApplication getBaseApplication() {
        return sBaseApplication;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Only the first instance is kept, and attachBaseContext runs before onCreate, so the
        // field is set before any lifecycle callback fires.
        if (null == sBaseApplication) {
            sBaseApplication = this;
        }
        super.attachBaseContext(base);
        // MultiDex is installed before the scan and any lifecycle callback run, so classes kept in
        // secondary dex files can be loaded.
        MultiDex.install(this);

        // The flag is set after the scan even when the scan found nothing or failed, because
        // initApplicationLifeCycle catches its own exceptions; onCreate then skips a second scan.
        if (!mIsInitApplicationLifeCycle.get()) {
            initApplicationLifeCycle();
            mIsInitApplicationLifeCycle.set(true);
        }

        // Each loaded lifecycle receives the raw base context, since this runs before onCreate.
        for (ApplicationLifeCycle applicationLifeCycle : mApplicationLifeCycles) {
            applicationLifeCycle.onBaseContextAttached(base);
        }
    }

    /**
     * 初始化子生命周期列表
     */
    private void initApplicationLifeCycle() {
        // Collects candidate class names, then creates each match with its public no-argument
        // constructor. Any exception from the scan or from preference access is printed, and the
        // list keeps whatever was added before it.
        try {
            Set<String> fileNames;
            // When either PackageUtils check returns true, the names are rescanned with
            // ClassUtils; otherwise the set saved in preferences is reused.
            if (PackageUtils.isApkInDebug(this)
                    || PackageUtils.isNewVersion(this)) {
                fileNames = ClassUtils.getFileNameByPackageName(this, Consts.APPLICATION_ROOT_PACKAGE);
                // An empty scan is not saved, so the set stored by an earlier run stays, while
                // this run loads no lifecycles.
                if (!fileNames.isEmpty()) {
                    SharedPreferencesUtils.updateApplicationFileNameByPackageName(this, fileNames);
                }
                // updateVersion is called even when the scan came back empty.
                PackageUtils.updateVersion(this);
            } else {
                // The cached names are copied into a HashSet, whose iteration order, and so the
                // callback order, is not defined.
                fileNames = new HashSet<>(SharedPreferencesUtils.getApplicationFileNameByPackageName(this));
            }

            Class<?> clazz;
            for (String fileName : fileNames) {
                // Only names that begin with Consts.APPLICATION_ROOT_PACKAGE and end with
                // Consts.APPLICATION_LIFE_CYCLE are loaded; every other entry is ignored.
                if (fileName.startsWith(Consts.APPLICATION_ROOT_PACKAGE)
                        && fileName.endsWith(Consts.APPLICATION_LIFE_CYCLE)) {
                    // 单个生命周期类加载失败时报告并跳过，其余的照常加载
                    try {
                        clazz = Class.forName(fileName);
                        // getConstructor finds only a public no-argument constructor. A class
                        // without one, or one that does not implement ApplicationLifeCycle, throws
                        // and is skipped by the inner catch.
                        mApplicationLifeCycles.add((ApplicationLifeCycle) clazz.getConstructor().newInstance());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        if (null == sBaseApplication) {
            sBaseApplication = this;
        }

        // Runs only if attachBaseContext did not reach its own scan.
        if (!mIsInitApplicationLifeCycle.get()) {
            initApplicationLifeCycle();
            mIsInitApplicationLifeCycle.set(true);
        }

        // Lifecycles get onCreate before initNotification and the AppCompat setting below, so they
        // cannot rely on either.
        for (ApplicationLifeCycle applicationLifeCycle : mApplicationLifeCycles) {
            applicationLifeCycle.onCreate();
        }

        //初始化通知
        initNotification();

        // 使兼容库中的Vector Drawable可以与@drawable一起使用
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        if (AndroidVersionUtils.isAndroid7_0Plus()) {
            //7.0及以上设置空的VM策略，不检测文件URI暴露
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }
    }

    /**
     * 初始化通知
     */
    protected abstract void initNotification();

    @Override
    public void onLowMemory() {
        super.onLowMemory();

        // Each callback from here on calls super first, then forwards to every lifecycle in list
        // order.
        for (ApplicationLifeCycle applicationLifeCycle : mApplicationLifeCycles) {
            applicationLifeCycle.onLowMemory();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);

        for (ApplicationLifeCycle applicationLifeCycle : mApplicationLifeCycles) {
            applicationLifeCycle.onTrimMemory(level);
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();

        for (ApplicationLifeCycle applicationLifeCycle : mApplicationLifeCycles) {
            applicationLifeCycle.onTerminate();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        for (ApplicationLifeCycle applicationLifeCycle : mApplicationLifeCycles) {
            applicationLifeCycle.onConfigurationChanged(newConfig);
        }
    }

    /**
     * Goes through the static instance, so it throws NullPointerException if called before
     * attachBaseContext has stored it.
     */
    public static final Context getContext() {
        return getBaseApplication().getApplicationContext();
    }
}
