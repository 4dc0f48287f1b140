/*
 * Feeds a ViewPager with one square image page per cover image. Each page is inflated on demand,
 * sized to the width given to the constructor, filled by Glide, and added to the container. The
 * same view serves as the page key and is removed again in destroyItem.
 */
package com.zalnolix.hq.module.home.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zalnolix.hq.R;
import com.zalnolix.hq.module.home.protocol.DetailsBean;

import java.util.List;

public class TopBannerAdapter extends PagerAdapter {

    private List<DetailsBean.GoodsImgsBean.DataBean.CoveImgBean> homeBannerProtocols;
    private Context context;
    private int width;

    public TopBannerAdapter(Context context, List<DetailsBean.GoodsImgsBean.DataBean.CoveImgBean> homeBannerProtocols,int width) {
        this.context = context;
        this.homeBannerProtocols = homeBannerProtocols;
        this.width = width;
    }
    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return homeBannerProtocols != null ? homeBannerProtocols.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so identity is the match.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page
        // instead of keeping any.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // It is inflated without a parent and then added to the container by hand before being
        // returned.
        View view = LayoutInflater.from(context).inflate(R.layout.item_topbanner_home,null);
        ImageView mView = (ImageView)view.findViewById(R.id.home_banner_top);

        ViewGroup.LayoutParams layoutParams = mView.getLayoutParams();
        layoutParams.width = width;
        // Height copies width, so the image is square; for example, width 1080 gives 1080 by 1080.
        layoutParams.height = layoutParams.width;
        mView.setLayoutParams(layoutParams);
        Glide.with(context).load(homeBannerProtocols.get(position).imageUrl).fitCenter().error(R.mipmap.details_img).placeholder(R.mipmap.details_img).into(mView);
        container.addView(view);
        return view;
    }

}
