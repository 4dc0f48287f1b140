/*
 * Full-screen image pager. It reads a list of image beans from the intent, shows one ImageView per
 * page loaded with Glide, opens at the page that was clicked and closes when any image is tapped.
 */
package com.zalnolix.hq.module.home;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zalnolix.hq.R;
import com.zalnolix.hq.module.home.protocol.ImagesBean;

import java.util.List;

/**
 * 评论图片大图浏览：extra "evaluation" 为图片列表，"clickedPage" 为点中的第几张（从 1 开始）；点图片关闭
 */
public class PreviewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        // Null when the extra is missing; getCount then gives 0 and no page is built.
        final List<ImagesBean> images = (List<ImagesBean>) getIntent().getSerializableExtra("evaluation");
        ViewPager pager = (ViewPager) findViewById(R.id.preview_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images == null ? 0 : images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page is its own ImageView, so identity is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(PreviewActivity.this);
                // fitCenter keeps the whole image visible; the same drawable is shown while
                // loading and on failure.
                Glide.with(PreviewActivity.this).load(images.get(position).image).fitCenter()
                        .error(R.mipmap.assess_img).placeholder(R.mipmap.assess_img).into(image);
                image.setOnClickListener(v -> finish());
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The object is the ImageView returned by instantiateItem.
                container.removeView((View) object);
            }
        });
        // clickedPage counts from 1 and defaults to 1, e.g. 3 opens index 2.
        pager.setCurrentItem(getIntent().getIntExtra("clickedPage", 1) - 1);
    }
}
