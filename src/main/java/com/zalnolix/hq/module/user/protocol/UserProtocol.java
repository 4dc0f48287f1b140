/*
 * User info model returned by the session check in WebViewPresenter, with level, name, image, VIP
 * flag and a nested account block.
 */
package com.zalnolix.hq.module.user.protocol;

public class UserProtocol {

    public int dateGap;
    public String level;
    public UserCacBean userCac;
    public String userName;
    public String img;
    public int levelNum;

    public String isVip;//是否游戏会员



    public static class UserCacBean {
        /**
         * 购物券数量
         */
        public int shoppingTicketNum;
        /**
         * HQ币总份数
         */
        public double totalAmount;

        /**
         * Typed as a String here, while the like-named field in AccountBalanceProtocol is a
         * double, so values cannot be copied between the two models without converting them.
         */
        public String subscriptionAmount;
        /**
         * 购物券面额
         */
        public int shoppingTicketAmount;
        /**
         * 固定HQ币面额
         */
        public String personalAmount;
    }
}
