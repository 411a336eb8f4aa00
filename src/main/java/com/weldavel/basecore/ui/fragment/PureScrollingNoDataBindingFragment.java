package com.weldavel.basecore.ui.fragment;

import android.view.ViewStub;

import com.weldavel.basecore.views.MyFrameLayout;
import com.weldavel.basecore.views.MyScrollView;

/**
 * <pre>
 *     功能描述: 自身无数据绑定的纯滚动基础fragment （非流动）
 * </pre>
 */
public abstract class PureScrollingNoDataBindingFragment extends BaseNoDataBindingFragment {
    /**
     * These fields shadow the private ones in the parent and are never assigned here.
     */
    private MyScrollView mSvPureScrolling;
    private MyFrameLayout mFlContent;
    private ViewStub mVsb;

    /**
     * 获取滚动具体布局id
     *
     * @return
     */
    protected abstract int getScrollingContId();

    /**
     * Title layout resource for subclasses to supply.
     */
    protected abstract int getTitleLayoutResource();
}
