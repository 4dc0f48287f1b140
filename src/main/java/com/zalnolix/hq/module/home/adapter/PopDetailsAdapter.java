/*
 * Fills a grid of quantity choices for a popup, one TextView cell per string in list, and
 * highlights the cell whose text equals selected. There is no setter, so the highlighted value is
 * fixed when the adapter is built.
 */
package com.zalnolix.hq.module.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnolix.hq.R;
import com.zalnolix.hq.widget.MyPopupWindow;

import java.util.List;

/**
 * 认购数量弹窗的格子，当前已选的数量高亮
 */
public class PopDetailsAdapter extends BaseAdapter {
    private Context context;
    private List<String> list;
    private String selected;

    public PopDetailsAdapter(Context context, MyPopupWindow popupWindow, List<String> list, String selected) {
        this.context = context;
        this.list = list;
        this.selected = selected;
    }

    @Override
    public int getCount() {
        // A null list gives zero cells, so getView and getItem are never asked for a position.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_pop_details, parent, false));
        // This is an exact string match. A null selected highlights nothing, and every duplicate
        // equal to selected is highlighted. With list ["1","5","10"] and selected "5", only the
        // second cell turns white on lodding_colour_text.
        boolean isSelected = list.get(position).equals(selected);
        cell.setText(list.get(position));
        cell.setTextColor(context.getResources().getColor(isSelected ? R.color.white : R.color.text_40));
        // Both branches set the text colour and the background, so a recycled cell that was
        // highlighted loses it. The value 0 is a fully transparent colour.
        cell.setBackgroundColor(isSelected ? context.getResources().getColor(R.color.lodding_colour_text) : 0);
        return cell;
    }
}
