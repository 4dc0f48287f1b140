/*
 * Holds one row of the list response as public fields filled by field name, plus two local-only
 * values kept behind accessors.
 */
package com.zalnolix.hq.module.hq.protocol;

/**
 * 货权列表的一行（/v2/account/account-list 的 page.rows）；endTime、id 只在本地使用，不参与解析
 */
public class RowsBean {
    public String goodsImg;
    public String goodsName;
    public String properties;
    public String deliveryDate;
    public String subscriptionPrice;
    public String channel_type;
    public String ipoId;
    public String goodsNo;
    public String available;
    public boolean canTrade;
    /**
     * 剩余秒数（HqFragment 换算成毫秒）
     */
    public long surplusSecond;
    /**
     * transient keeps endTime and id out of Java serialization. They are set only through the
     * setters below and start at 0.
     */
    private transient long endTime;
    private transient int id;

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
