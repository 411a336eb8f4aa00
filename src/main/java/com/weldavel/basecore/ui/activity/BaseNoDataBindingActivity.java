/*
 * Sets up a fixed root layout, optionally inflates a title bar into a ViewStub, hands this
 * activity to a DefaultOnRefreshListening as the source of refresh settings, then inflates the
 * subclass's content layout into a frame container. Once the views exist, onCreate calls initView,
 * initClickActions and initData in that order, so subclasses can use contentView and titleBar from
 * initView on. The refresh getters below return false or null by default, and a subclass overrides
 * them to supply its own header, footer, listeners and type.
 */
package com.weldavel.basecore.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;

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
 * 基础Activity类，针对布局文件未xml文件。
 */
public abstract class BaseNoDataBindingActivity extends BaseActivity implements IOnRefreshListening {

    /**
     * Activity的根布局
     */
    private MyScrollView mSvPureScrolling;

    /**
     * Container from the root layout that receives the subclass's content view.
     */
    private MyFrameLayout mFlContent;

    /**
     * Stub in the root layout that is replaced by the title layout when getTitleLayoutResource is
     * not zero.
     */
    private ViewStub mVsb;

    /**
     * 子类的布局
     */
    protected View contentView;

    /**
     * 头部TitleBar
     */
    private MyTitleBar titleBar;

    /**
     * 刷新监听回调，也集成自刷新的一些监听
     */
    private IOnRefreshListening mRefreshListening;

    /**
     * SmartRefreshLayout
     */
    protected SmartRefreshLayout refreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getLayoutId is final here, so the id lookups below search the same root layout for every
        // subclass.
        setContentView(getLayoutId());

        mSvPureScrolling = findViewById(R.id.sv_pure_scrolling);
        mFlContent = findViewById(R.id.fl_content);
        mVsb = findViewById(R.id.vsb_title);
        refreshLayout = findViewById(R.id.refresh_layout);

        /**
         * 头部内容布局
         * 不包含头部的Activity页面子类，TitleResource可以传递为0，或者其他基类页面设置TitleLayout直接等于contentLayoutId使用此布局
         */
        int titleLayoutResource = getTitleLayoutResource();
        if (titleLayoutResource != 0) {
            mVsb.setLayoutResource(titleLayoutResource);
            // A ViewStub can be inflated only once, and its layout resource must be set before
            // this call; titleBar stays null when the inflated root is not a MyTitleBar or the
            // title resource is 0.
            View root = mVsb.inflate();
            if (root instanceof MyTitleBar) {
                titleBar = (MyTitleBar) root;
            }
        }

        /**
         *实例化刷新监听回调接口
         */
        mRefreshListening = new DefaultOnRefreshListening(this, refreshLayout, this);
        /**
         * 开启刷新
         */
        mRefreshListening.dealwithRefresh();

        /**
         * 子类布局
         */
        int contentLayoutId = getContentLayoutId();
        // A zero content id fails here, before any init hook runs.
        if (contentLayoutId == 0) {
            throw new IllegalArgumentException("子控件布局文件不能为空");
        }

        /**
         * 将子类布局文件设置到Activity的根布局容器中。
         */
        contentView = LayoutInflater.from(this).inflate(contentLayoutId, mFlContent, false);
        // Inflating with the container but attachToRoot false builds layout params for this parent
        // from the layout's own attributes, and addView then attaches the view once.
        mFlContent.addView(contentView);

        /**
         * 初始化布局文件中的子控件
         */
        this.initView(savedInstanceState);
        /**
         * 初始化控件的点击事件
         */
        this.initClickActions(savedInstanceState);
        /**
         * 数据初始化
         */
        this.initData(savedInstanceState);
    }

    protected View getContentView() {
        return contentView;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.base_activity_no_databinding;
    }

    @Override
    public boolean dealwithRefresh() {
        // Default of false, with the getters below returning null; subclasses override these to
        // configure refreshing through the listening object built in onCreate.
        return false;
    }

    @Override
    public OnLoadMoreListener getLoadMoreListener() {
        return null;
    }

    @Override
    public RefreshFooter getRefreshFooter() {
        return null;
    }

    @Override
    public RefreshHeader getRefreshHeader() {
        return null;
    }

    @Override
    public OnRefreshListener getRefreshListener() {
        return null;
    }

    @Override
    public RefreshType getRefreshType() {
        return null;
    }

    protected abstract void initClickActions(Bundle savedInstanceState);

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initData(Bundle savedInstanceState);

    /**
     * 子类布局文件Id
     *
     * @return
     */
    protected abstract int getContentLayoutId();

    /**
     * 头部也布局
     *
     * @return
     */
    protected abstract int getTitleLayoutResource();

}
