/*
 * Exposes two image views of R.layout.base_dialog_write_permission as final fields; the static
 * inflate overloads create the view tree from that layout, the bind overloads wrap a tree already
 * inflated, and both reach ViewDataBinding.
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

/**
 * Binding for R.layout.base_dialog_write_permission: the internal storage and SD card images.
 */
public abstract class BaseDialogWritePermissionBinding extends ViewDataBinding {
  @NonNull
  public final MyImageView writePermissionsDialogImage;

  @NonNull
  public final MyImageView writePermissionsDialogImageSd;

  /**
   * Subclasses pass the views in this fixed order, writePermissionsDialogImage before
   * writePermissionsDialogImageSd; _localFieldCount is forwarded unchanged.
   */
  protected BaseDialogWritePermissionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MyImageView writePermissionsDialogImage, MyImageView writePermissionsDialogImageSd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.writePermissionsDialogImage = writePermissionsDialogImage;
    this.writePermissionsDialogImageSd = writePermissionsDialogImageSd;
  }

  @NonNull
  public static BaseDialogWritePermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Non-deprecated entry point: passes DataBindingUtil's default component to the overload that
    // does the work.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseDialogWritePermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the new view is added to root; a non-null root also lends its
    // layout parameters either way.
    return ViewDataBinding.<BaseDialogWritePermissionBinding>inflateInternal(inflater, R.layout.base_dialog_write_permission, root, attachToRoot, component);
  }

  @NonNull
  public static BaseDialogWritePermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent through the component overload, so the caller attaches the view
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseDialogWritePermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BaseDialogWritePermissionBinding>inflateInternal(inflater, R.layout.base_dialog_write_permission, null, false, component);
  }

  public static BaseDialogWritePermissionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BaseDialogWritePermissionBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing view of this layout instead of inflating, and casts the returned binding
    // to this type.
    return (BaseDialogWritePermissionBinding)bind(component, view, R.layout.base_dialog_write_permission);
  }
}
