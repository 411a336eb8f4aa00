// Stand-in for Fotoapparat's selector combinators, written for this project's callers.
package io.fotoapparat.selector;

public final class SelectorsKt {

    private SelectorsKt() {
    }

    /**
     * The choices in the order they are preferred.
     */
    public static String[] firstAvailable(String... choices) {
        // Unlike Fotoapparat, this stub checks no choice against the camera.
        return choices;
    }
}
