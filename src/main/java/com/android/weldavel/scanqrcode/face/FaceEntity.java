/*
 * Holds one camera frame handed to face processing: the source bitmap, the display rotation (a
 * Surface.ROTATION_* value), the face rectangle in fractions of the frame, and whether the front
 * camera took it. The bitmap is the only field with a setter, so the processor can drop the
 * reference after rotating it.
 */
package com.android.weldavel.scanqrcode.face;

import android.graphics.Bitmap;

import io.fotoapparat.facedetector.Rectangle;

public class FaceEntity {

    private Bitmap mOriPhotoBitmap;
    private int mDisplayRotation;
    private Rectangle mFaceRectangle;
    private boolean mIsFrontCamera;

    public FaceEntity(int displayRotation, Bitmap oriPhotoBitmap, Rectangle faceRectangle, boolean isFrontCamera) {
        this.mDisplayRotation = displayRotation;
        this.mOriPhotoBitmap = oriPhotoBitmap;
        this.mFaceRectangle = faceRectangle;
        this.mIsFrontCamera = isFrontCamera;
    }

    public int getDisplayRotation() {
        return mDisplayRotation;
    }


    public Bitmap getOriPhotoBitmap() {
        return mOriPhotoBitmap;
    }

    public void setOriPhotoBitmap(Bitmap oriPhotoBitmap) {
        mOriPhotoBitmap = oriPhotoBitmap;
    }

    public Rectangle getFaceRectangle() {
        return mFaceRectangle;
    }


    public boolean isFrontCamera() {
        return mIsFrontCamera;
    }
}
