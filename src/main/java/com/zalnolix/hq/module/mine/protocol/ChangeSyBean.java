/*
 * Holds one string field, area_profitprice, which StoreGoodsBean.DataBean also carries.
 */
package com.zalnolix.hq.module.mine.protocol;

public class ChangeSyBean {
    public String area_profitprice;
}
