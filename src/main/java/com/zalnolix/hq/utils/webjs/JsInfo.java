/*
 * Holds a title, a goods number, and integer type and status.
 */
package com.zalnolix.hq.utils.webjs;

public class JsInfo {
    public String title;
    public String goodsNo;
    public int type;
    public int status;
}
