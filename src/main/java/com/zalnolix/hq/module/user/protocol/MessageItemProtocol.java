/*
 * Fields of one message entry. Being Serializable lets an instance be put into an Intent or Bundle
 * as a single extra.
 */
package com.zalnolix.hq.module.user.protocol;

import java.io.Serializable;

public class MessageItemProtocol implements Serializable {

    public String id;
    public int msgType;
    public String msgTitle;
    public String msgContent;
    public String sendDate;
    public String relatedId;
    public String sendDateStr;
    public String relatedStatus;
    public int total;
}
