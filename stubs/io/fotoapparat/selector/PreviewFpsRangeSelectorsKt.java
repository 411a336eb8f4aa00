// Stand-in for Fotoapparat's preview frame rate selectors, written for this project's callers: a
// preference named in words.
package io.fotoapparat.selector;

public final class PreviewFpsRangeSelectorsKt {

    private PreviewFpsRangeSelectorsKt() {
    }

    public static String highestFps() {
        return "highest frame rate";
    }
}
