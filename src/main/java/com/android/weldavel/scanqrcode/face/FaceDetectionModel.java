/*
 * Processes face frames on a background worker. Producers put FaceEntity items into a three-slot
 * bounded queue, and run() polls them. Each is turned into a small base64 JPEG of the face, which
 * is passed to the result callback. Between items the worker waits on this object's monitor for up
 * to 30 s. addFaceEntity wakes it only when it found the queue empty, and stop() sets the stop
 * flag and wakes it so the loop exits. mIsRunning lets the owner tell whether a thread must be
 * started: run sets it on entry and clears it on exit, and stop also clears it.
 */
package com.android.weldavel.scanqrcode.face;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Base64;
import android.view.Surface;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 扫描模块中的人脸识别模块
 */
public class FaceDetectionModel implements Runnable {

    private AtomicBoolean mIsStop = new AtomicBoolean(false);
    private AtomicBoolean mIsRunning = new AtomicBoolean(false);
    private AtomicBoolean mIsWaiting = new AtomicBoolean(false);
    /**
     * Capacity 3; add throws IllegalStateException when full, so callers check
     * hasRemainingCapacity first, as FaceManager does.
     */
    private ArrayBlockingQueue<FaceEntity> mFaceEntities = new ArrayBlockingQueue<>(3);
    private IScanFaceResultCallback mResultCallback;

    @Override
    public void run() {
        mIsRunning.set(true);
        mIsStop.set(false);
        while (!mIsStop.get()) {
            // poll returns null at once on an empty queue instead of blocking, so the loop falls
            // to the timed wait.
            FaceEntity faceEntity = mFaceEntities.poll();
            if (faceEntity != null) {
                mIsWaiting.set(false);
                //开始执行人脸识别相关操作
                if (mResultCallback != null) {
                    mResultCallback.onHint("已获得人脸,正处理人脸中");
                }
                startFaceDetection(faceEntity);
                mIsWaiting.set(false);
                // mIsWaiting is false during this wait, so addFaceEntity will not wake it; only
                // notifyFaceDealWith, stop or the 30 s timeout lets the next queued face be taken.
                synchronized (this) {
                    try {
                        wait(30000L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                //暂无人脸识别,加锁等待
                mIsWaiting.set(true);
                synchronized (this) {
                    try {
                        wait(30000L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        mIsRunning.set(false);
    }

    /**
     * 开始人脸识别
     */
    private void startFaceDetection(FaceEntity faceEntity) {
        //对bitmap进行旋转
        int oriPictureW = faceEntity.getOriPhotoBitmap().getWidth();
        int oriPictureH = faceEntity.getOriPhotoBitmap().getHeight();
        Matrix matrix = new Matrix();
        // Front-camera frames are mirrored first, so the rotation below applies to the mirrored
        // image.
        if (faceEntity.isFrontCamera()) {
            matrix.postScale(-1, 1); // 镜像水平翻转
        }
        // The rotation depends on the display rotation: ROTATION_90 leaves the image as is, and
        // any value outside the four constants also applies no rotation.
        switch (faceEntity.getDisplayRotation()) {
            case Surface.ROTATION_0:
                matrix.postRotate(-270, oriPictureH / 2, oriPictureW / 2);// 逆时针旋转270度
                break;
            case Surface.ROTATION_90:
                // landscape
                matrix.postRotate(0, oriPictureW / 2, oriPictureH / 2);// 逆时针旋转0度
                break;
            case Surface.ROTATION_180:
                matrix.postRotate(-90, oriPictureH / 2, oriPictureW / 2);// 逆时针旋转90度
                break;
            case Surface.ROTATION_270:
                matrix.postRotate(180 - 360, oriPictureW / 2, oriPictureH / 2);// 逆时针旋转180度
                break;
            default:
                // do nothing
                break;
        }

        Bitmap rotateBitmap = Bitmap.createBitmap(faceEntity.getOriPhotoBitmap(), 0, 0, faceEntity.getOriPhotoBitmap().getWidth(), faceEntity.getOriPhotoBitmap().getHeight(), matrix, true);

        // The face rectangle is in fractions of the image, so its size in pixels is fraction ×
        // dimension; a width of 0.2 on a 640-px image gives 128 px, which passes the 100-px
        // minimum.
        float wFaceSize = rotateBitmap.getWidth() * faceEntity.getFaceRectangle().getWidth();
        float hFaceSize = rotateBitmap.getHeight() * faceEntity.getFaceRectangle().getHeight();
        if (wFaceSize < 100 || hFaceSize < 100) {
            //小于100,没有进行人脸识别
            return;
        }
        // Releases the entity's reference to the source frame once the rotated copy exists.
        faceEntity.setOriPhotoBitmap(null);
        //开始人脸识别
        Bitmap croppedBitmap = Bitmap.createBitmap(rotateBitmap,
                (int) (faceEntity.getFaceRectangle().getX() * rotateBitmap.getWidth()),
                (int) (faceEntity.getFaceRectangle().getY() * rotateBitmap.getHeight()),
                (int) (wFaceSize),
                (int) (hFaceSize));

        //对处理后的人脸进行指定宽度进行压缩,高度自适应
        croppedBitmap = Bitmap.createScaledBitmap(croppedBitmap, 100, (int) (100.0f * hFaceSize / wFaceSize), true);

        String facePictureBase64 = bitmapToBase64(croppedBitmap);
        // The result is delivered only while running; after stop the queue is emptied instead, so
        // stale frames are not processed.
        if (mResultCallback != null && isRunning()) {
            mResultCallback.onResult(facePictureBase64);
            mResultCallback.onHint("正在人脸识别中");
        } else if (!isRunning()) {
            mFaceEntities.clear();
            System.gc();
        }
    }

    private String bitmapToBase64(Bitmap bitmap) {

        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();

                // JPEG at quality 100, encoded with Base64.DEFAULT, which inserts line breaks; the
                // result stays null when the bitmap is null or compression throws.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                baos.flush();

                baos.close();

                byte[] bitmapBytes = baos.toByteArray();

                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);

            }

        } catch (IOException e) {

            e.printStackTrace();

        } finally {

            try {

                if (baos != null) {
                    baos.flush();
                    baos.close();

                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return result;


    }

    public boolean isRunning() {
        return mIsRunning.get();
    }

    public boolean hasRemainingCapacity() {
        return mFaceEntities.remainingCapacity() > 0;
    }

    /**
     * The worker is woken only if it last found the queue empty; otherwise it picks this item up
     * after its current wait.
     */
    void addFaceEntity(FaceEntity faceEntity) {
        mFaceEntities.add(faceEntity);
        if (mIsWaiting.get()) {
            notifyFaceDealWith();
        }
    }

    /**
     * Clearing mIsRunning here lets FaceManager start a fresh thread on the next accepted frame,
     * while the notify lets the old loop see mIsStop and exit.
     */
    void stop() {
        mIsRunning.set(false);
        mIsStop.set(true);
        notifyFaceDealWith();
    }

    public void setResultCallback(IScanFaceResultCallback resultCallback) {
        mResultCallback = resultCallback;
    }

    public void notifyFaceDealWith() {
        synchronized (this) {
            this.notifyAll();
        }
    }

    public boolean isEmptyOfFaceQueue() {
        return mFaceEntities.isEmpty();
    }

    public void clearCache() {
        mFaceEntities.clear();
    }
}
