/*
 * Keeps a process-wide stack of listeners for paused pages and forwards swipe progress and settle
 * events to the top one. Pages push when paused and pop when resumed. Notify calls do nothing
 * while the stack is empty.
 */
package com.weldavel.basecore.ui.swipe;

import java.util.Stack;

/**
 * 侧滑返回时通知下层页面：已暂停页面的回调栈，栈顶是当前页面的下一层
 */
public class SwipeActivityManager {
    private static final Stack<SwipeListener> sCallbacks = new Stack<>();

    /**
     * 页面暂停时入栈
     */
    public static void pushCallback(SwipeListener callback) {
        // Removing first keeps each listener in the stack at most once, so a page that pauses
        // again moves to the top instead of appearing twice.
        sCallbacks.remove(callback);
        sCallbacks.push(callback);
    }

    /**
     * 页面恢复时出栈
     */
    public static void popCallback(SwipeListener callback) {
        // Removes the listener wherever it sits in the stack, not only from the top.
        sCallbacks.remove(callback);
    }

    /**
     * 把当前页面移动的比例（0 到 1）通知下一层页面
     */
    public static void notifySwipe(float moveRatio) {
        if (!sCallbacks.isEmpty()) {
            sCallbacks.peek().onScrollParent(moveRatio);
        }
    }

    /**
     * 松手后通知下一层页面归位，success 为 true 表示当前页面将关闭
     */
    public static void notifySettle(boolean success, int velocity) {
        if (!sCallbacks.isEmpty()) {
            sCallbacks.peek().notifySettle(success, velocity);
        }
    }

    /**
     * 下层页面跟随侧滑的回调
     */
    public interface SwipeListener {
        void onScrollParent(float moveRatio);

        void notifySettle(boolean success, int velocity);
    }
}
