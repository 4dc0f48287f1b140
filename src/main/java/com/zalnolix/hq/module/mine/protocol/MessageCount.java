/*
 * Message list model: total and unread counts as strings, plus one RowsBean per message, each with
 * a raw and a formatted send time.
 */
package com.zalnolix.hq.module.mine.protocol;

import java.util.List;

public class MessageCount {


    /**
     * total : 2
     * unreadCount : 0
     * rows : [{"sendDate":1527493769000,"imageUrl":"...","relatedId":"0","msgContent":"...","msgTypeStr":"交易逾期提醒","msgType":"a7","msgTitle":"交易逾期提醒","id":"8a60b9fb63ca6d700163caba7fca0647","sendDateStr":"2018-05-28 11:56:09"}]
     */

    public String total;
    /**
     * A string, so parse it before any numeric comparison; for example, "0" means nothing is
     * unread.
     */
    public String unreadCount;
    public List<RowsBean> rows;

    public static class RowsBean {
        /**
         * sendDate : 1527493769000
         * imageUrl :
         * relatedId : 0
         * msgContent :
         * msgTypeStr : 交易逾期提醒
         * msgType : a7
         * msgTitle : 交易逾期提醒
         * id : 8a60b9fb63ca6d700163caba7fca0647
         * sendDateStr : 2018-05-28 11:56:09
         */

        public long sendDate;
        public String imageUrl;
        public String relatedId;
        public String msgContent;
        public String msgTypeStr;
        /**
         * Short type code; msgTypeStr beside it carries the readable label.
         */
        public String msgType;
        public String msgTitle;
        public String id;
        /**
         * Display-ready text of the numeric sendDate field.
         */
        public String sendDateStr;
    }
}
