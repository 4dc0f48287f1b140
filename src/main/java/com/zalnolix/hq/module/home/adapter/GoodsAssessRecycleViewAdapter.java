/*
 * Shows one review's pictures as a row of cells, one per ImagesBean, loaded with Glide using a
 * placeholder image while loading and on error. Tapping a cell reports its position plus one to
 * the listener given through setOnItemClickListener, so the listener receives a page number that
 * starts at 1.
 */
package com.zalnolix.hq.module.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zalnolix.hq.R;
import com.zalnolix.hq.module.home.protocol.ImagesBean;

import java.util.List;

/**
 * item中 评论的图片显示
 *
 */

public class GoodsAssessRecycleViewAdapter extends RecyclerView.Adapter<GoodsAssessRecycleViewAdapter.GoodsAssessViewHolder> {
    /**
     * Held by reference; getItemCount and binding both read it directly.
     */
    private List<ImagesBean> list ;
    private Context context ;
    private final LayoutInflater inflater;
    public GoodsAssessRecycleViewAdapter(List<ImagesBean> images,
                                         Context context) {
        this.list = images;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }
    public interface MyOnItemClickListener{
        void click(int pageNum);
    }
    /**
     * Used in click handlers without a null check, so it must be set before the user taps a
     * picture.
     */
    private MyOnItemClickListener onItemClickListener ;
    public void setOnItemClickListener(MyOnItemClickListener onItemClickListener){

        this.onItemClickListener = onItemClickListener ;
    }
    @Override
    public GoodsAssessViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsAssessViewHolder(inflater.inflate(R.layout.item_goods_assess_pic,parent,false));
    }

    @Override
    public void onBindViewHolder(GoodsAssessViewHolder  holder, final int position) {
        if(list.size()>0){
            Glide.with(context)//上下文
                    .load(list.get(position).image)
                    .fitCenter()
                    .error(R.mipmap.assess_img)
                    .placeholder(R.mipmap.assess_img)
                    .into(holder.assessImageView);
            holder.assessImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends a 1-based page: tapping the third picture, position 2, passes 3.
                    onItemClickListener.click(position+1);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Defers to the default, so all cells share a single view type.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // One cell per picture; an empty list shows no cells.
        return list.size();
    }



    public class GoodsAssessViewHolder extends RecyclerView.ViewHolder{
        public ImageView assessImageView;
        public GoodsAssessViewHolder(View itemView) {
            super(itemView);
            assessImageView = (ImageView)itemView.findViewById(R.id.assess_imageview);
        }

    }

}
