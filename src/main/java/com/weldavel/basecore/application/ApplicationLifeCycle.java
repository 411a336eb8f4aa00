/*
 * Lists the Application lifecycle events a module receives, one method per event, each taking the
 * arguments the matching Application callback gets.
 */
package com.weldavel.basecore.application;

import android.content.Context;
import android.content.res.Configuration;

/**
 * 子模块的 Application 生命周期，由 BaseApplication 加载并转发
 */
public interface ApplicationLifeCycle {

    void onBaseContextAttached(Context base);

    void onCreate();

    void onLowMemory();

    void onTrimMemory(int level);

    void onTerminate();

    void onConfigurationChanged(Configuration newConfig);
}
