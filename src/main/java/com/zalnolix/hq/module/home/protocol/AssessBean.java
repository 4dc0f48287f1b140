/*
 * Models one page of assessments: a total, the list of AssessItemBean entries, and a dataTitle
 * summary of counts and percentages.
 */
package com.zalnolix.hq.module.home.protocol;

import java.util.List;

public class AssessBean{
    public int total;


    public List<AssessItemBean> list;

    public dataTitle dataTitle;

    public class dataTitle{

        public String helpfulnessNum;
        public String helplessNum;
        public String zhongping;
        public String chaping;
        public String haoping;
        public String satisfactionPct;
        /**
         * The Pct fields are doubles, while the counts above them are held as strings.
         */
        public double zhongpingPct;
        public double chapingPct;
        public double haopingPct;
        public boolean success;
    }
}
