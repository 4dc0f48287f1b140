/*
 * Serializable payment summary that combines payment lines, an ipoDto with goods details, user
 * amounts, stockpile goods info and creation-time strings. Every nested type also implements
 * Serializable, which Java serialization needs so that the whole object graph can be written.
 */
package com.zalnolix.hq.module.home.protocol;

import java.io.Serializable;
import java.util.List;

public class CreatTimeBean implements Serializable {

    public paymentDetails paymentDetails;
    public ipoDto ipoDto;
    public userCac userCac;
    public accountStockpilesDto accountStockpilesDto;
    public String createTiemStr;
    public String createTimeStr;

    public class paymentDetails implements Serializable{

        /**
         * Each info entry pairs an account code and account name with an amount string.
         */
        public List<info> info;


    }

    public class info implements Serializable{

        public String account_code;
        public String amount;
        public String account_name;
    }

    public class ipoDto implements Serializable{

        public String canSubId;
        public ipo ipo;

        public class ipo implements Serializable{

            public String channel_type;
            public String goodsName;
            public String goodsImg;
        }
    }

    public class userCac implements Serializable{

        /**
         * All amounts here are strings, so they must be parsed before any arithmetic.
         */
        public String shoppingTicketNum;
        public String shoppingTicketAmount;
        public String subscriptionAmount;
        public String personalAmount;
        public String totalAmount;
    }

    public class accountStockpilesDto implements Serializable{

        public String goods_name;
        public String goodsImg;
        public String channel_type;
    }
}
