/*
 * Builds a data-bound fragment view from three parts: a fixed root binding with a refresh layout
 * and a content frame, a subclass content binding inflated into that frame, and a ViewModel
 * created from a factory the subclass chooses. onCreateView runs the parent's layout-id check,
 * inflates the root binding and sets up refresh handling with this fragment as the listener
 * source. It then inflates and adds the content binding, builds the ViewModel, and calls initView,
 * initClickActions and initData. Both bindings sit in AutoClearedValueInFragment wrappers, so
 * their getters give values only between onCreateView and the view's destruction.
 */
package com.weldavel.basecore.ui.fragment.databinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.weldavel.basecore.R;
import com.weldavel.basecore.RefreshType;
import com.weldavel.basecore.databinding.BaseFragmentDatabindingBinding;
import com.weldavel.basecore.ui.BaseInjection;
import com.weldavel.basecore.ui.BaseViewModelFactory;
import com.weldavel.basecore.ui.DefaultOnRefreshListening;
import com.weldavel.basecore.ui.IOnRefreshListening;
import com.weldavel.basecore.ui.adapter.databinding.FragmentAndActivityDataBindingComponent;
import com.weldavel.basecore.ui.fragment.BaseFragment;
import com.weldavel.basecore.views.MyFrameLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * <pre>
 *     功能描述: 自身具有数据绑定的非流动布局基础fragment
 * </pre>
 */
public abstract class BaseDataBindingFragment<CONTENTVIEWDATABINDING extends ViewDataBinding, FACTORY extends BaseViewModelFactory, VIEWMODEL extends ViewModel> extends BaseFragment implements IOnRefreshListening {
    private View mRootView;
    /**
     * Replaced on each onCreateView; after the view is destroyed, get returns null until the next
     * view is created.
     */
    private AutoClearedValueInFragment<CONTENTVIEWDATABINDING> mAutoClearedContentViewDataBinding;
    private AutoClearedValueInFragment<BaseFragmentDatabindingBinding> mAutoClearedViewDataBinding;
    private IOnRefreshListening mRefreshListening;

    /**
     * Set in onCreateView before the init hooks run, so initView and later code can use it.
     */
    protected VIEWMODEL viewmodel;

    private DataBindingComponent mDataBindingComponent;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        // The root binding is created each time the view is created: the old one is cleared with
        // the old view.
        //基础线性布局
        BaseFragmentDatabindingBinding baseFdb;
        int layoutId = getLayoutId();
        // A null component falls back to inflation without a DataBindingComponent.
        mDataBindingComponent = getDataBindingComponent();
        if (mDataBindingComponent != null) {
            baseFdb = DataBindingUtil.inflate(inflater, layoutId, container, false, mDataBindingComponent);
        } else {
            baseFdb = DataBindingUtil.inflate(inflater, layoutId, container, false);
        }
        // This wrapper clears the binding when the view is destroyed.
        mAutoClearedViewDataBinding = new AutoClearedValueInFragment<>(this, baseFdb);

        mRootView = baseFdb.getRoot();
        //一些列初始化
        SmartRefreshLayout refreshLayout = mAutoClearedViewDataBinding.get().refreshLayout;
        // This fragment is passed as the IOnRefreshListening, so a subclass's overrides of the
        // getters below decide what the helper reads.
        mRefreshListening = new DefaultOnRefreshListening(getContext(), refreshLayout, this);
        mRefreshListening.dealwithRefresh();

        int contentLayoutId = getContentLayoutId();
        if (contentLayoutId == 0) throw new IllegalArgumentException("子控件布局文件不能为空");
        // The content layout is inflated against this frame for its layout parameters, then added
        // to it explicitly.
        MyFrameLayout flContent =  mAutoClearedViewDataBinding.get().flContent;

        LayoutInflater contentInflater = LayoutInflater.from(getContext());

        ViewDataBinding contentDataBinding;
        // getDataBindingComponent is called again here, so with the default it yields a second,
        // separate component instance for the content binding.
        DataBindingComponent contentDataBindingComponent = getDataBindingComponent();
        if (contentDataBindingComponent != null) {
            contentDataBinding = DataBindingUtil.inflate(contentInflater, contentLayoutId, flContent, false, contentDataBindingComponent);
        } else {
            contentDataBinding = DataBindingUtil.inflate(contentInflater, contentLayoutId, flContent, false);
        }

        // Built without a type argument, so the content binding is only cast to
        // CONTENTVIEWDATABINDING where the result of getContentViewDataBinding is used.
        mAutoClearedContentViewDataBinding = new AutoClearedValueInFragment(this,contentDataBinding);
        View contentView = contentDataBinding.getRoot();
        getBaseViewDataBinding().flContent.addView(contentView);

        //初始化viewModel
        BaseViewModelFactory factory = BaseInjection.provideViewModelFactory(getClassOfFactory());
        factory.setParameterOfConstructor(getParameterOfConstructor());
        viewmodel = ViewModelProviders.of(this,factory).get(getClassOfViewModel());

        // The hooks run last, after both bindings and the ViewModel exist.
        initView(savedInstanceState);
        initClickActions(savedInstanceState);
        initData(savedInstanceState);
        return mRootView;
    }

    protected DataBindingComponent getDataBindingComponent(){
        // The default component is given null and this fragment; subclasses may return null to
        // inflate without a component.
        return new FragmentAndActivityDataBindingComponent(null, this);
    }

    protected  CONTENTVIEWDATABINDING  getContentViewDataBinding(){
        // Valid only while the view exists; returns null after the view has been destroyed.
        return mAutoClearedContentViewDataBinding.get();
    }

    protected BaseFragmentDatabindingBinding getBaseViewDataBinding(){
        return mAutoClearedViewDataBinding.get();
    }

    /**
     * 初始化UI
     *
     * @param savedInstanceState
     */
    protected abstract void initView(Bundle savedInstanceState);

    /**
     * 初始化点击事件
     *
     * @param savedInstanceState
     */
    protected abstract void initClickActions(Bundle savedInstanceState);


    /**
     * 初始化数据
     *
     * @param savedInstanceState
     */
    protected abstract void initData(Bundle savedInstanceState);

    /**
     * 获取内容布局 id
     *
     * @return
     */
    protected abstract int getContentLayoutId();

    /**
     * Handed to the factory before the ViewModel is requested; the factory decides how these
     * arguments are used.
     */
    protected abstract Object[] getParameterOfConstructor();
    protected abstract Class<FACTORY> getClassOfFactory();
    protected abstract Class<VIEWMODEL> getClassOfViewModel();

    @Override
    protected final int getLayoutId() {
        return R.layout.base_fragment_databinding;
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

    @Override
    public boolean dealwithRefresh() {
        return false;
    }
}
