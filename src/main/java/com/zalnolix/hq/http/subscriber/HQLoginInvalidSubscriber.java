/*
 * Puts a login-expiry branch ahead of HQResultSubscriber's error handling: LoginInvalidException
 * and TokenExpiredException both go to onLoginInvalid and count as handled, so onRequestError is
 * not called for them, while every other error falls through to the parent.
 */
package com.zalnolix.hq.http.subscriber;

import com.zalnolix.hq.http.exception.LoginInvalidException;
import com.zalnolix.hq.http.exception.TokenExpiredException;

public abstract class HQLoginInvalidSubscriber<E> extends HQResultSubscriber<E> {

    @Override
    protected boolean handleResponseError(Exception e) {
        if (e instanceof LoginInvalidException) {//登陆信息失效
            onLoginInvalid(e.getMessage());
        } else if (e instanceof TokenExpiredException) {//令牌失效
            // TokenExpiredException has no message of its own, so a fixed prompt is passed
            // instead.
            onLoginInvalid("令牌失效请重新登录!");
        } else {
            return super.handleResponseError(e);
        }
        return true;
    }

    //登陆信息失效
    protected abstract void onLoginInvalid(String error);

}
