/*
 * Plain ScrollView subclass whose constructor only passes its arguments on.
 */
package com.zalnolix.hq.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 商品详情下半页（图文详情）
 */
public class MyScrollViewTwo extends ScrollView {

    public MyScrollViewTwo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
