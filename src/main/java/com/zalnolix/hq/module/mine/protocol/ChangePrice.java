/*
 * Price sheet for one goods entry: several price levels, tax, range bounds and flags, all kept as
 * strings.
 */
package com.zalnolix.hq.module.mine.protocol;

public class ChangePrice {

    /**
     * goods_name : 黄金
     * tips_price : 1560
     * guide_price : 1
     * member_price : 300
     * market_price : 2000
     * futures_price : 2000
     * ipo_id : 01491478941699080192
     * tax : 0
     * is_global : 1
     * lowest : 0.00
     * highest : 0.00
     * can_trade : 1
     */

    public String market_price;
    public String guide_price;
    public String is_global;
    public String lowest;
    public String tips_price;
    /**
     * Flags such as can_trade and is_global are strings like "1", so compare them as text, not as
     * booleans.
     */
    public String can_trade;
    public String highest;
    public String futures_price;
    public String tax;
    public String ipo_id;
    public String goods_name;
    public String member_price;
}
