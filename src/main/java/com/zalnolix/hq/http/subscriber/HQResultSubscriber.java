/*
 * Base RxJava subscriber that splits a request's stream into a result callback and an error
 * callback. onError first offers the failure to handleResponseError, which subclasses extend; only
 * when that returns false does the raw exception reach onRequestError. Known network failures are
 * rewrapped as NetworkConnectionException, carrying a message from ErrorMessageFactory.
 */
package com.zalnolix.hq.http.subscriber;

import com.zalnolix.hq.http.exception.ErrorMessageFactory;
import com.zalnolix.hq.http.exception.NetworkConnectionException;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import rx.Subscriber;

public abstract class HQResultSubscriber<E> extends Subscriber<E> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // A true result means the error was already reported, so it is not reported a second time
        // here.
        if (!handleResponseError((Exception) e)) {
            onRequestError((Exception) e);
        }
    }

    protected boolean handleResponseError(Exception e) {
        String message = ErrorMessageFactory.create(e);
        // Unknown host, socket timeout and an existing NetworkConnectionException all arrive at
        // onRequestError as this one type, so receivers need check only for it.
        if (e instanceof NetworkConnectionException || e instanceof UnknownHostException || e instanceof SocketTimeoutException) {
            onRequestError(new NetworkConnectionException(message));
            return true;
        }
        return false;
    }

    @Override
    public void onNext(E e) {
        onRequestResult(e);
    }

    /**
     * @param e 网络错误信息
     */
    protected abstract void onRequestError(Exception e);

    /**
     * @param result 请求成功返回的信息
     */
    protected abstract void onRequestResult(E result);
}
