/*
 * Unchecked exception for network failures; HQResultSubscriber rewraps host-lookup and timeout
 * errors into it, with a built message.
 */
package com.zalnolix.hq.http.exception;

public class NetworkConnectionException extends RuntimeException {

    public NetworkConnectionException() {
        super();
    }

    public NetworkConnectionException(String detailMessage) {
        super(detailMessage);
    }
}
