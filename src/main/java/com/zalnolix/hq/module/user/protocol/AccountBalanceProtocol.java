/*
 * Account balance response: a status block, an account-detail block whose amounts are doubles, and
 * an integer withdrawal flag. All fields are public so the response can be mapped onto them
 * directly.
 */
package com.zalnolix.hq.module.user.protocol;

public class AccountBalanceProtocol {

    public class DtoBean{
        public int status;
        public String realAuthStatus;
        public String payBindStatus;
        public int bindStatus;
    }
    public class UserCacBean{
        public double subscriptionAmount;//账户余额
        public int shoppingTicketNum;//优惠券数量
        public double personalAmount;//可用金额
        public double totalAmount;//HQ币
    }

    public DtoBean dto;//接口状态
    public UserCacBean userCac;//账户详情
    public int cashWithdraw;//是否提现
}
