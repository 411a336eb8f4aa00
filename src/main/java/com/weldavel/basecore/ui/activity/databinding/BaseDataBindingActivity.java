/*
 * Builds a data-binding activity in the order that onCreate needs. It binds a fixed root layout,
 * optionally inflates a title bar through the binding's ViewStubProxy, and passes this activity to
 * a DefaultOnRefreshListening as the source of refresh settings. It then inflates the subclass's
 * content layout as a second binding inside the root's flContent. Both bindings are kept in
 * AutoClearedValueInActivity holders. Next it obtains a ViewModel of the subclass's class through
 * a factory from BaseInjection, and only then calls initView, initClickActions and initData, so
 * these hooks can read both bindings and viewmodel.
 */
package com.weldavel.basecore.ui.activity.databinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.weldavel.basecore.R;
import com.weldavel.basecore.RefreshType;
import com.weldavel.basecore.databinding.BaseActivityDatabindingBinding;
import com.weldavel.basecore.ui.BaseInjection;
import com.weldavel.basecore.ui.BaseViewModelFactory;
import com.weldavel.basecore.ui.DefaultOnRefreshListening;
import com.weldavel.basecore.ui.IOnRefreshListening;
import com.weldavel.basecore.ui.activity.BaseActivity;
import com.weldavel.basecore.ui.adapter.databinding.FragmentAndActivityDataBindingComponent;
import com.weldavel.basecore.views.MyFrameLayout;
import com.weldavel.basecore.widget.MyTitleBar;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * 基础Activity类
 */
public abstract class BaseDataBindingActivity<CONTENTVIEWDATABINDING extends ViewDataBinding, FACTORY extends BaseViewModelFactory, VIEWMODEL extends ViewModel> extends BaseActivity implements IOnRefreshListening {

    /**
     * 头部内容布局
     */
    protected MyTitleBar titleBar;

    /**
     * 根布局ViewDataBinding持有
     */
    protected AutoClearedValueInActivity<BaseActivityDatabindingBinding> mAutoClearedViewDataBinding;

    /**
     * contentViewDataBinding持有
     */
    protected AutoClearedValueInActivity<CONTENTVIEWDATABINDING> mAutoClearedContentViewDataBinding;

    /**
     * 刷新监听回调，也继承自刷新的监听
     */
    private IOnRefreshListening mRefreshListening;

    /**
     * dataBinding初始化
     */
    private DataBindingComponent mDataBindingComponent;

    /**
     * ViewModel
     */
    protected VIEWMODEL viewmodel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /**
         * viewDataBinding持有
         */
        mDataBindingComponent = this.getDataBindingComponent();
        BaseActivityDatabindingBinding dataBindingBinding;
        if (mDataBindingComponent != null) {
            // The default getDataBindingComponent never returns null, so the plain overload in the
            // else branch runs only when a subclass overrides it to return null.
            dataBindingBinding = DataBindingUtil.setContentView(this, getLayoutId(), mDataBindingComponent);
        } else {
            dataBindingBinding = DataBindingUtil.setContentView(this, getLayoutId());
        }
        mAutoClearedViewDataBinding = new AutoClearedValueInActivity<>(this, dataBindingBinding);

        /**
         * 头部内容布局
         * 不包含头部的Activity页面子类，TitleResource可以传递为0，或者其他基类页面设置TitleLayout直接等于contentLayoutId使用此布局
         */
        int titleLayoutResource = getTitleLayoutResource();
        if (titleLayoutResource != 0) {
            // The stub's layout resource must be set before inflate; afterwards getRoot on the
            // proxy returns the inflated title view, and titleBar stays null when that view is not
            // a MyTitleBar.
            mAutoClearedViewDataBinding.get().vsbTitle.getViewStub().setLayoutResource(titleLayoutResource);
            mAutoClearedViewDataBinding.get().vsbTitle.getViewStub().inflate();
            View root = mAutoClearedViewDataBinding.get().vsbTitle.getRoot();
            if (root instanceof MyTitleBar) {
                titleBar = (MyTitleBar) root;
            }
        }

