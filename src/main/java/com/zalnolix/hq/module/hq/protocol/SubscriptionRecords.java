/*
 * One page of subscription records: the total as an int, the page number and page count as
 * Strings, and the rows of that page.
 */
package com.zalnolix.hq.module.hq.protocol;

import java.util.List;

public class SubscriptionRecords {


    public int total;
    public String pageNo;
    public String totalPages;
    public List<SubscriptionRecordsRowsBean> rows;


}
