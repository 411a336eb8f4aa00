// Stand-in for Fotoapparat's camera configuration, written for this project's callers. The stand-in
// camera keeps its own resolution, focus, flash, frame rate and sensitivity, so those preferences
// are taken and not applied; the frame processor is.
package io.fotoapparat.configuration;

import io.fotoapparat.preview.FrameProcessor;

public class CameraConfiguration {

    private final FrameProcessor mFrameProcessor;

    private CameraConfiguration(FrameProcessor frameProcessor) {
        mFrameProcessor = frameProcessor;
    }

    public static Builder builder() {
        return new Builder();
    }

    public FrameProcessor getFrameProcessor() {
        return mFrameProcessor;
    }

    public static class Builder {
        private FrameProcessor mFrameProcessor;

        public Builder photoResolution(String resolution) {
            return this;
        }

        public Builder focusMode(String[] focusModes) {
            return this;
        }

        public Builder flash(String[] flashModes) {
            return this;
        }

        public Builder previewFpsRange(String fpsRange) {
            return this;
        }

        public Builder sensorSensitivity(String sensitivity) {
            return this;
        }

        public Builder frameProcessor(FrameProcessor frameProcessor) {
            mFrameProcessor = frameProcessor;
            return this;
        }

        public CameraConfiguration build() {
            return new CameraConfiguration(mFrameProcessor);
        }
    }
}
