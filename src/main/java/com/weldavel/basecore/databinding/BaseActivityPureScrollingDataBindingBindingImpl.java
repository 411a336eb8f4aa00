/*
 * Concrete binding for base_activity_pure_scrolling_data_binding. It declares no variables and
 * observes no fields, so executing bindings only clears the dirty flag and forwards to the stub's
 * binding when one exists. The constructor maps the layout into five slots, passes the views to
 * the superclass, tags the root and requests the first rebind.
 */
package com.weldavel.basecore.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.weldavel.basecore.R;

public class BaseActivityPureScrollingDataBindingBindingImpl extends BaseActivityPureScrollingDataBindingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.vsb_pure_scrolling, 1);
        sViewsWithIds.put(R.id.refresh_layout_pure_scrolling, 2);
        sViewsWithIds.put(R.id.sv_pure_scrolling, 3);
        // Slot 0 is the root, 1 the stub, 2 the refresh layout, 3 the scroll view and 4 the
        // content frame.
        sViewsWithIds.put(R.id.fl_content, 4);
    }
    // views
    @NonNull
    private final com.weldavel.basecore.views.MyLinearLayout mboundView0;

    public BaseActivityPureScrollingDataBindingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root plus the four mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private BaseActivityPureScrollingDataBindingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order 4, 2, 3, 1 matches the superclass parameters flContent,
        // refreshLayoutPureScrolling, svPureScrolling and vsbPureScrolling.
        super(bindingComponent, root, 0
            , (com.weldavel.basecore.views.MyFrameLayout) bindings[4]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[2]
            , (com.weldavel.basecore.views.MyScrollView) bindings[3]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[1])
            );
        // The root is cast to MyLinearLayout, so the layout's root must be that type or the cast
        // fails.
        this.mboundView0 = (com.weldavel.basecore.views.MyLinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.vsbPureScrolling.setContainingBinding(this);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flag bit 0x1 is the single marker for a pending rebind.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag counts as pending, including the initial all-ones value.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing before the work means an invalidateAll that arrives meanwhile sets the flag
            // again and is not lost.
            mDirtyFlags = 0;
        }
        // Until the stub is inflated, getBinding is null and there is nothing to run.
        if (vsbPureScrolling.getBinding() != null) {
            executeBindingsOn(vsbPureScrolling.getBinding());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
