/*
 * Maps a request exception to a user-facing message, checking timeouts first, then connection
 * failures, then server errors, with a generic message for anything else.
 */
package com.zalnolix.hq.http.exception;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * 把请求异常转成给用户看的提示
 */
public class ErrorMessageFactory {

    public static String create(Exception e) {
        if (e instanceof SocketTimeoutException) {
            return "网络连接超时，请稍后重试";
        }
        if (e instanceof NetworkConnectionException || e instanceof UnknownHostException) {
            return "网络连接失败，请检查网络";
        }
        if (e instanceof ResponseException) {
            // The server's msg, or an empty string when it sent none.
            return e.getMessage();
        }
        return "服务器出错，请稍后重试";
    }
}
