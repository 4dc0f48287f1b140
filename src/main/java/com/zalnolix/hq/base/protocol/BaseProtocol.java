/*
 * Common envelope of API responses: success flag, code, message, typed data and top-level url.
 */
package com.zalnolix.hq.base.protocol;

/**
 * 基础网络协议
 */
public class BaseProtocol<T> {
    /**
     * 视为token过期的返回码
     */
    private static final String ERROR_CODE_025 = "025";
    private static final String ERROR_CODE_023 = "023";

    public boolean success;

    public String code;

    public String msg;

    public T data;

    public String url;

    public boolean isTokenExpired() {
        // Calling equals on the constants returns false for a null code instead of throwing.
        return ERROR_CODE_025.equals(code) || ERROR_CODE_023.equals(code);
    }

}
