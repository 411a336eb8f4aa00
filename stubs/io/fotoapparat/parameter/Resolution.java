// Stand-in for Fotoapparat's resolution, written for this project's callers: a frame's size in pixels.
package io.fotoapparat.parameter;

public class Resolution {

    public final int width;
    public final int height;

    public Resolution(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
