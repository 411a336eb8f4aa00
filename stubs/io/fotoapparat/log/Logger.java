// Stand-in for Fotoapparat's logger, written for this project's callers.
package io.fotoapparat.log;

public interface Logger {
    void log(String message);
}
