/*
 * Supplies the pieces used to configure a SmartRefreshLayout: listeners, refresh type, header and
 * footer, plus dealwithRefresh to take over setup entirely. DefaultOnRefreshListening treats a
 * null from any getter, or false from dealwithRefresh, as a request for its own default.
 */
package com.weldavel.basecore.ui;

import com.weldavel.basecore.RefreshType;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public interface IOnRefreshListening {

    /**
     * 返回刷新监听事件
     */
    OnRefreshListener getRefreshListener();

    /**
     * 返回上拉加载监听事件
     */
    OnLoadMoreListener getLoadMoreListener();

    /**
     * @return 是否由该接口统一处理刷新,如果返回true在该函数中需要自己写逻辑
     */
    boolean dealwithRefresh();

    /**
     * 获取刷新类型
     */
    RefreshType getRefreshType();

    /**
     * @return 返回刷新头
     */
    RefreshHeader getRefreshHeader();

    /**
     * @return 返回刷新尾
     */
    RefreshFooter getRefreshFooter();
}
