/*
 * Receiver that turns connectivity broadcasts into two subclass callbacks: success, or failure
 * with a flag saying whether the failure came from mobile data being disallowed. A connected,
 * available wifi network always counts as success; mobile counts as success only when the stored
 * download and upload settings both allow it.
 */
package com.weldavel.basecore.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.weldavel.basecore.util.SharedPreferencesUtils;

/**
 * 广播接收器
 * 用于网络状态发生变化
 */
public abstract class NetworkConnectChangedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions, and intents without a NetworkInfo extra, produce no callback.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            NetworkInfo networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            if (null == networkInfo) {
                return;
            }

            // 当前网络是连接的，并且所连接的网络可用
            if (NetworkInfo.State.CONNECTED == networkInfo.getState() && networkInfo.isAvailable()) {
                // Connected networks of types other than wifi and mobile produce no callback.
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    //如果当前连接的是Wifi，则表示已连接成功
                    onConnectedSuccessfully();
                } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    boolean isDownloadFileInMobile = SharedPreferencesUtils.getIsDownloadFileInMobile(context);
                    boolean isUploadFileInMobile = SharedPreferencesUtils.getIsUploadFileInMobile(context);
                    // Both flags must be true. For example, download allowed but upload disallowed
                    // leads to onConnectedFailed(true).
                    if (isDownloadFileInMobile && isUploadFileInMobile) {
                        //如果当前连接的是移动网络，并且允许下载和上传，则表示已连接成功
                        onConnectedSuccessfully();
                    } else {
                        onConnectedFailed(true);
                    }
                }
            } else {
                onConnectedFailed(false);
            }
        }
    }

    /**
     * 网络连接成功
     */
    protected abstract void onConnectedSuccessfully();

    /**
     * 网络连接失败
     *
     * @param isConnectedMobileType true表示移动网络 false表示网络未连接或不可用
     */
    protected abstract void onConnectedFailed(boolean isConnectedMobileType);
}
