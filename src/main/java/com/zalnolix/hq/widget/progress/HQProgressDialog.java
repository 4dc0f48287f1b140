/*
 * A dialog whose only content is a spinning ProgressBar, with no title, that touches outside it do
 * not close; it starts with the background shown.
 */
package com.zalnolix.hq.widget.progress;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

/**
 * 请求中的加载框
 */
public class HQProgressDialog extends Dialog {

    public HQProgressDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
        setCanceledOnTouchOutside(false);
        setShowBackground(true);
    }

    /**
     * 是否显示背景（窗口变暗）
     */
    public void setShowBackground(boolean show) {
        // True puts a white window behind the spinner and dims the screen under the dialog. False
        // makes the window transparent and drops the dimming.
        getWindow().setBackgroundDrawable(new ColorDrawable(show ? Color.WHITE : Color.TRANSPARENT));
        if (show) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }
}
