/*
 * Payment-info response: the username plus a nested block with the payout account's names, account
 * fields, and creation and update dates kept as strings.
 */
package com.zalnolix.hq.module.user.protocol;

public class AcountGetPayInfoProtocol {

    public String username;
    public UserPayDTOBean userPayDTO;

    public static class UserPayDTOBean {

        public String fullName;

        public String payRealName;

        public String payAccount;

        public String createdDate;

        public String createdDateStr;

        public String updatedDateStr;

        public String fullAccount;

    }
}
