// Stand-in for Fotoapparat's resolution selectors, written for this project's callers: a
// preference named in words.
package io.fotoapparat.selector;

public final class ResolutionSelectorsKt {

    private ResolutionSelectorsKt() {
    }

    public static String highestResolution() {
        return "highest resolution";
    }
}
