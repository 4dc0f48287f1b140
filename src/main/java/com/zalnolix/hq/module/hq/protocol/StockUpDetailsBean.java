/*
 * Pairs price hints with one account goods record, the payload given to getStockUpDetailsSuccess.
 * Every value except the flags is a String, so prices, times and rates must be parsed by callers.
 */
package com.zalnolix.hq.module.hq.protocol;

public class StockUpDetailsBean {
    public PricetipsBean pricetips;
    public AccountGoodsBean accountGoods;

    public static class PricetipsBean {

        public String futures_price;
        public String tips_price;
        public String highest;
        /**
         * Primitive flags such as can_trade and is_global read false when never set.
         */
        public boolean can_trade;
        public String area_profitprice;
        public String lowest;
        public String goods_name;
        public boolean is_global;
        public String market_price;
        public String ipo_id;
        public String guide_price;
        public String tax;
        public String member_price;
    }

    public static class AccountGoodsBean {

        public String adding;
        public String properties;
        public String goodsImg;
        /**
         * canTrade is a boxed Boolean, so unlike the primitive flags above it can be null and must
         * be checked before unboxing.
         */
        public Boolean canTrade;
        public String crtTime;
        public String subscriptionPrice;
        public String goodsNo;
        public String deliveryDate;
        public String termId;
        public String ipoId;
        public String surplusSecond;
        public String incomeRate;
        public String futuresCode;
        public String futuresPublishPrice;
        public String channel_type;
        public String delegate;
        public String sd;
        public String buyUnitId;
        public String version;
        public String invalidDate;
        public String unitName;
        public String holder;
        public String goodsName;
        public String income;
        public String available;
        public String tradePrice;
        public String memberPrice;
    }
}
