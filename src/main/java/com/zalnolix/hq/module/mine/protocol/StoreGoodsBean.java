/*
 * Detail page for one held goods item: a DataBean with the holding fields, a PricetipsBean with
 * the price sheet, a page title, and pageArray, a grid of labelled key/value cells. All three
 * nested types are non-static inner classes, so each instance references its enclosing
 * StoreGoodsBean, which is Serializable just as they are.
 */
package com.zalnolix.hq.module.mine.protocol;

import java.io.Serializable;
import java.util.List;

public class StoreGoodsBean implements Serializable {


    /**
     * pageTitle : 0000108
     * shareURL : 分享链接
     * data : {"stockpileAmount":"0.7000","properties":"电部位部","futures_id":"71621234762833920","holder":"","price":"7200","holderType":"个人","futures_code":"tykag","goods_no":"0000108","profit":"-15195","goods_name":"希望杯台球赛","can_trade":"0.00","lockedAmount":"0.7000","goodsImg":"","version":"1613305294380032","channel_type":"MEMBER","lowest_price":"0","highest_price":"0","selledAmount":"0","stockpile_rec_id":"1","futures_price":"0.00"}
     * pageArray : [[{"key":"合同单号","value":"0000108"},{"key":"成色重量","value":"0.7g"},{"key":"当前价格","value":"7200"}],[{"key":"冻结股份","value":"0.7股"},{"key":"当前盈亏","value":"-15195"},{"key":"最高收益","value":"0"}],[{"key":"最低收益","value":"0"},{"key":"交易收益","value":"0"},{"key":"今年交割","value":"0.00"}]]
     * pricetips : {"goods_name":"希望杯台球赛","tips_price":"7200","guide_price":"7200","member_price":"300","market_price":"2000","futures_price":"1","ipo_id":"01507599035046887424","tax":"0","is_global":"1","lowest":"7832","highest":"7835.6","can_trade":1}
     */

    public String shareURL;
    public DataBean data;


    public PricetipsBean pricetips;
    /**
     * In the sample this equals goods_no.
     */
    public String pageTitle;
    /**
     * The outer list holds rows and each inner list holds cells: the sample has three rows of
     * three, so get(1).get(2) is the second row's third cell.
     */
    public List<List<pageArray>> pageArray;

    /**
     * The type and the field share the name pageArray; Java allows this because types and fields
     * live in separate namespaces.
     */
    public class pageArray implements Serializable{
        public String key;
        public String value;
    }


    public  class DataBean implements Serializable {
        /**
         * stockpileAmount : 0.7000
         * properties : 电部位部
         * futures_id : 71621234762833920
         * holder :
         * price : 7200
         * holderType : 个人
         * futures_code : tykag
         * goods_no : 0000108
         * profit : -15195
         * goods_name : 希望杯台球赛
         * can_trade : 0.00
         * lockedAmount : 0.7000
         * goodsImg :
         * version : 1613305294380032
         * channel_type : MEMBER
         * lowest_price : 0
         * highest_price : 0
         * selledAmount : 0
         * stockpile_rec_id : 1
         * futures_price : 0.00
         * 新加入字段
         * reserve_id
         * profit
         * channel_type // 渠道
         * goods_name //商品名称
         * goods_no // 编号
         * holder
         * properties // 类型
         * can_trade //是否可交易

         */

        public String stockpileAmount;
        public String properties;
        public String futures_id;
        public String holder;
        public String price;
        public String holderType;
        public String futures_code;
        public String goods_no;
        /**
         * Signed decimal string; the sample value is negative, -15195.
         */
        public String profit;
        public String goods_name;
        /**
         * Here this is a decimal string ("0.00" in the sample), while PricetipsBean.can_trade
         * arrives as the number 1, so the two must not be treated alike.
         */
        public String can_trade;
        public String lockedAmount;
        public String goodsImg;
        public String version;
        public String channel_type;
        public String lowest_price;
        public String highest_price;
        public String selledAmount;
        public String stockpile_rec_id;
        public String futures_price;


        /**
         * reserve_id and area_profitprice sit outside the sample; area_profitprice has the same
         * name as ChangeSyBean's only field.
         */
        public String reserve_id;
        public String area_profitprice;
    }

    /**
     * Carries the same twelve field names as ChangePrice, so the same string-parsing rules apply
     * to both.
     */
    public class PricetipsBean implements Serializable {
        /**
         * goods_name : 希望杯台球赛
         * tips_price : 7200
         * guide_price : 7200
         * member_price : 300
         * market_price : 2000
         * futures_price : 1
         * ipo_id : 01507599035046887424
         * tax : 0
         * is_global : 1
         * lowest : 7832
         * highest : 7835.6
         * can_trade : 1
         */

        public String goods_name;
        public String tips_price;
        public String guide_price;
        public String member_price;
        public String market_price;
        public String futures_price;
        public String ipo_id;
        public String tax;
        public String is_global;
        public String lowest;
        public String highest;
        /**
         * Declared as a String although the sample sends a bare number 1, so the parser must
         * accept a number for a string field.
         */
        public String can_trade;
    }
}
