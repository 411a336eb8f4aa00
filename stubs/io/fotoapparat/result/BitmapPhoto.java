// Stand-in for Fotoapparat's bitmap photo, written for this project's callers.
package io.fotoapparat.result;

import android.graphics.Bitmap;

/**
 * Carries no rotation, unlike Fotoapparat's BitmapPhoto, which also has rotationDegrees.
 */
public class BitmapPhoto {

    public final Bitmap bitmap;

    BitmapPhoto(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
