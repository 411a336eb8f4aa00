/*
 * Gives typed access to the loading dialog's image and hint views: the static inflate and bind
 * overloads go through ViewDataBinding for R.layout.base_dialog_loading, and the protected
 * constructor fills the final view fields of the binding that comes back.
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
import com.weldavel.basecore.views.MyImageView;
import com.weldavel.basecore.views.MyTextView;

/**
 * Binding for R.layout.base_dialog_loading: the turning image and the hint below it.
 */
public abstract class BaseDialogLoadingBinding extends ViewDataBinding {
  @NonNull
  public final MyImageView mivLoad;

  @NonNull
  public final MyTextView mtvHint;

  /**
   * Called by a subclass with views already found; _localFieldCount goes to ViewDataBinding
   * unchanged, and neither view is checked for null.
   */
  protected BaseDialogLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MyImageView mivLoad, MyTextView mtvHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mivLoad = mivLoad;
    this.mtvHint = mtvHint;
  }

  @NonNull
  public static BaseDialogLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies the default binding component and defers to the deprecated overload, which does the
    // inflating.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseDialogLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The layout is inflated into root when attachToRoot is true; otherwise root, if given, only
    // supplies layout parameters.
    return ViewDataBinding.<BaseDialogLoadingBinding>inflateInternal(inflater, R.layout.base_dialog_loading, root, attachToRoot, component);
  }

  @NonNull
  public static BaseDialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseDialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the view is neither attached nor given parent layout parameters.
    return ViewDataBinding.<BaseDialogLoadingBinding>inflateInternal(inflater, R.layout.base_dialog_loading, null, false, component);
  }

  public static BaseDialogLoadingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BaseDialogLoadingBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from this layout rather than inflating a new one, and casts
    // the result.
    return (BaseDialogLoadingBinding)bind(component, view, R.layout.base_dialog_loading);
  }
}
