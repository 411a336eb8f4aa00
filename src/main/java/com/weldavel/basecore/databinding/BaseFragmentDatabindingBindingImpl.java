package com.weldavel.basecore.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.weldavel.basecore.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.weldavel.basecore.views.MyFrameLayout;
import com.weldavel.basecore.views.MyLinearLayout;

/**
 * Layout with no variables; the views are looked up once and nothing is rebound.
 */
public class BaseFragmentDatabindingBindingImpl extends BaseFragmentDatabindingBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Values are indices into the bindings array; index 0 is the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.refresh_layout, 1);
    sViewsWithIds.put(R.id.fl_content, 2);
  }

  @NonNull
  private final MyLinearLayout mboundView0;

  /**
   * Starts with every bit set, so a binding is pending from construction until executeBindings
   * clears it.
   */
  private long mDirtyFlags = -1L;
  public BaseFragmentDatabindingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 3 is the array size: the root plus the ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private BaseFragmentDatabindingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the base class constructor, not index order: bindings[2] is fl_content and
    // bindings[1] is refresh_layout. The casts must match the layout's view types.
    super(bindingComponent, root, 0
        , (MyFrameLayout) bindings[2]
        , (SmartRefreshLayout) bindings[1]
        );
    this.mboundView0 = (MyLinearLayout) bindings[0];
    // Clears the root's layout tag so it is not taken as a bound view later.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // The same lock guards hasPendingBindings and executeBindings. requestRebind is called outside
    // it.
    synchronized(this) {
        // Only bit 0 is used, because the layout has no variables.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // True from construction until the first executeBindings, and again after each
      // invalidateAll.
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
    // No observable fields are registered, so no change ever triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // There is nothing to set; running bindings only clears the dirty flag.
      mDirtyFlags = 0;
    }
  }
}
