/*
 * Implements ApplicationLifeCycle by adding a short tag to events, in order, for each callback it
 * receives. Every instance registers itself in the static CREATED list as it is constructed, so a
 * test can find the modules that an application start created. Nothing here clears CREATED; that
 * is left to the caller.
 */
package com.weldavel.application;

import android.content.Context;
import android.content.res.Configuration;

import com.weldavel.basecore.application.ApplicationLifeCycle;

import java.util.ArrayList;
import java.util.List;

/**
 * 测试模块：BaseApplication 按类名扫描到后加载，记录收到的生命周期回调
 */
public class RecordingApplicationLifeCycle implements ApplicationLifeCycle {
    /**
     * Shared by all instances, subclasses included, and it keeps growing until a caller clears it.
     */
    public static final List<RecordingApplicationLifeCycle> CREATED = new ArrayList<>();

    public final List<String> events = new ArrayList<>();
    /**
     * Tests compare this by identity to find which application instance loaded the module.
     */
    public Context attachedBase;

    public RecordingApplicationLifeCycle() {
        CREATED.add(this);
    }

    @Override
    public void onBaseContextAttached(Context base) {
        attachedBase = base;
        events.add("attach");
    }

    @Override
    public void onCreate() {
        events.add("create");
    }

    @Override
    public void onLowMemory() {
        events.add("lowMemory");
    }

    @Override
    public void onTrimMemory(int level) {
        // For example, level 10 is recorded as "trim10".
        events.add("trim" + level);
    }

    @Override
    public void onTerminate() {
        events.add("terminate");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        events.add("config" + newConfig.orientation);
    }
}
