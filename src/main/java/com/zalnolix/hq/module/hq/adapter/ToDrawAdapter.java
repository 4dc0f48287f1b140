/*
 * Shows SubscriptionRecordsRowsBean items in a RecyclerView using the todraw_item row layout, with
 * one footer row after the data. getItemViewType maps each position to DATA, or, for the last
 * position, to MORE or NOMORE depending on the loading flag. onCreateViewHolder inflates a row, a
 * spinner footer or a plain footer to match. A data row shows the image, name, price, quantity,
 * delivery date and an optional block holding ballotTimeStr. Tapping the row opens
 * DetailsActivity, and tapping the date shows a shared delivery-date popup. The caller keeps the
 * list and calls setType to switch the footer.
 */
package com.zalnolix.hq.module.hq.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalnolix.hq.R;
import com.zalnolix.hq.module.home.DetailsActivity;
import com.zalnolix.hq.module.hq.protocol.SubscriptionRecordsRowsBean;
import com.zalnolix.hq.utils.GlideRoundTransform;
import com.zalnolix.hq.utils.PopWindowHelp;
import com.zalnolix.hq.utils.StringUtil;
import com.zalnolix.hq.widget.MyPopupWindow;

import java.util.ArrayList;

public class ToDrawAdapter extends RecyclerView.Adapter<ToDrawAdapter.ViewHolder> {
    /**
     * An Activity is needed to start DetailsActivity, to load images with Glide and to host the
     * time popup.
     */
    private Activity context;
    /**
     * The caller's own list, not a copy. Changes to it appear after a notify call.
     */
    private ArrayList<SubscriptionRecordsRowsBean> listIemBeen;
    private LayoutInflater inflater;
    /**
     * Loaded once and started on each bind of a loading footer, so every spinner shares one
     * Animation.
     */
    private Animation mAnimation;
    /**
     * Only setType changes this flag. It starts false, so the footer is NOMORE until a caller sets
     * loading.
     */
    private boolean isLoding;
    /**
     * Holds the type set by the latest getItemViewType call. Item rows are bound by branching on
     * the holder's own type rather than on this field.
     */
    private int mark = 0;

    /**
     * 刷新脚部
     */
    public final static int MORE = 100;

    /**
     * 暂无数据
     */
    public final static int NOMORE = 200;

    /**
     * 有数据
     */
    public final static int DATA = 300;

    /**
     * Created on the first date tap and reused after that, so only one time popup exists per
     * adapter.
     */
    private MyPopupWindow timePop;   //时间弹窗

    private LinearLayout mRootView;   // 弹窗依附的根布局

    public String date = "0";

