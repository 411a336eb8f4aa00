/*
 * Logging contract with info and debug levels, each taking a tag and a message.
 */
package com.weldavel.log;

/**
 * 日志接口
 */
public interface ILogger {
    void info(String tag, String msg);

    void debug(String tag, String msg);
}
