package com.zalnolix.hq.module.mine.protocol;

import java.io.Serializable;

/**
 * invalidTime and chance arrive as full display sentences, not raw values.
 */
public class VoucherInfoProtocol implements Serializable {

    /**
     * invalidTime : 失效日期：2019-01-01 00:00:00
     * chance : 券使用次数剩余：2次
     * goodsName : 好货买1送T1
     * goodsImg :
     */

    public String invalidTime;
    public String chance;
    public String goodsName;
    public String goodsImg;
}
