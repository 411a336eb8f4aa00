/*
 * Concrete binding for base_activity_refresh_layout_databinding, laid out like the base activity
 * binding: no variables, no observed fields, and a title stub whose binding is the only thing
 * executed. The constructor fills a four-slot array from the layout, passes the views up, stores
 * this binding on the root and calls invalidateAll to schedule the first pass.
 */
package com.weldavel.basecore.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.weldavel.basecore.R;

public class BaseActivityRefreshLayoutDatabindingBindingImpl extends BaseActivityRefreshLayoutDatabindingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.vsb_title, 1);
        sViewsWithIds.put(R.id.refresh_layout, 2);
        // Slots 1 to 3 hold the title stub, refresh layout and content frame; slot 0 is the root.
        sViewsWithIds.put(R.id.fl_content, 3);
    }
    // views
    @NonNull
    private final com.weldavel.basecore.views.MyLinearLayout mboundView0;

    public BaseActivityRefreshLayoutDatabindingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private BaseActivityRefreshLayoutDatabindingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observed fields, then slots 3, 2 and 1 to fill flContent, refreshLayout and
        // vsbTitle.
        super(bindingComponent, root, 0
            , (com.weldavel.basecore.views.MyFrameLayout) bindings[3]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[2]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[1])
            );
        this.mboundView0 = (com.weldavel.basecore.views.MyLinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.vsbTitle.setContainingBinding(this);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used; requestRebind then schedules executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This is also true for the initial all-ones value before the first pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so no field change triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared under the lock before running, so a concurrent invalidateAll keeps
            // its flag for the next pass.
            mDirtyFlags = 0;
        }
        // The stub's binding is null until the stub is inflated.
        if (vsbTitle.getBinding() != null) {
            executeBindingsOn(vsbTitle.getBinding());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
