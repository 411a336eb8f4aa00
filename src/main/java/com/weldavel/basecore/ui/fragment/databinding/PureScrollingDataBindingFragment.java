/*
 * Narrows the data-bound base so that the content binding type is fixed to
 * BaseFragmentPureScrollingDataBindingBinding. It adds abstract hooks for a scrolling layout id
 * and a title layout resource, and supplies an empty initView so subclasses need not implement it.
 */
package com.weldavel.basecore.ui.fragment.databinding;

import android.os.Bundle;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;

import com.weldavel.basecore.databinding.BaseFragmentPureScrollingDataBindingBinding;
import com.weldavel.basecore.ui.BaseViewModelFactory;

/**
 * <pre>
 *     功能描述: 自身具有数据绑定的非流动基础fragment （非流动、具有滚动功能）
 * </pre>
 */
public abstract class PureScrollingDataBindingFragment<CONTENTVIEWDATABINDING extends ViewDataBinding, FACTORY extends BaseViewModelFactory, VIEWMODEL extends ViewModel> extends BaseDataBindingFragment<BaseFragmentPureScrollingDataBindingBinding, FACTORY, VIEWMODEL> {
    private AutoClearedValueInFragment<CONTENTVIEWDATABINDING> mAutoClearedContentViewDataBinding;

    /**
     * 获取滚动具体布局id
     * @return
     */
    protected abstract int getScrollingContentId();
    protected abstract int getTitleLayoutResource();

    /**
     * Empty, so nothing here inflates the scrolling or title layouts; subclasses that need them
     * override this method.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {

    }
}
