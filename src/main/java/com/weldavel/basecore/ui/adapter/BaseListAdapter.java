/*
 * Base RecyclerView adapter that holds a list of items, builds each row's holder by reflection and
 * fills it through initData. replace handles null lists directly; otherwise it stores both lists
 * in mOldItems and mUpdateData, computes a DiffUtil result through mDiffUtilCallback and lets the
 * observer apply it. addDataToEnd and addDataToStart insert into the held list and send
 * range-insert notices. mDataVersion counts changes and mStartVersion tags the pending diff, so a
 * result that arrives after the list has changed again is dropped.
 */
package com.weldavel.basecore.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Objects;

/**
 * <p>更新ui的适配器</p>
 *
 * @param <VIEWHOLDER> 更新ui的holder
 */
public abstract class BaseListAdapter<DATA, VIEWHOLDER extends BaseViewHolder> extends RecyclerView.Adapter<VIEWHOLDER> {
    /**
     * Held list, where null means empty. A list passed in while this is null is kept as is, not
     * copied, so later add calls run addAll on the caller's list.
     */
    private List<DATA> mItems;

    /**
     * Version of the replace whose diff is pending, checked against mDataVersion when the result
     * arrives.
     */
    private int mStartVersion = 0;
    private int mDataVersion = 0;

    protected abstract Class<VIEWHOLDER> getClassOfViewHolder();

    protected abstract int getLayoutId();

    protected abstract void initData(VIEWHOLDER viewholder, DATA bean);

    protected abstract boolean areItemsTheSame(DATA oldItem, DATA newItem);

    protected abstract boolean areContentsTheSame(DATA oldItem, DATA newItem);


    @Override
    public final VIEWHOLDER onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
        VIEWHOLDER holder;
        try {
            // 通过反射以条目根视图的类型查找holder的构造方法，找不到时依次用其父类型查找
            Class<?> typeOfView = itemView.getClass();
            // Walk up the root view's class until the holder has a public constructor for it,
            // stopping at View; e.g. a LinearLayout root with a holder taking View checks
            // LinearLayout, then ViewGroup, then View.
            while (!hasConstructor(typeOfView) && typeOfView != View.class) {
                typeOfView = typeOfView.getSuperclass();
            }
            // If even View has no matching constructor, getConstructor throws and the catch below
            // turns that into the NullPointerException.
            holder = getClassOfViewHolder().getConstructor(typeOfView).newInstance(itemView);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            // Every construction failure surfaces as a NullPointerException tagged "viewholder",
            // with the failure as its cause.
            throw (NullPointerException) new NullPointerException("viewholder").initCause(e);
        } catch (InstantiationException e) {
            e.printStackTrace();
            throw (NullPointerException) new NullPointerException("viewholder").initCause(e);
        } catch (Throwable e) {
            throw (NullPointerException) new NullPointerException("viewholder").initCause(e);
        }
        return Objects.requireNonNull(holder, "viewholder");
    }

    private boolean hasConstructor(Class<?> typeOfView) {
        try {
            getClassOfViewHolder().getConstructor(typeOfView);
            return true;
        } catch (NoSuchMethodException e) {
            return false;
        }
    }

    @Override
    public final void onBindViewHolder(VIEWHOLDER holder, final int position) {

        // mItems is non-null here, because RecyclerView only binds positions below getItemCount,
        // which is 0 when the list is null.
        initData(holder, mItems.get(position));
    }


    /**
     * 取代所有条目
     *
     * @param data 新条目的数据
     */
    public void replace(List<DATA> data) {
        // Every call bumps the version, even when both lists are null, so any diff still pending
        // becomes stale.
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
            // e.g. 5 old rows gives notifyItemRangeRemoved(0, 5).
            notifyItemRangeRemoved(0, oldCount);
        } else {
            // 集合中都不为空执行DiffUtils校验
            mStartVersion = currVersion;
            mOldItems = mItems;
            mUpdateData = data;
            // With no scheduler set, subscribing runs calculateDiff and onSuccess on the calling
            // thread before this method returns.
            mDiffResultSingle.subscribe(mDiffResultSubscriber);
        }
    }

    /**
     * 添加数据到最后位置
     *
     * @param data 新条目的数据
     */
    public void addDataToEnd(List<DATA> data) {
        // Null or empty input returns before the version bump, so a pending diff stays valid.
        if (data == null || data.size() == 0) return;
        mDataVersion++;
        if (mItems == null) {
            if (data == null) {
                return;
            }
            mItems = data;
            notifyDataSetChanged();
        } else {
            // The size is read before addAll, so it is the first new position; e.g. 3 rows plus 2
            // gives notifyItemRangeInserted(3, 2).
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
            mItems.addAll(0, data);
            notifyItemRangeInserted(0, addCount);
        }

    }

    @Override
    public int getItemCount() {
        return mItems == null ? 0 : mItems.size();
    }

    public DATA getItem(int position) {
        // Positions at or past the count return null instead of throwing; this includes every such
        // position when the list is null.
        if (getItemCount() <= position) {
            return null;
        } else {
            return mItems.get(position);
        }
    }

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
            return BaseListAdapter.this.areItemsTheSame(oldData, newData);
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            DATA oldData = mOldItems.get(oldItemPosition);
            DATA newData = mUpdateData.get(newItemPosition);
            return BaseListAdapter.this.areContentsTheSame(oldData, newData);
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
            // A later replace or add changed the list after this diff began, so the result no
            // longer matches the list and is discarded.
            if (mStartVersion != mDataVersion) {
                return;
            }
            // The new list must be in place before dispatching, because the notices make
            // RecyclerView read counts and items from this adapter.
            mItems = mUpdateData;
            // 模拟开始时的情况，并触发所有的更新通知给适配器
            diffResult.dispatchUpdatesTo(BaseListAdapter.this);
        }

        @Override
        public void onError(Throwable e) {

        }
    };


}
