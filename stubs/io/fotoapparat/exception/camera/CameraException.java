// Stand-in for Fotoapparat's camera exception, written for this project's callers.
package io.fotoapparat.exception.camera;

public class CameraException extends RuntimeException {

    public CameraException(String message, Throwable cause) {
        super(message, cause);
    }
}
