// Stand-in for Fotoapparat's result listener, written for this project's callers.
package io.fotoapparat.result;

public interface WhenDoneListener<T> {
    /**
     * Gets the result, or null when there is none.
     */
    void whenDone(T result);
}
