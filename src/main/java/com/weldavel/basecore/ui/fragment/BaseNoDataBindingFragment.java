/*
 * Builds a fragment view from a fixed frame layout that holds a refresh layout, a scrolling view,
 * a content frame and a title stub, then inflates the subclass's content layout into the frame.
 * onCreateView runs the parent's layout-id check and inflates the frame. It then sets up refresh
 * handling through a DefaultOnRefreshListening that receives this fragment, adds the content, and
 * calls initView, initClickActions and initData in that order. The refresh getters here return
 * null or false, so subclasses override them to supply listeners, header, footer or type.
 */
package com.weldavel.basecore.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weldavel.basecore.R;
import com.weldavel.basecore.RefreshType;
import com.weldavel.basecore.ui.DefaultOnRefreshListening;
import com.weldavel.basecore.ui.IOnRefreshListening;
import com.weldavel.basecore.views.MyFrameLayout;
import com.weldavel.basecore.views.MyScrollView;
import com.weldavel.basecore.widget.MyTitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * <pre>
 *     功能描述: 自身无数据绑定的非流动基础fragment
 * </pre>
 */
public abstract class BaseNoDataBindingFragment extends BaseFragment implements IOnRefreshListening {
    private View mRootView;
    private MyScrollView mSvPureScrolling;
    private MyFrameLayout mFlContent;
    private ViewStub mVsb;
    /**
     * Protected so subclasses can reach the refresh layout once onCreateView has looked it up in
     * the frame.
     */
    protected SmartRefreshLayout refreshLayout;
    private IOnRefreshListening mRefreshListening;
    private MyTitleBar titleBar;
    protected  View contentView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Called only for its check that getLayoutId is not zero; its null return value is
        // ignored.
        super.onCreateView(inflater, container, savedInstanceState);
        // A new root view is inflated each time the view is created, so the content is added once.
        int layoutId = getLayoutId();
        mRootView = inflater.inflate(layoutId, container, false);
        mSvPureScrolling = mRootView.findViewById(R.id.sv_pure_scrolling);
        mFlContent = mRootView.findViewById(R.id.fl_content);
        mVsb = mRootView.findViewById(R.id.vsb_title);
        refreshLayout = mRootView.findViewById(R.id.refresh_layout);
        // This fragment is passed as the IOnRefreshListening, so a subclass's overrides of the
        // getters below are what the helper reads.
        mRefreshListening = new DefaultOnRefreshListening(getContext(), refreshLayout, this);
        mRefreshListening.dealwithRefresh();

        // Content is added before the init hooks run, so initView can already find views inside
        // contentView.
        initContentView(mFlContent, inflater);
        initView(savedInstanceState);
        initClickActions(savedInstanceState);
        initData(savedInstanceState);
        return mRootView;
    }

    /**
     * 初始化滚动布局中的内容布局
     * @param contentContainer
     * @param inflater
     */
    private void initContentView(FrameLayout contentContainer,LayoutInflater inflater){
        int contentLayoutId = getContentLayoutId();
        if (contentLayoutId == 0) throw new IllegalArgumentException("子控件布局文件不能为空");

        // The container is passed only to supply layout parameters; attachToRoot is false, and
        // addView attaches the view on the next line.
        contentView  = LayoutInflater.from(getContext()).inflate(contentLayoutId, contentContainer, false);
        contentContainer.addView(contentView);
    }

    /**
     * 获取子类的内容控件
     * @return
     */
    protected View getContentView(){
        return contentView;
    }

    /**
     * 初始化UI
     * @param savedInstanceState
     */
    protected abstract void initView(Bundle savedInstanceState);

    /**
     * 初始化点击事件
     * @param savedInstanceState
     */
    protected abstract void initClickActions(Bundle savedInstanceState);


    /**
     * 初始化数据
     * @param savedInstanceState
     */
    protected abstract void initData(Bundle savedInstanceState);

    /**
     * 获取内容布局 id
     * @return
     */
    protected abstract int getContentLayoutId();


    @Override
    protected final int getLayoutId() {
        return R.layout.base_fragment_no_databinding;
    }

    @Override
    public OnRefreshListener getRefreshListener() {
        return null;
    }

    @Override
    public OnLoadMoreListener getLoadMoreListener() {
        return null;
    }

    @Override
    public RefreshType getRefreshType() {
        return null;
    }

    @Override
    public RefreshHeader getRefreshHeader() {
        return null;
    }

    @Override
    public RefreshFooter getRefreshFooter() {
        return null;
    }

    /**
     * Returns false by default; onCreateView calls dealwithRefresh on the helper object, not on
     * this method.
     */
    @Override
    public boolean dealwithRefresh() {
        return false;
    }
}
