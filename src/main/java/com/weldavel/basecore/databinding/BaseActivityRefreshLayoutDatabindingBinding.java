/*
 * Binding type for base_activity_refresh_layout_databinding, with the same three fields as the
 * base activity binding: content frame, refresh layout and title stub. Each static factory ends in
 * ViewDataBinding with this layout id, and the overloads without a component supply
 * DataBindingUtil.getDefaultComponent(). The title stub is wrapped in a ViewStubProxy because its
 * view exists only once it is inflated.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class BaseActivityRefreshLayoutDatabindingBinding extends ViewDataBinding {
  @NonNull
  public final MyFrameLayout flContent;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ViewStubProxy vsbTitle;

  /**
   * The subclass calls this with views pulled from its bindings array; _localFieldCount is how
   * many observed fields it tracks.
   */
  protected BaseActivityRefreshLayoutDatabindingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MyFrameLayout flContent, SmartRefreshLayout refreshLayout,
      ViewStubProxy vsbTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flContent = flContent;
    this.refreshLayout = refreshLayout;
    this.vsbTitle = vsbTitle;
  }

  @NonNull
  public static BaseActivityRefreshLayoutDatabindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null; the view is attached only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseActivityRefreshLayoutDatabindingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<BaseActivityRefreshLayoutDatabindingBinding>inflateInternal(inflater, R.layout.base_activity_refresh_layout_databinding, root, attachToRoot, component);
  }

  @NonNull
  public static BaseActivityRefreshLayoutDatabindingBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseActivityRefreshLayoutDatabindingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates detached, with no parent, so parent layout params are not applied.
    return ViewDataBinding.<BaseActivityRefreshLayoutDatabindingBinding>inflateInternal(inflater, R.layout.base_activity_refresh_layout_databinding, null, false, component);
  }

  public static BaseActivityRefreshLayoutDatabindingBinding bind(@NonNull View view) {
    // Uses the default component; the view must be the root of this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BaseActivityRefreshLayoutDatabindingBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (BaseActivityRefreshLayoutDatabindingBinding)bind(component, view, R.layout.base_activity_refresh_layout_databinding);
  }
}
