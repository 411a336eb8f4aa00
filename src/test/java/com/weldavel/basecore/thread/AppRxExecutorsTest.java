/*
 * Checks that each executor's observable does its map on the expected thread. networkIO gives a
 * thread named with RxJava's RxCachedThreadScheduler prefix, diskIO gives RxSingleScheduler, and
 * mainThread gives the Android main looper thread. blockingFirst makes the first two run in order
 * before the main-thread callback is queued.
 */
package com.weldavel.basecore.thread;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppRxExecutorsTest {

    @Test
    public void workRunsOnTheThreadOfItsKind() {
        AppRxExecutors executors = AppRxExecutors.getInstance();
        StringBuilder threads = new StringBuilder();
        // Only the part before the first '-' is kept, since thread names end in a counter.
        executors.networkIO().map(o -> threads.append(Thread.currentThread().getName().split("-")[0])).blockingFirst();
        executors.diskIO().map(o -> threads.append(' ').append(Thread.currentThread().getName().split("-")[0])).blockingFirst();
        // The callback is queued on the main looper and runs only at the idle below, comparing
        // threads by identity.
        executors.mainThread().subscribe(o -> threads.append(' ').append(Thread.currentThread() == Looper.getMainLooper().getThread()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("RxCachedThreadScheduler RxSingleScheduler true", threads.toString());
    }
}
