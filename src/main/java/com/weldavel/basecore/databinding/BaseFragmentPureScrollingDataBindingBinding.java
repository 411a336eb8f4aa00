/*
 * Declares the typed handle to the pure-scrolling fragment layout: four public view fields plus
 * static factories that either inflate R.layout.base_fragment_pure_scrolling_data_binding or
 * attach to a view already inflated from it. Every factory passes that layout id to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind, and those helpers return the concrete
 * subclass, so this class holds no binding logic of its own.
 */
package com.weldavel.basecore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.weldavel.basecore.R;
import com.weldavel.basecore.views.MyFrameLayout;
import com.weldavel.basecore.views.MyScrollView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class BaseFragmentPureScrollingDataBindingBinding extends ViewDataBinding {
  @NonNull
  public final MyFrameLayout flContent;

  @NonNull
  public final SmartRefreshLayout refreshLayoutPureScrolling;

  @NonNull
  public final MyScrollView svPureScrolling;

  /**
   * Wraps a ViewStub rather than a finished view, so its inflated view and binding stay null until
   * the stub is inflated, which is why the subclass checks getBinding before using it.
   */
  @NonNull
  public final ViewStubProxy vsbPureScrolling;

  /**
   * Only stores the views that the subclass has resolved and cast; the component, root and local
   * field count go to ViewDataBinding unchanged.
   */
  protected BaseFragmentPureScrollingDataBindingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MyFrameLayout flContent, SmartRefreshLayout refreshLayoutPureScrolling,
      MyScrollView svPureScrolling, ViewStubProxy vsbPureScrolling) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flContent = flContent;
    this.refreshLayoutPureScrolling = refreshLayoutPureScrolling;
    this.svPureScrolling = svPureScrolling;
    this.vsbPureScrolling = vsbPureScrolling;
  }

  /**
   * With attachToRoot false, root only supplies layout params and the returned root view is not
   * added to it; the default component keeps any app-wide binding component in effect.
   */
  @NonNull
  public static BaseFragmentPureScrollingDataBindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseFragmentPureScrollingDataBindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BaseFragmentPureScrollingDataBindingBinding>inflateInternal(inflater, R.layout.base_fragment_pure_scrolling_data_binding, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root view
   * to a hierarchy itself.
   */
  @NonNull
  public static BaseFragmentPureScrollingDataBindingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseFragmentPureScrollingDataBindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BaseFragmentPureScrollingDataBindingBinding>inflateInternal(inflater, R.layout.base_fragment_pure_scrolling_data_binding, null, false, component);
  }

  /**
   * Attaches to a view that was already inflated from base_fragment_pure_scrolling_data_binding
   * rather than inflating a new one; the view must come from that layout for the cast below to
   * hold.
   */
  public static BaseFragmentPureScrollingDataBindingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BaseFragmentPureScrollingDataBindingBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (BaseFragmentPureScrollingDataBindingBinding)bind(component, view, R.layout.base_fragment_pure_scrolling_data_binding);
  }
}
