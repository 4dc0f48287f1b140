/*
 * Shows messages in a RecyclerView followed by one footer row, or a single empty-state row when
 * there are no messages. The footer is a loading spinner while setType(true) is in effect, and an
 * end-of-list layout otherwise. Each message row loads its image through Glide and shows title,
 * type, content and a month-day send date. The adapter keeps the caller's list object, so the
 * caller must notify it after changing that list.
 */
package com.zalnolix.hq.module.mine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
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
import com.zalnolix.hq.module.mine.protocol.MessageCount;

import java.text.SimpleDateFormat;
import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MineViewHolder> {
    public static final int BOTTOM = 200;
    public static final int DATA_MORE = 300;
    public static final int DATA = 400;
    public static final int NODATA = 500;
    /**
     * The caller's list, stored without copying. The row count is its size plus one.
     */
    List<MessageCount.RowsBean> mList;
    private Context context;
    private int type;
    private LayoutInflater inflater;
    private Animation mAnimation;
    private boolean isLoadMore = false;

    public MessageAdapter(Context context, List<MessageCount.RowsBean> infos) {
        this.mList = infos;
        this.context = context;
        inflater = LayoutInflater.from(context);
        mAnimation = AnimationUtils.loadAnimation(context, R.anim.lodding);
        mAnimation.setInterpolator(new LinearInterpolator());
    }

    @Override
    public int getItemViewType(int position) {
        // With no messages, every position is NODATA; getItemCount is then 1, so that is the only
        // row. The result is also stored in type.
        if(mList.size()==0){
            type = NODATA;
        }
        else  if (position >= mList.size()) {
            type = isLoadMore ? DATA_MORE : BOTTOM;
        } else {
            type = DATA;
        }
        return type;
    }

    @Override
    public MessageAdapter.MineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MineViewHolder holder = null;
        switch (viewType) {
            case BOTTOM:
                holder = new MineViewHolder(inflater.inflate(R.layout.reclye_foot, parent, false));
                break;
            case DATA_MORE:
                holder = new MineViewHolder(inflater.inflate(R.layout.view_list_no_connect, parent, false));
                break;
            case DATA:
                holder = new MineViewHolder(inflater.inflate(R.layout.item_message, parent, false));
                break;
            case NODATA:
                holder = new MineViewHolder(inflater.inflate(R.layout.layout_stock_empty, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(MessageAdapter.MineViewHolder holder, final int position) {
        // Uses the holder's view type, not the type field from the latest getItemViewType call.
        switch (holder.getItemViewType()) {
            case BOTTOM:
                // The end-of-list notice is shown only when there are at least 5 messages. Its
                // light grey background is set again on every bind.
                if (mList.size() >= 5) {
                    holder.goods_recover_sorry.setVisibility(View.VISIBLE);
                    holder.goods_recover_sorry.setBackgroundColor(Color.parseColor("#f2f2f2"));
                } else {
                    holder.goods_recover_sorry.setVisibility(View.GONE);
                }
                break;
            case DATA_MORE:
                holder.lodding.startAnimation(mAnimation);
                break;
            case DATA:

                // Glide loads imageUrl into imgType without blocking the bind. my_head_img is
                // shown while the image loads and again if loading fails. The image is scaled with
                // fitCenter.
                Glide.with(context).load(mList.get(position).imageUrl)
                        .fitCenter()
                        .error(R.mipmap.my_head_img)
                        .placeholder(R.mipmap.my_head_img)
                        .into(holder.imgType);
                holder.tvMsgtitle.setText(mList.get(position).msgTitle);
                holder.tvMsgtype.setText(mList.get(position).msgTypeStr);
                holder.tvMsgcontent.setText(mList.get(position).msgContent);
                // A new formatter is made on each bind. The date is shown as month-day in the
                // default time zone.
                SimpleDateFormat sdformat = new SimpleDateFormat("MM-dd");
                // Long.valueOf turns sendDate into a Long, which SimpleDateFormat.format reads as
                // epoch milliseconds. If sendDate is a string, it must hold a whole number, or
                // Long.valueOf throws NumberFormatException.
                holder.tvMsgtime.setText(sdformat.format(Long.valueOf(mList.get(position).sendDate)));
                break;
        }

    }

    @Override
    public int getItemCount() {
        // One extra row: the footer when there are messages, or the NODATA row when there are
        // none. An empty list therefore gives a count of 1.
        return mList.size() + 1;
    }

    public void setType(boolean type) {

        isLoadMore = type;
        notifyDataSetChanged();
    }

    /**
     * Child views are looked up according to the root view's id. Fields from other layouts stay
     * null.
     */
    class MineViewHolder extends RecyclerView.ViewHolder {
        LinearLayout goods_recover_sorry;
        ImageView imgType;
        TextView tvMsgtitle;
        TextView tvMsgtype;
        TextView tvMsgtime;
        TextView tvMsgcontent;
        ImageView lodding;

        public MineViewHolder(View view) {
            super(view);
            switch (view.getId()) {
                case R.id.foot_view_layout:
                    lodding = (ImageView) view.findViewById(R.id.footer_loading);
                    break;
                case R.id.goods_bottom:
                    goods_recover_sorry = (LinearLayout) view
                            .findViewById(R.id.goods_recover_sorry);
                    break;
                case R.id.llMsg:
                    imgType = (ImageView) view.findViewById(R.id.imgType);
                    tvMsgtitle = (TextView) view.findViewById(R.id.tvMsgtitle);
                    tvMsgtype = (TextView) view.findViewById(R.id.tvMsgtype);
                    tvMsgtime = (TextView) view.findViewById(R.id.tvMsgtime);
                    tvMsgcontent = (TextView) view.findViewById(R.id.tvMsgcontent);
                    break;
            }
        }

    }

    public class GooodsCategorySpan extends GridLayoutManager.SpanSizeLookup {


        @Override
        public int getSpanSize(int position) {
            // The footer spans 2. With an empty list, position 0 satisfies 0 >= 0, so the
            // empty-state row spans 2 as well.
            return position >= mList.size() ? 2 : 1;
        }
    }
}
