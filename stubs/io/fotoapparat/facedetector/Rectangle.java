// Stand-in for Fotoapparat's face detector rectangle, written for this project's callers: the left
// edge x, top edge y, width and height, each a fraction of the upright frame.
package io.fotoapparat.facedetector;

public class Rectangle {

    private final float mX;
    private final float mY;
    private final float mWidth;
    private final float mHeight;

    public Rectangle(float x, float y, float width, float height) {
        mX = x;
        mY = y;
        mWidth = width;
        mHeight = height;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }

    public float getWidth() {
        return mWidth;
    }

    public float getHeight() {
        return mHeight;
    }
}
