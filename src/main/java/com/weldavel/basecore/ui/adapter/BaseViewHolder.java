/*
 * Base holder that, during construction, passes its item view to the subclass's initView and then
 * to initClickActions, in that order.
 */
package com.weldavel.basecore.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
        initView(itemView);
        initClickActions(itemView);
    }

    protected abstract void initView(View itemView);

    protected abstract void initClickActions(View itemView);
}
