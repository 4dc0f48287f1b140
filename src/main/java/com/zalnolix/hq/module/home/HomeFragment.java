/*
 * Builds the home screen: a tab strip of categories, each backed by a HomeTableFragmnet page, with
 * a row of sort buttons and a scrolling ticker. initData calls getData, which asks HomePresenter
 * for the categories. On success the pages are rebuilt through setDataForTab, the HomeTab table is
 * replaced with the new list and the ticker text is loaded. On failure the pages are rebuilt from
 * that table. Tab changes and sort taps both end in setOrder on the page at TabPostion, and each
 * sort tap disables the sort buttons until an EventBus event turns them back on.
 */
package com.zalnolix.hq.module.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zalnolix.hq.R;
import com.zalnolix.hq.base.fragment.BaseFragment;
import com.zalnolix.hq.db.HomeTab;
import com.zalnolix.hq.module.home.adapter.TabAdapter;
import com.zalnolix.hq.module.home.presenter.HomePresenter;
import com.zalnolix.hq.module.home.presenter.view.IHomeTabListView;
import com.zalnolix.hq.module.home.presenter.view.IHomeTextContext;
import com.zalnolix.hq.module.home.protocol.HomeTableBean;
import com.zalnolix.hq.module.home.protocol.HomeTableItemBean;
import com.zalnolix.hq.module.mine.DrawUnlockPatternActivity;
import com.zalnolix.hq.module.user.LoginActivity;
import com.zalnolix.hq.utils.PopWindowHelp;
import com.zalnolix.hq.utils.SPUtils;
import com.zalnolix.hq.utils.StringUtil;
import com.zalnolix.hq.utils.ToastUtils;
import com.zalnolix.hq.utils.UIUtil;
import com.zalnolix.hq.utils.ViewStatus;
import com.zalnolix.hq.utils.adtextviewlib.entity.AdEntity;
import com.zalnolix.hq.utils.adtextviewlib.view.ADTextView;
import com.zalnolix.hq.utils.gesturesunlock.LockUtil;
import com.zalnolix.hq.view.LoadDataView;
import com.zalnolix.hq.widget.MyPopupWindow;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment implements View.OnClickListener {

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
     * Handed to TabAdapter in initView and refilled in place by setDataForTab, which then calls
     * notifyDataSetChanged so the pager picks up the change.
     */
    private ArrayList<HomeTableItemBean> tabTiltemList = new ArrayList<>();

    /**
     * setDataForTab adds one page here for each category, carrying that category's id in its
     * arguments; TabPostion indexes this list.
     */
    private ArrayList<HomeTableFragmnet> mFragmnetList = new ArrayList<>();

    private TabAdapter tabAdapter;
    /**
     * Supplied by the base class through getLoadView; getData and setDataForTab check it for null
     * before switching its status.
     */
    private LoadDataView mLoadView;
    private String mFlag;

    /**
     * 价格排序默认从低到高
     */
    private int Price_type = 2;

    /**
     * 是否是初始化
     */
    private boolean isFirst = true;

    /**
     * Sort key and direction last sent to a page: "" and "" for the default order, "ballotTime"
     * for auction time, "price" with "asc" or "desc" for price.
     */
    private String order = "", sort = "";

    /**
     * Index of the selected tab, which is also the index of its page in mFragmnetList.
     */
    private int TabPostion = 0;
    /**
     * Sort type last applied, 0 to 3; setTextColour ignores a request for the type already
     * applied.
     */
    private int checkItem = 0;

    private HomePresenter homePresenter;
    /**
     * Ticker entries built from the text in getTextContext and passed to ad_textview.
     */
    private List<AdEntity> mList = new ArrayList<>();
    @BindView(R.id.llRootView)
    LinearLayout view;

    /**
     * 弹出框
     */
    private MyPopupWindow mPP;

    @Override
    protected int layoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView() {
        // Registering here is what lets iSChangeCheck receive the event that re-enables the sort
        // buttons; onDestroy unregisters.
        EventBus.getDefault().register(this);

        // Keeps one page on each side of the current one alive while swiping.
        vp_news_items.setOffscreenPageLimit(1);
        tabAdapter = new TabAdapter(getActivity().getSupportFragmentManager(), mFragmnetList, tabTiltemList);
        vp_news_items.setAdapter(tabAdapter);
        // Links tabs and pager both ways, so onTabSelected runs whether the user taps a tab or
        // swipes to a page.
        vp_news_table.setupWithViewPager(vp_news_items);
        vp_news_table.addOnLayoutChangeListener((view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {

        });
        vp_news_table.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(final TabLayout.Tab tab) {

                if (tab == null)
                    return;

                clearTextColour();

                all_textview.setTextColor(getActivity().getResources().getColor(R.color.text_40));

                TabPostion = tab.getPosition();

                checkItem = 0;
                //重置类型
                order = "";
                sort = "";
                // checkItem was just set to 0, so setTextColour(0) returns at once; that is why
                // the highlight and the setOrder call for the new tab are done directly here.
                setTextColour(0);
                // isFirst is true only for the first selection after creation or after onDestroy;
                // later selections and all sort taps pass false.
                mFragmnetList.get(TabPostion).setOrder(order, sort, isFirst);

                isFirst = false;
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        home_search.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), SearchActivity.class);
            startActivity(intent);
        });
        all_layout.setOnClickListener(this);
        time_layout.setOnClickListener(this);
        price_layout.setOnClickListener(this);
        adt_diss.setOnClickListener(this);
    }

    @Override
    protected void getLoadView(LoadDataView mLoadView) {
        this.mLoadView = mLoadView;
    }

    @Override
    protected void initData() {
        getData();
        // A tap on the error view repeats the whole request, including the loading state.
        mLoadView.setErrorListner(view -> getData());
    }

    private void getData() {
        if (mLoadView != null) {
            mLoadView.setFirstLoad();
            mLoadView.changeStatusView(ViewStatus.START);
        }
        homePresenter.getDataForTable(new IHomeTabListView() {
            @Override
            public void getTabtSuccess(HomeTableBean content) {
                setDataForTab(content.rows);
                // Replaces the cached table with one row per category, with an empty context, so
                // getCache can rebuild the tabs from the last successful list when a later request
                // fails.
                HomeTab.deleteAll(HomeTab.class);
                for (int i = 0; i < content.rows.size(); i++) {
                    HomeTab tab = new HomeTab();
                    tab.tab = content.rows.get(i).categoryId;
                    tab.name = content.rows.get(i).categoryName;
                    tab.context = "";
                    tab.save();
                }
                // The ticker text is requested only after the tabs have loaded.
                getTextContext();
            }

            @Override
            public void getTabFailure(String msg) {
                ToastUtils.showLong(getActivity(), msg);
                List<HomeTab> CacheList = HomeTab.listAll(HomeTab.class);
                // With no cached tabs the failure view is shown with its retry; otherwise the tabs
                // come from the cache. The toast is shown in both cases.
                if (CacheList == null || CacheList.size() == 0) {
                    mLoadView.getLoadingdata_error_img().setImageResource(R.mipmap.notwork);
                    mLoadView.setLoadingEmptyTv("服务器出错");
                    mLoadView.changeStatusView(ViewStatus.FAILURE);
                } else {
                    getCache();
                }
            }
        });
    }

    @Override
    protected void initPresenter() {
        homePresenter = new HomePresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.all_layout:   //综合
                setTextColour(0);
                break;

            case R.id.time_layout:  //拍卖时间
                setTextColour(1);
                break;

            case R.id.price_layout: //价格
                // Price_type alternates: it starts at 2, so the first tap sorts ascending and sets
                // it to 3, and the next tap sorts descending and sets it back to 2.
                setTextColour(Price_type);
                break;
            case R.id.adt_diss: //走马灯
                adt_layout.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }

    /**
     * 重置文字颜色
     */
    private void clearTextColour() {
        price_sort_img.setImageResource(com.zalnolix.hq.R.mipmap.price_noon);
        all_textview.setTextColor(getActivity().getResources().getColor(com.zalnolix.hq.R.color.text_b2));
        time_textview.setTextColor(getActivity().getResources().getColor(com.zalnolix.hq.R.color.text_b2));
        price_textview.setTextColor(getActivity().getResources().getColor(com.zalnolix.hq.R.color.text_b2));
    }

    /**
     * 设置 文字颜色
     */
    private void setTextColour(int type) {
        // Skips a repeat of the current type and any tab index that has no page yet.
        if (checkItem == type || TabPostion >= mFragmnetList.size() || mFragmnetList.get(TabPostion) == null) {
            return;
        }

        checkItem = type;

        // Clearing first puts all three labels and the price arrow back to the neutral look before
        // one of them is highlighted below.
        clearTextColour();

        // The sort buttons stay disabled until a "cn.lantelio.oPen.changeCheck" event turns them
        // back on, so taps cannot overlap while a page reloads.
        closeChangeCheck();
        // Each case sets order and sort, highlights its label and reloads the current page; cases
        // 2 and 3 also set the arrow image and swap Price_type.
        switch (type) {
            case 0:
                order = "";
                sort = "";
                all_textview.setTextColor(getActivity().getResources().getColor(com.zalnolix.hq.R.color.text_40));
                mFragmnetList.get(TabPostion).setOrder(order, sort, false);
                break;

            case 1:

                order = "ballotTime";
                sort = "";
                time_textview.setTextColor(getActivity().getResources().getColor(com.zalnolix.hq.R.color.text_40));
                mFragmnetList.get(TabPostion).setOrder(order, sort, false);
                break;

            case 2:

                order = "price";
                sort = "asc";
                Price_type = 3;
                price_sort_img.setImageResource(com.zalnolix.hq.R.mipmap.price_up);
                price_textview.setTextColor(getActivity().getResources().getColor(com.zalnolix.hq.R.color.text_40));
                mFragmnetList.get(TabPostion).setOrder(order, sort, false);
                break;

            case 3:
                order = "price";
                sort = "desc";
                Price_type = 2;
                price_sort_img.setImageResource(com.zalnolix.hq.R.mipmap.price_down);
                price_textview.setTextColor(getActivity().getResources().getColor(com.zalnolix.hq.R.color.text_40));
                mFragmnetList.get(TabPostion).setOrder(order, sort, false);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets isFirst so the next first tab selection again passes true to its page.
        isFirst = true;
        EventBus.getDefault().unregister(this);
        homePresenter.destroy();
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "cn.lantelio.oPen.changeCheck")
    private void iSChangeCheck(String tag) {
        all_layout.setEnabled(true);
        time_layout.setEnabled(true);
        price_layout.setEnabled(true);
    }

    /**
     * 关闭点击
     */
    private void closeChangeCheck() {
        all_layout.setEnabled(false);
        time_layout.setEnabled(false);
        price_layout.setEnabled(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        try {
            // When the list has no entry at TabPostion, get throws and the catch only prints it;
            // getData runs only when the entry is null.
            if (mFragmnetList != null && mFragmnetList.get(TabPostion) != null) {
                vp_news_items.setCurrentItem(TabPostion);
            } else {
                getData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Contract for a page that reloads with a sort key, a direction and the first-load flag, as
     * called from onTabSelected and setTextColour.
     */
    public interface Controller {
        void setOrder(String order, String sort, boolean isFirst);
    }

    /**
     * 分类数据加载
     */
    private void setDataForTab(ArrayList<HomeTableItemBean> tabTiltemListMe) {
        if (mLoadView != null) {
            // An empty or null category list shows the empty state and returns before any page is
            // built, but only when mLoadView is set.
            if (tabTiltemListMe == null || tabTiltemListMe.size() == 0) {
                mLoadView.getLoadingEmptyImageView().setImageResource(R.mipmap.data_kong);
                mLoadView.setLoadingEmptyTv("服务器暂时有误");
                mLoadView.changeStatusView(ViewStatus.EMPTY);
                return;
            } else {
                mLoadView.changeStatusView(ViewStatus.SUCCESS);

                // The gesture-password prompt is posted 300 ms later, and "iSShowDialog" is
                // written as "2" just before it shows.
                if (LockUtil.IsShowPop(getActivity())) {
                    //提示设置手势密码
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            SPUtils.put(getActivity(), "iSShowDialog", "2");
                            setPop();
                        }
                    }, 300);
                }
            }
        }
        // The category list is replaced, while a new page is appended to mFragmnetList for every
        // category.
        tabTiltemList.clear();
        tabTiltemList.addAll(tabTiltemListMe);
        for (int i = 0; i < tabTiltemList.size(); i++) {
            HomeTableFragmnet tabFragmnet = new HomeTableFragmnet();
            Bundle bundle = new Bundle();
            bundle.putString("categoryId", tabTiltemList.get(i).categoryId);
            tabFragmnet.setArguments(bundle);
            mFragmnetList.add(tabFragmnet);
        }
        tabAdapter.notifyDataSetChanged();
        // Shows the first tab's page after the adapter has been told about the new pages.
        vp_news_items.setCurrentItem(0);

    }

    /**
     * Rebuilds the category list from the HomeTab rows saved by the last successful load, mapping
     * tab to categoryId and name to categoryName; with no rows it does nothing.
     */
    private void getCache() {
        ArrayList<HomeTableItemBean> tabTiltemListCache = new ArrayList<>();
        List<HomeTab> CacheList = HomeTab.listAll(HomeTab.class);
        if (CacheList != null && CacheList.size() > 0) {
            tabTiltemListCache.clear();
            for (int i = 0; i < CacheList.size(); i++) {
                HomeTableItemBean bean = new HomeTableItemBean();
                bean.categoryName = CacheList.get(i).name;
                bean.categoryId = CacheList.get(i).tab;
                tabTiltemListCache.add(bean);
            }
            setDataForTab(tabTiltemListCache);
        }
    }

    /**
     * 获取轮播Text
     */
    private void getTextContext() {
        homePresenter.getTextContext(new IHomeTextContext() {
            @Override
            public void getTextContextSuccess(String msg) {
                // An empty text hides the ticker row; otherwise the text is cut into one to three
                // pieces of muchwors characters.
                if (msg.isEmpty()) {
                    adt_layout.setVisibility(View.GONE);
                } else {
                    adt_layout.setVisibility(View.VISIBLE);
                    int yuliu = 0;
                    int muchwors = UIUtil.MuchWords(getActivity());
                    if (muchwors > 0) {
                        int lines = msg.length() / muchwors;
                        if (lines >= 1 && lines < 2) {
                            mList.add(new AdEntity(msg.substring(0, muchwors - yuliu), "", ""));
                            mList.add(new AdEntity(msg.substring((muchwors - yuliu), msg.length()), "", ""));
                        } else if (lines >= 2) {
                            mList.add(new AdEntity(msg.substring(0, muchwors - yuliu), "", ""));
                            mList.add(new AdEntity(msg.substring((muchwors - yuliu), (muchwors * 2) - yuliu), "", ""));
                            mList.add(new AdEntity(msg.substring((muchwors * 2) - yuliu, msg.length()), "", ""));
                        } else {
                            mList.add(new AdEntity(msg, "", ""));
                        }
                        ad_textview.setVisibility(View.VISIBLE);
                        //设置滚动速度
                        ad_textview.setSpeed(3);
                        //设置切换间隔
                        ad_textview.setInterval(1500);
                        //设置前景色
                        ad_textview.setFrontColor(Color.WHITE);
                        ad_textview.setBackColor(Color.WHITE);
                        //设置数据
                        ad_textview.setTexts(mList);
                    }
                }
            }

            @Override
            public void getTextContextFailure(String msg) {
                Log.e("=====gontextSuccess", "" + msg);
            }
        });
    }

    /**
     * 提示设置手势密码
     * 点立即设置：未登录跳转登录界面，否则跳转手势密码界面
     * 点以后再说：关闭弹框
     */
    private void setPop() {
        // The popup is built once and reused; the two click listeners are set again on every call,
        // replacing the earlier ones.
        if (mPP == null) {
            mPP = PopWindowHelp.getSingleton().getMyPopWindow(getActivity(), R.layout.dialog_gesture, view);
        }
        PopWindowHelp.getSingleton().showPop(mPP, getActivity());
        // Asks that taps outside the popup do not close it, so it is closed only by one of the two
        // buttons.
        mPP.setOutsideTouchable(false);
        TextView mImmediatelyset = (TextView) mPP.getView().findViewById(R.id.tvImmediatelyset);
        TextView mLater = (TextView) mPP.getView().findViewById(R.id.tvLater);

        //立即设置
        mImmediatelyset.setOnClickListener(view -> {
            //判断是否登录过，登录过直接跳转手势密码
            if (StringUtil.isEmpty(SPUtils.get(getActivity(), "account", "").toString())) {
                //跳转登陆
                startActivity(new Intent(getActivity(), LoginActivity.class).putExtra("GODRAWPATTERN", true));
            } else {
                //跳转手势密码
                startActivity(new Intent(getActivity(), DrawUnlockPatternActivity.class));
            }
            mPP.dismiss();
        });

        //以后再说
        mLater.setOnClickListener(view -> mPP.dismiss());
    }

}
