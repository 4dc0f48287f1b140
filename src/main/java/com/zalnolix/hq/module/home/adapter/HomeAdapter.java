/*
 * Drives a RecyclerView of goods rows followed by one extra footer row, so the row count is always
 * the list size plus one. getItemViewType marks positions inside the list as DATA and the footer
 * as MORE or NOMORE, depending on the loading flag that setType changes. onCreateViewHolder
 * inflates a matching holder for each type, and onBindViewHolder fills it. A DATA row fills its
 * text, badges and image from its bean, and tapping it opens DetailsActivity with that bean's id
 * and goodsNo.
 */
package com.zalnolix.hq.module.home.adapter;

import android.content.Context;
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
import com.zalnolix.hq.module.home.protocol.HomeGoosListIemBean;
import com.zalnolix.hq.utils.GlideRoundTransform;

import java.util.ArrayList;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.ViewHolder>{

    /**
     * MORE, NOMORE and DATA are the view types returned by getItemViewType and read back through
     * the holder's own type.
     */
    public final static int MORE = 100;
    public final static int NOMORE = 200;
    public final static int DATA = 300;
    /**
     * Kept by reference from the constructor, so items the caller adds to this list appear once
     * the adapter is notified.
     */
    private ArrayList<HomeGoosListIemBean> listIemBeen;   //总集合
    private LayoutInflater inflater;   //加载器
    private Context context;
    /**
     * One animation instance is shared by every loading footer; the linear interpolator set in the
     * constructor keeps its speed constant.
     */
    private Animation mAnimation;
    /**
     * False until setType(true), so a new adapter shows the no-more footer first.
     */
    private boolean isLoding;
    private int mark;

    public HomeAdapter(Context context,ArrayList<HomeGoosListIemBean> listIemBeen){
        this.context = context;
        this.listIemBeen = listIemBeen;
        inflater = LayoutInflater.from(context);
        mAnimation = AnimationUtils.loadAnimation(context, R.anim.lodding);
        mAnimation.setInterpolator(new LinearInterpolator());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder= null;
        switch (viewType){
            case MORE: //加载更多
                return new LodingMoreHolder(inflater.inflate(R.layout.view_list_no_connect, parent, false));
            case NOMORE: //已无数据
                return new NoLodingMoreHolder(inflater.inflate(R.layout.reclye_foot, parent, false));
            case DATA:
                return new DataHolder(inflater.inflate(R.layout.item_home, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // This switches on the holder's own type, which the list may have computed before asking
        // the type of other positions.
        switch (holder.getItemViewType()){
            case MORE: //加载更多
                LodingMoreHolder lodingMoreHolder = (LodingMoreHolder)holder;
                lodingMoreHolder.imageView.startAnimation(mAnimation);
                break;

            case NOMORE: //已无数据
                // Only the footer position, equal to the list size, can reach this branch.
                if (position >= listIemBeen.size()){
                    if (holder.itemView.findViewById(R.id.goods_recover_sorry)!= null){
                        // With 3 items the sorry view is hidden; with 5 or more it is shown.
                        if (listIemBeen.size()<5){
                            holder.itemView.findViewById(R.id.goods_recover_sorry).setVisibility(View.GONE);
                        }else {
                            holder.itemView.findViewById(R.id.goods_recover_sorry).setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
            case DATA:
                // Safe to index, because DATA is only returned for positions below the list size.
                final HomeGoosListIemBean databean = listIemBeen.get(position);
                DataHolder dataHolder = (DataHolder)holder;
                // Both branches are set because holders are recycled, and a reused first-row
                // holder would otherwise keep its line visible.
                if (position == 0){
                    dataHolder.myLine.setVisibility(View.VISIBLE);
                }else {
                    dataHolder.myLine.setVisibility(View.GONE);
                }

                // The home_quan image shows only when canTrade is false.
                if (databean.canTrade){
                    dataHolder.home_quan.setVisibility(View.GONE);
                }else {
                    dataHolder.home_quan.setVisibility(View.VISIBLE);
                }

                // Any channel_type other than the literal "国内" shows the type image.
                if (!databean.channel_type.equals("国内")){
                    dataHolder.home_type_img.setVisibility(View.VISIBLE);
                }else {
                    dataHolder.home_type_img.setVisibility(View.GONE);
                }
                // The home_img resource shows while loading and again if the load fails.
                Glide.with(context).load(databean.goodsImg).fitCenter().error(R.mipmap.home_img).transform(new GlideRoundTransform(context,0)).placeholder(R.mipmap.home_img).into(dataHolder.icon);
                // Name and properties are joined with two spaces into one title.
                dataHolder.title.setText(databean.goodsName+"  "+databean.properties);
                dataHolder.lv.setText(databean.ballotRatioStr);
                dataHolder.price.setText(databean.subscriptionPrice);
                dataHolder.number.setText(databean.publishNum);
                dataHolder.time.setText(databean.ballotDateStrMD);

                // The lambda captures this bind's bean, and each bind replaces the listener, so a
                // recycled row opens the item it currently shows.
                dataHolder.itemView.setOnClickListener(view -> {
                    Intent intent = new Intent();
                    intent.setClass(context, DetailsActivity.class);
                    intent.putExtra("goods_id",databean.id);
                    intent.putExtra("goodsNo",databean.goodsNo);
                    context.startActivity(intent);
                });

                break;

        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 4 items, positions 0 to 3 are DATA and position 4 is MORE or NOMORE.
        if (position >= listIemBeen.size()){ //底部
            mark = isLoding ? MORE : NOMORE;
        }else {
            mark =  DATA;
        }
            return mark;
    }

    @Override
    public int getItemCount() {
        // The extra one is the footer, so an empty list still shows a single footer row at
        // position 0.
        return listIemBeen.size()+1;
    }

    public void setType(boolean isLoding){
        this.isLoding = isLoding;
        // A full refresh is needed so the footer is re-typed and rebound with the new flag.
        notifyDataSetChanged();
    }

    /**
     * A shared base type lets onCreateViewHolder and onBindViewHolder work with one holder type
     * and cast by view type.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    class LodingMoreHolder extends ViewHolder {
        ImageView imageView;
        public LodingMoreHolder(View itemView) {
            super(itemView);
            imageView = (ImageView)itemView.findViewById(R.id.footer_loading);
        }
    }

    class NoLodingMoreHolder extends ViewHolder {
        public NoLodingMoreHolder(View itemView) {
            super(itemView);
        }
    }

    class DataHolder extends ViewHolder{

        /**
         * Views are found once per inflated row, so binding does not search the layout again.
         */
        TextView home_line,title,lv,price,number,time;
        ImageView icon,home_quan,home_type_img;
        LinearLayout myLine;

        public DataHolder(View itemView) {
            super(itemView);
            home_line = (TextView) itemView.findViewById(R.id.home_line);
            icon = (ImageView) itemView.findViewById(R.id.home_img);
            home_quan = (ImageView) itemView.findViewById(R.id.home_quan);
            home_type_img = (ImageView) itemView.findViewById(R.id.home_type_img);
            title = (TextView) itemView.findViewById(R.id.home_title);
            myLine = (LinearLayout) itemView.findViewById(R.id.home_line_7);
            price = (TextView)itemView.findViewById(R.id.home_price);
            number = (TextView)itemView.findViewById(R.id.home_number);
            time = (TextView)itemView.findViewById(R.id.home_time);
            lv = (TextView)itemView.findViewById(R.id.home_lv);
        }
    }

}
