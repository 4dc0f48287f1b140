/*
 * Holds one area profit price as a String, so callers parse it themselves.
 */
package com.zalnolix.hq.module.hq.protocol;

public class AreaProfitprice {


    public String area_profitprice;
}
