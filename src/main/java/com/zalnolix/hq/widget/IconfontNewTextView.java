/*
 * Subclass of IconfontTextView that adds nothing; its three constructors pass the context,
 * attributes and default style straight on.
 */
package com.zalnolix.hq.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.zalnolix.hq.view.IconfontTextView;

/**
 * 使用 iconfont 字体的 TextView
 */
public class IconfontNewTextView extends IconfontTextView {

    public IconfontNewTextView(Context context) {
        super(context);
    }

    public IconfontNewTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IconfontNewTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