    /**
     * mRootView anchors the time popup. The list is kept by reference, so the caller must call a
     * notify method after changing it.
     */
    public ToDrawAdapter(Activity context, ArrayList<SubscriptionRecordsRowsBean> listIemBeen, LinearLayout mRootView) {
        this.context = context;
        this.listIemBeen = listIemBeen;
        inflater = LayoutInflater.from(context);
        this.mRootView = mRootView;
        date = "0";
        //加载动画
        mAnimation = AnimationUtils.loadAnimation(context, R.anim.lodding);
        //匀速
        mAnimation.setInterpolator(new LinearInterpolator());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The three cases cover every value getItemViewType can return, so the holder is not left
        // null in practice.
        ViewHolder holder = null;
        switch (viewType) {
            case MORE:
                holder = new LodingMoreHolder(inflater.inflate(R.layout.view_list_no_connect, parent, false));
                break;
            case NOMORE:
                holder = new NoLodingMoreHolder(inflater.inflate(R.layout.reclye_foot, parent, false));
                break;
            case DATA:
                holder = new DataHolder(inflater.inflate(R.layout.todraw_item, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The no-more footer is handled here; the loading footer starts its spinner below. The
        // sorry view shows only from 5 items up: 4 items hide it, 5 show it. The null check covers
        // footer layouts without that view.
        if (position >= listIemBeen.size() && holder.getItemViewType() != MORE) {
            if (holder.itemView.findViewById(R.id.goods_recover_sorry) != null) {
                if (listIemBeen.size() < 5) {
                    holder.itemView.findViewById(R.id.goods_recover_sorry).setVisibility(View.GONE);
                } else {
                    holder.itemView.findViewById(R.id.goods_recover_sorry).setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Reached for rows and the loading footer; the branch follows the holder's own type.
            switch (holder.getItemViewType()) {
                case NOMORE:
                    if (position >= listIemBeen.size()) {
                        if (holder.itemView.findViewById(R.id.goods_recover_sorry) != null) {
                            if (listIemBeen.size() < 5) {
                                holder.itemView.findViewById(R.id.goods_recover_sorry).setVisibility(View.GONE);
                            } else {
                                holder.itemView.findViewById(R.id.goods_recover_sorry).setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    break;
                case MORE:
                    LodingMoreHolder lodingMoreHolder = (LodingMoreHolder) holder;
                    // Started on every bind of a MORE holder, using the animation shared across
                    // footers.
                    lodingMoreHolder.imageView.startAnimation(mAnimation);
                    break;
                case DATA:
                    // DATA is only returned for positions below size, so this index is always in
                    // range.
                    final SubscriptionRecordsRowsBean databean = listIemBeen.get(position);
                    DataHolder dataHolder = (DataHolder) holder;
                    // 加载图片
                    Glide.with(context).load(databean.goods_img).fitCenter().error(R.mipmap.hq_img).transform(new GlideRoundTransform(context, 0)).
                            placeholder(R.mipmap.hq_img).into(dataHolder.icon);

                    //标题
                    dataHolder.title.setText(databean.goods_name + "\t" + databean.properties);
                    //价格
                    dataHolder.price.setText(databean.subscriptionPrice);
                    //数量
                    dataHolder.numbertitle.setText("数量");
                    // The quantity here comes from num, and the label above is set on every bind
                    // along with it.
                    dataHolder.number.setText("x" + databean.num);

                    // An empty delivery date clears the time a recycled row showed.
                    if (!StringUtil.isEmpty(databean.deliveryDate)) {
                        dataHolder.time.setText(databean.deliveryDate);
                    } else {
                        dataHolder.time.setText("");
                    }

                    // When isShow is false the block is hidden and DrawTime keeps its old text,
                    // which cannot be seen. When it is true, the text is refreshed before it is
                    // shown.
                    if (databean.isShow) {
                        dataHolder.llDate.setVisibility(View.VISIBLE);
                        dataHolder.DrawTime.setText(databean.ballotTimeStr);
                    } else {
                        dataHolder.llDate.setVisibility(View.GONE);
                    }

                    // Both branches set the badge, so a recycled row never keeps the state of the
                    // bean it showed before.
                    if (databean.can_trade) { //可以交易
                        dataHolder.quan.setVisibility(View.GONE);
                    } else {
                        dataHolder.quan.setVisibility(View.VISIBLE);
                    }

                    // Any channel_type other than this exact string shows the type badge.
                    if (!databean.channel_type.equals("国内")) { //判断 是：海外 还是 国内
                        dataHolder.type.setVisibility(View.VISIBLE);
                    } else {
                        dataHolder.type.setVisibility(View.GONE);
                    }

                    //了解时间
                    dataHolder.time.setOnClickListener(v -> {
                        // The listener is rebuilt on each bind, so a tap always uses the delivery
                        // date of the row as currently bound.
                        setPopTime(databean.deliveryDate);
                    });

                    //跳转到详情
                    dataHolder.itemView.setOnClickListener(v -> {
                        // Sends ipo_id under goods_id and goods_no under goodsNo to
                        // DetailsActivity.
                        Intent intent = new Intent();
                        intent.setClass(context, DetailsActivity.class);
                        intent.putExtra("goods_id", databean.ipo_id);
                        intent.putExtra("goodsNo", databean.goods_no);
                        context.startActivity(intent);
                    });

                    break;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 6 records, positions 0 to 5 are DATA and position 6 is the footer, MORE
        // while loading and NOMORE otherwise.
        if (position >= listIemBeen.size()) {
            mark = isLoding ? MORE : NOMORE;
        } else {
            mark = DATA;
        }
        return mark;
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer. With 0 records the count is 1 and only the footer shows.
        return listIemBeen.size() + 1;
    }

    /**
     * A shared base type so the adapter's type parameter covers data rows and both footer holders.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 有数据
     */
    class DataHolder extends ViewHolder {
        ImageView icon; //图标
        TextView title; //标题
        TextView price; //价格
        TextView numbertitle;
        TextView number;//数量
        TextView time;//时间
        TextView DrawTime;//抽签时间
        ImageView quan;//可交易
        ImageView type;//国内海外标示
        LinearLayout llDate;

        /**
         * Each child is looked up once when the row is inflated, and later binds reuse these
         * references.
         */
        public DataHolder(View itemView) {
            super(itemView);

            DrawTime = (TextView) itemView.findViewById(R.id.tvDrawTime);
            icon = (ImageView) itemView.findViewById(R.id.home_img);
            quan = (ImageView) itemView.findViewById(R.id.home_quan);
            type = (ImageView) itemView.findViewById(R.id.home_type_img);
            title = (TextView) itemView.findViewById(R.id.home_title);
            price = (TextView) itemView.findViewById(R.id.home_price);
            numbertitle = (TextView) itemView.findViewById(R.id.home_number_title);
            number = (TextView) itemView.findViewById(R.id.home_number);
            time = (TextView) itemView.findViewById(R.id.home_time);

            // The container that onBindViewHolder shows or hides from isShow.
            llDate = (LinearLayout) itemView.findViewById(R.id.llDate);
        }
    }

    /**
     * 没有数据
     */
    class NoLodingMoreHolder extends ViewHolder {
        public NoLodingMoreHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 加载更多
     */
    class LodingMoreHolder extends ViewHolder {
        /**
         * The image that receives the shared animation when a MORE footer is bound.
         */
        ImageView imageView;

        public LodingMoreHolder(View itemView) {
            super(itemView);

            imageView = (ImageView) itemView.findViewById(R.id.footer_loading);
        }
    }

    /**
     * notifyDataSetChanged rebinds every row and makes getItemViewType run again, so the footer
     * switches kind. Call it when loading starts or ends.
     */
    public void setType(boolean isLoding) {
        this.isLoding = isLoding;
        notifyDataSetChanged();
    }

    /**
     * 初始化 时间 弹窗
     *
     * @param deliveryDate 到货日期
     */
    private void setPopTime(String deliveryDate) {
        // The popup is built once over mRootView through the singleton helper, and every later tap
        // reuses that window.
        if (timePop == null) {
            timePop = PopWindowHelp.getSingleton().getMyPopWindow(context, R.layout.pop_time, mRootView);
        }
        PopOnClickListionTime(timePop, deliveryDate);
    }

    /**
     * 时间 弹窗 赋值
     */
    private void PopOnClickListionTime(MyPopupWindow myPopupWindow, String deliveryDate) {
        // A null window means nothing is shown. Otherwise the window is shown first, and then its
        // text and dismiss button are set.
        if (myPopupWindow != null) {
            PopWindowHelp.getSingleton().showPop(myPopupWindow, context);
            TextView time_view = (TextView) myPopupWindow.getView().findViewById(R.id.time_title);
            myPopupWindow.getView().findViewById(R.id.ikonw).setOnClickListener(v -> myPopupWindow.dismiss());
            // The date is placed into the sentence as it stands, so a null value shows as the text
            // null.
            time_view.setText("该货权对应商品的到货日期为：" + deliveryDate + "，到货后1-3天发货。");
        }
    }
}
