// Replacement for the HMS scan kit's camera controller, written for this project's callers: it opens
// the back camera, starts its preview and hands each frame through PreviewFrameCallback to a
// ScanCamera.FrameConsumer.
package com.huawei.hms.scankit.preview;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.view.WindowManager;

public class CameraController {

    /**
     * Read by PreviewFrameCallback for each frame: when set, it gets a message before and after the
     * frame is consumed. Nothing in this replacement listens to them, so it stays null.
     */
    public volatile Handler handler;

    private Camera mCamera;
    private int mWidth;
    private int mHeight;
    private int mRotation;

    /**
     * Opens the first back-facing camera and starts its preview, unless one is already open.
     *
     * @return false when there is no back camera or it cannot be opened
     */
    public boolean open(Context context, ScanCamera.FrameConsumer consumer) {
        if (mCamera != null) {
            return true;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing != Camera.CameraInfo.CAMERA_FACING_BACK) {
                continue;
            }
            try {
                mCamera = Camera.open(id);
            } catch (RuntimeException e) {
                return false;
            }
            Camera.Size size = mCamera.getParameters().getPreviewSize();
            mWidth = size.width;
            mHeight = size.height;
            int degrees = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation() * 90;
            mRotation = (info.orientation - degrees + 360) % 360;
            mCamera.setPreviewCallback(new PreviewFrameCallback(this, consumer));
            mCamera.startPreview();
            return true;
        }
        return false;
    }

    public void release() {
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    public boolean isOpen() {
        return mCamera != null;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    /**
     * Degrees the frame turns clockwise to show upright on the screen.
     */
    public int getRotation() {
        return mRotation;
    }
}
