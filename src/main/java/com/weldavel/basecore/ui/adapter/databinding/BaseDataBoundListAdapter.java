/*
 * Data-binding variant of the list adapter. Each row's layout is inflated into a ViewDataBinding,
 * optionally through a DataBindingComponent, then wrapped in a BaseDataBoundViewHolder and filled
 * by bind. replace, addDataToEnd and addDataToStart share the held list. replace runs a DiffUtil
 * pass over mOldItems and mUpdateData when both the old and the new lists are non-null.
 * mDataVersion and mStartVersion let the diff observer discard a result once the list has changed
 * after the diff began.
 */
package com.weldavel.basecore.ui.adapter.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * <p>更新ui的适配器</p>
 *
 * @param <VIEWDATABINDING> 更新ui的binding
 */
public abstract class BaseDataBoundListAdapter<DATA, VIEWDATABINDING extends ViewDataBinding> extends RecyclerView.Adapter<BaseDataBoundViewHolder<VIEWDATABINDING>> {

    private List<DATA> mItems;

    private int mDataVersion = 0;
    private int mStartVersion = 0;
    /**
     * Optional, and set only by the second constructor; when it is null, rows inflate with
     * DataBindingUtil's default component.
     */
    private DataBindingComponent mDataBindingComponent;

    public BaseDataBoundListAdapter() {
    }

    protected abstract int getLayoutId();

    protected abstract boolean areItemsTheSame(DATA oldItem, DATA newItem);

    protected abstract boolean areContentsTheSame(DATA oldItem, DATA newItem);

    protected abstract void bind(VIEWDATABINDING binding, DATA data);

    /**
     * Hook run once per created holder, before initClickActions and before any bind; it does
     * nothing by default.
     */
    protected void initView(VIEWDATABINDING binding) {
    }

    protected void initClickActions(VIEWDATABINDING binding) {
    }

    public interface IOnItemClick<DATA> {
        public void onItem(DATA data);
    }

    public BaseDataBoundListAdapter(DataBindingComponent dataBindingComponent) {
        this();
        mDataBindingComponent = dataBindingComponent;
    }

    @Override
    public BaseDataBoundViewHolder<VIEWDATABINDING> onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        VIEWDATABINDING binding = null;
        // The component supplies the binding adapter objects that the layout's binding expressions
        // call.
        if (mDataBindingComponent != null) {
            binding = DataBindingUtil.inflate(inflater, getLayoutId(), parent, false, mDataBindingComponent);
        } else {
            binding = DataBindingUtil.inflate(inflater, getLayoutId(), parent, false);
        }
        initView(binding);
        initClickActions(binding);
        return new BaseDataBoundViewHolder<VIEWDATABINDING>(binding);
    }

    @Override
    public void onBindViewHolder(BaseDataBoundViewHolder<VIEWDATABINDING> holder, final int position) {
        // executePendingBindings applies bind's changes at once rather than on the next frame, so
        // the row is measured with its data.
        bind(holder.binding, mItems.get(position));
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return mItems == null ? 0 : mItems.size();
    }

    public DATA getItem(int position) {
        // Positions at or past the count return null rather than throwing, including every such
        // position when the list is null.
        if (getItemCount() <= position) {
            return null;
        } else {
            return mItems.get(position);
        }
    }

    /**
     * 取代所有条目
     *
     * @param data 新条目的数据
     */
    public void replace(List<DATA> data) {
        // The version is bumped on every call, even when both lists are null, so any diff still
        // pending is invalidated.
        int currVersion = ++mDataVersion;
        if (mItems == null) {
            if (data == null) {
                return;
            }
            mItems = data;
            notifyDataSetChanged();
        } else if (data == null) {
            // 新数据为空，移除所有条目
            int oldCount = mItems.size();
            mItems = null;
            // e.g. 4 old rows gives notifyItemRangeRemoved(0, 4).
            notifyItemRangeRemoved(0, oldCount);
        } else {
            // 集合中都不为空执行DiffUtils校验
            mStartVersion = currVersion;
            mOldItems = mItems;
            mUpdateData = data;
            // Without a scheduler, subscribing computes the diff and calls onSuccess on the
            // calling thread before replace returns.
            mDiffResultSingle.subscribe(mDiffResultSubscriber);

        }
    }

    /**
     * 添加数据到最后位置
     *
     * @param data 新条目的数据
     */
    public void addDataToEnd(List<DATA> data) {
        // Null or empty input returns before the version bump, leaving any pending diff valid.
        if (data == null || data.size() == 0) return;
        mDataVersion++;
        if (mItems == null) {
            if (data == null) {
                return;
            }
            mItems = data;
            notifyDataSetChanged();
        } else {
            // Read the size before addAll so it names the first new row; e.g. 3 rows plus 2 gives
            // notifyItemRangeInserted(3, 2).
            int startPosition = mItems.size();
            int addCount = data.size();
            mItems.addAll(data);
            notifyItemRangeInserted(startPosition, addCount);
        }

    }

    /**
     * 添加数据到第一条
     *
     * @param data 新条目的数据
     */
    public void addDataToStart(List<DATA> data) {
        if (data == null || data.size() == 0) return;
        mDataVersion++;
        if (mItems == null) {
            if (data == null) {
                return;
            }
            mItems = data;
            notifyDataSetChanged();
        } else {
            int addCount = data.size();
            // Existing rows shift down by addCount, so adding 2 ahead of 3 rows reports positions
            // 0 and 1 as inserted.
            mItems.addAll(0, data);
            notifyItemRangeInserted(0, addCount);
        }

    }

    /**
     * Written only by replace; read by the diff callback and, for the new list, by the observer.
     */
    private List<DATA> mOldItems;
    private List<DATA> mUpdateData;
    private DiffUtil.Callback mDiffUtilCallback = new DiffUtil.Callback() {
        @Override
        public int getOldListSize() {
            return mOldItems.size();
        }

        @Override
        public int getNewListSize() {
            return mUpdateData.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            DATA oldData = mOldItems.get(oldItemPosition);
            DATA newData = mUpdateData.get(newItemPosition);
            return BaseDataBoundListAdapter.this.areItemsTheSame(oldData, newData);
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            DATA oldData = mOldItems.get(oldItemPosition);
            DATA newData = mUpdateData.get(newItemPosition);
            return BaseDataBoundListAdapter.this.areContentsTheSame(oldData, newData);
        }
    };
    private Single<DiffUtil.DiffResult> mDiffResultSingle = Single.create(new SingleOnSubscribe<DiffUtil.DiffResult>() {
        @Override
        public void subscribe(SingleEmitter<DiffUtil.DiffResult> emitter) throws Exception {
            emitter.onSuccess(DiffUtil.calculateDiff(mDiffUtilCallback));
        }
    });
    private SingleObserver<DiffUtil.DiffResult> mDiffResultSubscriber = new SingleObserver<DiffUtil.DiffResult>() {
        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onSuccess(DiffUtil.DiffResult diffResult) {
            // The list changed after this diff started, so its moves no longer fit the current
            // items and the result is dropped.
            if (mStartVersion != mDataVersion) {
                return;
            }
            // Swap in the new list before dispatching, since the notices make RecyclerView query
            // this adapter's count and items.
            mItems = mUpdateData;
            // 模拟开始时的情况，并触发所有的更新通知给适配器
            diffResult.dispatchUpdatesTo(BaseDataBoundListAdapter.this);
        }

        @Override
        public void onError(Throwable e) {

        }
    };


}
