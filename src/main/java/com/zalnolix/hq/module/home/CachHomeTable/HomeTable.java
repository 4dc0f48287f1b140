/*
 * Hosts the home screen as a fragment whose layout is fragment_home, with a tab bar, a view pager,
 * sort controls and an ad text view that ButterKnife fills into the @BindView fields. The base
 * fragment calls these overrides to get the layout id, hand over the loading-state view and create
 * the presenter. getData switches the loading view to its start state and then asks the presenter
 * for the tab data, which arrives through an anonymous IHomeTabListView. getData uses
 * homePresenter without a check, so initPresenter must have run before it.
 */
package com.zalnolix.hq.module.home.CachHomeTable;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zalnolix.hq.R;
import com.zalnolix.hq.base.fragment.BaseFragment;
import com.zalnolix.hq.module.home.adapter.TabAdapter;
import com.zalnolix.hq.module.home.presenter.HomePresenter;
import com.zalnolix.hq.module.home.presenter.view.IHomeTabListView;
import com.zalnolix.hq.module.home.protocol.HomeTableBean;
import com.zalnolix.hq.module.home.protocol.HomeTableItemBean;
import com.zalnolix.hq.utils.ViewStatus;
import com.zalnolix.hq.utils.adtextviewlib.entity.AdEntity;
import com.zalnolix.hq.utils.adtextviewlib.view.ADTextView;
import com.zalnolix.hq.view.LoadDataView;
import com.zalnolix.hq.widget.MyPopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment for the home tab page, driven by the lifecycle hooks of BaseFragment.
 */
public class HomeTable extends BaseFragment {
    /**
     * ButterKnife's binder assigns this field directly from the target, so bound fields must not
     * be private.
     */
    @BindView(R.id.vp_news_table)
    TabLayout vp_news_table;
    @BindView(R.id.vp_news_items)
    ViewPager vp_news_items;
    @BindView(R.id.all_textview)
    TextView all_textview;
    @BindView(R.id.all_layout)
    LinearLayout all_layout;
    @BindView(R.id.adt_layout)
    LinearLayout adt_layout;
    @BindView(R.id.time_textview)
    TextView time_textview;
    @BindView(R.id.adt_diss)
    ImageView adt_diss;
    @BindView(R.id.time_layout)
    LinearLayout time_layout;
    @BindView(R.id.price_textview)
    TextView price_textview;
    @BindView(R.id.home_search)
    LinearLayout home_search;
    @BindView(R.id.price_layout)
    LinearLayout price_layout;
    @BindView(R.id.price_sort_img)
    ImageView price_sort_img;
    @BindView(R.id.ad_textview)
    ADTextView ad_textview;
    /**
     * The view with id llRootView is bound under the field name view.
     */
    @BindView(R.id.llRootView)
    LinearLayout view;

    private String mFlag;

    private MyPopupWindow mPP;

    private TabAdapter tabAdapter;

    private HomePresenter homePresenter;

    /*** 加载状态相关view */
    private LoadDataView mLoadView;
    private ArrayList<HomeTableItemBean> tabTiltemList = new ArrayList<>();
    private ArrayList<TableFragment> mFragmnetList = new ArrayList<>();
    private int Price_type = 2;
    private boolean isFirst = true;
    private String order = "";
    private String sort = "";
    private int TabPostion = 0;
    private int checkItem = 0;
    private List<AdEntity> mList = new ArrayList<>();
    @Override
    protected int layoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void getLoadView(LoadDataView mLoadView) {
        // Kept for getData, which checks it for null in case this hook has not run yet.
        this.mLoadView = mLoadView;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initPresenter() {
        // getData dereferences this field with no null check, so it must be set first.
        homePresenter = new HomePresenter();
    }

    private void getData() {
        // Without a loading view the request still goes out; only the start-state display is
        // skipped.
        if (mLoadView != null) {
            mLoadView.changeStatusView(ViewStatus.START);
        }
        // The result comes back through this callback object, not as a return value.
        homePresenter.getDataForTable(new IHomeTabListView() {

            @Override
            public void getTabtSuccess(HomeTableBean content) {
            }

            @Override
            public void getTabFailure(String msg) {

            }
        });
    }

}
