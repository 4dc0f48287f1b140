/*
 * Feeds a RecyclerView of product reviews: position 0 is a header with good, neutral and bad
 * rating bars, positions 1 to list.size() show one review each, and the last position is a footer.
 * The footer is a loading animation while isLoding is true and an end-of-list view otherwise.
 * setType stores the header stats and that flag and redraws every row, so callers switch the
 * footer through it. Each review row builds a horizontal nested list of its pictures with
 * GoodsAssessRecycleViewAdapter, whose click callback leads to toShowImg, which opens
 * PreviewActivity with the full picture list and the clicked page.
 */
package com.zalnolix.hq.module.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalnolix.hq.R;
import com.zalnolix.hq.module.home.PreviewActivity;
import com.zalnolix.hq.module.home.protocol.AssessBean;
import com.zalnolix.hq.module.home.protocol.AssessItemBean;
import com.zalnolix.hq.module.home.protocol.ImagesBean;
import com.zalnolix.hq.widget.CircularImage;

import java.io.Serializable;
import java.util.List;

/**
 * 评论商品列表的适配器
 *
 */

public class AssessAdapter extends RecyclerView.Adapter<AssessAdapter.ViewHolder> {
    /*** TYPE_加载更多 */
    public static final int MORE = 100;
    /*** TYPE_没有更多 */
    public static final int NOMORE = MORE + 100;
    /*** TYPE_列表list */
    public static final int DATA = NOMORE + 100;
    /**
     * Works out to 400 (MORE 100, NOMORE 200, DATA 300); onCreateViewHolder returns null for any
     * other value, so getItemViewType must return only these four.
     */
    public static final int HEAD = DATA + 100;
    /**
     * Written by getItemViewType. onBindViewHolder switches on the holder's own type instead, as
     * the list may have asked the type of other positions in between.
     */
    private int ViewType;
    /**
     * Held by reference, so changes the caller makes appear after a notify call.
     */
    private List<AssessItemBean> list;
    /**
     * One animation instance, loaded once, is shared by every loading footer.
     */
    private Animation mAnimation;
    private SpacesItemDecoration SpaceItem;
    private Context context;
    /**
     * Chooses the footer type; false by default, so the footer starts as the end-of-list view.
     */
    private boolean isLoding;
    /**
     * Null until setType is called; while null the header binds nothing.
     */
    private AssessBean.dataTitle dataTitle ;
    private LayoutInflater inflater;
    public AssessAdapter(Context context, List<AssessItemBean> list) {
        this.list = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
        //分隔符
        SpaceItem = new SpacesItemDecoration(15);
        // A linear interpolator keeps the loading animation's rate even from start to end.
        mAnimation = AnimationUtils.loadAnimation(context, R.anim.lodding);
        LinearInterpolator lin = new LinearInterpolator();
        mAnimation.setInterpolator(lin);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for a view type outside the four constants.
        ViewHolder holder = null;
        switch (viewType) {
            case MORE:
                holder = new LodingMoreHolder(inflater.inflate(R.layout.view_list_no_connect, parent, false));
                break;
            case NOMORE:
                holder = new NoLodingMoreHolder(inflater.inflate(R.layout.reclye_foot, parent, false));
                break;
            case DATA:
                holder = new DataHolder(inflater.inflate(R.layout.item_assess_nei, parent, false));
                break;
            case HEAD:
                holder = new HeadHolder(inflater.inflate(R.layout.item_assess_header, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        switch (holder.getItemViewType()) {
            case MORE:
                 LodingMoreHolder loddingHolder = (LodingMoreHolder) holder;
                 loddingHolder.imageView.startAnimation(mAnimation);
                 break;
            case NOMORE:
                // The footer sits at list.size()+1, so this holds for it; with 3 reviews the
                // footer is at 4, and 4 >= 3.
                if (position >= list.size()) {
                    if (holder.itemView.findViewById(R.id.goods_recover_sorry) != null) {
                        // Fewer than 5 reviews hides goods_recover_sorry; 5 or more shows it.
                        if (list.size() < 5) {
                            holder.itemView.findViewById(R.id.goods_recover_sorry).setVisibility(View.GONE);
                        } else {
                            holder.itemView.findViewById(R.id.goods_recover_sorry).setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
            case DATA:
                // Position 0 is the header, so position 1 maps to list index 0.
                final AssessItemBean data = list.get(position - 1);
                // Built fresh for each bind, so attributes never carry over from another row.
                final StringBuffer  sbPropers = new StringBuffer() ;
                 //具体数据的内容
                DataHolder dataHolder = (DataHolder) holder;
                dataHolder.assess_name.setText(data.userName);
                dataHolder.assess_time.setText(data.createdDateStr);
                // Concatenation turns the count into text before it reaches setText.
                dataHolder.assess_goodsnumber.setText("" + data.helpfulnessNum);
                //评论内容为空，则不出现
                dataHolder.assess_context.setText(data.experiences!=null? data.experiences:"");
                //加载显示用户头像
                Glide.with(context)//上下文
                        .load(data.userPhoto)
                        .fitCenter()
                        .error(R.mipmap.assess_head)
                        .placeholder(R.mipmap.assess_head)
                        .into(dataHolder.assess_head);
                //设置RaitingBar
                dataHolder.assess_start.setRating(data.scoringGrades);
                //商品属性性质展示......判断非空
                if (data.propRelStrs != null && data.propRelStrs.size() > 0) {
                    // Entries are joined as name:value with one space between them and none at the
                    // end, so A=1 and B=2 give "A:1 B:2".
                    for (int i = 0; i < data.propRelStrs.size(); i++) {
                        if(i==data.propRelStrs.size()-1){
                            sbPropers.append(data.propRelStrs.get(i).proName + ":"
                                    + data.propRelStrs.get(i).proValue);
                        }else {
                            sbPropers.append(data.propRelStrs.get(i).proName + ":"
                                    + data.propRelStrs.get(i).proValue +" ");
                        }
                    }
                    dataHolder.assess_othercontext.setText(sbPropers.toString());
                }

                //图片的评论的（点击功能）
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context) {
                    @Override
                    public boolean canScrollVertically() {
                        return true;
                    }
                };
                //显示评论的图片，点击查看图片详情。
                if(data.images.size()>0){
                    GoodsAssessRecycleViewAdapter goodsAssessRecycleViewAdapter =
                            new GoodsAssessRecycleViewAdapter(data.images,context);
                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);//线性水平目录
                    dataHolder.assess_rcy.setLayoutManager(linearLayoutManager);
                    //恢复之前的数值
                    dataHolder.assess_rcy.setVisibility(View.VISIBLE);
                    dataHolder.assess_rcy.setAdapter(goodsAssessRecycleViewAdapter);
                    goodsAssessRecycleViewAdapter.setOnItemClickListener(new GoodsAssessRecycleViewAdapter.MyOnItemClickListener() {
                        @Override
                        public void click(int pageNum) {
                            // Reads the row again through the position captured at bind time, then
                            // hands its full picture list on.
                            List<ImagesBean> bigListImages = list.get(position-1).images;
                            // pageNum comes from the nested adapter as index plus one, so tapping
                            // the first picture passes 1.
                            toShowImg(pageNum, bigListImages);

                        }
                    });
                }
                else{ dataHolder.assess_rcy.setVisibility(View.GONE);}
                break;
            case HEAD:
                HeadHolder myheaderHolder = (HeadHolder) holder;

                if (dataTitle != null){
                    // Casting drops the fraction: a good share of 85.6 sets the bar to 85.
                    myheaderHolder.pbGoodAssess.setProgress((int)dataTitle.haopingPct);
                    myheaderHolder.pbNormalAssess.setProgress((int)dataTitle.zhongpingPct);
                    myheaderHolder.pbBadAssess.setProgress((int)dataTitle.chapingPct);
                    // The shown degree is the good plus neutral share, truncated: 85.6 + 10.7 =
                    // 96.3 gives "96%".
                    myheaderHolder.tvDegree.setText( (int)(dataTitle.zhongpingPct + dataTitle.haopingPct) + "%");
                }
                break;
        }

    }

    @Override
    public int getItemCount() {
         // One extra slot each for the header and the footer; an empty list still yields 2 items.
         return list.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 reviews: position 0 is HEAD, 1 to 3 are DATA, and 4 is the footer.
        if (position == 0) {
            ViewType = HEAD;
            return ViewType;
        }else if (position >= list.size()+1) {
            // The footer's type follows the current loading flag, so setType must redraw to change
            // it.
            ViewType = isLoding ? MORE : NOMORE;
            return ViewType;
        } else {
            ViewType = DATA;
            return ViewType;
        }
    }

    /**
     * Replaces the header stats and footer mode together; passing null as bean leaves the header
     * bars untouched on the next bind.
     */
    public void setType(boolean isLoding,  AssessBean.dataTitle bean) {
        this.dataTitle = bean;
        this.isLoding = isLoding;
        // Rebinds every row, including the header and the footer.
        this.notifyDataSetChanged();
    }

    /**
     * Footer shown while more reviews are loading; its image runs the shared animation.
     */
    class LodingMoreHolder extends ViewHolder {

        ImageView imageView;

        public LodingMoreHolder(View itemView) {
            super(itemView);
            //加载动画
            imageView = (ImageView) itemView.findViewById(R.id.footer_loading);
        }
    }

    /**
     * Holds the views of one review row, looked up once when the holder is created.
     */
    class DataHolder extends ViewHolder {
        TextView assess_name;//评论者姓名
        TextView assess_time;//评论时间
        TextView assess_goodsnumber;//点赞数
        TextView assess_context;//评论内容
        TextView assess_othercontext;//选择属性
        CircularImage assess_head;//头像

        RecyclerView assess_rcy;//图片展示
        public RatingBar assess_start;
        public DataHolder(View itemView) {
            super(itemView);
            assess_name = (TextView) itemView.findViewById(R.id.assess_name);
            assess_time = (TextView) itemView.findViewById(R.id.assess_time);
            assess_goodsnumber = (TextView) itemView.findViewById(R.id.assess_goodsnumber);
            assess_context = (TextView) itemView.findViewById(R.id.assess_context);
            assess_othercontext = (TextView) itemView.findViewById(R.id.assess_othercontext);

            assess_head = (CircularImage) itemView.findViewById(R.id.assess_head);
            assess_start = (RatingBar) itemView.findViewById(R.id.assess_start);

            assess_rcy = (RecyclerView) itemView.findViewById(R.id.assess_rcy);

        }
    }

    /**
     * End-of-list footer; onBindViewHolder finds its views by id instead of caching them.
     */
    class NoLodingMoreHolder extends ViewHolder {

        public NoLodingMoreHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * Header holding the satisfaction text and the three share bars.
     */
    class HeadHolder extends ViewHolder {
        TextView tvDegree;//好评度
        ProgressBar pbGoodAssess;
        ProgressBar pbNormalAssess;
        ProgressBar pbBadAssess;

        public HeadHolder(View itemView) {
            super(itemView);
            tvDegree = (TextView) itemView.findViewById(R.id.tvGoodsAssessSatisfactionDegree);
            pbGoodAssess = (ProgressBar) itemView.findViewById(R.id.pbGoodAssess);
            pbNormalAssess = (ProgressBar) itemView.findViewById(R.id.pbNormalAssess);
            pbBadAssess = (ProgressBar) itemView.findViewById(R.id.pbBadAssess);
        }
    }


    /**
     * Common base so one adapter type covers all four holders; onBindViewHolder casts back by view
     * type.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

    }
    /**
     * Item spacing that puts space pixels to the right of an item and zero on the other sides.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        private int space;
        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = 0;
            outRect.right = 0;
            outRect.bottom = 0;
            outRect.top = 0;
            // Both branches set the same right offset, so every item, first or not, gets space on
            // its right.
            if(parent.getChildPosition(view) == 0)
                outRect.right = space;
            else
                outRect.right = space;
        }
    }

    /**
     * Does nothing for a null or empty list; otherwise the list is sent as Serializable under
     * evaluation with the page under clickedPage.
     */
    private void toShowImg(int pageNum, List<ImagesBean> evaluation) {

        if(evaluation != null && evaluation.size() > 0){
            Intent intent = new Intent(context, PreviewActivity.class) ;
            intent.putExtra("evaluation", (Serializable) evaluation) ;
            intent.putExtra("clickedPage", pageNum);
            context.startActivity(intent);
        }
    }

}
