/*
 * Holds one page of goods plus a highestIncome value, both as public fields.
 */
package com.zalnolix.hq.module.hq.protocol;

import java.util.List;

public class GoodsList {


    public Page page;

    public String highestIncome;

    /**
     * Page is a non-static inner class, so each instance is bound to an enclosing GoodsList.
     */
    public  class Page {





        public int total;
        public String pageNo;
        public String totalPages;
        public List<RowsBean> rows;

    }
}
