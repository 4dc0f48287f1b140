package com.zalnolix.hq.module.user.presenter.view;

import java.util.ArrayList;

/**
 * Actions a web page asks the host screen to perform. Every value, including the recharge amount
 * and order data, arrives as a string, so the implementer parses it. startWebActivity opens a
 * further page with its own title list and header choice.
 */
public  interface IBaseAction {
        /**
         * 打开详情
         * @param goodsId
         */
        void openGoodsInfo(String  goodsId);

        /**
         * 打开分享
         */
         void  openShare(String  forwardInfo);
        /**
         * 打开聊天
         */

         void  openChat(String  chatInfo);
        /**
         * 关闭游戏
         */
        void  closeActivity(String  forwardInfo);
        /**
         * 游戏下单
         * @param orderCreationData
         */
        void  confimOrders(String   orderCreationData);
        /**
         * 游戏充值
         * @param money
         */
        void  torecharge(String   money);
        /**
         * @param goodsId
         * @param shopId
         */
        void  collectionAdd(String   goodsId,String shopId);
        /**
         * @param goodsId
         * @param shopId
         */
        void   collectionDelete(String   goodsId,String shopId);
        /**
         * 加入购物车
         * @param goodsId
         * @param shopId
         */
        void  shopCarAdd(String   goodsId,String shopId);

        /**
         * 开启新的webview
         * @param title
         * @param noHeader
         */
        void startWebActivity(String  url, String  title, ArrayList<String> titles, boolean noHeader);

        /**
         * 关闭webview
         */
        void closeWebActivity(String  title);

}
