/*
 * One goods row for a list: identifiers, name and image, stock and reserve counts, prices, ballot
 * and delivery details, and status flags.
 */
package com.zalnolix.hq.module.home.protocol;

public class HomeGoosListIemBean   {

    public String goodsId;
    public String futuresCode;
    public String goodsName;
    public String goodsImg;
    public String stockpileNum;
    public String reserveNum;
    public String drawNum;
    public String ipoTime;
    public String version;
    public String ballotTime;
    /**
     * Prices and tax are strings, so they must be parsed before any arithmetic.
     */
    public String marketPrice;
    public String memberPrice;
    public String subscriptionPrice;
    public String purchasePrice;
    public String tax;
    public String cycle;
    public String properties;
    public String channel_type;
    /**
     * delFlag, canTrade, isBallotZero and subscriptionLock are the only booleans, and drawStatus
     * is the only int.
     */
    public boolean delFlag;
    public boolean canTrade;
    public String termNum;
    public String guideGlod;
    public String id;
    public String publishNum;
    public String goodsNo;
    public boolean isBallotZero;
    /**
     * ballotDateStr, ballotDateStrMD and deliveryDateStr are strings kept alongside the separate
     * ballotTime and deliveryDate fields.
     */
    public String ballotDateStr;
    public String starsColor;
    public String shadow;
    public String termId;
    public String deliveryDateStr;
    public String ballotDateStrMD;
    public String subscriptionNum;
    public String sellNum;
    public String termStatus;
    public String ballotRatioStr;
    public boolean subscriptionLock;
    public String deliveryDate;
    public int drawStatus;
    public String reserveId;
    public String ballotRatio;



}