        /**
         *实例化刷新监听回调接口
         */
        mRefreshListening = new DefaultOnRefreshListening(this, mAutoClearedViewDataBinding.get().refreshLayout, this);
        /**
         * 开启刷新
         */
        mRefreshListening.dealwithRefresh();

        /**
         * 子类布局
         */
        int contentLayoutId = getContentLayoutId();
        // A zero content id throws here, before the content binding or the ViewModel is created.
        if (contentLayoutId == 0) {
            throw new IllegalArgumentException("子控件布局文件不能为空");
        }

        /**
         * 子控件布局
         */
        ViewDataBinding contentViewBinding;
        MyFrameLayout flContent = mAutoClearedViewDataBinding.get().flContent;
        LayoutInflater inflater = LayoutInflater.from(this);
        // getDataBindingComponent is called again rather than reusing mDataBindingComponent, so
        // with the default the content binding gets its own new component instance.
        DataBindingComponent contentDataBindingComponent = this.getDataBindingComponent();
        if (contentDataBindingComponent != null) {
            // attachToRoot is false so the binding is created with layout params for flContent,
            // and it is attached once by addView below.
            contentViewBinding = DataBindingUtil.inflate(inflater, contentLayoutId, flContent, false, contentDataBindingComponent);
        } else {
            contentViewBinding = DataBindingUtil.inflate(inflater, contentLayoutId, flContent, false);
        }
        /**
         * 子类视图的ViewDataBinding
         */
        mAutoClearedContentViewDataBinding = new AutoClearedValueInActivity<>(this, (CONTENTVIEWDATABINDING) contentViewBinding);
        // Same container as flContent above, reached again through the root binding holder.
        getBaseViewDataBinding().flContent.addView(contentViewBinding.getRoot());


        /**
         * 构建ViewModel
         */
        BaseViewModelFactory factory = BaseInjection.provideViewModelFactory(getClassOfFactory());
        // The constructor arguments must be on the factory before get, because get asks the
        // factory to create the ViewModel when none of this class is stored for the activity yet;
        // if one is retained, for example across a rotation, it is returned and the factory is not
        // used.
        factory.setParameterOfConstructor(getParameterOfConstructor());
        // getClassOfViewModel returning null makes get throw.
        this.viewmodel = ViewModelProviders.of(this, factory).get(getClassOfViewModel());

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

    /**
     * Returns a new component on each call; overriding it to return null makes both inflations
     * above use the overloads without a component.
     */
    protected DataBindingComponent getDataBindingComponent() {
        return new FragmentAndActivityDataBindingComponent(this, null);
    }

    /**
     * Reads the holder assigned in onCreate, so calling this before onCreate has set it throws a
     * NullPointerException.
     */
    protected BaseActivityDatabindingBinding getBaseViewDataBinding() {
        return mAutoClearedViewDataBinding.get();
    }

    /**
     * Same rule as above: the holder exists only after onCreate has inflated the content layout.
     */
    protected CONTENTVIEWDATABINDING getContentViewDataBinding() {
        return mAutoClearedContentViewDataBinding.get();
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.base_activity_databinding;
    }

    @Override
    public boolean dealwithRefresh() {
        // Default of false, with the getters below returning null; subclasses override these to
        // set up refreshing on the root binding's refreshLayout.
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

    /**
     * 初始化控件
     */
    protected abstract void initView(Bundle savedInstanceState);

    /**
     * 初始化控件的点击事件
     */
    protected abstract void initClickActions(Bundle savedInstanceState);

    /**
     * 数据初始化
     */
    protected abstract void initData(Bundle savedInstanceState);

    /**
     * 子类布局文件Id
     */
    protected abstract int getContentLayoutId();

    /**
     * 头部也布局
     */
    protected abstract int getTitleLayoutResource();

    /**
     * 工厂类
     */
    protected abstract Class<FACTORY> getClassOfFactory();

    /**
     * viewModel类
     */
    protected abstract Class<VIEWMODEL> getClassOfViewModel();

    /**
     * ViewModel有参构造函数的参数
     */
    protected abstract Object[] getParameterOfConstructor();


}
