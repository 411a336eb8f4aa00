/*
 * Binding type for the base_activity_databinding layout, holding typed references to its content
 * frame, refresh layout and title stub. Callers get an instance through the static inflate and
 * bind methods, which all go through ViewDataBinding with this layout id. The overloads without a
 * component pass DataBindingUtil.getDefaultComponent(). The title is a ViewStubProxy because the
 * stub's view exists only after it is inflated.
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

public abstract class BaseActivityDatabindingBinding extends ViewDataBinding {
  @NonNull
  public final MyFrameLayout flContent;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ViewStubProxy vsbTitle;

  /**
   * The subclass constructor supplies the views from its mapped bindings array; _localFieldCount
   * is the number of observed fields.
   */
  protected BaseActivityDatabindingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MyFrameLayout flContent, SmartRefreshLayout refreshLayout,
      ViewStubProxy vsbTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flContent = flContent;
    this.refreshLayout = refreshLayout;
    this.vsbTitle = vsbTitle;
  }

  @NonNull
  public static BaseActivityDatabindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null; the view is attached to it only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseActivityDatabindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BaseActivityDatabindingBinding>inflateInternal(inflater, R.layout.base_activity_databinding, root, attachToRoot, component);
  }

  @NonNull
  public static BaseActivityDatabindingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseActivityDatabindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so no parent layout params are applied and the view is not
    // attached.
    return ViewDataBinding.<BaseActivityDatabindingBinding>inflateInternal(inflater, R.layout.base_activity_databinding, null, false, component);
  }

  public static BaseActivityDatabindingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BaseActivityDatabindingBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of base_activity_databinding; the result is cast to this type.
    return (BaseActivityDatabindingBinding)bind(component, view, R.layout.base_activity_databinding);
  }
}
