/*
 * Narrows the subscriber chain to onSuccess and onFailure with a message string. onLoginInvalid is
 * left empty, so a LoginInvalidException or TokenExpiredException produces no callback at all
 * unless a subclass overrides it.
 */
package com.zalnolix.hq.http.subscriber;

public abstract class HQSubscriber<E> extends HQLoginInvalidSubscriber<E> {

    @Override
    protected void onLoginInvalid(String error) {
    }

    @Override
    protected void onRequestError(Exception e) {
        onFailure(e.getMessage());
    }

    @Override
    protected void onRequestResult(E result) {
        onSuccess(result);
    }

    /**
     * @param result 请求成功返回的数据
     */
    protected abstract void onSuccess(E result);

    /**
     * @param msg 失败返回的错误信息
     */
    protected abstract void onFailure(String msg);
}
