/*
 * Describes one command sent from a web page; JsInterface parses it with a default Gson, which
 * ignores the @Expose marks.
 */
package com.zalnolix.hq.utils.webjs;

import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class JsRule {
    @Expose
    public String action;// action协议
    @Expose
    public String target;// 需要操作的目标，Action
    @Expose
    public String source; // 哪个模块
    @Expose
    public String randomKey; // 随机码
    @Expose
    public String layout;// layout值为标识需要打开的原生界面
    @Expose
    public ArrayList<String> widget; //widget为界面标题栏控件显示的按钮类型，可以多个显示
    /**
     * Stays 0 when the JSON omits needLogin.
     */
    @Expose
    public int needLogin;// needLogin为是否需要登录
    // parameters 也属于业务字段，可能在不同页面有不同的格式
    @Expose
    public JsonElement parameters;
    @Expose
    public String level;
}
