/*
 * Abstract Dialog base whose subclasses supply a layout resource id through getDialogLayoutId. The
 * constructors only pass theme or cancel settings on to Dialog.
 */
package com.weldavel.basecore.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.LayoutRes;

/**
 * 对话框基类，子类提供布局
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * This cancel-listener variant is protected, so only subclasses can call it.
     */
    protected BaseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * 对话框布局文件Id
     */
    @LayoutRes
    protected abstract int getDialogLayoutId();
}
