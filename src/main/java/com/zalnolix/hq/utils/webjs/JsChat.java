/*
 * Holds a chat title and a message type, and prints both quoted in toString.
 */
package com.zalnolix.hq.utils.webjs;

public class JsChat {
    public String title;
    public String msgType;

    @Override
    public String toString() {
        return "JsChat{" +
                "title='" + title + '\'' +
                ", msgType='" + msgType + '\'' +
                '}';
    }
}
