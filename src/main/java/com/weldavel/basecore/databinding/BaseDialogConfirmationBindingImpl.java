/*
 * Wraps the confirmation dialog layout: the public constructor lets mapBindings fill a nine-slot
 * view array, the private one casts those slots into the superclass's typed fields, and
 * mDirtyFlags only records whether the one empty rebind is still pending.
 */
package com.weldavel.basecore.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.weldavel.basecore.R;
import com.weldavel.basecore.views.MyFrameLayout;
import com.weldavel.basecore.views.MyLinearLayout;
import com.weldavel.basecore.views.MyScrollView;
import com.weldavel.basecore.views.MyTextView;

/**
 * Layout with no variables; the views are looked up once and nothing is rebound.
 */
public class BaseDialogConfirmationBindingImpl extends BaseDialogConfirmationBinding {

  /**
   * Null tells mapBindings the layout has no included layouts to bind.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Values are indices into the bindings array; index 0 is the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.mtv_title, 1);
    sViewsWithIds.put(R.id.view_split, 2);
    sViewsWithIds.put(R.id.msv_content, 3);
    sViewsWithIds.put(R.id.mtv_content, 4);
    sViewsWithIds.put(R.id.mfl_cancel, 5);
    sViewsWithIds.put(R.id.mtv_cancel, 6);
    sViewsWithIds.put(R.id.mfl_ok, 7);
    sViewsWithIds.put(R.id.mtv_ok, 8);
  }

  @NonNull
  private final MyLinearLayout mboundView0;

  /**
   * -1 sets every bit, so a rebind counts as pending from construction; invalidateAll narrows it
   * to 0x1 and executeBindings clears it to 0.
   */
  private long mDirtyFlags = -1L;
  public BaseDialogConfirmationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 9 is the array size: the root plus the ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private BaseDialogConfirmationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the superclass constructor's order, not slot order: slots 5, 7, 3, 6, 4, 8,
    // 1, 2. The 0 means no observable local fields. Each cast throws ClassCastException if the
    // layout's view type differs.
    super(bindingComponent, root, 0
        , (MyFrameLayout) bindings[5]
        , (MyFrameLayout) bindings[7]
        , (MyScrollView) bindings[3]
        , (MyTextView) bindings[6]
        , (MyTextView) bindings[4]
        , (MyTextView) bindings[8]
        , (MyTextView) bindings[1]
        , (View) bindings[2]
        );
    this.mboundView0 = (MyLinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Records this binding on the root view, so the view maps back to it.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // Every read and write of mDirtyFlags holds the lock on this.
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Accepts any variable id without storing it, since the layout declares none.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so no change can request a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
