/*
 * Parses JSON strings from a web page into JsRule objects with Gson and passes recognised commands
 * to the IBaseWebView given at construction by calling its StartActivity.
 */
package com.zalnolix.hq.utils.webjs;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;
import com.zalnolix.hq.module.user.presenter.view.IBaseWebView;

import java.util.ArrayList;

public class JsInterface {
    private Activity activityContext;
    private final IBaseWebView baseAction;

    public JsInterface(Activity activity, IBaseWebView baseAction) {
        activityContext = activity;
        this.baseAction = baseAction;
    }

    /**
     * js传递回来的数据结构
     *
     * @param jsRuleString
     */
    public void resultData(String jsRuleString) {
        JsRule jsRule = null;
        // Malformed JSON leaves jsRule null and the error is dropped; Gson also returns null for
        // null or empty input.
        try {
             jsRule = new Gson().fromJson(jsRuleString, JsRule.class);
        } catch (JsonSyntaxException e) {
        }

        // Without a callback, every message is ignored here.
        if (jsRule != null && baseAction != null) {

            // 目标
            String jsTarget = jsRule.target;
            // 业务字段参数
            JsonElement jsParameters = jsRule.parameters;
            String jsLevel = jsRule.level;
            //显示参数
            ArrayList<String> jsWidget = jsRule.widget;
            // Only the "open" action with target "recharge" has an effect. Any other action or
            // target, a missing one included, falls through silently.
            switch (String.valueOf(jsRule.action)) {
                // String.valueOf turns a null action or target into "null", so neither switch
                // throws a NullPointerException on a null string.
                case "open":// open协议
                    switch (String.valueOf(jsRule.target)) {
                        case "recharge"://充值
                            baseAction.StartActivity();
                            break;
                    }

                    break;
            }

        }
    }
}
