/*
 * Shows three full-screen guide images that the user swipes through. Pressing the start button
 * stores a flag in shared preferences, opens the main screen and closes this screen. The base
 * activity drives setup through layoutId and initView. The data, presenter and load-view hooks are
 * left empty because this screen loads nothing.
 */
package com.zalnolix.hq.module.welcome;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalnolix.hq.MainActivity;
import com.zalnolix.hq.R;
import com.zalnolix.hq.base.activity.WelecomeBaseActivity;
import com.zalnolix.hq.utils.SPUtils;
import com.zalnolix.hq.view.LoadDataView;

/**
 * 引导页：首次启动时显示，结束后不再显示
 */
public class GuidePageActivity extends WelecomeBaseActivity {
    private final int[] mPages = {R.mipmap.guide_1, R.mipmap.guide_2, R.mipmap.guide_3};

    @Override
    protected int layoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected LinearLayout loadDataViewLayout() {
        // Returns null, so no layout is offered for a load-data view on this screen.
        return null;
    }

    @Override
    protected void initView() {
        ViewPager pager = (ViewPager) findViewById(R.id.guide_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mPages.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            // Each page is built when the pager asks for it. Returning the ImageView itself as the
            // key is what lets isViewFromObject match by identity and destroyItem remove it by a
            // cast.
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView page = new ImageView(GuidePageActivity.this);
                page.setScaleType(ImageView.ScaleType.FIT_XY);
                page.setImageResource(mPages[position]);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        findViewById(R.id.guide_start).setOnClickListener(v -> {
            // IsFirst is passed as a Boolean, so SPUtils writes it with putBoolean. Readers must
            // ask for it with a Boolean default to get it back.
            SPUtils.put(this, "IsFirst", Boolean.FALSE);
            startActivity(new Intent(this, MainActivity.class));
            // finish removes the guide from the back stack, so Back from the main screen does not
            // return here.
            finish();
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void getLoadView(LoadDataView loadView) {
    }
}
