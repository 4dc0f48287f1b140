/*
 * Unchecked exception whose getMessage always returns one fixed prompt, whatever it was built
 * with.
 */
package com.zalnolix.hq.http.exception;

public class LoginInvalidException extends RuntimeException{
    @Override
    public String getMessage() {
        return "令牌失效请重新登录!";
    }
}
