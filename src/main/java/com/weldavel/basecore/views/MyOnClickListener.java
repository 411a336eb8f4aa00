/*
 * Forwards each click to the listener given at construction and ignores clicks when that listener
 * is null, so a null listener cannot cause a NullPointerException.
 */
package com.weldavel.basecore.views;

import android.view.View;

/**
 * 点击监听包装类，把每次点击转交给被包装的监听
 */
public class MyOnClickListener implements View.OnClickListener {
    private View.OnClickListener mOnClickListener;

    public MyOnClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    @Override
    public void onClick(View v) {
        if (mOnClickListener != null) {
            mOnClickListener.onClick(v);
        }
    }
}
