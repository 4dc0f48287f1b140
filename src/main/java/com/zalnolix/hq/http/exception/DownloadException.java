/*
 * Unchecked exception that carries only a caller-supplied detail message.
 */
package com.zalnolix.hq.http.exception;

public class DownloadException extends RuntimeException {
    public DownloadException(String detailMessage) {
        super(detailMessage);
    }
}
