/*
 * Holds the text, links, image URL and goods details of one share.
 */
package com.zalnolix.hq.utils.webjs;

/**
 * 分享数据
 */

public class JsShare {
    public String imageUrl;
    public String shareUrl;
    public String shareContent;
    public String shareTitle;
    public String shareWBContent;
    public String goodsId;
    public String goodsName;
    public String goodsNo;
}
