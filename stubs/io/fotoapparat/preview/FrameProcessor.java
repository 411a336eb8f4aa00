// Stand-in for Fotoapparat's frame processor, written for this project's callers.
package io.fotoapparat.preview;

public interface FrameProcessor {
    /**
     * Called with each preview frame, on the thread the camera delivers frames on.
     */
    void process(Frame frame);
}
