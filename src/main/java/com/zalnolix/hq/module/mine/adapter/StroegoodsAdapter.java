/*
 * Flattens a list of groups into RecyclerView rows. Each group gives one header row (VIEW)
 * followed by one DATA row per entry, and each DATA row shows the entry's key and value.
 * getItemViewType and onBindViewHolder both find a position by walking the groups from the start,
 * counting rows as they go. Example: groups of sizes 2 and 1 map to header 0, entries 1 and 2,
 * header 3 and entry 4, for a total of 5 rows.
 */
package com.zalnolix.hq.module.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnolix.hq.R;
import com.zalnolix.hq.module.mine.protocol.StoreGoodsBean;

import java.util.List;

public class StroegoodsAdapter extends RecyclerView.Adapter<StroegoodsAdapter.MyViewHolder> {
    private Context context;
    private List<List<StoreGoodsBean.pageArray>> list;
    private LayoutInflater inflater;
    /**
     * View type codes. They are static but not final, so they can be reassigned.
     */
    public static int VIEW = 2000;
    public static int DATA = 1000;

    public StroegoodsAdapter(Context context, List<List<StoreGoodsBean.pageArray>> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType (int position) {
        // A running flat position. It steps once for each group header and once for each entry
        // until it reaches position.
        int onceposition = 0;
        for (int i = 0; i < list.size(); i++) {
            if (position == onceposition) {
                return VIEW;
            } else {
                onceposition++;
            }
            for (int j = 0; j < list.get(i).size(); j++) {

                if (position == onceposition) {
                    return DATA;
                } else {
                    onceposition++;
                }
            }

        }


        // Reached only for positions past the last row. onCreateViewHolder treats this value like
        // any other non-VIEW code and makes a data row.
        return 1;
    }

    @Override
    public StroegoodsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // VIEW gets the header layout and holder. Every other type code gets a DataHolder.
        return viewType == VIEW ? new viewHolder(inflater.inflate(R.layout.item_storesview, parent, false)) : new StroegoodsAdapter.DataHolder(inflater.inflate(R.layout.item_storegoods, parent, false));

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // Header rows have nothing to fill, so only data holders go through the position walk.
        if (!(holder instanceof viewHolder)) {
            int onceposition = 0;
            for (int i = 0; i < list.size(); i++) {

                // Steps past the group's header position before counting that group's entries.
                onceposition++;
                for (int j = 0; j < list.get(i).size(); j++) {
                    // The walk keeps going after a match, so every bind scans all rows. Example:
                    // with groups of sizes 2 and 1, position 4 matches group 1, entry 0.
                    if (position == onceposition) {
                        ((DataHolder) holder).storegoods_name.setText(list.get(i).get(j).key);
                        ((DataHolder) holder).storegoods_number.setText(list.get(i).get(j).value);
                    }
                    onceposition++;
                }

            }
        }
    }

    @Override
    public int getItemCount() {
        return GetCount();
    }

    //像查看所有的的个数
    private int GetCount() {
        // Counts every entry across all groups.
        int postionnew = 0;
        for (int i = 0; i < list.size(); i++) {

            for (int j = 0; j < list.get(i).size(); j++) {
                postionnew++;
            }

        }
        // Groups plus entries: one header per group. Sizes 2 and 1 give 2 + 3 = 5.
        return list.size() + postionnew;
    }


    class MyViewHolder extends RecyclerView.ViewHolder {

        public MyViewHolder(View itemView) {
            super(itemView);

        }
    }

    class viewHolder extends MyViewHolder {


        public viewHolder(View itemView) {
            super(itemView);

        }


    }

    class DataHolder extends MyViewHolder {
        TextView storegoods_number;
        TextView storegoods_name;
        LinearLayout line;

        public DataHolder(View itemView) {
            super(itemView);

            storegoods_number = (TextView) itemView.findViewById(R.id.storegoods_number);
            storegoods_name = (TextView) itemView.findViewById(R.id.storegoods_name);
            line = (LinearLayout) itemView.findViewById(R.id.item_store_bottom_view);
        }
    }


}
