/*
 * Provides a fragment base that checks the layout id, keeps the attached context and routes
 * broadcasts to subclasses. A subclass calls registerReceiver with action names. One inner
 * receiver is created on first use and registered on the activity, and it forwards each intent
 * that has an action to handleReceiver. onDetach unregisters that receiver through the stored
 * context and then drops the context.
 */
package com.weldavel.basecore.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * <pre>
 *     功能描述: 基础fragment
 * </pre>
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Set in onAttach and cleared in onDetach; onDetach needs it to unregister the receiver before
     * it is nulled.
     */
    private Context mContext;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        // Only validates the id and returns no view, so subclasses call super for this check and
        // inflate the view themselves.
        if (layoutId == 0) throw new IllegalArgumentException("控件布局文件不能为空");
        return null;
    }

    /**
     * 获取控件布局文件ID
     *
     * @return layoutID
     */
    protected abstract int getLayoutId();

    @Override
    public void onDetach() {
        super.onDetach();
        if (internalReceiver != null) {
            mContext.unregisterReceiver(internalReceiver);
        }
        mContext = null;
    }


    //广播
    private InternalReceiver internalReceiver;

    private class InternalReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents without an action are dropped here and never reach handleReceiver.
            if (intent == null || intent.getAction() == null)
                return;
            handleReceiver(context,intent);
        }
    }
    //在子类中实现
    protected void handleReceiver(Context context, Intent intent) {

    }

    /**
     * 注册广播监听
     * @param actions 需要监听的广播事件
     */
    protected final void registerReceiver(String[] actions) {
        if (actions==null) return;
        IntentFilter intentFilter = new IntentFilter();
        for (String action : actions) {
            intentFilter.addAction(action);
        }
        // Created lazily and reused on later calls, so onDetach has a single receiver object to
        // unregister.
        if (internalReceiver == null) {
            internalReceiver = new InternalReceiver();
        }
        getActivity().registerReceiver(internalReceiver, intentFilter);
    }
}
