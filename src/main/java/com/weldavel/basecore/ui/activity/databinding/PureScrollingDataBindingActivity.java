package com.weldavel.basecore.ui.activity.databinding;

import android.os.Bundle;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;

import com.weldavel.basecore.ui.BaseViewModelFactory;

/**
 * 处理纯滚动的Activity,不带有下拉刷新、上拉显示更多功能
 */
public abstract class PureScrollingDataBindingActivity<CONTENTVIEWDATABINDING extends ViewDataBinding, FACTORY extends BaseViewModelFactory, VIEWMODEL extends ViewModel> extends BaseDataBindingActivity<CONTENTVIEWDATABINDING, FACTORY, VIEWMODEL> {

    /**
     * contentViewDataBinding持有
     */
    protected AutoClearedValueInActivity<CONTENTVIEWDATABINDING> mAutoClearedContentViewDataBinding;

    /**
     * This empty override replaces the abstract hook, so subclasses here need not implement
     * initView.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    /**
     * The field above hides the parent's field of the same name, which is the one the parent's
     * onCreate sets, so it is read through super.
     */
    @Override
    protected CONTENTVIEWDATABINDING getContentViewDataBinding() {
        return super.mAutoClearedContentViewDataBinding.get();
    }

    @Override
    protected abstract int getTitleLayoutResource();

    /**
     * 设置ContentView父容器
     *
     * @return
     */
    protected abstract int getScrollingContentId();

}
