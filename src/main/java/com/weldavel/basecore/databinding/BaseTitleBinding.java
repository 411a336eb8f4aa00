/*
 * Typed handle to R.layout.base_title: a title bar whose root relative layout holds a left and a
 * right linear layout and five view stubs for optional center and side items. All static inflate
 * and bind overloads pass that layout id to ViewDataBinding, whose factory returns the concrete
 * subclass; the overloads without a component argument supply the default binding component.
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
import com.weldavel.basecore.views.MyLinearLayout;
import com.weldavel.basecore.views.MyRelativeLayout;

public abstract class BaseTitleBinding extends ViewDataBinding {
  @NonNull
  public final MyLinearLayout mllLeft;

  @NonNull
  public final MyLinearLayout mllRight;

  @NonNull
  public final MyRelativeLayout mrlTitle;

  /**
   * Like the other four stub fields, this proxy has a null binding until its stub is inflated,
   * which BaseTitleBindingImpl checks before running it.
   */
  @NonNull
  public final ViewStubProxy vsCenter;

  @NonNull
  public final ViewStubProxy vsLeftFirst;

  @NonNull
  public final ViewStubProxy vsLeftSecond;

  @NonNull
  public final ViewStubProxy vsRightFirst;

  @NonNull
  public final ViewStubProxy vsRightSecond;

  /**
   * Takes each view ready-made; the subclass decides which slot of its bindings array feeds which
   * parameter.
   */
  protected BaseTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MyLinearLayout mllLeft, MyLinearLayout mllRight, MyRelativeLayout mrlTitle,
      ViewStubProxy vsCenter, ViewStubProxy vsLeftFirst, ViewStubProxy vsLeftSecond,
      ViewStubProxy vsRightFirst, ViewStubProxy vsRightSecond) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mllLeft = mllLeft;
    this.mllRight = mllRight;
    this.mrlTitle = mrlTitle;
    this.vsCenter = vsCenter;
    this.vsLeftFirst = vsLeftFirst;
    this.vsLeftSecond = vsLeftSecond;
    this.vsRightFirst = vsRightFirst;
    this.vsRightSecond = vsRightSecond;
  }

  /**
   * attachToRoot decides whether the inflated title bar is added to root; when root is null
   * nothing is attached and no layout params are taken from a parent.
   */
  @NonNull
  public static BaseTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BaseTitleBinding>inflateInternal(inflater, R.layout.base_title, root, attachToRoot, component);
  }

  @NonNull
  public static BaseTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BaseTitleBinding>inflateInternal(inflater, R.layout.base_title, null, false, component);
  }

  /**
   * Wraps a title bar view that was already inflated from base_title instead of inflating a new
   * one.
   */
  public static BaseTitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BaseTitleBinding bind(@NonNull View view, @Nullable Object component) {
    return (BaseTitleBinding)bind(component, view, R.layout.base_title);
  }
}
