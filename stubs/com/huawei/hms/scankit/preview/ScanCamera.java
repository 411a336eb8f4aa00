// Replacement for the HMS scan kit's ScanCamera, written for this project's callers: only the
// consumer type that PreviewFrameCallback hands frames to.
package com.huawei.hms.scankit.preview;

public interface ScanCamera {

    interface FrameConsumer {
        /**
         * Gets one NV21 preview frame of the size the camera reports.
         */
        void onFrame(byte[] data);
    }
}
