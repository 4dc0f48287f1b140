/*
 * User-centre model: verification and binding status, a ListBean with nickname, phone and photo,
 * and a UserPayDTOBean with the bound payment account.
 */
package com.zalnolix.hq.module.mine.protocol;

import java.io.Serializable;

public class UserCenterProtocol implements Serializable {


    /**
     * realAuthStatus : 0
     * list : {"nickName":"","phone":"","photo":""}
     * status : 1
     * bindStatus : 0
     * payBindStatus : 0
     * userPayDTO : {"createdDate":1527219331000,"fullAccount":"","createdDateStr":"2018-05-25 11:48:51","payRealName":"","fullName":"","payAccount":"","updatedDateStr":""}
     */

    public String realAuthStatus;
    /**
     * Despite its name, this is a single object, not a collection.
     */
    public ListBean list;
    /**
     * status and bindStatus are ints, while realAuthStatus and payBindStatus are strings, so
     * compare each one with the matching type.
     */
    public int status;
    public int bindStatus;
    public String payBindStatus;
    public UserPayDTOBean userPayDTO;

    public static class ListBean {
        /**
         * nickName :
         * phone :
         * photo :
         */

        public String nickName;
        public String phone;
        public String photo;
    }

    public static class UserPayDTOBean implements Serializable{
        /**
         * createdDate : 1527219331000
         * fullAccount :
         * createdDateStr : 2018-05-25 11:48:51
         * payRealName :
         * fullName :
         * payAccount :
         * updatedDateStr :
         */

        public long createdDate;
        public String fullAccount;
        /**
         * Preformatted text of the numeric createdDate above.
         */
        public String createdDateStr;
        public String payRealName;
        public String fullName;
        /**
         * payAccount and fullAccount are separate strings; the sample leaves both empty.
         */
        public String payAccount;
        public String updatedDateStr;
    }
}
