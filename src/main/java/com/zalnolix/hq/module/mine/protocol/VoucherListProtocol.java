/*
 * One page of vouchers: paging counters as strings and one RowsBean per voucher, holding raw codes
 * beside readable labels.
 */
package com.zalnolix.hq.module.mine.protocol;

import java.io.Serializable;
import java.util.List;

public class VoucherListProtocol implements Serializable {


    /**
     * total : 4
     * pageNo : 1
     * totalPages : 1
     * rows : [{"invalidTimeStr":"有效期至 2018-08-15","goodsName":"商品被好买1送1","strategyStr":"1个可申请","strategy":"1","invalidTime":"","channelTypeStr":"汇券团来源","needNum":1,"id":"1619560306201600","status":"1","receiveTime":"2018-05-22","beginTimeStr":"","channelType":"E","goodsImg":"","chance":4,"couponId":"1618690968616960","statusStr":"启用"}]
     */

    public String total;
    public String pageNo;
    public String totalPages;
    /**
     * Each row pairs a code with its label: strategy with strategyStr, status with statusStr, and
     * channelType with channelTypeStr.
     */
    public List<RowsBean> rows;

    public static class RowsBean implements Serializable {
        /**
         * invalidTimeStr : 有效期至 2018-08-15
         * goodsName : 商品被好买1送1
         * strategyStr : 1个可申请
         * strategy : 1
         * invalidTime :
         * channelTypeStr : 汇券团来源
         * needNum : 1
         * id : 1619560306201600
         * status : 1
         * receiveTime : 2018-05-22
         * beginTimeStr :
         * channelType : E
         * goodsImg :
         * chance : 4
         * couponId : 1618690968616960
         * statusStr : 启用
         */

        public String invalidTimeStr;
        public String goodsName;
        public String strategyStr;
        public String strategy;
        public String invalidTime;
        public String channelTypeStr;
        /**
         * The sample sends needNum and chance as the bare numbers 1 and 4, yet both are declared
         * String here.
         */
        public String needNum;
        /**
         * The row id and couponId differ in the sample, so the two are not interchangeable.
         */
        public String id;
        public String status;
        public String receiveTime;
        public String beginTimeStr;
        public String channelType;
        /**
         * goodsImg is empty in the sample, so image loading must handle empty strings.
         */
        public String goodsImg;
        public String chance;
        public String couponId;
        public String statusStr;
    }
}
