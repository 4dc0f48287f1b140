/*
 * One page of category rows; the total and the paging values are all strings.
 */
package com.zalnolix.hq.module.home.protocol;

import java.util.ArrayList;

public class HomeTableBean {

    public String total;
    public String pageNo;
    public String totalPages;
    public ArrayList<HomeTableItemBean> rows;


}
