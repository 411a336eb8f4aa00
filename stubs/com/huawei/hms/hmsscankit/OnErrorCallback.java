// Replacement for the HMS scan kit's error callback, written for this project's callers.
package com.huawei.hms.hmsscankit;

public interface OnErrorCallback {
    /**
     * Called when the camera cannot be opened.
     */
    void onError(int errorCode);
}
