/*
 * One page of goods rows, with the page number, an int total and the page count.
 */
package com.zalnolix.hq.module.home.protocol;

import java.util.ArrayList;

public class HomeGoosLIstBean {

    public String pageNo;
    public ArrayList<HomeGoosListIemBean> rows;
    public int total;
    public String totalPages;



}
