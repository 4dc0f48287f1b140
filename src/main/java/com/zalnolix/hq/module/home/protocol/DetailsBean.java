/*
 * Goods detail response: a goods_imgs wrapper with cover and detail image lists, an IpoBean with
 * goods, ballot and delivery fields, a subscription flag with its id, and two URLs. The nested
 * types are non-static inner classes, so each instance is tied to an enclosing instance.
 */
package com.zalnolix.hq.module.home.protocol;

import java.util.List;

public class DetailsBean  {

    public GoodsImgsBean goods_imgs;
    public String url_stockpile;
    public IpoBean ipo;
    public boolean canSub;
    public String url_imagedetail;
    public String canSubId;

    /**
     * Carries its own msg text and success flag around the image data.
     */
    public class GoodsImgsBean {

        public String msg;
        public DataBean data;
        public boolean success;

        public class DataBean {
            public List<CoveImgBean> coveImg;
            public List<DetailImgBean> detailImg;

            public class CoveImgBean {

                public String id;
                public String imageUrl;
                public String goodsId;
            }

            /**
             * Detail images carry only ids; unlike CoveImgBean, they have no imageUrl field.
             */
            public class DetailImgBean {

                public String id;
                public String goodsId;
            }
        }
    }

    /**
     * Every field here is a string, including ratio, price and dates; the Str and StrMD variants
     * are separate fields that are filled independently.
     */
    public class IpoBean {

        public String ballotDateStr;
        public String channel_type;
        public String goodsName;
        public String goodsImg;
        public String properties;
        public String goodsId;
        public String ballotRatio;
        public String deliveryDate;
        public String drawStatus;
        public String id;
        public String publishNum;
        public String goodsNo;
        public String ballotTime;
        public String subscriptionPrice;
        public String ballotRatioStr;
        public String version;
        public String deliveryDateStr;
        public String ballotDateStrMD;
        public String deliveryDateStrMD;
    }
}
