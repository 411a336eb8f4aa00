/*
 * Moves a view horizontally for the swipe-back gesture, either at once while the finger moves or
 * with a timed animation on release.
 */
package com.weldavel.basecore.util;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * 侧滑返回用的平移动画
 */
public class AnimatorUtils {

    /**
     * 立即把 View 平移到 translationX（跟随手指）
     */
    public static void startViewAnimation(View view, float translationX) {
        view.setTranslationX(translationX);
    }

    /**
     * 在 duration 毫秒内把 View 从当前位置平移到 translationX
     */
    public static void updateViewAnimation(View view, long duration, float translationX, Animator.AnimatorListener listener) {
        // Starts from the current translation, so the animation picks up where the drag left the
        // view.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, view.getTranslationX(), translationX);
        animator.setDuration(duration);
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }
}
