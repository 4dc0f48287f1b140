/*
 * ViewPager subclass that adds nothing to its parent class; both constructors pass their arguments
 * straight on.
 */
package com.zalnolix.hq.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 商品详情顶部的图片轮播
 */
public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
