/*
 * Payment page data: a DataBean holding the IpoBean goods details, plus the user's personal and
 * subscription amounts.
 */
package com.zalnolix.hq.module.home.protocol;

public class PayGoodsBean {

    public DataBean data;
    public UserCacBean userCac;


    public class DataBean {
        public IpoBean ipo;


        /**
         * Unlike DetailsBean.IpoBean, ballotRatio and subscriptionPrice are doubles here, and id,
         * publishNum and version are ints.
         */
        public class IpoBean {
            public String ballotDateStr;
            public String channel_type;
            public String goodsName;
            public String goodsImg;
            public String properties;
            public double ballotRatio;
            public String deliveryDate;
            public int id;
            public int publishNum;
            public boolean canTrade;
            public String goodsNo;
            public String ballotTime;
            public double subscriptionPrice;
            public int version;
            public String deliveryDateStr;

        }
    }

    /**
     * These amounts stay strings, whereas subscriptionPrice above is a double.
     */
    public class UserCacBean {
        public String personalAmount;
        public String subscriptionAmount;

    }
}
