// Stand-in for Fotoapparat's camera error listener, written for this project's callers.
package io.fotoapparat.error;

import io.fotoapparat.exception.camera.CameraException;

public interface CameraErrorListener {
    /**
     * Called on the thread that started the camera when it cannot be opened.
     */
    void onError(CameraException e);
}
