package com.weldavel.basecore.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;

import com.weldavel.basecore.R;
import com.weldavel.basecore.views.MyFrameLayout;
import com.weldavel.basecore.views.MyScrollView;

/**
 * <pre>
 *     功能描述: 自身无数据绑定的纯滚动基础fragment （非流动）
 * </pre>
 */
public abstract class PureScrollingNoDataBindingFragment extends BaseNoDataBindingFragment {
    /**
     * These fields shadow the private ones in the parent; initView looks them up in the root view.
     */
    private MyScrollView mSvPureScrolling;
    private MyFrameLayout mFlContent;
    private ViewStub mVsb;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Runs from the parent onCreateView after contentView has been added; the root view is the
        // parent of refreshLayout.
        View rootView = (View) refreshLayout.getParent();
        mSvPureScrolling = rootView.findViewById(R.id.sv_pure_scrolling);
        mFlContent = rootView.findViewById(R.id.fl_content);

        /**
         * 纯滚动布局
         */
        int contentLayoutId = getScrollingContId();
        if (contentLayoutId == 0) {
            throw new IllegalArgumentException("子控件布局文件不能为空");
        }
        View scrollingView = LayoutInflater.from(getContext()).inflate(contentLayoutId, mFlContent, false);
        mFlContent.addView(scrollingView);
        mVsb = rootView.findViewById(R.id.vsb_title);
        // A value of 0 leaves the stub's layout resource as it is.
        int titleLayoutResource = getTitleLayoutResource();
        if (titleLayoutResource != 0) {
            mVsb.setLayoutResource(titleLayoutResource);
        }
    }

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
