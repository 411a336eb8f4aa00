/*
 * Process-wide singleton that feeds face frames to a single FaceDetectionModel. addFaceEntity
 * drops frames after stop() or when the queue is full. Before queuing a frame it starts a new
 * worker thread whenever the model is not running. stop() ends both the session and the worker,
 * and start() only clears the end flag, so the next accepted frame starts a fresh thread.
 */
package com.android.weldavel.scanqrcode.face;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 扫描模块中的人脸识别管理
 */
public class FaceManager {

    private static volatile FaceManager sFaceManager = null;
    private AtomicBoolean mIsEnd = new AtomicBoolean(false);
    private FaceDetectionModel mFaceDetectionModel = new FaceDetectionModel();

    private FaceManager() {
        //构造方法私有化
    }

    public static FaceManager getInstance() {
        // The volatile field and the second check inside the lock make concurrent first calls
        // create only one instance.
        if (sFaceManager == null) {
            synchronized (FaceManager.class) {
                if (sFaceManager == null) {
                    sFaceManager = new FaceManager();
                }
            }
        }
        return sFaceManager;
    }


    public void setResultCallback(IScanFaceResultCallback resultCallback) {
        mFaceDetectionModel.setResultCallback(resultCallback);
    }


    public void addFaceEntity(FaceEntity faceEntity) {
        if (mIsEnd.get()) {
            //人脸识别过程结束
            return;
        }

        if (!mFaceDetectionModel.hasRemainingCapacity()) {
            return;
        }

        // The thread is started before the frame is queued; if the worker has already reached its
        // empty-queue wait, addFaceEntity's wake-up lets it take the frame.
        if (!mFaceDetectionModel.isRunning()) {
            new Thread(mFaceDetectionModel).start();
        }

        mFaceDetectionModel.addFaceEntity(faceEntity);
    }

    public void stop() {
        mIsEnd.set(true);
        mFaceDetectionModel.stop();
    }


    public boolean isStop() {
        return mIsEnd.get();
    }

    public boolean hasRemainingCapacity() {
        return mFaceDetectionModel.hasRemainingCapacity();
    }

    public void start() {
        mIsEnd.set(false);
    }

    public void notifyFaceDealWith() {
        mFaceDetectionModel.notifyFaceDealWith();
    }

    public boolean isEmptyOfFaceQueue() {
        return mFaceDetectionModel.isEmptyOfFaceQueue();
    }

    public void clearCache() {
        mFaceDetectionModel.clearCache();
    }
}
