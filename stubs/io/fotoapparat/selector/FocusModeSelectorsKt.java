// Stand-in for Fotoapparat's focus mode selectors, written for this project's callers: a focus mode
// is named as in android.hardware.Camera.Parameters.
package io.fotoapparat.selector;

import android.hardware.Camera;

public final class FocusModeSelectorsKt {

    private FocusModeSelectorsKt() {
    }

    public static String continuousFocusPicture() {
        return Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE;
    }

    public static String autoFocus() {
        return Camera.Parameters.FOCUS_MODE_AUTO;
    }

    public static String fixed() {
        return Camera.Parameters.FOCUS_MODE_FIXED;
    }
}
