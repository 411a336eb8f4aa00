/*
 * Binding type for base_activity_pure_scrolling_data_binding, holding typed references to its
 * content frame, refresh layout, scroll view and stub. The static inflate and bind methods all
 * reach ViewDataBinding with this layout id, and the overloads without a component use
 * DataBindingUtil.getDefaultComponent(). The stub is held as a ViewStubProxy because its view
 * appears only after inflation.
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

public abstract class BaseActivityPureScrollingDataBindingBinding extends ViewDataBinding {
  @NonNull
  public final MyFrameLayout flContent;

  @NonNull
  public final SmartRefreshLayout refreshLayoutPureScrolling;

  @NonNull
  public final MyScrollView svPureScrolling;

  @NonNull
  public final ViewStubProxy vsbPureScrolling;

  /**
   * The subclass passes the four views in this parameter order, taken from its mapped bindings
   * array.
   */
  protected BaseActivityPureScrollingDataBindingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MyFrameLayout flContent, SmartRefreshLayout refreshLayoutPureScrolling,
      MyScrollView svPureScrolling, ViewStubProxy vsbPureScrolling) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flContent = flContent;
    this.refreshLayoutPureScrolling = refreshLayoutPureScrolling;
    this.svPureScrolling = svPureScrolling;
    this.vsbPureScrolling = vsbPureScrolling;
  }

  @NonNull
  public static BaseActivityPureScrollingDataBindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null; the view is added to it only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseActivityPureScrollingDataBindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BaseActivityPureScrollingDataBindingBinding>inflateInternal(inflater, R.layout.base_activity_pure_scrolling_data_binding, root, attachToRoot, component);
  }

  @NonNull
  public static BaseActivityPureScrollingDataBindingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the component overload with the default component, which inflates with no
    // parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseActivityPureScrollingDataBindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false returns a detached view without parent layout params.
    return ViewDataBinding.<BaseActivityPureScrollingDataBindingBinding>inflateInternal(inflater, R.layout.base_activity_pure_scrolling_data_binding, null, false, component);
  }

  public static BaseActivityPureScrollingDataBindingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BaseActivityPureScrollingDataBindingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Works only on a view that is the root of this layout; the result is cast to this type here.
    return (BaseActivityPureScrollingDataBindingBinding)bind(component, view, R.layout.base_activity_pure_scrolling_data_binding);
  }
}
