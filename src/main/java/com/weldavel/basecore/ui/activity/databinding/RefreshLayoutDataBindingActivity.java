/*
 * Raw-typed subclass with empty init hooks and null factory and ViewModel classes, so a concrete
 * page must override getClassOfViewModel, and supply a factory class, for the base onCreate to
 * build its ViewModel.
 */
package com.weldavel.basecore.ui.activity.databinding;

import android.os.Bundle;

/**
 * 处理带有下拉刷新、上拉加载的功能的页面
 */
public abstract class RefreshLayoutDataBindingActivity extends BaseDataBindingActivity {


    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initClickActions(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected Class getClassOfFactory() {
        return null;
    }

    @Override
    protected Class getClassOfViewModel() {
        return null;
    }
}
