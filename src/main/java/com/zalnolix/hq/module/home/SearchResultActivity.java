/*
 * Shows paged search results for the keyword passed in the launching intent. The user can search
 * again from the text box, pull to refresh, switch between the all, new and price sorts, and load
 * more rows at the bottom of the list. Every path ends in getData, which sends categoryId, offset,
 * order, sort and keyWord to HomePresenter. Its callback then replaces or extends lIstBeen, the
 * list shared with HomeAdapter. offset and isLodingMore carry the paging state from one reply to
 * the next, and a sort change disables the sort tabs until either callback posts the re-enable
 * event. The EventBus registration made in initView is undone in onDestroy.
 */
package com.zalnolix.hq.module.home;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zalnolix.hq.R;
import com.zalnolix.hq.base.activity.BaseActivity;
import com.zalnolix.hq.module.home.adapter.HomeAdapter;
import com.zalnolix.hq.module.home.presenter.HomePresenter;
import com.zalnolix.hq.module.home.presenter.view.IHomeGoodsListView;
import com.zalnolix.hq.module.home.protocol.HomeGoosLIstBean;
import com.zalnolix.hq.module.home.protocol.HomeGoosListIemBean;
import com.zalnolix.hq.utils.ToastUtils;
import com.zalnolix.hq.utils.ViewStatus;
import com.zalnolix.hq.utils.db.DbService;
import com.zalnolix.hq.view.LoadDataView;
import com.zalnolix.hq.view.SinaRefreshView;
import com.zalnolix.hq.widget.BottomRecyclerView;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 搜索结果
 */
