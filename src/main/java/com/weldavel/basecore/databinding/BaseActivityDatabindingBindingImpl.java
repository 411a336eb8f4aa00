/*
 * Concrete binding for base_activity_databinding with no variables and no observed fields, so its
 * only binding work is forwarding to the title stub's binding once that stub is inflated. The
 * constructor maps the views into a four-slot array, hands them to the superclass and requests the
 * first rebind. Dirty flags track whether a rebind is pending.
 */
package com.weldavel.basecore.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.weldavel.basecore.R;

public class BaseActivityDatabindingBindingImpl extends BaseActivityDatabindingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers in the bindings array are 1 for the title stub, 2 for the refresh layout
        // and 3 for the content frame; slot 0 is the root view.
        sViewsWithIds.put(R.id.vsb_title, 1);
        sViewsWithIds.put(R.id.refresh_layout, 2);
        sViewsWithIds.put(R.id.fl_content, 3);
    }
    // views
    @NonNull
    private final com.weldavel.basecore.views.MyLinearLayout mboundView0;

    public BaseActivityDatabindingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root plus the three views with ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private BaseActivityDatabindingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observed fields, then slots 3, 2 and 1 in the superclass's parameter order,
        // with the stub wrapped in a ViewStubProxy.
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
                // Bit 0 is the only flag; setting it marks a pending rebind until executeBindings
                // clears it.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are declared, and every id returns true.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared under the lock before the work, so an invalidateAll that arrives
            // during binding sets the flag again and is not lost.
            mDirtyFlags = 0;
        }
        // The stub's binding is null until the stub is inflated, and until then nothing is
        // executed.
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
