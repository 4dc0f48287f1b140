/*
 * Activity that plugs into BaseActivity's hooks. It supplies the activity_goods layout and offers
 * the bound goods_linlayout as the container for the loading view. It keeps the LoadDataView
 * passed to getLoadView. Its view, data and presenter setup hooks are empty.
 */
package com.zalnolix.hq.module.home.newdetails;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zalnolix.hq.R;
import com.zalnolix.hq.base.activity.BaseActivity;
import com.zalnolix.hq.view.LoadDataView;

public class NewDetailsActivity extends BaseActivity {


    private LoadDataView mLoadView;
    @BindView(R.id.details_back)
    TextView details_back;
    @BindView(R.id.details_goodstext)
    TextView details_goodstext;
    @BindView(R.id.details_detailstext)
    TextView details_detailstext;
    @BindView(R.id.myViewpager)
    ViewPager myViewpager;
    @BindView(R.id.goods_linlayout)
    LinearLayout goods_linlayout;

    @Override
    protected int layoutId() {
        // This layout must contain every id bound below, or the generated binding throws when it
        // looks them up.
        return R.layout.activity_goods;
    }

    @Override
    protected ViewGroup loadDataViewLayout() {
        // The field stays null until the binding has run, so this returns null if called earlier.
        return goods_linlayout;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void getLoadView(LoadDataView mLoadView) {
        this.mLoadView = mLoadView;
    }

    @Override
    protected void initPresenter() {

    }
}
