// Stand-in for Fotoapparat's camera device, written for this project's callers: it opens the
// android.hardware.Camera lens whose facing was chosen, hands each preview frame to the frame
// processor and takes a photo from the latest frame.
package io.fotoapparat;

import android.content.Context;
import android.hardware.Camera;
import android.view.WindowManager;

import io.fotoapparat.configuration.CameraConfiguration;
import io.fotoapparat.error.CameraErrorListener;
import io.fotoapparat.exception.camera.CameraException;
import io.fotoapparat.log.Logger;
import io.fotoapparat.parameter.Resolution;
import io.fotoapparat.parameter.ScaleType;
import io.fotoapparat.preview.Frame;
import io.fotoapparat.preview.FrameProcessor;
import io.fotoapparat.result.PhotoResult;
import io.fotoapparat.view.CameraView;
import io.fotoapparat.view.FocusView;

public class Fotoapparat {

    private final Context mContext;
    private final Logger mLogger;
    private final CameraErrorListener mErrorListener;
    private int mLensFacing;
    private FrameProcessor mFrameProcessor;
    private Camera mCamera;
    private volatile Frame mLatestFrame;

    private Fotoapparat(Builder builder) {
        mContext = builder.mContext;
        mLogger = builder.mLogger;
        mErrorListener = builder.mErrorListener;
        mLensFacing = builder.mLensFacing;
        mFrameProcessor = builder.mFrameProcessor;
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    /**
     * @param lensFacing a facing from LensPositionSelectorsKt
     */
    public boolean isAvailable(int lensFacing) {
        return findCamera(lensFacing) >= 0;
    }

    /**
     * Opens the chosen lens and starts its preview, unless it is open already; a lens that is
     * missing or cannot be opened is reported to the error listener.
     */
    public void start() {
        // Opens the camera on the calling thread, where Fotoapparat opens it on a background
        // thread.
        if (mCamera != null) {
            return;
        }
        int id = findCamera(mLensFacing);
        if (id < 0) {
            fail(new CameraException("No camera with lens facing " + mLensFacing, null));
            return;
        }
        try {
            mCamera = Camera.open(id);
        } catch (RuntimeException e) {
            fail(new CameraException("Cannot open camera " + id, e));
            return;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(id, info);
        int degrees = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation() * 90;
        // Degrees the frame turns clockwise to show upright; the front lens's preview is mirrored.
        final int rotation = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? (360 - (info.orientation + degrees) % 360) % 360
                : (info.orientation - degrees + 360) % 360;
        Camera.Size size = mCamera.getParameters().getPreviewSize();
        final Resolution resolution = new Resolution(size.width, size.height);
        mCamera.setPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera camera) {
                Frame frame = new Frame(resolution, data, rotation);
                mLatestFrame = frame;
                if (mFrameProcessor != null) {
                    mFrameProcessor.process(frame);
                }
            }
        });
        mCamera.startPreview();
        log("Started camera " + id + " at " + size.width + "x" + size.height + ", frame rotation " + rotation);
    }

    public void stop() {
        if (mCamera == null) {
            return;
        }
        mCamera.setPreviewCallback(null);
        mCamera.stopPreview();
        mCamera.release();
        mCamera = null;
        mLatestFrame = null;
        log("Stopped camera");
    }

    /**
     * Moves to another lens, taking the configuration's frame processor; a running camera is
     * restarted on the new lens.
     */
    public void switchTo(int lensFacing, CameraConfiguration configuration) {
        boolean isRunning = mCamera != null;
        stop();
        mLensFacing = lensFacing;
        if (configuration.getFrameProcessor() != null) {
            mFrameProcessor = configuration.getFrameProcessor();
        }
        if (isRunning) {
            start();
        }
    }

    /**
     * The photo is the latest preview frame.
     */
    public PhotoResult takePicture() {
        return new PhotoResult(mLatestFrame);
    }

    private static int findCamera(int lensFacing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == lensFacing) {
                return id;
            }
        }
        return -1;
    }

    private void fail(CameraException e) {
        log(e.toString());
        if (mErrorListener != null) {
            mErrorListener.onError(e);
        }
    }

    private void log(String message) {
        if (mLogger != null) {
            mLogger.log(message);
        }
    }

    public static class Builder {
        private final Context mContext;
        private Logger mLogger;
        private CameraErrorListener mErrorListener;
        private int mLensFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
        private FrameProcessor mFrameProcessor;

        Builder(Context context) {
            mContext = context;
        }

        /**
         * The stand-in draws no preview, so the view only marks where it would sit.
         */
        public Builder into(CameraView cameraView) {
            // The view is ignored and no preview is drawn, unlike Fotoapparat, which renders the
            // preview into it.
            return this;
        }

        /**
         * Ignored here; Fotoapparat shows focus feedback in this view.
         */
        public Builder focusView(FocusView focusView) {
            return this;
        }

        /**
         * Ignored here; Fotoapparat scales its preview by this type.
         */
        public Builder previewScaleType(ScaleType scaleType) {
            return this;
        }

        public Builder lensPosition(int lensFacing) {
            mLensFacing = lensFacing;
            return this;
        }

        public Builder frameProcessor(FrameProcessor frameProcessor) {
            mFrameProcessor = frameProcessor;
            return this;
        }

        public Builder logger(Logger logger) {
            mLogger = logger;
            return this;
        }

        public Builder cameraErrorCallback(CameraErrorListener errorListener) {
            mErrorListener = errorListener;
            return this;
        }

        public Fotoapparat build() {
            return new Fotoapparat(this);
        }
    }
}
