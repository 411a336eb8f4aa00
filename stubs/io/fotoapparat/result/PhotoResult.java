// Stand-in for Fotoapparat's photo result, written for this project's callers: the photo is the
// latest preview frame, unrotated and of the same size, so a place found in the frame is the same
// place in the photo.
package io.fotoapparat.result;

import android.graphics.Bitmap;

import io.fotoapparat.preview.Frame;

public class PhotoResult {

    private final Frame mFrame;

    /**
     * @param frame the latest preview frame, or null when there was none
     */
    public PhotoResult(Frame frame) {
        mFrame = frame;
    }

    /**
     * Gives null when no frame had arrived.
     */
    public PendingResult<BitmapPhoto> toBitmap() {
        if (mFrame == null) {
            return new PendingResult<>(null);
        }
        return new PendingResult<>(new BitmapPhoto(nv21ToBitmap(mFrame.getImage(), mFrame.getSize().width, mFrame.getSize().height)));
    }

    private static Bitmap nv21ToBitmap(byte[] nv21, int width, int height) {
        int[] pixels = new int[width * height];
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                int y = nv21[row * width + col] & 0xff;
                // V and U alternate, one pair for each 2x2 block, after the luma plane
                int vu = width * height + (row / 2) * width + (col & ~1);
                int v = (nv21[vu] & 0xff) - 128;
                int u = (nv21[vu + 1] & 0xff) - 128;
                int r = clamp(y + 1.402f * v);
                int g = clamp(y - 0.344f * u - 0.714f * v);
                int b = clamp(y + 1.772f * u);
                pixels[row * width + col] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    private static int clamp(float value) {
        return Math.max(0, Math.min(255, Math.round(value)));
    }
}
