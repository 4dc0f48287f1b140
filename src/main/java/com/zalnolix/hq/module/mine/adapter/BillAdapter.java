/*
 * Shows a list of bills with one extra footer row after them, in a RecyclerView. The footer is a
 * loading spinner while setType(true) is in effect, and an end-of-list layout otherwise. Each bill
 * row shows a month header only when it is the first bill of that month in the list;
 * getPositionForSection finds that bill by scanning the list on every bind. Tapping a bill opens
 * BillInfoActivity with that bill attached. The adapter keeps the caller's list object, so after
 * changing it the caller must notify the adapter, for example through setType.
 */
package com.zalnolix.hq.module.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnolix.hq.R;
import com.zalnolix.hq.module.mine.BillInfoActivity;
import com.zalnolix.hq.module.mine.protocol.BillInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class BillAdapter extends RecyclerView.Adapter<BillAdapter.MineViewHolder> {
    /**
     * View type codes. getItemViewType returns them, onCreateViewHolder picks a layout from them,
     * and onBindViewHolder fills the row by them.
     */
    public static final int DATA_TITLE = 100;
    public static final int BOTTOM = 200;
    public static final int DATA_MORE = 300;
    public static final int DATA = 400;
    public static final int NODATA = 500;
    /**
     * The caller's list, stored without copying. getItemCount is always its size plus one footer.
     */
    List<BillInfo.PageBean.ListBean> mList;
    private Context context;
    private int type;
    private LayoutInflater inflater;
    private Animation mAnimation;
    /**
     * Chooses which footer is used for the position after the last bill. Only setType changes it.
     */
    private boolean isLoadMore = false;
    private String nowDate;
    /**
     * Written on each DATA bind and read only within that same bind call.
     */
    private String month;

    public BillAdapter(Context context, List<BillInfo.PageBean.ListBean> infos) {
        this.mList = infos;
        this.context = context;
        inflater = LayoutInflater.from(context);
        // One animation object shared by every loading footer. The linear interpolator keeps it
        // running at a steady rate.
        mAnimation = AnimationUtils.loadAnimation(context, R.anim.lodding);
        mAnimation.setInterpolator(new LinearInterpolator());
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past the last bill are the footer: the loading footer while isLoadMore is set,
        // otherwise the end-of-list footer. Every call also stores the result in type.
        if (position >= mList.size()) {
            type = isLoadMore ? DATA_MORE : BOTTOM;
        } else {
            type = DATA;
        }
        return type;
    }

    @Override
    public BillAdapter.MineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type that is not listed in the switch.
        MineViewHolder holder = null;
        switch (viewType) {
            case BOTTOM:
                holder = new MineViewHolder(inflater.inflate(R.layout.reclye_foot, parent, false));
                break;
            case DATA_MORE:
                holder = new MineViewHolder(inflater.inflate(R.layout.view_list_no_connect, parent, false));
                break;
            case DATA:
                holder = new MineViewHolder(inflater.inflate(R.layout.item_bill, parent, false));
                break;
            case DATA_TITLE:
                holder = new MineViewHolder(inflater.inflate(R.layout.item_bill_title, parent, false));
                break;
            case NODATA:
                holder = new MineViewHolder(inflater.inflate(R.layout.layout_stock_empty, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BillAdapter.MineViewHolder holder, final int position) {
        // Branches on the holder's own view type, not on the type field written by the latest
        // getItemViewType call, which may have been for another position.
        switch (holder.getItemViewType()) {
            case BOTTOM:
                if (holder.goods_recover_sorry != null) {
                    // The end-of-list notice appears only when 14 or more bills are loaded.
                    // Shorter lists end with the notice hidden. The null check covers footers
                    // whose root view is not goods_bottom, because the holder leaves this field
                    // null for them.
                    if (mList.size() >= 14) {
                        holder.goods_recover_sorry.setVisibility(View.VISIBLE);
                    } else {
                        holder.goods_recover_sorry.setVisibility(View.GONE);
                    }
                }
                break;
            case DATA_MORE:
                holder.lodding.startAnimation(mAnimation);
                break;
            case DATA:
                // Takes the characters at index 5 and 6 of formatedCreateTime as a two-digit
                // month. parseInt then turns a value such as "03" into 3 for the label. The string
                // must be at least 7 characters long, or substring throws.
                month = mList.get(position).formatedCreateTime.substring(5, 7);
                // Example: bills whose months are "05", "05", "04", "04" get headers only at
                // positions 0 and 2. Only the month is compared, so bills from the same month of
                // different years share one header, which appears at the first of them.
                int firstPosition = getPositionForSection(month);
                holder.tvMonth.setText(Integer.parseInt(month) + "月");
                if (firstPosition == position) {
                    holder.llTitle.setVisibility(View.VISIBLE);
                } else {
                    holder.llTitle.setVisibility(View.GONE);
                }


                // The balance icon is used only when accountType is exactly "2". Every other value
                // gets the wealth icon.
                if (mList.get(position).accountType.equals("2")) {
                    holder.ivType.setImageResource(R.mipmap.icon_bill_balance);
                } else {
                    holder.ivType.setImageResource(R.mipmap.icon_bill_wealth);
                }

                SimpleDateFormat sdformat = new SimpleDateFormat("MM-dd");
                // The plus sign depends on change, while the figure shown is changeAmount with two
                // decimals. For example, change > 0 with changeAmount 12.5 shows "+12.50".
                if (mList.get(position).change > 0) {
                    holder.tvBalance.setText("+" + String.format("%.2f", mList.get(position).changeAmount));
                } else {
                    holder.tvBalance.setText(String.format("%.2f", mList.get(position).changeAmount));
                }
                // createTime is read as epoch milliseconds and shown as month-day in the device's
                // default time zone.
                holder.tvTime.setText(sdformat.format(new Date(mList.get(position).createTime)));
                holder.tvTitle.setText(mList.get(position).title);


                // The listener keeps the position from bind time and sends that bill in the intent
                // extra "billInfo" to BillInfoActivity.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(context, BillInfoActivity.class).putExtra("billInfo", mList.get(position)));
                    }
                });
                break;
        }

    }

    @Override
    public int getItemCount() {
        // Always one extra row for the footer, so an empty list still shows one row, the footer.
        return mList.size() + 1;
    }

    /**
     * Switches the footer between loading and end-of-list, then redraws every row. It is also the
     * caller's way to refresh after changing mList.
     */
    public void setType(boolean type) {

        isLoadMore = type;
        notifyDataSetChanged();
    }

    /**
     * One holder class serves all layouts. The constructor chooses which child views to look up
     * from the root view's id, so fields that do not belong to that layout stay null.
     */
    class MineViewHolder extends RecyclerView.ViewHolder {
        LinearLayout goods_recover_sorry;
        LinearLayout llTitle;
        TextView tvTime;
        TextView tvTitle;
        TextView tvBalance;
        ImageView ivType;
        TextView tvMonth;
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
                case R.id.llTitle:
                    tvMonth = (TextView) view.findViewById(R.id.tvMonth);
                    break;
                case R.id.llBalance:
                    llTitle = (LinearLayout) view.findViewById(R.id.llTitle);
                    tvTime = (TextView) view.findViewById(R.id.tvTime);
                    tvTitle = (TextView) view.findViewById(R.id.tvTitle);
                    tvBalance = (TextView) view.findViewById(R.id.tvBalance);
                    ivType = (ImageView) view.findViewById(R.id.ivType);
                    tvMonth = (TextView) view.findViewById(R.id.tvMonth);
                    break;
            }
        }

    }

    /**
     * Scans every bill (getItemCount() - 1 equals mList.size()) and returns the first index whose
     * month characters match. It returns -1 when the input is null or empty, or when nothing
     * matches. Because each DATA bind calls it, binding a row costs time proportional to the list
     * length.
     */
    private int getPositionForSection(String string) { //得到这个月份的item第一次出现的position
        if (!TextUtils.isEmpty(string)) {
            for (int i = 0; i < getItemCount() - 1; i++) {
                String sortStr = mList.get(i).formatedCreateTime.substring(5, 7);
                if (sortStr.equals(string)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * An inner class, so it reads the live mList of the adapter instance that created it. The
     * caller attaches it to a GridLayoutManager.
     */
    public class GooodsCategorySpan extends GridLayoutManager.SpanSizeLookup {


        @Override
        public int getSpanSize(int position) {
            // Width in grid spans: 2 for the footer at mList.size() and past it, otherwise 1.
            return position >= mList.size() ? 2 : 1;
        }
    }
}
