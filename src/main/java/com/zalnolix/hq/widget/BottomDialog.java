/*
 * DialogFragment whose dialog has no title, sits at the bottom of the screen and spans its full
 * width, with the View given to the constructor as its content.
 */
package com.zalnolix.hq.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * 底部弹窗：把给定的 View 显示在屏幕底部，宽度铺满
 */
public class BottomDialog extends DialogFragment {
    private View mContent;

    /**
     * Fragments are re-created through the no-argument constructor, in which case mContent is null
     * and the dialog has no content.
     */
    public BottomDialog() {
    }

    public BottomDialog(View content) {
        mContent = content;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (mContent != null) {
            dialog.setContentView(mContent);
        }
        // The window gets its gravity and size after setContentView, so the full width and wrapped
        // height apply to the content just set.
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    public void RemoveDialog() {
        // Unlike dismiss, this still works after the host's state has been saved.
        dismissAllowingStateLoss();
    }
}
