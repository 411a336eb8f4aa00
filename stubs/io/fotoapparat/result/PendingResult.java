// Stand-in for Fotoapparat's pending result, written for this project's callers: the stand-in
// camera has its result at once and hands it over when asked.
package io.fotoapparat.result;

public class PendingResult<T> {

    private final T mResult;

    PendingResult(T result) {
        mResult = result;
    }

    /**
     * Calls back at once on the calling thread; Fotoapparat calls back on the main thread.
     */
    public void whenDone(WhenDoneListener<T> listener) {
        listener.whenDone(mResult);
    }
}
