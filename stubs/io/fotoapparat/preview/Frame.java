// Stand-in for Fotoapparat's preview frame, written for this project's callers.
package io.fotoapparat.preview;

import io.fotoapparat.parameter.Resolution;

public class Frame {

    private final Resolution mSize;
    private final byte[] mImage;
    private final int mRotation;

    public Frame(Resolution size, byte[] image, int rotation) {
        mSize = size;
        mImage = image;
        mRotation = rotation;
    }

    public Resolution getSize() {
        return mSize;
    }

    /**
     * The frame in NV21.
     */
    public byte[] getImage() {
        return mImage;
    }

    /**
     * Degrees the frame turns clockwise to show upright on the screen.
     */
    public int getRotation() {
        return mRotation;
    }
}
