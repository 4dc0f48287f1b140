/*
 * Shows vouchers in a RecyclerView followed by one footer row, or a single empty-state row when
 * there are none. Vouchers with status "1" are drawn in full colour with the overlay hidden. Any
 * other status is drawn in grey with the overlay shown. Only status "1" rows respond to taps: the
 * llGoChange area passes the voucher id to the OnUseClickListener, and the row opens
 * VoucherInfoActivity. setUseOnClickListener must be called before such a tap, because the click
 * handler calls the listener directly.
 */
package com.zalnolix.hq.module.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.joooonho.SelectableRoundedImageView;
import com.zalnolix.hq.R;
import com.zalnolix.hq.module.mine.VoucherInfoActivity;
import com.zalnolix.hq.module.mine.protocol.VoucherListProtocol;

import java.util.List;

public class VoucherAdapter extends RecyclerView.Adapter<VoucherAdapter.MineViewHolder> {
    public static final int BOTTOM = 200;
    public static final int DATA_MORE = 300;
    public static final int DATA = 400;
    public static final int NODATA = 500;
    LinearLayout llContent;
    /**
     * Both filters are built once in the constructor. Saturation 1 leaves colours unchanged, and
     * saturation 0 turns them to greyscale.
     */
    ColorMatrixColorFilter filter;
    ColorMatrixColorFilter filterGray;
    /**
     * The caller's list, stored without copying. The row count is its size plus one.
     */
    List<VoucherListProtocol.RowsBean> mList;
    OnUseClickListener onUseClickListener;
    private Context context;
    private int type;
    private LayoutInflater inflater;
    private Animation mAnimation;
    private boolean isLoadMore = false;

    public VoucherAdapter(Context context, List<VoucherListProtocol.RowsBean> infos, LinearLayout llContent) {
        this.mList = infos;
        this.context = context;
        this.llContent = llContent;
        inflater = LayoutInflater.from(context);
        mAnimation = AnimationUtils.loadAnimation(context, R.anim.lodding);
        ColorMatrix matrixgray = new ColorMatrix();
        matrixgray.setSaturation(0);
        filterGray = new ColorMatrixColorFilter(matrixgray);
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(1);
        filter = new ColorMatrixColorFilter(matrix);
        mAnimation.setInterpolator(new LinearInterpolator());
    }

    @Override
    public int getItemViewType(int position) {
        // The result is also stored in type; onBindViewHolder reads the holder's view type instead.
        if(mList.size()==0){
            type = NODATA;
        }
        else  if (position >= mList.size()) {
            type = isLoadMore ? DATA_MORE : BOTTOM;
        } else {
            type = DATA;
        }
        // The result is also stored in type, but onBindViewHolder reads the holder's own view type
        // instead.
        return type;
    }

    @Override
    public MineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MineViewHolder holder = null;
        switch (viewType) {
            case BOTTOM:
                holder = new MineViewHolder(inflater.inflate(R.layout.reclye_foot, parent, false));
                break;
            case DATA_MORE:
                holder = new MineViewHolder(inflater.inflate(R.layout.view_list_no_connect, parent, false));
                break;
            case DATA:
                holder = new MineViewHolder(inflater.inflate(R.layout.item_voucher, parent, false));
                break;
            case NODATA:
                holder = new MineViewHolder(inflater.inflate(R.layout.layout_data_empty_voucher, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(MineViewHolder holder, final int position) {
        switch (holder.getItemViewType()) {
            case BOTTOM:
                // The end-of-list notice is shown only when there are at least 5 vouchers. Its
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
                holder.tvTitle.setText(mList.get(position).goodsName);
                holder.tvTime.setText("有效期:" + mList.get(position).invalidTimeStr);
                // Every visual property is set in both branches. Holders are reused, so a row that
                // was grey before would otherwise keep the grey filter or the overlay.
                if (mList.get(position).status.equals("1")) {
                    holder.llOutside.setVisibility(View.GONE);
                    holder.llGoChange.setBackgroundResource(R.mipmap.list_bg1);
                    // Glide loads the image without blocking the bind. my_head_img is shown while
                    // loading and if loading fails.
                    Glide.with(context).load(mList.get(position).goodsImg)
                            .asBitmap()
                            .fitCenter()
                            .error(R.mipmap.my_head_img)
                            .placeholder(R.mipmap.my_head_img)
                            .into(holder.imgShop);
                    // A colour filter on the ImageView applies to whatever it displays, including
                    // the placeholder. That is why the filter is set right away rather than after
                    // the load finishes.
                    holder.imgShop.setColorFilter(filter);
                } else {
                    holder.llOutside.setVisibility(View.VISIBLE);
                    holder.llGoChange.setBackgroundResource(R.mipmap.list_bg3);
                    Glide.with(context).load(mList.get(position).goodsImg)
                            .asBitmap()
                            .fitCenter()
                            .error(R.mipmap.my_head_img)
                            .placeholder(R.mipmap.my_head_img)
                            .into(holder.imgShop);
                    holder.imgShop.setColorFilter(filterGray);
                }
                // Status is read again at tap time from mList at the position captured during
                // bind. If the list has changed since then, the voucher there may be a different
                // one.
                holder.llGoChange.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mList.get(position).status.equals("1")) {
                            onUseClickListener.onClick(mList.get(position).id);
                        }
                    }
                });
                // Only status "1" vouchers open the detail screen. Tapping any other voucher does
                // nothing. The voucher is sent as the "voucherInfo" extra.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mList.get(position).status.equals("1")) {
                            context.startActivity(new Intent(context, VoucherInfoActivity.class)
                                    .putExtra("voucherInfo", mList.get(position)));
                        }
                    }
                });
                break;
        }

    }

    @Override
    public int getItemCount() {
        // One extra row: the footer, or the NODATA row when the list is empty.
        return mList.size() + 1;
    }

    public void setType(boolean type) {

        isLoadMore = type;
        notifyDataSetChanged();
    }

    /**
     * Stores the callback used by llGoChange on status "1" rows. Only one listener is kept, and a
     * later call replaces it.
     */
    public void setUseOnClickListener(OnUseClickListener useOnClickListener) {
        this.onUseClickListener = useOnClickListener;
    }

    class MineViewHolder extends RecyclerView.ViewHolder {
        LinearLayout goods_recover_sorry;
        TextView tvTitle;
        TextView tvTime;
        SelectableRoundedImageView imgShop;
        RelativeLayout llOutside;
        LinearLayout llGoChange;
        ImageView lodding;

        public MineViewHolder(View view) {
            super(view);
            // Child views are looked up according to the root view's id. Fields from other layouts
            // stay null.
            switch (view.getId()) {
                case R.id.foot_view_layout:
                    lodding = (ImageView) view.findViewById(R.id.footer_loading);
                    break;
                case R.id.goods_bottom:
                    goods_recover_sorry = (LinearLayout) view
                            .findViewById(R.id.goods_recover_sorry);
                    break;
                case R.id.llVoucher:
                    tvTime = (TextView) view.findViewById(R.id.tvTime);
                    tvTitle = (TextView) view.findViewById(R.id.tvTitle);
                    imgShop = (SelectableRoundedImageView) view.findViewById(R.id.imgShop);
                    llGoChange = (LinearLayout) view.findViewById(R.id.llGoChange);
                    llOutside = (RelativeLayout) view.findViewById(R.id.llOutside);
                    break;
            }
        }

    }

    /**
     * Receives the id of the voucher whose use area was tapped, and only for vouchers with status
     * "1".
     */
    public interface OnUseClickListener {
        void onClick(String id);
    }
}
