package com.zalnolix.hq.utils.webjs;

/**
 * Gson leaves a field null when its key is missing.
 */
public class JsCollection {
    public String goodsId;
    public String goodsNo;

    /**
     * @param goodsId 商品Id
     * @param goodsNo 商品SKu
     */

}
