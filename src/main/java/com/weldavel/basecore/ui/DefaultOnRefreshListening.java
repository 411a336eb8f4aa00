/*
 * Configures a SmartRefreshLayout for pull-to-refresh and load-more, and lets an optional proxy
 * override each piece. Each getter asks the proxy first and keeps its answer unless it is null,
 * otherwise falling back to a built-in default. dealwithRefresh then applies the resulting refresh
 * type, header, footer and listeners to the layout. When the proxy supplies no listener, this
 * object itself becomes the listener, and it only closes the refresh or load-more animation after
 * a fixed three-second delay.
 */
package com.weldavel.basecore.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.weldavel.basecore.R;
import com.weldavel.basecore.RefreshType;
import com.weldavel.basecore.util.CompatUtils;
import com.weldavel.basecore.util.DynamicTimeFormatUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.FalsifyFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.header.FalsifyHeader;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DefaultOnRefreshListening implements IOnRefreshListening,
        OnRefreshListener, OnLoadMoreListener {

    private Context mContext;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * May be null; every getter and dealwithRefresh then use the defaults in this class.
     */
    private IOnRefreshListening mRefreshListeningProxy;

    public DefaultOnRefreshListening(Context context, SmartRefreshLayout refreshLayout,
                                     IOnRefreshListening refreshListeningProxy) {
        mContext = context;
        mRefreshLayout = refreshLayout;
        mRefreshListeningProxy = refreshListeningProxy;
    }

    @Override
    public OnRefreshListener getRefreshListener() {
        // A proxy that returns null for the listener leaves the event to this object's onRefresh.
        if (mRefreshListeningProxy != null) {
            OnRefreshListener refreshListener = mRefreshListeningProxy.getRefreshListener();
            if (refreshListener != null) {
                return refreshListener;
            }
        }
        return this;
    }

    @Override
    public OnLoadMoreListener getLoadMoreListener() {
        if (mRefreshListeningProxy != null) {
            OnLoadMoreListener loadMoreListener = mRefreshListeningProxy.getLoadMoreListener();
            if (loadMoreListener != null) {
                return loadMoreListener;
            }
        }
        return this;
    }

    @Override
    public boolean dealwithRefresh() {
        // A proxy answering true has configured the layout itself, so none of the setup below
        // runs.
        if (mRefreshListeningProxy != null) {
            boolean dealwith = mRefreshListeningProxy.dealwithRefresh();
            if (dealwith) {
                return dealwith;
            }
        }

        // Both listeners are resolved up front but installed only by the branches that enable
        // refresh or load-more.
        OnRefreshListener refreshListener = getRefreshListener();
        OnLoadMoreListener loadMoreListener = getLoadMoreListener();

        RefreshType refreshType = getRefreshType();
        switch (refreshType) {
            case DEFAULT:
                // DEFAULT turns off both gestures and installs no header, footer or listener.
                mRefreshLayout.setEnableRefresh(false);
                mRefreshLayout.setEnableLoadMore(false);
                break;
            case PURE_SCROLLING:
                // setDragRate(0.7f) makes the content follow 0.7 of the finger's travel; the
                // Falsify header and footer give a bounce without a real refresh, no listener is
                // attached, and setEnableRefresh is not touched, so the layout's earlier refresh
                // setting stays.
                mRefreshLayout.setDragRate(0.7f);
                mRefreshLayout.setEnableLoadMore(true);
                mRefreshLayout.setEnablePureScrollMode(false);
                FalsifyHeader falsifyHeader = new FalsifyHeader(mContext);
                mRefreshLayout.setRefreshHeader(falsifyHeader);
                FalsifyFooter falsifyFooter = new FalsifyFooter(mContext);
                mRefreshLayout.setRefreshFooter(falsifyFooter);
                break;
            case ONLY_HEADER:
                mRefreshLayout.setEnableRefresh(true);
                mRefreshLayout.setEnableLoadMore(false);
                RefreshHeader refreshHeader = getRefreshHeader();
                mRefreshLayout.setRefreshHeader(refreshHeader);
                mRefreshLayout.setOnRefreshListener(refreshListener);
                break;
            case ONLY_FOOTER:
                mRefreshLayout.setEnableRefresh(false);
                mRefreshLayout.setEnableLoadMore(true);
                // Auto load-more starts loading when the list reaches its end, without a pull.
                mRefreshLayout.setEnableAutoLoadMore(true);
                RefreshFooter refreshFooter = getRefreshFooter();
                mRefreshLayout.setRefreshFooter(refreshFooter);
                mRefreshLayout.setOnLoadMoreListener(loadMoreListener);
                break;
            case HEADER_AND_FOOTER:
                mRefreshLayout.setEnableRefresh(true);
                mRefreshLayout.setEnableLoadMore(true);
                mRefreshLayout.setEnableAutoLoadMore(true);
                RefreshHeader header = getRefreshHeader();
                RefreshFooter footer = getRefreshFooter();
                mRefreshLayout.setRefreshHeader(header);
                mRefreshLayout.setRefreshFooter(footer);
                mRefreshLayout.setOnRefreshListener(refreshListener);
                mRefreshLayout.setOnLoadMoreListener(loadMoreListener);
                break;
            default:
                // Reached only for a RefreshType constant not listed above; getRefreshType never
                // returns null, so a null switch value cannot reach this point.
                throw new IllegalArgumentException("刷新模式出错了");
        }
        // True tells callers the layout has been configured, whichever branch ran.
        return true;
    }

    @Override
    public RefreshType getRefreshType() {
        if (mRefreshListeningProxy != null) {
            RefreshType refreshType = mRefreshListeningProxy.getRefreshType();
            if (refreshType != null) {
                return refreshType;
            }
        }
        // Without a proxy value the layout defaults to bounce-only scrolling instead of a real
        // refresh.
        return RefreshType.PURE_SCROLLING;
    }

    @Override
    public RefreshHeader getRefreshHeader() {
        if (mRefreshListeningProxy != null) {
            RefreshHeader refreshHeader = mRefreshListeningProxy.getRefreshHeader();
            if (refreshHeader != null) {
                return refreshHeader;
            }
        }

        // The default header sits fixed behind the content, shows the last-update time, and uses a
        // puzzle progress icon tinted white.
        ClassicsHeader header = new ClassicsHeader(mContext);
        // Keeps the finished state visible for 500 ms before the header retracts.
        header.setFinishDuration(500);
        //开启上次刷新时间的显示
        header.setEnableLastTime(true);
        header.setSpinnerStyle(SpinnerStyle.FixedBehind);
        //设置标题文字的大小
        header.setTextSizeTitle(16);
        //设置时间文字的大小
        header.setTextSizeTime(12);
        //设置时间文字的上边距
        header.setTextTimeMarginTop(2);
        //设置箭头、进度图标的大小和右边距
        header.setDrawableArrowSize(20);
        header.setDrawableProgressSize(20);
        header.setDrawableMarginRight(20);
        header.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.base_ic_progress_puzzle));
        header.setLastUpdateTime(new Date(System.currentTimeMillis()));
        header.setTimeFormat(new SimpleDateFormat("更新于 MM-dd HH:mm", Locale.CHINA));
        header.setTimeFormat(new DynamicTimeFormatUtils("更新于 %s"));
        ImageView progressImageView = header.findViewById(ClassicsHeader.ID_IMAGE_PROGRESS);
        Drawable progressDrawable = progressImageView.getDrawable();
        Drawable iconProgressDrawable = progressDrawable;
        // The progress image may be a LayerDrawable; only its first layer is tinted, and the other
        // layers keep their colors.
        if (progressDrawable instanceof LayerDrawable) {
            iconProgressDrawable = ((LayerDrawable) progressDrawable).getDrawable(0);
        }
        CompatUtils.setTint(iconProgressDrawable, Color.WHITE);
        return header;
    }

    @Override
    public RefreshFooter getRefreshFooter() {
        if (mRefreshListeningProxy != null) {
            RefreshFooter refreshFooter = mRefreshListeningProxy.getRefreshFooter();
            if (refreshFooter != null) {
                return refreshFooter;
            }
        }
        // A new ClassicsFooter is created on every call, so repeated calls return separate
        // instances.
        return new ClassicsFooter(mContext);
    }

    /**
     * The default refresh loads nothing: after 3000 ms it ends the refresh animation and clears
     * any no-more-data state so that load-more works again.
     */
    private void onRefreshData() {
        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.finishRefresh();
                mRefreshLayout.resetNoMoreData();
            }
        }, 3000);
    }

    /**
     * The default load-more likewise only ends the loading animation after 3000 ms.
     */
    private void onLoadMoreData() {
        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.finishLoadMore();
            }
        }, 3000);
    }

    private void finishLoadMoreWithNoMoreData() {
        mRefreshLayout.finishLoadMoreWithNoMoreData();
    }

    /**
     * Invoked by the layout only when dealwithRefresh installed this object as the refresh
     * listener.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        onRefreshData();
    }

    /**
     * Runs only when getLoadMoreListener fell back to this object.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        onLoadMoreData();
    }
}
