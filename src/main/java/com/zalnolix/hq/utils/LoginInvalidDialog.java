/*
 * Builds a non-cancelable alert for an expired identity token whose single button logs the user
 * out and opens the login screen. An optional callback runs after that, so the caller can close
 * its own screen.
 */
package com.zalnolix.hq.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;

import com.zalnolix.hq.HQApplication;
import com.zalnolix.hq.module.user.LoginActivity;

/**
 * Description : 登录过期提示
 * class name：LoginInvalidDialog
 */

public class LoginInvalidDialog extends AlertDialog.Builder {
    private OnCallback mOnCallback;

    public LoginInvalidDialog(@NonNull Context context) {
        this(context, null);
    }

    public LoginInvalidDialog(@NonNull Context context, OnCallback onCallback) {
        super(context);
        mOnCallback = onCallback;
        setTitle("身份令牌过期");
        // Back and outside taps are disabled, so the confirm button is the only way out of the
        // dialog.
        setCancelable(false);
        setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                okClick();
            }
        });
    }

    /**
     * User data is cleared before LoginActivity starts, and the caller's callback runs last, after
     * both steps.
     */
    private void okClick() {
        HQApplication.getIns().removeUserInfo();
        getContext().startActivity(new Intent(getContext(), LoginActivity.class));
        if (mOnCallback != null) {
            mOnCallback.onClick();
        }
    }

    public interface OnCallback {
        void onClick();
    }
}
