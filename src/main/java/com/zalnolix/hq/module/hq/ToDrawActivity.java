/*
 * Lists rows fetched through HQPresenter.ToDraw, twenty per request, with pull-down refresh and
 * next-page loading when the list reaches its bottom. getData builds each request from offset,
 * limit, isDraw and search. The reply lands in getSubscriptionRecordsSuccess, which replaces or
 * extends lIstBeen, advances offset and sets isLodingMore, and OnBottom checks that flag before
 * asking for more. Before a page is appended, each row is marked isShow true if it is the first of
 * its ballotTimeStr in that page, and false if it repeats one.
 */
package com.zalnolix.hq.module.hq;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zalnolix.hq.R;
import com.zalnolix.hq.base.activity.BaseActivity;
import com.zalnolix.hq.module.hq.adapter.ToDrawAdapter;
import com.zalnolix.hq.module.hq.presenter.HQPresenter;
import com.zalnolix.hq.module.hq.presenter.view.IHQView;
import com.zalnolix.hq.module.hq.protocol.GoodsList;
import com.zalnolix.hq.module.hq.protocol.SubscriptionRecords;
import com.zalnolix.hq.module.hq.protocol.SubscriptionRecordsRowsBean;
import com.zalnolix.hq.utils.ToastUtils;
import com.zalnolix.hq.utils.ViewStatus;
import com.zalnolix.hq.view.LoadDataView;
import com.zalnolix.hq.view.SinaRefreshView;
import com.zalnolix.hq.widget.BottomRecyclerView;
import com.zalnolix.hq.widget.HQToolbar;

import java.util.ArrayList;
import java.util.HashMap;

import org.simple.eventbus.EventBus;

public class ToDrawActivity extends BaseActivity implements IHQView, BottomRecyclerView.OnBottomListener {

    @BindView(R.id.tbBKToolbar)
    HQToolbar tbHQToolbar;
    @BindView(R.id.reFresh)
    TwinklingRefreshLayout mFresh;
    @BindView(R.id.rcView)
    BottomRecyclerView mRecyclerView;
    @BindView(R.id.llRootView)
    LinearLayout mRootView;
    private HQPresenter mPresenter;
    /**
     * Supplied through getLoadView; it switches the screen between the loading, success, failure
     * and empty states.
     */
    public LoadDataView mLoadView;
    private ToDrawAdapter adapter;
    /**
     * Set by the last successful reply: true while offset is below total. OnBottom clears it
     * before it requests the next page.
     */
    private boolean isLodingMore = false;
    /**
     * The adapter renders this same list instance; the first page replaces its contents and later
     * pages append to it.
     */
    private ArrayList<SubscriptionRecordsRowsBean> lIstBeen = new ArrayList<>();
    /**
     * Next row index to request: 0 after refresh, then 20 more after each reply that is not an
     * empty first page.
     */
    private int offset = 0;
    private int limit = 20;
    private String isDraw = "0";
    private String search = "";
    private LinearLayoutManager linearLayoutManager;
    String date;

    @Override
    protected int layoutId() {
        return R.layout.activity_todraw;
    }

    @Override
    protected LinearLayout loadDataViewLayout() {
        return (LinearLayout) findViewById(R.id.llLoadView);
    }

    @Override
    protected void initView() {
        tbHQToolbar.getTvTitle().setText(getResources().getText(R.string.todraw));
        tbHQToolbar.getBtnLeft().setOnClickListener(v -> finish());
        adapter = new ToDrawAdapter(this, lIstBeen, mRootView);
        //初始化列表
        linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setOnBottomListener(this);
        fresh();
    }

    private void fresh() {
        SinaRefreshView headerView = new SinaRefreshView(this);
        mFresh.setHeaderView(headerView);
        mFresh.setOverScrollRefreshShow(false);
        // Built-in load-more is off; paging goes through OnBottom instead.
        mFresh.setEnableLoadmore(false);

        mFresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onPullingDown(TwinklingRefreshLayout refreshLayout, float fraction) {
                super.onPullingDown(refreshLayout, fraction);
            }

            @Override
            public void onRefreshCanceled() {
                super.onRefreshCanceled();
            }

            @Override
            public void onPullDownReleasing(TwinklingRefreshLayout refreshLayout, float fraction) {
                super.onPullDownReleasing(refreshLayout, fraction);
            }

            @Override
            public void onFinishRefresh() {
                super.onFinishRefresh();
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Refresh restarts at row 0, so the reply clears the list instead of appending to
                // it; the adapter's date field is reset to "0" at the same time.
                offset = 0;
                adapter.date = "0";
                getData(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {

            }
        });
    }

    @Override
    protected void initData() {
        mLoadView.getLoadingdata_error_img().setImageResource(R.mipmap.notwork);
        // The first load shows the START state. The error view's retry repeats this call with the
        // offset that failed, since only a successful reply advances it.
        getData(false);
        //重新加载
        mLoadView.setErrorListner(v -> getData(false));
    }

