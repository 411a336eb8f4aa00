/*
 * Extends the non-data-binding base by using initView to inflate a second layout, from
 * getScrollingContId, into the same content container after the base has added contentView. It
 * also points the stub vsb_pure_scrolling at the title resource when that is not zero. Subclasses
 * still supply initClickActions, initData and getContentLayoutId.
 */
package com.weldavel.basecore.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;

import com.weldavel.basecore.R;
import com.weldavel.basecore.views.MyFrameLayout;
import com.weldavel.basecore.views.MyScrollView;

/**
 * 处理不带有下拉刷新、上拉加载的业务接口
 */
public abstract class PureScrollingNoDataBindingActivity extends BaseNoDataBindingActivity {

    /**
     * Activity的根布局
     */
    private MyScrollView mSvPureScrolling;

    private MyFrameLayout mFlContent;

    private ViewStub mVsb;

    @Override
    protected void initView(Bundle savedInstanceState) {
        mSvPureScrolling = findViewById(R.id.sv_pure_scrolling);
        mFlContent = findViewById(R.id.fl_content);


        /**
         * 纯滚动布局
         */
        int contentLayoutId = getScrollingContId();
        // As with the base content id, a zero scrolling id throws, here from inside the base's
        // onCreate while initView runs.
        if (contentLayoutId == 0) {
            throw new IllegalArgumentException("子控件布局文件不能为空");
        }
        View scrollingView = LayoutInflater.from(this).inflate(contentLayoutId, mFlContent, false);
        // Added as a further child after the base's contentView, which the base attached before
        // calling initView.
        mFlContent.addView(scrollingView);
        mVsb = findViewById(R.id.vsb_pure_scrolling);
        /**
         * 头部内容布局
         * 不包含头部的Activity页面子类，TitleResource可以传递为0，或者其他基类页面设置TitleLayout直接等于contentLayoutId使用此布局
         */
        int titleLayoutResource = getTitleLayoutResource();
        if (titleLayoutResource != 0) {
            mVsb.setLayoutResource(titleLayoutResource);
        }

    }

    /**
     * 设置头部布局
     *
     * @return
     */
    @Override
    protected abstract int getTitleLayoutResource();

    /**
     * 设置纯滚动布局布局
     *
     * @return
     */
    protected abstract int getScrollingContId();


}
