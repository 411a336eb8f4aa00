/*
 * Passes each camera preview frame to a frame consumer, sending the controller's handler one
 * message before and one after the hand-off when a handler is set.
 */
package com.huawei.hms.scankit.preview;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

import com.weldavel.log.R;

public final class PreviewFrameCallback implements Camera.PreviewCallback {
    private ScanCamera.FrameConsumer frameConsumer;
    private CameraController controller;

    public PreviewFrameCallback(CameraController controller, ScanCamera.FrameConsumer frameConsumer) {
        this.frameConsumer = frameConsumer;
        this.controller = controller;
    }

    @Override
    public final void onPreviewFrame(byte[] data, Camera camera) {
        // The handler is read anew for each frame; when it is null, the frame is still delivered
        // and no messages are sent.
        Handler handler = controller.handler;
        if (null == handler) {
            frameConsumer.onFrame(data);
        } else {
            // Signal the handler before and after the frame is consumed
            Message.obtain(handler, R.layout.abc_action_mode_close_item_material, "MLKitCamera").sendToTarget();
            frameConsumer.onFrame(data);
            // Sent only after onFrame returns, so it follows any work the consumer does
            // synchronously.
            Message.obtain(handler, R.layout.abc_activity_chooser_view).sendToTarget();
        }
    }
}
