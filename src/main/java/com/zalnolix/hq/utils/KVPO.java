/*
 * Key and value text pair; with no setters, a pair keeps the values it was built with.
 */
package com.zalnolix.hq.utils;

/**
 * 键值对（签名用）
 */
public class KVPO {
    private String key;
    private String value;

    public KVPO(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
