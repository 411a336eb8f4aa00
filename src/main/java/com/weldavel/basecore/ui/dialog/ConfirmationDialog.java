/*
 * Shows a modal two-button confirmation dialog and reports which button was pressed as a boolean
 * to an IMyOnCloseListener. Callers configure title, content and the cancel/title visibility
 * through the setters, then show the dialog. onCreate then inflates the layout and runs initView,
 * initClickActions and initData once, in that order. Those three steps read the stored fields only
 * at that point, so setters called after the first show do not change the views. The dialog never
 * dismisses itself; the listener receives the Dialog and decides.
 */
package com.weldavel.basecore.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.weldavel.basecore.R;
import com.weldavel.basecore.databinding.BaseDialogConfirmationBinding;
import com.weldavel.basecore.util.CompatUtils;
import com.weldavel.basecore.util.ScreenUtils;
import com.weldavel.basecore.util.TextUtils;
import com.weldavel.basecore.views.MyOnClickListener;

/**
 * <p>ClassName: ConfirmationDialog</p>
 * <p>Description: 双按钮dialog </p>
 */
public class ConfirmationDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Read once in initView; both default to true, so the cancel button, the title and the divider
     * below it show unless turned off before the first show.
     */
    private boolean mHasCancel = true, mHasTitle = true;


    private BaseDialogConfirmationBinding mConfirmationBinding;
    private IMyOnCloseListener mCloseListener;
    private CharSequence mTitle;
    private CharSequence mContent;

    public ConfirmationDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public ConfirmationDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);

    }

    /**
     * The null resolves to the IMyOnCloseListener overload because an int parameter cannot take
     * null, so this applies the default style with no listener.
     */
    public ConfirmationDialog(Context context) {
        this(context, null);
    }

    public ConfirmationDialog(Context context, IMyOnCloseListener onCloseListener) {
        this(context, R.style.defaultConfirmationDialog);
        this.mCloseListener = onCloseListener;
    }

    /**
     * onClick reads this field on every click, so the listener may be swapped at any time, even
     * after showing.
     */
    public void setCloseListener(IMyOnCloseListener onCloseListener) {
        mCloseListener = onCloseListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        @LayoutRes int layoutId = getDialogLayoutId();
        // Inflated without a parent; setContentView attaches the root to the dialog window.
        mConfirmationBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), layoutId, null, false);
        setContentView(mConfirmationBinding.getRoot());
        //是否允许通过点击屏幕周边取消dialog
        setCanceledOnTouchOutside(false);
        // With outside touches and the back key both unable to cancel, only the two buttons
        // produce a result.
        setCancelable(false);
        initView(savedInstanceState);
        initClickActions(savedInstanceState);
        initData(savedInstanceState);
    }

    private void initView(Bundle savedInstanceState) {
        if (mHasCancel) {
            mConfirmationBinding.mflCancel.setVisibility(View.VISIBLE);
        } else {
            mConfirmationBinding.mflCancel.setVisibility(View.GONE);
        }
        if (mHasTitle) {
            mConfirmationBinding.mtvTitle.setVisibility(View.VISIBLE);
            mConfirmationBinding.viewSplit.setVisibility(View.VISIBLE);
        } else {
            mConfirmationBinding.mtvTitle.setVisibility(View.GONE);
            mConfirmationBinding.viewSplit.setVisibility(View.GONE);
        }
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        Point screenPoint = ScreenUtils.getRealScreenSize();
        // The dialog width is 80% of the real screen width, e.g. 1080 px gives 864 px.
        lp.width = (int) (screenPoint.x * 0.8);
        dialogWindow.setAttributes(lp);
    }

    @LayoutRes
    @Override
    protected int getDialogLayoutId() {
        return R.layout.base_dialog_confirmation;
    }

    private void initClickActions(Bundle savedInstanceState) {
        mConfirmationBinding.mtvCancel.setOnClickListener(new MyOnClickListener(this));
        mConfirmationBinding.mtvOk.setOnClickListener(new MyOnClickListener(this));
        // Text height is only known after layout, so the content size is checked in a global
        // layout callback.
        mConfirmationBinding.mtvContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so the size check runs just once, on the
                // first layout.
                CompatUtils.removeGlobalOnLayoutListener(mConfirmationBinding.mtvContent.getViewTreeObserver(), this);
                int textviewHeight = TextUtils.getTextViewHeight(mConfirmationBinding.mtvContent);
                Point screenPoint = ScreenUtils.getRealScreenSize();
                int height = (int) (screenPoint.y * 0.6);
                // Caps the scroll container at 60% of screen height only when the text is taller;
                // e.g. on a 2400 px screen, text of 1600 px caps it at 1440 px and it scrolls,
                // while 1000 px text leaves it unchanged.
                if (height < textviewHeight) {
                    ViewGroup.LayoutParams params = mConfirmationBinding.msvContent.getLayoutParams();
                    params.height = height;
                    mConfirmationBinding.msvContent.setLayoutParams(params);
                }
            }
        });
    }

    private void initData(Bundle savedInstanceState) {
        // A null title or content leaves whatever text the layout itself defines.
        if (mTitle != null) {
            mConfirmationBinding.mtvTitle.setText(mTitle);
        }
        if (mContent != null) {
            mConfirmationBinding.mtvContent.setText(mContent);
        }
    }

    /**
     * Only stores the title for initData; it does not call Dialog.setTitle, so the window title is
     * untouched.
     */
    @Override
    public void setTitle(@Nullable CharSequence title) {
        this.mTitle = title;
    }

    public void setContent(@Nullable CharSequence content) {
        this.mContent = content;
    }

    public void setHasCancel(boolean mHasCancel) {
        this.mHasCancel = mHasCancel;
    }

    public void setHasTitle(boolean mHasTitle) {
        this.mHasTitle = mHasTitle;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        boolean confirm = false;
        // Any click from a view other than the two buttons reports false, the same as cancel.
        if (id == R.id.mtv_cancel) {
            confirm = false;
        } else if (id == R.id.mtv_ok) {
            confirm = true;
        }
        if (mCloseListener != null) {
            mCloseListener.onClick(this, confirm);
        }
    }
}
