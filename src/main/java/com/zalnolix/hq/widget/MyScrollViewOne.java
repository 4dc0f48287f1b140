/*
 * MyScrollView subclass that adds nothing, so it also reports every vertical scroll offset.
 */
package com.zalnolix.hq.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 商品详情上半页，滚动时报告 scrollY
 */
public class MyScrollViewOne extends MyScrollView {

    public MyScrollViewOne(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
