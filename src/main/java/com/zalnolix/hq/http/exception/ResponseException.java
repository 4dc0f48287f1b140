/*
 * Runtime exception that carries the failed server result; its message is the result's msg, so
 * getMessage is never null.
 */
package com.zalnolix.hq.http.exception;

import com.zalnolix.hq.base.protocol.BaseProtocol;

/**
 * 服务器返回失败（success 为 false）；消息为服务器的 msg
 */
public class ResponseException extends RuntimeException {
    public final BaseProtocol<?> result;

    public ResponseException(BaseProtocol<?> result) {
        // result must not be null here.
        super(result.msg == null ? "" : result.msg);
        this.result = result;
    }

    public String getCode() {
        return result.code;
    }
}
