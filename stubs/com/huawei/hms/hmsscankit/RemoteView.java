// Replacement for the HMS scan kit's RemoteView, written for this project's callers: a view that
// opens the back camera while resumed and decodes each preview frame with ZXing within the bounding
// box, reporting the first code's text on the main thread.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.scankit.preview.CameraController;
import com.huawei.hms.scankit.preview.ScanCamera;

public class RemoteView extends FrameLayout {

    /**
     * Passed to OnErrorCallback when no back camera can be opened.
     */
    private static final int ERROR_CAMERA_UNAVAILABLE = -1;

    private final Rect mBoundingBox;
    private final CameraController mController = new CameraController();
    private final MultiFormatReader mReader = new MultiFormatReader();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private OnResultCallback mResultCallback;
    private OnErrorCallback mErrorCallback;
    /**
     * The bounding box on the preview frame, in frame pixels.
     */
    private Rect mCrop;
    private boolean mIsResultPending = false;

    private final ScanCamera.FrameConsumer mFrameConsumer = new ScanCamera.FrameConsumer() {
        @Override
        public void onFrame(byte[] data) {
            // Frames arriving before a found code has been delivered are skipped.
            if (mIsResultPending) {
                return;
            }
            final String text = decode(data);
            if (text == null) {
                return;
            }
            mIsResultPending = true;
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    mIsResultPending = false;
                    // A code found just before the view was paused is dropped.
                    if (mController.isOpen() && mResultCallback != null) {
                        mResultCallback.onResult(new HmsScan[]{new HmsScan(text)});
                    }
                }
            });
        }
    };

    RemoteView(Context context, Rect boundingBox) {
        super(context);
        mBoundingBox = boundingBox;
    }

    public void setOnResultCallback(OnResultCallback callback) {
        mResultCallback = callback;
    }

    public void setOnErrorCallback(OnErrorCallback callback) {
        mErrorCallback = callback;
    }

    /**
     * Nothing is kept across recreation; the camera follows onResume and onPause.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    /**
     * Opens the camera, unless it is open already.
     */
    public void onResume() {
        if (!mController.open(getContext(), mFrameConsumer)) {
            if (mErrorCallback != null) {
                mErrorCallback.onError(ERROR_CAMERA_UNAVAILABLE);
            }
            return;
        }
        mCrop = mapBoundingBox();
    }

    public void onPause() {
        mController.release();
    }

    public void onStop() {
    }

    public void onDestroy() {
        mController.release();
    }

    /**
     * Maps the bounding box, given on the display, onto the preview frame: the frame turned
     * clockwise by the camera's rotation is what the display shows, so the box turns back.
     */
    private Rect mapBoundingBox() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        RectF box = new RectF((float) mBoundingBox.left / metrics.widthPixels, (float) mBoundingBox.top / metrics.heightPixels,
                (float) mBoundingBox.right / metrics.widthPixels, (float) mBoundingBox.bottom / metrics.heightPixels);
        for (int turns = (360 - mController.getRotation()) / 90 % 4; turns > 0; turns--) {
            // a quarter turn clockwise
            box.set(1 - box.bottom, box.left, 1 - box.top, box.right);
        }
        int width = mController.getWidth();
        int height = mController.getHeight();
        Rect crop = new Rect((int) (box.left * width), (int) (box.top * height), (int) (box.right * width), (int) (box.bottom * height));
        if (!crop.intersect(0, 0, width, height)) {
            crop.set(0, 0, width, height);
        }
        return crop;
    }

    /**
     * @return the text of the first code inside the bounding box, or null when there is none
     */
    private String decode(byte[] nv21) {
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(nv21, mController.getWidth(), mController.getHeight(),
                mCrop.left, mCrop.top, mCrop.width(), mCrop.height(), false);
        try {
            return mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (NotFoundException e) {
            return null;
        } finally {
            mReader.reset();
        }
    }

    public static class Builder {
        private Activity mContext;
        private Rect mBoundingBox;

        public Builder setContext(Activity context) {
            mContext = context;
            return this;
        }

        /**
         * The scan area, in display pixels.
         */
        public Builder setBoundingBox(Rect boundingBox) {
            mBoundingBox = boundingBox;
            return this;
        }

        /**
         * 0 asks for every format, which is what the reader tries; no other value is used here.
         */
        public Builder setFormat(int format) {
            // The format is ignored and ZXing tries every format it has; HMS's builder limits
            // scanning to the formats given.
            return this;
        }

        public RemoteView build() {
            return new RemoteView(mContext, mBoundingBox);
        }
    }
}
