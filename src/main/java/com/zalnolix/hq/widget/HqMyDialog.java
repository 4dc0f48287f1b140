/*
 * Dialog subclass whose single constructor only passes the context on.
 */
package com.zalnolix.hq.widget;

import android.app.Dialog;
import android.content.Context;

/**
 * 通用对话框
 */
public class HqMyDialog extends Dialog {

    public HqMyDialog(Context context) {
        super(context);
    }
}
