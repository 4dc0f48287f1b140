/*
 * Model of a paged bill list: month and offset at the top level, and a PageBean whose list holds
 * one ListBean per account change. All fields are public and are set from outside.
 */
package com.zalnolix.hq.module.mine.protocol;

import java.io.Serializable;
import java.util.List;

public class BillInfo{


    /**
     * page : {"pageCount":"0","total":"0","limit":"0","list":null,"params":{},"offset":"0"}
     * month : 0
     * offset : 0
     */

    public String month;
    public String offset;
    public PageBean page;



    public static class PageBean {
        /**
         * pageCount : 0
         * total : 0
         * limit : 0
         * list : null
         * params : {}
         * offset : 0
         */

        public String pageCount;
        public String total;
        /**
         * limit is the only int counter in PageBean; pageCount, total and offset are strings and
         * need parsing.
         */
        public int limit;
        public String offset;
        public ParamsBean params;
        /**
         * The sample shows list as null, so check for null before iterating.
         */
        public List<ListBean> list;
        /**
         * Has no fields; it absorbs the params object, which is {} in the sample.
         */
        public static class ParamsBean {

        }

        /**
         * Only this nested type is Serializable, so a single row can go through Java serialization
         * on its own, without its page.
         */
        public static class ListBean implements Serializable {
            public double change;
            public long createTime;
            public String status;
            public String accountId;
            public String sugarAmount;
            public String code;
            public String preAmount;
            public String updater;
            public String amount;
            public String creater;
            public String title;
            public String id;
            public String refChangeId;
            public String accountType;
            public String direction;
            public String cashAmount;
            public String uncashAmount;
            public String changeType;
            public String changeAmountStr;
            public String amountFormat;
            public String codeFormat;
            public String formatedCreateTime;
            public String sugarChange;
            public double changeAmount;
        }
    }
}
