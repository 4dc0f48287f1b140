/*
 * Wraps a single system_notice string value.
 */
package com.zalnolix.hq.module.home.protocol;

public class TextContext {

    public String system_notice;
}
