/*
 * One notice entry; ADTextView draws mFront and then mBack on one line, each in its own color.
 */
package com.zalnolix.hq.utils.adtextviewlib.entity;

/**
 * 滚动公告的一条：前段文字、后段文字、链接
 */
public class AdEntity {
    public String mFront;
    public String mBack;
    public String mUrl;

    public AdEntity(String front, String back, String url) {
        mFront = front;
        mBack = back;
        mUrl = url;
    }
}
