/*
 * Holds a value tied to an activity's lifecycle. The constructor registers an observer that sets
 * the value to null on ON_DESTROY and then unregisters itself, so get returns the value until
 * destruction and null afterwards.
 */
package com.weldavel.basecore.ui.activity.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * <pre>
 *     功能描述: 自动清除数据绑定activity，页面销毁后 get() 返回 null
 * </pre>
 */
public class AutoClearedValueInActivity<T> {
    private T mValue;

    public AutoClearedValueInActivity(AppCompatActivity activity, T value) {
        activity.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    mValue = null;
                    // Removing the observer here drops the lifecycle's reference to this holder
                    // once its job is done.
                    source.getLifecycle().removeObserver(this);
                }
            }
        });
        mValue = value;
    }

    public T get() {
        return mValue;
    }
}
