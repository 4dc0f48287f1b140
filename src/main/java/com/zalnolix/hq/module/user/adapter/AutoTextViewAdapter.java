/*
 * Backs the login page's account dropdown, showing each string of the public mList as a one-line
 * dropdown item. Its filter does no matching itself: the background step returns empty results,
 * and the UI-thread step just refreshes from whatever mList holds at that moment. The caller must
 * therefore update mList before filtering finishes.
 */
package com.zalnolix.hq.module.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录页账号下拉列表：显示 mList（由登录页按输入填写），过滤不改动 mList
 */
public class AutoTextViewAdapter extends BaseAdapter implements Filterable {
    /**
     * This list is public and mutable. Callers change its contents directly, and getCount reads
     * its size on each call.
     */
    public List<String> mList = new ArrayList<>();
    private Context mContext;

    public AutoTextViewAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The recycled row is reused when given. The cast assumes rows are always TextViews, which
        // the platform simple_dropdown_item_1line layout provides.
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = (TextView) LayoutInflater.from(mContext)
                    .inflate(android.R.layout.simple_dropdown_item_1line, parent, false);
        }
        textView.setText(mList.get(position));
        return textView;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // This step runs off the main thread, so it leaves mList untouched and returns
                // empty results.
                return new FilterResults();
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // 在主线程上，登录页已按本次输入填好 mList
                results.count = mList.size();
                // Redraws with the current mList; with three saved accounts in it, the dropdown
                // shows three rows.
                notifyDataSetChanged();
            }
        };
    }
}
