/*
 * Serves as the Robolectric test application, with initNotification overridden to do nothing.
 */
package com.weldavel.application;

import com.weldavel.basecore.application.BaseApplication;

/**
 * 测试应用；类名不以 ApplicationLifeCycle 结尾，不会被当作模块加载
 */
public class TestApplication extends BaseApplication {
    @Override
    protected void initNotification() {
    }
}
