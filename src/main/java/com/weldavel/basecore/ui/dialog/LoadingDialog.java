/*
 * Shows a non-cancelable loading dialog with a spinning image and, when a hint was set, the hint
 * followed by animated dots. onCreate builds the views once and starts the dot animator. onStart
 * and onStop then resume and cancel that animator as the dialog is shown and hidden.
 */
package com.weldavel.basecore.ui.dialog;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.LayoutRes;
import androidx.databinding.DataBindingUtil;

import com.weldavel.basecore.R;
import com.weldavel.basecore.databinding.BaseDialogLoadingBinding;
import com.weldavel.basecore.util.CompatUtils;
import com.weldavel.basecore.util.TextUtils;

public class LoadingDialog extends BaseDialog {

    /**
     * All four frames are five characters wide, so the hint's text width stays constant while the
     * dots cycle.
     */
    public static final String[] SCORE_TEXT = new String[]{"     ", ".    ", ". .  ", ". . ."};
    private BaseDialogLoadingBinding mLoadingBinding;
    /**
     * Kept for resource and animation loading in onCreate.
     */
    private Context mContext;
    private String mHint;
    /**
     * Animates the dots after the hint; runs only while the dialog is showing.
     */
    private ValueAnimator mAnimator;

    public LoadingDialog(Context context) {
        this(context, R.style.defaultConfirmationDialog);
    }

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    protected LoadingDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        @LayoutRes int layoutId = getDialogLayoutId();
        mLoadingBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), layoutId, null, false);
        setContentView(mLoadingBinding.getRoot());
        //是否允许通过点击屏幕周边取消dialog
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // The loading image is set as the view background rather than as image content.
        Drawable drawable = CompatUtils.getDrawable(mContext, R.drawable.base_ic_loading);
        CompatUtils.setBackground(mLoadingBinding.mivLoad, drawable);
        Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.base_anim_loading);
        mLoadingBinding.mivLoad.startAnimation(anim);
        // Hint is read only here, so setHint must come before the first show; an empty or null
        // hint hides the text and leaves mAnimator null.
        if (TextUtils.isEmpty(mHint)) {
            mLoadingBinding.mtvHint.setVisibility(View.GONE);
        } else {
            mLoadingBinding.mtvHint.setVisibility(View.VISIBLE);
            // Values run 0..4 over 1.5 s and repeat; 4 % 4 gives frame 0, so each cycle ends on
            // the blank frame.
            ValueAnimator animator = ValueAnimator.ofInt(0, 4).setDuration(1500);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int currentValue = (int) animation.getAnimatedValue();
                    // E.g. hint "Loading" at value 2 shows "Loading. .  ".
                    mLoadingBinding.mtvHint.setText(mHint + SCORE_TEXT[currentValue % SCORE_TEXT.length]);
                }
            });
            animator.start();
            mAnimator = animator;

        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 再次显示时继续点的动画
        if (mAnimator != null && !mAnimator.isStarted()) {
            // After onStop cancels it, isStarted is false, so a later show restarts the cycle from
            // value 0.
            mAnimator.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // 关闭后停止无限循环的动画，不再持有对话框
        if (mAnimator != null) {
            mAnimator.cancel();
        }
    }

    /**
     * Must be called before the dialog's first show to have any effect.
     */
    public void setHint(String hint) {
        mHint = hint;
    }

    @LayoutRes
    @Override
    protected int getDialogLayoutId() {
        return R.layout.base_dialog_loading;
    }

}