    @Override
    protected void getLoadView(LoadDataView view) {
        this.mLoadView = view;
    }

    @Override
    protected void initPresenter() {
        this.mPresenter = new HQPresenter(this);
    }

    private void getData(boolean isFresh) {
        // setFirstLoad runs for every request when a load view exists, but only a normal load
        // (isFresh false) switches to START. The request itself is sent even without a load view.
        if (mLoadView != null) {
            mLoadView.setFirstLoad();
            if (!isFresh) {
                mLoadView.changeStatusView(ViewStatus.START);
            }
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("offset", offset + "");
        map.put("limit", limit + "");
        map.put("isDraw", isDraw);
        map.put("search", search);
        mPresenter.ToDraw(map);
    }

    @Override
    public void getGoodsListSuccess(GoodsList content) {

    }

    @Override
    public void getGoodsListFailure(String msg) {

    }

    @Override
    public void getSubscriptionRecordsSuccess(SubscriptionRecords content) {
        if (mFresh != null) {
            mFresh.finishRefreshing();
        }
        // When a load view exists, a null reply is dropped. An empty first page shows the empty
        // view and stops here, so offset stays 0.
        if (mLoadView != null) {
            if (content == null) {
                return;
            }
            if ((offset == 0 && content.rows.size() == 0)) {
                if (lIstBeen.size() > 0) {
                    lIstBeen.clear();
                    adapter.notifyDataSetChanged();
                }
                setLoadView();
                return;
            } else {
                mLoadView.changeStatusView(ViewStatus.SUCCESS);
            }
        }

        if (offset == 0) {
            lIstBeen.clear();
            offset = 0;
        }
        // Fixed step of 20, matching limit. With total 30, the first reply sets offset to 20 and
        // more rows remain; the second sets it to 40 and paging stops.
        offset = offset + 20;
        if (offset >= content.total) {
            isLodingMore = false;
        } else {
            isLodingMore = true;
        }
        // Within this page, the first row of each ballotTimeStr gets isShow true and repeats get
        // false: times A, A, B become true, false, true. The set is new for each reply, so a time
        // that continues from the previous page is marked true again on its first row here.
        ArrayList<String> deposit = new ArrayList<>();
        for (SubscriptionRecordsRowsBean list : content.rows) {
            if (deposit.contains(list.ballotTimeStr)) {
                list.isShow = false;
            } else {
                list.isShow = true;
                deposit.add(list.ballotTimeStr);
            }
        }
        lIstBeen.addAll(content.rows);
        // The adapter gets the more-pages flag once the rows are in place.
        adapter.setType(isLodingMore);
    }

    @Override
    public void getSubscriptionRecordsFailure(String msg) {
        ToastUtils.showLong(this, msg);
        if (mFresh != null) {
            mFresh.finishRefreshing();
        }
        if (mLoadView != null) {
            // The error view's retry listener, set in initData, reloads with getData(false).
            mLoadView.changeStatusView(ViewStatus.FAILURE);
        }
    }

    @Override
    public void loginInvalid(String message) {
        if (mFresh != null) {
            mFresh.finishRefreshing();
        }
        showLoginOther(message, new OnCallback() {
            @Override
            public void onLoginInvalidClick() {
                finish();
            }

        });
        mLoadView.changeStatusView(ViewStatus.SUCCESS);
    }

    /**
     * 设置空布局
     */
    private void setLoadView() {
        if (mLoadView != null) {
            mLoadView.getLoadingEmptyImageView().setImageResource(R.mipmap.pic_draw);
            mLoadView.getLoadingEmptyTitle().setVisibility(View.VISIBLE);
            mLoadView.setLoadingEmptyTitle("良辰吉日，走一发");
            mLoadView.setLoadingEmptyTv("你没有可抽签的货权，请立即前往");
            mLoadView.getLoadingEmptyBtn().setText("前往认购");
            mLoadView.getLoadingEmptyBtn().setVisibility(View.VISIBLE);
            // The button posts a string event tagged cn.hq.stockpile.subscription on the default
            // EventBus, then closes this screen.
            mLoadView.getLoadingEmptyBtn().setOnClickListener(v -> {
                EventBus.getDefault().post("loginerror", "cn.hq.stockpile.subscription");
                this.finish();
            });
            // The empty view is filled in first and switched to EMPTY last.
            mLoadView.changeStatusView(ViewStatus.EMPTY);
        }
    }

    @Override
    public void OnBottom() {
        // Bottom hits are ignored once the last page has loaded, and while a page is on its way;
        // the reply sets isLodingMore again.
        if (isLodingMore) {
            adapter.setType(isLodingMore);
            isLodingMore = false;
            getData(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter after the base class teardown.
        mPresenter.destroy();
    }
}
