/*
 * Holds a single refresh value, kept as a string.
 */
package com.zalnolix.hq.utils.webjs;

public class JsClose {
    public String refresh;
}
