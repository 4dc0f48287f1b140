package com.zalnolix.hq.utils.webjs;

import java.util.ArrayList;

/**
 * webView 调用
 */


public interface IBaseAction {
    /**
     * 关闭当前H5页面
     */
     void closeWebActivity(String jsRule);

    /**
     * 启动其它H5页
     *
     * @param layout
     * @param url
     * @param jsRule
     */
     void startWebActivity(String layout, String url, ArrayList<String> jsRule,boolean needLogin);

    /**
     * 关闭普通 页面
     *
     * @param jsRule
     */
     void closeActivity(String jsRule);

    /**
     * 去客服
     *
     * @param jsRule
     */
     void openChat(String jsRule);


    /**
     * 去商品详情
     *
     * @param jsRule
     */
     void openGoodsInfo(String jsRule);

    /**
     * 去分享
     *
     * @param jsRule
     */
     void openShare(String jsRule);


    /**
     * 关注添加
     */
     void collectionAdd(String goodsNo,String goodsId);

    /**
     * 关注删除
     */
     void collectionDelete(String goodsNo,String goodsId);

    /**
     * 去充值
     */
     void torecharge(String jsRule);

    /**
     * 加入购物车
     *
     * @param jsRule
     */
     void shopCarAdd(String jsRule,String goods_no);


    /**
     * Every callback except collectionAdd and collectionDelete takes jsRule. startWebActivity
     * takes it as a list plus a login flag; the rest take a single string.
     */
    void confimOrders(String jsRule);
}
