/*
 * Reads the value declared by @ActivityTransition on an activity class, looked up by class name or
 * by Class, and applies one of three fixed pairs of enter and exit animations through
 * overridePendingTransition. A missing class or a missing annotation yields 0.
 */
package com.weldavel.basecore.util;

import android.app.Activity;

import com.weldavel.basecore.R;
import com.weldavel.basecore.ui.ActivityTransition;

/**
 * 页面切换动画：读取 @ActivityTransition 的值并设置切换动画
 */
public class MethodInvokeUtils {

    /**
     * 类名对应页面的 @ActivityTransition 值，找不到类或没有注解时为 0
     */
    public static int getTransitionValue(String className) {
        try {
            // Class.forName also initializes the class, running its static initializers if they
            // have not run yet.
            return getAnnotationValue(Class.forName(className));
        } catch (ClassNotFoundException e) {
            return 0;
        }
    }

    /**
     * 页面类的 @ActivityTransition 值，没有注解时为 0
     */
    public static int getAnnotationValue(Class<?> clazz) {
        ActivityTransition transition = clazz.getAnnotation(ActivityTransition.class);
        return transition == null ? 0 : transition.value();
    }

    public static void startTransitionNotChange(Activity activity) {
        // Both the enter and the exit animation are anim_not_change.
        activity.overridePendingTransition(R.anim.anim_not_change, R.anim.anim_not_change);
    }

    public static void startTransitionPopin(Activity activity) {
        // The new page enters with pop_in while the old one uses anim_not_change.
        activity.overridePendingTransition(R.anim.pop_in, R.anim.anim_not_change);
    }

    public static void startTransitionPopout(Activity activity) {
        activity.overridePendingTransition(R.anim.anim_not_change, R.anim.pop_out);
    }
}
