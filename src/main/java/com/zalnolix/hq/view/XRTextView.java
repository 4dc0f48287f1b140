/*
 * TextView whose setMYTextSize takes the size in raw pixels, not the sp that the one-argument
 * setTextSize uses.
 */
package com.zalnolix.hq.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * 文字大小按像素设置的 TextView
 */
public class XRTextView extends TextView {

    public XRTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMYTextSize(float size) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
