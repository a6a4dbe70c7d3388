package com.star.app.rxjava;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class IoMainTransformer {

    // Subscribes on a background scheduler and delivers results on the main thread
    public static <T> Observable.Transformer<T,T> create() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> data) {
                // observeOn affects only what comes after it, so every operator after compose()
                // runs on the main thread.
                return data.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
