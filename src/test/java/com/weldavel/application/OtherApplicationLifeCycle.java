package com.weldavel.application;

/**
 * 第二个测试模块
 */
public class OtherApplicationLifeCycle extends RecordingApplicationLifeCycle {
}
