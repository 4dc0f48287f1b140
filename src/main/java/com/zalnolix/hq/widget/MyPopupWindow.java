/*
 * PopupWindow whose content is inflated from a layout id, spans the full width, wraps its height,
 * and closes on a touch outside it.
 */
package com.zalnolix.hq.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 由布局创建的弹窗，点击外部关闭
 */
public class MyPopupWindow extends PopupWindow {
    private View mView;

    public MyPopupWindow(Activity context, int layoutId) {
        super(context);
        // The null root means the layout's own root layout params are not applied when inflating.
        mView = context.getLayoutInflater().inflate(layoutId, null);
        setContentView(mView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focus together with outside touch makes a tap outside close the popup instead of passing
        // through.
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public View getView() {
        return mView;
    }
}
