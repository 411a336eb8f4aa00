/*
 * Base class for fragments that inflate their layout from setContentView(), then run initView()
 * and the onMyCreateView() hook, in that order. lazyLoad() runs on every resume and every time the
 * fragment is shown, and stopLoad() runs on every pause and every time it is hidden, so subclasses
 * start and stop work in pairs. isInit is true only between view creation and onDestroyView, which
 * also clears isLoad.
 */
package com.android.weldavel.scanqrcode;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.weldavel.basecore.util.TextUtils;

/**
 * Fragment基类
 */

public abstract class BaseFragment extends Fragment {

    protected final String TAG = BaseFragment.class.getSimpleName();

    // 视图是否加载完毕
    protected boolean isInit = false;
    // 视图是否加载过了
    protected boolean isLoad = false;



    private View view;

    // 给子Fragment的第一步初始化
    protected void onMyCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    /**
     * 设置View布局ID
     */
    protected abstract int setContentView();

    /**
     * 初始化
     */
    protected abstract void initView();

    // 当视图已经对用户可见时就回去加载数据
    protected abstract void lazyLoad();

    // 当视图不可见时就会停止加载数据
    protected void stopLoad() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        view = inflater.inflate(setContentView(), container, false);
        // view is stored before initView() so that findViewById() in subclasses works inside
        // initView().
        isInit = true;
        initView();

        onMyCreateView(inflater, container, savedInstanceState);
        return view;
    }

    public void onResume() {
        super.onResume();
        lazyLoad();
    }

    public void onPause() {
        super.onPause();
        stopLoad();
    }

    //隐藏和显示Fragment的时候调用的生命周期方法
    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hide and show transactions do not pause the fragment, so this mirrors onResume/onPause
        // for fragments toggled with hide() and show().
        super.onHiddenChanged(hidden);
        if (hidden)
            stopLoad();
        else lazyLoad();
    }

    // 当一个fragment视图从hierarchy和回收中删除时调用
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isInit = false;
        isLoad = false;
    }

    /**
     * 显示Toast，内容为空时不显示
     */
    protected void showToast(String msg) {
        // Empty messages are skipped so callers can pass a result text without checking it first.
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    protected View getContentView() {
        return view;
    }

    protected <T extends View> T findViewById(int id) {
        // Unchecked cast to the caller's expected view type; valid only after onCreateView has set
        // the content view.
        return (T) getContentView().findViewById(id);
    }

}
