// Replacement for the HMS scan kit's result callback, written for this project's callers.
package com.huawei.hms.hmsscankit;

import com.huawei.hms.ml.scan.HmsScan;

public interface OnResultCallback {
    /**
     * Called on the main thread with the codes found in one preview frame.
     */
    void onResult(HmsScan[] result);
}
