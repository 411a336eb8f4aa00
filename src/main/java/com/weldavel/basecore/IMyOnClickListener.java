/*
 * Single-method click callback taking the clicked View, so it accepts lambdas.
 */
package com.weldavel.basecore;

import android.view.View;

/**
 * 自定义点击监听接口
 */
public interface IMyOnClickListener {
    void onClick(View v);
}
