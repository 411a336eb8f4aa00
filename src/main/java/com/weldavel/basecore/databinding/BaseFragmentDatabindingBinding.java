/*
 * Exposes the refresh layout and the content frame of R.layout.base_fragment_databinding as final
 * fields; the static inflate overloads build that layout and the bind overloads wrap an inflated
 * view, each delegating to ViewDataBinding.
 */
package com.weldavel.basecore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.weldavel.basecore.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.weldavel.basecore.views.MyFrameLayout;

/**
 * Binding for R.layout.base_fragment_databinding: a refresh layout holding the content frame.
 */
public abstract class BaseFragmentDatabindingBinding extends ViewDataBinding {
  @NonNull
  public final MyFrameLayout flContent;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * flContent comes before refreshLayout; both types must match what the subclass casts out of its
   * view array.
   */
  protected BaseFragmentDatabindingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MyFrameLayout flContent, SmartRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flContent = flContent;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public static BaseFragmentDatabindingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Defaults the component and delegates to the deprecated four-argument overload, which
    // inflates.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseFragmentDatabindingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated tree to root; otherwise root, when non-null, only
    // provides layout parameters.
    return ViewDataBinding.<BaseFragmentDatabindingBinding>inflateInternal(inflater, R.layout.base_fragment_databinding, root, attachToRoot, component);
  }

  @NonNull
  public static BaseFragmentDatabindingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseFragmentDatabindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the caller places the returned root view.
    return ViewDataBinding.<BaseFragmentDatabindingBinding>inflateInternal(inflater, R.layout.base_fragment_databinding, null, false, component);
  }

  public static BaseFragmentDatabindingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BaseFragmentDatabindingBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an already inflated view of this layout, and casts the returned binding to this type.
    return (BaseFragmentDatabindingBinding)bind(component, view, R.layout.base_fragment_databinding);
  }
}
