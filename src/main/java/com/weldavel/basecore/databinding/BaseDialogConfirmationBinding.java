/*
 * Binding type for the base_dialog_confirmation layout, giving typed access to eight views: the
 * title and content text views, the content scroll view, the cancel and ok text views and frame
 * layouts, and a plain View named viewSplit. All static inflate and bind methods resolve through
 * ViewDataBinding with this layout id, and the overloads without a component use
 * DataBindingUtil.getDefaultComponent(). There are no stubs, so every field is a direct view
 * reference.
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
import com.weldavel.basecore.views.MyFrameLayout;
import com.weldavel.basecore.views.MyScrollView;
import com.weldavel.basecore.views.MyTextView;

public abstract class BaseDialogConfirmationBinding extends ViewDataBinding {
  @NonNull
  public final MyFrameLayout mflCancel;

  @NonNull
  public final MyFrameLayout mflOk;

  @NonNull
  public final MyScrollView msvContent;

  @NonNull
  public final MyTextView mtvCancel;

  @NonNull
  public final MyTextView mtvContent;

  @NonNull
  public final MyTextView mtvOk;

  @NonNull
  public final MyTextView mtvTitle;

  @NonNull
  public final View viewSplit;

  /**
   * The subclass passes the views in this parameter order. None of them are wrapped, so each field
   * can be used as soon as the binding exists.
   */
  protected BaseDialogConfirmationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MyFrameLayout mflCancel, MyFrameLayout mflOk, MyScrollView msvContent,
      MyTextView mtvCancel, MyTextView mtvContent, MyTextView mtvOk, MyTextView mtvTitle,
      View viewSplit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mflCancel = mflCancel;
    this.mflOk = mflOk;
    this.msvContent = msvContent;
    this.mtvCancel = mtvCancel;
    this.mtvContent = mtvContent;
    this.mtvOk = mtvOk;
    this.mtvTitle = mtvTitle;
    this.viewSplit = viewSplit;
  }

  @NonNull
  public static BaseDialogConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null; the view is attached only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseDialogConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BaseDialogConfirmationBinding>inflateInternal(inflater, R.layout.base_dialog_confirmation, root, attachToRoot, component);
  }

  @NonNull
  public static BaseDialogConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseDialogConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns a detached view, with no parent and attachToRoot false.
    return ViewDataBinding.<BaseDialogConfirmationBinding>inflateInternal(inflater, R.layout.base_dialog_confirmation, null, false, component);
  }

  public static BaseDialogConfirmationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BaseDialogConfirmationBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of base_dialog_confirmation; the bound object is cast to this
    // type.
    return (BaseDialogConfirmationBinding)bind(component, view, R.layout.base_dialog_confirmation);
  }
}
