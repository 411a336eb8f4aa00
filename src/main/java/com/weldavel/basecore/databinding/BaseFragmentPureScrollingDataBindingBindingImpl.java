/*
 * Resolves the layout's tagged views into an array, hands them to the abstract parent, and tracks
 * a single dirty flag. Because the layout declares no variables or observed fields, a rebind only
 * clears that flag and forwards execution to the stub's binding once the stub has been inflated.
 */
package com.weldavel.basecore.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.weldavel.basecore.R;
import com.weldavel.basecore.views.MyFrameLayout;
import com.weldavel.basecore.views.MyScrollView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class BaseFragmentPureScrollingDataBindingBindingImpl extends BaseFragmentPureScrollingDataBindingBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps each view id to its slot in the bindings array; slot 0 is kept for the root, so four
    // ids plus the root give the count of 5 passed to mapBindings.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.vsb_pure_scrolling, 1);
    sViewsWithIds.put(R.id.refresh_layout_pure_scrolling, 2);
    sViewsWithIds.put(R.id.sv_pure_scrolling, 3);
    sViewsWithIds.put(R.id.fl_content, 4);
  }

  @NonNull
  private final LinearLayout mboundView0;


  /**
   * Starts with all bits set so the binding counts as pending before the constructor's
   * invalidateAll narrows it to 0x1.
   */
  private long mDirtyFlags = -1L;
  public BaseFragmentPureScrollingDataBindingBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private BaseFragmentPureScrollingDataBindingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (MyFrameLayout) bindings[4]
        , (SmartRefreshLayout) bindings[2]
        , (MyScrollView) bindings[3]
        , new ViewStubProxy((ViewStub) bindings[1])
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    // The root LinearLayout's plain tag is cleared once mapBindings has used it to find the view.
    this.mboundView0.setTag(null);
    // The proxy needs its containing binding so that a later inflate of the stub can be bound with
    // this binding's component.
    this.vsbPureScrolling.setContainingBinding(this);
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
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * The flag is reset before the work, so an invalidation that arrives during the pass is kept for
   * the next one; the stub's binding is only run after inflation, when getBinding is non-null.
   */
  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
    if (vsbPureScrolling.getBinding() != null) {
      executeBindingsOn(vsbPureScrolling.getBinding());
    }
  }
}
