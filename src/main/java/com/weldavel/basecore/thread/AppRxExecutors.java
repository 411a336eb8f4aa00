/*
 * Lazily creates one shared instance holding three single-item Observables that each emit a
 * placeholder object on a different scheduler: the RxJava IO pool, the Android main thread, and
 * RxJava's single shared worker. Subscribing to one and chaining work after it runs that work on
 * the chosen thread.
 */
package com.weldavel.basecore.thread;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AppRxExecutors {

    private static AppRxExecutors sAppRxExecutors;

    private final Observable<Object> mNetworkIOObservable;
    private final Observable<Object> mMainThreadObservable;
    private final Observable<Object> mDiskIOObservable;

    private AppRxExecutors() {
        mNetworkIOObservable = Observable.just(new Object())
                .observeOn(Schedulers.io());

        mMainThreadObservable = Observable.just(new Object())
                .observeOn(AndroidSchedulers.mainThread());

        mDiskIOObservable = Observable.just(new Object())
                .observeOn(Schedulers.single());
    }

    public final static AppRxExecutors getInstance() {
        if (sAppRxExecutors == null) {
            synchronized (AppRxExecutors.class) {
                // Checked again inside the lock so that two threads racing past the first check
                // create only one instance.
                if (sAppRxExecutors == null) {
                    sAppRxExecutors = new AppRxExecutors();
                }
            }
        }
        return sAppRxExecutors;
    }

    public Observable<Object> mainThread() {
        return mMainThreadObservable;
    }

    public Observable<Object> networkIO() {
        return mNetworkIOObservable;
    }

    public Observable<Object> diskIO() {
        return mDiskIOObservable;
    }
}