public class SearchResultActivity extends BaseActivity implements BottomRecyclerView.OnBottomListener, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.result_main)
    LinearLayout result_main;
    @BindView(R.id.result_back)
    TextView result_back;
    @BindView(R.id.result_text)
    EditText result_text;
    @BindView(R.id.all_textview)
    TextView all_textview;
    @BindView(R.id.all_layout)
    LinearLayout all_layout;
    @BindView(R.id.price_layout)
    LinearLayout price_layout;
    @BindView(R.id.price_textview)
    TextView price_textview;
    @BindView(R.id.time_layout)
    LinearLayout time_layout;
    @BindView(R.id.time_textview)
    TextView time_textview;
    @BindView(R.id.column_view)
    View column_view;
    @BindView(R.id.price_sort_img)
    ImageView price_sort_img;
    @BindView(R.id.result_tabrefresh)
    TwinklingRefreshLayout result_tabrefresh;
    @BindView(R.id.result_itemlist)
    BottomRecyclerView result_itemlist;
    /**
     * 下次点击价格时的排序类型
     * 2 价格 升序
     * 3 价格 降序
     */
    private int Price_type = 2;
    private LoadDataView mLoadView;
    private HomePresenter homePresenter;
    /**
     * Replaced by the trimmed box text on each keyboard search, and written back into the box on
     * each successful reply.
     */
    private String keyWord = "";
    //分页起始位置
    private int offset = 0;
    /**
     * The same list object given to HomeAdapter; it is changed in place, cleared on a first page
     * and appended to after.
     */
    private ArrayList<HomeGoosListIemBean> lIstBeen = new ArrayList<>();
    private HomeAdapter homeAdapter;
    private LinearLayoutManager linearLayoutManager;
    //是否加载更多
    private boolean isLodingMore = false;

    /**
     * 请求参数   categoryId
     * 默认为0
     */
    private String categoryId = "0";

    /**
     * 价格排序依据数值
     */
    private String order = "";

    /**
     * 价格排序方式 （升序asc  降序desc）
     */
    private String sort = "";


    /**
     * Currently applied sort type, 0 to 3; it starts at 0 to match the all tab highlighted in
     * initView, and setTextColour ignores a tap on the type already applied.
     */
    private int checkItem = 0;

    @Override
    protected int layoutId() {
        return R.layout.activity_searchresukt;
    }

    @Override
    protected LinearLayout loadDataViewLayout() {
        return result_main;
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        homeAdapter = new HomeAdapter(this, lIstBeen);
        // Overridden so vertical scrolling is always allowed.
        linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        result_itemlist.setLayoutManager(linearLayoutManager);
        result_itemlist.setAdapter(homeAdapter);
        result_itemlist.setOnBottomListener(this);
        // The "keyword" extra supplies the first query that initData sends.
        keyWord = getIntent().getStringExtra("keyword");
        time_layout.setOnClickListener(this);
        price_layout.setOnClickListener(this);
        all_layout.setOnClickListener(this);
        result_text.setOnClickListener(this);
        result_text.setText(keyWord);
        result_back.setOnClickListener(this);
        all_textview.setTextColor(getResources().getColor(R.color.text_40));
        // A search action with non-blank text replaces keyWord, hides the keyboard and resets
        // offset so the reply replaces the list; blank text is ignored. Returning false in every
        // case leaves the default editor handling in place.
        result_text.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (TextUtils.isEmpty(result_text.getText().toString().trim())) {
                    return false;
                }
                keyWord = result_text.getText().toString().trim();
                //收起键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(result_text.getWindowToken(), 0);
                offset = 0;
                getData(false);
            }
            return false;
        });
        SinaRefreshView headerView = new SinaRefreshView(this);
        result_tabrefresh.setHeaderView(headerView);
        // Only pull-down refresh is used here, because paging comes from the list's bottom
        // listener.
        result_tabrefresh.setOverScrollRefreshShow(false);
        result_tabrefresh.setEnableLoadmore(false);
        result_tabrefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Restarts at the first page and passes true, so the list stays visible instead of
                // showing the loading state.
                offset = 0;
                getData(true);
            }
        });
    }

    @Override
    protected void initData() {
        // Retry repeats the request with the current offset, sort and keyword.
        mLoadView.setErrorListner(v -> {
            getData(false);
        });
        getData(false);
    }

    @Override
    protected void getLoadView(LoadDataView mLoadView) {
        this.mLoadView = mLoadView;
        mLoadView.getLoadingEmptyImageView().setImageResource(R.mipmap.searc_no);
    }

    @Override
    protected void initPresenter() {
        homePresenter = new HomePresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        homePresenter.destroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Closes the screen when a post with this tag arrives on the main thread; the string payload
     * is unused.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "cn.lantelio.colse.searchresult")
    private void close(String tag) {
        finish();
    }

    @Override
    public void OnBottom() {
        // Only fetches when the last successful page reported more rows left, and not while a page
        // is on its way; the reply sets isLodingMore again.
        if (this.isLodingMore) {
            homeAdapter.setType(isLodingMore);
            isLodingMore = false;
            getData(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.result_back:
                finish();
                break;
            case R.id.all_layout:
                setTextColour(0);
                break;
            case R.id.time_layout:
                setTextColour(1);
                break;
            case R.id.price_layout:
                setTextColour(Price_type);
                break;
        }
    }

    /**
     * Puts all three tab labels back to the unselected colour and the price arrow back to its
     * neutral icon, before one tab is highlighted.
     */
    private void clearTextColour() {
        price_sort_img.setImageResource(R.mipmap.price_noon);
        all_textview.setTextColor(getResources().getColor(R.color.text_b2));
        time_textview.setTextColor(getResources().getColor(R.color.text_b2));
        price_textview.setTextColor(getResources().getColor(R.color.text_b2));
    }

    /**
     * @param type 0 全部
     *             1 上新
     *             2 价格升序
     *             3 价格降序
     */
    private void setTextColour(int type) {
        // Acts only when the type changes. It disables the tabs until a reply re-enables them,
        // sets order and sort for the request, and resets offset to 0 so the first page replaces
        // the list. For example, type 2 sends order "price" with sort "asc" and stores 3 for the
        // next price tap.
        if (checkItem != type) {
            clearTextColour();
            checkItem = type;
            closeChangeCheck();
            switch (type) {
                case 0:
                    order = "";
                    sort = "";
                    all_textview.setTextColor(getResources().getColor(R.color.text_40));
                    offset = 0;
                    getData(false);
                    break;
                case 1:
                    order = "ballotTime";
                    sort = "";
                    time_textview.setTextColor(getResources().getColor(R.color.text_40));
                    offset = 0;
                    getData(false);
                    break;
                case 2:
                    order = "price";
                    sort = "asc";
                    Price_type = 3;
                    price_sort_img.setImageResource(R.mipmap.price_up);
                    price_textview.setTextColor(getResources().getColor(R.color.text_40));
                    offset = 0;
                    getData(false);
                    break;
                case 3:
                    // Descending price sort, which stores 2 so the next price tap goes back to
                    // ascending.
                    sort = "desc";
                    order = "price";
                    Price_type = 2;
                    price_sort_img.setImageResource(R.mipmap.price_down);
                    price_textview.setTextColor(getResources().getColor(R.color.text_40));
                    offset = 0;
                    getData(false);
                    break;
            }
        }
    }

    /**
     * 加载数据
     *
     * @param isFresh 是否为刷新或加载更多（不显示加载中状态）
     */
    private void getData(boolean isFresh) {
        // The START status is shown only for non-fresh requests, so refreshes and later pages keep
        // the current rows on screen.
        if (mLoadView != null) {
            mLoadView.setFirstLoad();
            if (!isFresh) {
                mLoadView.changeStatusView(ViewStatus.START);
            }
        }
        // Created again if it is missing, so a request can still be sent.
        if (homePresenter == null) {
            homePresenter = new HomePresenter();
        }
        homePresenter.getDataForGoodsList(new IHomeGoodsListView() {
            @Override
            public void getGoodsListSuccess(HomeGoosLIstBean content) {
                // Both callbacks post this tag so that tabs disabled by closeChangeCheck are
                // enabled again.
                EventBus.getDefault().post("Success", "cn.lantelio.oPen.changeCheck");
                // The keyword is stored through DbService after every successful reply, including
                // later pages.
                DbService.getInstance(SearchResultActivity.this).insertKeyword(keyWord);
                result_text.setText(keyWord);
                if (result_tabrefresh != null) {
                    result_tabrefresh.finishRefreshing();
                }
                // A null reply or one with no rows hides the divider and shows the empty view;
                // lIstBeen and offset are left as they were.
                if (content == null || content.rows.size() == 0) {
                    //暂无数据
                    column_view.setVisibility(View.GONE);
                    mLoadView.changeStatusView(ViewStatus.EMPTY);
                } else {
                    //有数据
                    if (mLoadView != null) {
                        column_view.setVisibility(View.VISIBLE);
                        mLoadView.changeStatusView(ViewStatus.SUCCESS);
                    }
                    // Offset 0 marks a first page, so earlier rows are dropped before the new ones
                    // are appended.
                    if (offset == 0) {
                        lIstBeen.clear();
                        offset = 0;
                    }
                    // Pages are counted in steps of 20, and more rows remain while offset is below
                    // content.total.
                    offset = offset + 20;
                    if (offset >= content.total) {
                        isLodingMore = false;
                    } else {
                        isLodingMore = true;
                    }
                    lIstBeen.addAll(content.rows);
                    homeAdapter.setType(isLodingMore);
                }
            }

            @Override
            public void getGoodsListFailure(String msg) {
                // Only a first-page failure stops the refresh header.
                if (offset == 0) {
                    result_tabrefresh.finishRefreshing();
                }
                EventBus.getDefault().post("Success", "cn.lantelio.oPen.changeCheck");
                // A failed next page may be asked for again from the bottom.
                if (offset != 0) {
                    isLodingMore = true;
                }
                ToastUtils.showLong(SearchResultActivity.this, msg);
                // The failure view appears only when no rows are shown; otherwise the earlier rows
                // stay and only the toast appears.
                if (mLoadView != null && lIstBeen.isEmpty()) {
                    mLoadView.changeStatusView(ViewStatus.FAILURE);
                }
            }
        }, categoryId, offset + "", order, sort, keyWord);
    }

    /**
     * Re-enables the three sort tabs on the main thread whenever either request callback posts
     * this tag.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "cn.lantelio.oPen.changeCheck")
    private void iSChangeCheck(String tag) {
        Log.e("===tag", tag);
        all_layout.setEnabled(true);
        time_layout.setEnabled(true);
        price_layout.setEnabled(true);
    }

    private void closeChangeCheck() {
        all_layout.setEnabled(false);
        time_layout.setEnabled(false);
        price_layout.setEnabled(false);
    }

    @Override
    public void onRefresh() {
        // Same reset as the pull-down refresh handler: first page, with the list kept visible.
        offset = 0;
        getData(true);
    }
}
