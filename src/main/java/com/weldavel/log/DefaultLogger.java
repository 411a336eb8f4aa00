/*
 * Sends info and debug messages to android.util.Log at the matching level. Only a null tag, not an
 * empty one, is replaced by the name passed to getLog.
 */
package com.weldavel.log;

import android.util.Log;

/**
 * 默认日志实现，写入 android.util.Log；tag 为空时使用创建时的名称
 */
public class DefaultLogger implements ILogger {
    private String mName;

    private DefaultLogger(String name) {
        mName = name;
    }

    public static ILogger getLog(String name) {
        return new DefaultLogger(name);
    }

    @Override
    public void info(String tag, String msg) {
        Log.i(tag == null ? mName : tag, msg);
    }

    @Override
    public void debug(String tag, String msg) {
        Log.d(tag == null ? mName : tag, msg);
    }
}
