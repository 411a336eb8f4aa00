// Stand-in for Fotoapparat's aspect ratio selectors, written for this project's callers: a
// preference named in words.
package io.fotoapparat.selector;

public final class AspectRatioSelectorsKt {

    private AspectRatioSelectorsKt() {
    }

    public static String standardRatio(String resolution) {
        return resolution + " at 4:3";
    }
}
