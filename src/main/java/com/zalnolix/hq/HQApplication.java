/*
 * Application singleton that exposes itself through getIns and keeps login tickets and user
 * profile fields in shared preferences through SPUtils. Getters and setters read and write those
 * keys directly, so values survive restarts. isLogin depends only on the TGT. removeUserInfo
 * deletes every key the setters write.
 */
package com.zalnolix.hq;

import android.app.Application;
import android.text.TextUtils;

import com.orm.SugarContext;
import com.tencent.android.tpush.XGPushManager;
import com.zalnolix.hq.constants.HQPreference;
import com.zalnolix.hq.module.user.protocol.UserProtocol;
import com.zalnolix.hq.utils.SPUtils;

/**
 * 应用入口：保存登录票据（TGT/ST）与用户基本信息
 */
public class HQApplication extends Application {
    private static HQApplication ins;

    /**
     * Null until onCreate has run.
     */
    public static HQApplication getIns() {
        return ins;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the ORM and push setup, so anything they trigger can already use getIns.
        ins = this;
        SugarContext.init(this);
        XGPushManager.registerPush(this);
    }

    public String getTgt() {
        return (String) SPUtils.get(this, HQPreference.KEY_BASIC_TGT, "");
    }

    public void setTgt(String tgt) {
        SPUtils.put(this, HQPreference.KEY_BASIC_TGT, tgt);
    }

    public String getST() {
        return (String) SPUtils.get(this, HQPreference.KEY_BASIC_ST, "");
    }

    public void setST(String st) {
        SPUtils.put(this, HQPreference.KEY_BASIC_ST, st);
    }

    public boolean isLogin() {
        // Only the TGT decides login state; an empty ST still counts as logged in.
        return !TextUtils.isEmpty(getTgt());
    }

    /**
     * 保存用户信息；vipnum 为 -1 表示非会员，isvipdateout 大于 0 表示会员未过期
     */
    public void setUserInfo(UserProtocol user) {
        // Null fields are stored as empty strings so later string reads find a value.
        SPUtils.put(this, HQPreference.KEY_BASIC_USER_NAME, user.userName == null ? "" : user.userName);
        SPUtils.put(this, HQPreference.KEY_BASIC_USER_PHOTO, user.img == null ? "" : user.img);
        // With no userCac, the previously stored balance and treasure values are left as they are.
        if (user.userCac != null) {
            SPUtils.put(this, HQPreference.KEY_BASIC_USER_BALANCE, user.userCac.subscriptionAmount == null ? "" : user.userCac.subscriptionAmount);
            SPUtils.put(this, HQPreference.KEY_BASIC_USER_TREASURE, user.userCac.personalAmount == null ? "" : user.userCac.personalAmount);
        }
        // isVip must be exactly the string "true"; any other value, including null, stores -1.
        SPUtils.put(this, HQPreference.KEY_BASIC_USER_VIPNUM, "true".equals(user.isVip) ? user.levelNum : -1);
        SPUtils.put(this, HQPreference.KEY_BASIC_USER_ISVIPDATEOUT, user.dateGap);
    }

    public void removeUserInfo() {
        // Must list every key the setters write. A key added to setUserInfo needs adding here, or
        // it outlives logout.
        String[] keys = {HQPreference.KEY_BASIC_TGT, HQPreference.KEY_BASIC_ST, HQPreference.KEY_BASIC_USER_NAME,
                HQPreference.KEY_BASIC_USER_PHOTO, HQPreference.KEY_BASIC_USER_BALANCE, HQPreference.KEY_BASIC_USER_TREASURE,
                HQPreference.KEY_BASIC_USER_VIPNUM, HQPreference.KEY_BASIC_USER_ISVIPDATEOUT};
        for (String key : keys) {
            SPUtils.remove(this, key);
        }
    }
}
