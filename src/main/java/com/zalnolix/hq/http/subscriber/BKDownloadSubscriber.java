/*
 * Adapts an RxJava String stream to two callbacks: each emitted value is passed on as a path, and
 * an error is reduced to its message, which may be null; completion does nothing.
 */
package com.zalnolix.hq.http.subscriber;

import rx.Subscriber;

public abstract class BKDownloadSubscriber extends Subscriber<String> {
    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        onDownloadFailure(e.getMessage());
    }

    @Override
    public void onNext(String path) {
        onDownloadSuccess(path);
    }

    public abstract void onDownloadFailure(String failureMesssage);

    public abstract void onDownloadSuccess(String path);
}
