/*
 * Paged list of held goods plus a share link. PageBean carries the paging counters as strings and
 * one RowsBean per holding, with prices, amounts and trading fields.
 */
package com.zalnolix.hq.module.mine.protocol;

import java.io.Serializable;
import java.util.List;

public class StockProtocol implements Serializable {


    /**
     * shareURL : 分享链接
     * page : {"pageNo":"1","total":"14","totalPages":"2","rows":[...]}
     */

    public String shareURL;

    public PageBean page;



    /**
     * A non-static inner class, so each PageBean keeps a hidden reference to its StockProtocol,
     * and Java serialization writes that outer object too; this works because StockProtocol is
     * Serializable.
     */
    public class PageBean implements Serializable {
        /**
         * pageNo : 1
         * total : 14
         * totalPages : 2
         * rows : 持仓列表
         */

        public String pageNo;
        public String total;
        /**
         * Use this with pageNo to decide paging: the sample pageNo 1 and totalPages 2 leave one
         * more page.
         */
        public String totalPages;
        public List<RowsBean> rows;



        /**
         * Also a non-static inner class, tied to its PageBean in the same way.
         */
        public class RowsBean implements Serializable{
            /**
             * futures_price : 0.00
             * stockpileAmount : 0.0007
             * properties : 原始股
             * futures_id : 71621234762833920
             * holder :
             * price : 1200.00
             * holderType : 个人
             * futures_code : tykag
             * goods_no : 0000015
             * profit : 200
             * goods_name : 天园压缩机
             * share_code : 0000015
             * deliveryDate : 2018-05-31
             * trade_price : 0
             * lockedAmount : 0.0005
             * goodsImg :
             * version : 1620258395446464
             * selledAmount : 0.0011
             */

            public String futures_price;
            /**
             * Amounts are decimal strings, with four places in the sample, such as 0.0007.
             */
            public String stockpileAmount;
            public String properties;
            public String futures_id;
            public String holder;
            public String price;
            public String holderType;
            public String futures_code;
            public String goods_no;
            public String profit;
            public String goods_name;
            public String share_code;
            public String deliveryDate;
            public String trade_price;
            public String can_trade;
            public String lockedAmount;
            public String goodsImg;
            public String version;
            public String selledAmount;
            public String term_id;
            public String channel_type;
            public String lowest_price;
            public String highest_price;
            public String stockpile_rec_id;
        }
    }
}
