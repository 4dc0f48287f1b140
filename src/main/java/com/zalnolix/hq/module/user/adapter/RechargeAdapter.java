/*
 * Shows a grid of preset recharge amounts from an Integer list, labels each cell with the amount
 * and a yuan suffix, and reports taps to an optional listener by position. The list is held, not
 * copied, so the caller must notify the adapter after changing it.
 */
package com.zalnolix.hq.module.user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnolix.hq.R;

import java.util.ArrayList;

/**
 * 充值金额格子：每格显示一个预设金额，点击回调其位置
 */
public class RechargeAdapter extends RecyclerView.Adapter<RechargeAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<Integer> mList;
    private OnItemClickListener mListener;

    public RechargeAdapter(Context context, ArrayList<Integer> list) {
        mContext = context;
        mList = list;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_recharge, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Integer concatenation: a value of 100 displays as "100元".
        holder.tvMoney.setText(mList.get(position) + "元");
        // Each rebind replaces the previous lambda, so a recycled cell never reports an old item.
        holder.itemView.setOnClickListener(v -> {
            // Clicks that arrive before a listener is set are ignored.
            if (mListener != null) {
                // The position is read at click time rather than captured at bind time, so it
                // follows later inserts and removals. It is -1 (NO_POSITION) if the item has just
                // been removed.
                mListener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvMoney;

        ViewHolder(View itemView) {
            super(itemView);
            tvMoney = (TextView) itemView.findViewById(R.id.tvRechargeMoney);
        }
    }
}
