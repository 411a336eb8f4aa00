/*
 * Holder that keeps its row's binding and uses the binding's root view as the item view.
 */
package com.weldavel.basecore.ui.adapter.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class BaseDataBoundViewHolder<VIEWDATABINDING extends ViewDataBinding> extends RecyclerView.ViewHolder {
    public final VIEWDATABINDING binding;

    BaseDataBoundViewHolder(VIEWDATABINDING binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
