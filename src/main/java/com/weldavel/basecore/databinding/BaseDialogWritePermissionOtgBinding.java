/*
 * Exposes the single image view of R.layout.base_dialog_write_permission_otg as a final field; the
 * inflate overloads build the view from that layout and the bind overloads wrap an existing one,
 * all via ViewDataBinding.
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
 * Binding for R.layout.base_dialog_write_permission_otg: the OTG device image.
 */
public abstract class BaseDialogWritePermissionOtgBinding extends ViewDataBinding {
  @NonNull
  public final MyImageView writePermissionsDialogOtgImage;

  /**
   * Takes the one view from a subclass and forwards _localFieldCount to ViewDataBinding unchanged.
   */
  protected BaseDialogWritePermissionOtgBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MyImageView writePermissionsDialogOtgImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.writePermissionsDialogOtgImage = writePermissionsDialogOtgImage;
  }

  @NonNull
  public static BaseDialogWritePermissionOtgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default binding component, then relies on the deprecated overload for the actual
    // inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseDialogWritePermissionOtgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the view to root; with false, a non-null root only supplies layout
    // parameters.
    return ViewDataBinding.<BaseDialogWritePermissionOtgBinding>inflateInternal(inflater, R.layout.base_dialog_write_permission_otg, root, attachToRoot, component);
  }

  @NonNull
  public static BaseDialogWritePermissionOtgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseDialogWritePermissionOtgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false: the view comes back detached, and the caller must place it.
    return ViewDataBinding.<BaseDialogWritePermissionOtgBinding>inflateInternal(inflater, R.layout.base_dialog_write_permission_otg, null, false, component);
  }

  public static BaseDialogWritePermissionOtgBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BaseDialogWritePermissionOtgBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id is passed along with the view, and the result is cast to this binding type.
    return (BaseDialogWritePermissionOtgBinding)bind(component, view, R.layout.base_dialog_write_permission_otg);
  }
}
