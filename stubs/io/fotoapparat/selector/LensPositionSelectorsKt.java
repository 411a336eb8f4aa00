// Stand-in for Fotoapparat's lens position selectors, written for this project's callers: a lens is
// named by the facing of android.hardware.Camera.CameraInfo.
package io.fotoapparat.selector;

import android.hardware.Camera;

public final class LensPositionSelectorsKt {

    private LensPositionSelectorsKt() {
    }

    public static int back() {
        return Camera.CameraInfo.CAMERA_FACING_BACK;
    }

    public static int front() {
        return Camera.CameraInfo.CAMERA_FACING_FRONT;
    }
}
