/*
 * Serializable record of one assessment, linked to goods, user and order by id, with a score,
 * text, vote counts, property pairs and images.
 */
package com.zalnolix.hq.module.home.protocol;

import java.io.Serializable;
import java.util.List;

public class AssessItemBean implements Serializable{

    /**
     * Timestamps are longs; createdDateStr below holds a separate string form of the creation
     * time.
     */
    public long createdDate;
    public long updatedDate;
    public String id;
    public String goodsId;
    public String userId;
    public String userName;
    public String orderId;
    public String orderItemId;
    public String goodsReserveId;
    public float scoringGrades;
    public String experiences;
    public String isVote;
    public int helpfulnessNum;
    public int helplessNum;
    public String userPhoto;
    public String createdDateStr;
    public int orderEvaluationReplyNum;
    public List<PropRelStrsBean> propRelStrs;
    public List<ImagesBean> images;
    public List<?> orderEvaluationReply;

    /**
     * Name/value pair that is Serializable, so the outer record's propRelStrs list can be
     * serialized along with it.
     */
    public static class PropRelStrsBean implements Serializable{

        public String proName;
        public String proValue;
    }



}
