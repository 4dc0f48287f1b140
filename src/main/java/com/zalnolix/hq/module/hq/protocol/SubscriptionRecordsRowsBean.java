/*
 * One subscription record row with all public fields; some values appear twice under different
 * names, such as delivery_date and deliveryDate.
 */
package com.zalnolix.hq.module.hq.protocol;

public class SubscriptionRecordsRowsBean {

    public String ipo_id;
    public String draw_status;
    public String ballot_num;
    public String begin_time;
    public String end_time;
    public String channel_type;
    public String ballot_time;
    public String delivery_date;
    public String term_id;
    public String id;
    public String ballotTimeStr;
    public String crtTimeStr;
    public String endTimeStr;
    public String deliveryDate;
    public String termNum;
    public String goods_img;
    /**
     * can_trade is primitive and reads false when never set, as does isShow below.
     */
    public boolean can_trade;
    public String shadow_num;
    public String num;


    public String goods_name;
    public String subscriptionPrice;
    public String memberPrice;
    public String create_time;

    public boolean isShow;

    public String properties;

    public String goods_no;

    public String futures_code;

    public String deliveryDateMD;

    public String user_id;

    public String status;

    public String termStatus;


}
