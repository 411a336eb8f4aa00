// Stand-in for Fotoapparat's flash selectors, written for this project's callers: a flash mode is
// named as in android.hardware.Camera.Parameters.
package io.fotoapparat.selector;

import android.hardware.Camera;

public final class FlashSelectorsKt {

    private FlashSelectorsKt() {
    }

    public static String autoRedEye() {
        return Camera.Parameters.FLASH_MODE_RED_EYE;
    }

    public static String autoFlash() {
        return Camera.Parameters.FLASH_MODE_AUTO;
    }

    public static String torch() {
        return Camera.Parameters.FLASH_MODE_TORCH;
    }

    public static String off() {
        return Camera.Parameters.FLASH_MODE_OFF;
    }
}
