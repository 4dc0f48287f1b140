package com.zalnolix.hq.http.exception;

/**
 * 令牌失效
 */
public class TokenExpiredException extends RuntimeException {

}
