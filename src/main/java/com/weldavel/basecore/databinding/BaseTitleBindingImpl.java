/*
 * Locates the eight tagged views of the title bar, wraps each ViewStub in a proxy, and keeps one
 * dirty flag. There are no variables or observed fields, so setVariable and onFieldChange do no
 * work, and executeBindings only clears the flag and runs each of the five stub bindings that has
 * already been inflated, in the order center, left first, left second, right first, right second.
 */
package com.weldavel.basecore.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.weldavel.basecore.R;
import com.weldavel.basecore.views.MyLinearLayout;
import com.weldavel.basecore.views.MyRelativeLayout;

public class BaseTitleBindingImpl extends BaseTitleBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slots 1 to 7 hold the tagged children and slot 0 the root, hence the array size 8 given to
    // mapBindings; for example vs_center maps to 4, so bindings[4] becomes vsCenter even though
    // vsCenter is the first stub parameter.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.mll_left, 1);
    sViewsWithIds.put(R.id.vs_left_first, 2);
    sViewsWithIds.put(R.id.vs_left_second, 3);
    sViewsWithIds.put(R.id.vs_center, 4);
    sViewsWithIds.put(R.id.mll_right, 5);
    sViewsWithIds.put(R.id.vs_right_first, 6);
    sViewsWithIds.put(R.id.vs_right_second, 7);
  }

  /**
   * -1 marks everything pending until the constructor's invalidateAll sets it to 0x1.
   */
  private long mDirtyFlags = -1L;
  public BaseTitleBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private BaseTitleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (MyLinearLayout) bindings[1]
        , (MyLinearLayout) bindings[5]
        , (MyRelativeLayout) bindings[0]
        , new ViewStubProxy((ViewStub) bindings[4])
        , new ViewStubProxy((ViewStub) bindings[2])
        , new ViewStubProxy((ViewStub) bindings[3])
        , new ViewStubProxy((ViewStub) bindings[6])
        , new ViewStubProxy((ViewStub) bindings[7])
        );
    // mrlTitle is the root view from slot 0; its plain layout tag is cleared once mapBindings has
    // used it.
    this.mrlTitle.setTag(null);
    // Each proxy needs the containing binding so that a later inflate of its stub can be bound
    // with this binding's component.
    this.vsCenter.setContainingBinding(this);
    this.vsLeftFirst.setContainingBinding(this);
    this.vsLeftSecond.setContainingBinding(this);
    this.vsRightFirst.setContainingBinding(this);
    this.vsRightSecond.setContainingBinding(this);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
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
    // base_title declares no variables, so nothing is stored and any id is reported as set.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
    if (vsCenter.getBinding() != null) {
      executeBindingsOn(vsCenter.getBinding());
    }
    if (vsLeftFirst.getBinding() != null) {
      executeBindingsOn(vsLeftFirst.getBinding());
    }
    if (vsLeftSecond.getBinding() != null) {
      executeBindingsOn(vsLeftSecond.getBinding());
    }
    if (vsRightFirst.getBinding() != null) {
      executeBindingsOn(vsRightFirst.getBinding());
    }
    if (vsRightSecond.getBinding() != null) {
      executeBindingsOn(vsRightSecond.getBinding());
    }
  }
}
