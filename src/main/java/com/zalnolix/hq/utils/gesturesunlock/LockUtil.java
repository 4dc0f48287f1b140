/*
 * Keeps one gesture pattern per account in SPUtils, under the key "gesture_" plus the account,
 * stored as dot indexes joined by commas. AddPssword and ClosePassword act on the account read
 * from the "account" key. getPwd and getPwdStatus instead take the account as an argument.
 * IsShowPop combines the "iSShowDialog" flag with that status.
 */
package com.zalnolix.hq.utils.gesturesunlock;

import android.content.Context;

import com.zalnolix.hq.utils.SPUtils;

/**
 * 手势密码：按账号保存（"gesture_" + 账号），值为以逗号分隔的点序号
 */
public class LockUtil {
    private static final String KEY_PREFIX = "gesture_";

    private static String account(Context context) {
        return SPUtils.get(context, "account", "").toString();
    }

    /**
     * 该账号是否设置了手势密码
     */
    public static boolean getPwdStatus(String account, Context context) {
        // A pattern counts as set only when it parses to at least one index.
        return getPwd(context, account).length > 0;
    }

    public static int[] getPwd(Context context, String account) {
        String pwd = SPUtils.get(context, KEY_PREFIX + account, "").toString();
        // An empty stored value returns early, because splitting "" would give one empty item that
        // parseInt cannot read.
        if (pwd.isEmpty()) {
            return new int[0];
        }
        String[] items = pwd.split(",");
        int[] indexs = new int[items.length];
        for (int i = 0; i < items.length; i++) {
            // A stored "3,1,4" becomes {3, 1, 4}; any item that is not a number makes parseInt
            // throw NumberFormatException.
            indexs[i] = Integer.parseInt(items[i]);
        }
        return indexs;
    }

    /**
     * 为当前账号保存手势密码
     */
    public static void AddPssword(Context context, int[] indexs) {
        StringBuilder pwd = new StringBuilder();
        for (int i = 0; i < indexs.length; i++) {
            // The comma goes before every index but the first, so {0, 4, 8} is stored as "0,4,8";
            // an empty array is stored as "", which getPwd reads back as no pattern.
            pwd.append(i == 0 ? "" : ",").append(indexs[i]);
        }
        SPUtils.put(context, KEY_PREFIX + account(context), pwd.toString());
    }

    /**
     * 清除当前账号的手势密码
     */
    public static void ClosePassword(Context context) {
        SPUtils.remove(context, KEY_PREFIX + account(context));
    }

    /**
     * 登录后首次进入首页且未设置手势密码时，提示设置
     */
    public static boolean IsShowPop(Context context) {
        // The prompt shows only when the flag equals the string "1" and the current account has no
        // pattern.
        return "1".equals(SPUtils.get(context, "iSShowDialog", "")) && !getPwdStatus(account(context), context);
    }
}
