/*
 * Wraps an assessment query result: a result code and success flag around a DataBean. The DataBean
 * holds a total and a list of entries, each with a score, text, user details, property pairs and
 * images.
 */
package com.zalnolix.hq.module.home.protocol;

import java.io.Serializable;
import java.util.List;

public class AssessOneBean implements Serializable{

    public String resultCode;

    public boolean success;
    public DataBean data;

    public static class DataBean {
        /**
         * The total is a string here, unlike the int total in AssessBean.
         */
        public String total;

        public List<ListBean> list;

        public static class ListBean {
            public String id;
            public int scoringGrades;
            public String helpfulnessNum;
            public String experiences;
            public String userName;
            public String createdDateStr;
            public String goodsId;
            public String userPhoto;
            public List<PropRelStrsBean> propRelStrs;
            public List<ImagesBean> images;
            public List<?> orderEvaluationReply;

            public static class PropRelStrsBean {
                public String proName;
                public String proValue;

            }


        }
    }
}
