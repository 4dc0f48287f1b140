/*
 * Shows a paged list of subscription records, twenty rows per request, fetched through
 * HQPresenter, with pull-down refresh and next-page loading when the list reaches its bottom.
 * initView connects the adapter to AllGoodsList and sets up the refresh header, then initData asks
 * for the first page. getData sends offset, limit, isDraw and search to the presenter, whose reply
 * arrives in getSubscriptionRecordsSuccess or in a failure callback. Offset, the shared row list
 * and isLodingMore change only in the success callback, and OnBottom reads that flag to decide
 * whether another page may be requested.
 */
package com.zalnolix.hq.module.hq;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zalnolix.hq.R;
import com.zalnolix.hq.base.activity.BaseActivity;
import com.zalnolix.hq.module.hq.adapter.SubscriptionRecordsAdapter;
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

/**
 * <p/>
 * 名     称：SubscriptionRecordsActivity
 */

public class SubscriptionRecordsActivity extends BaseActivity implements IHQView, BottomRecyclerView.OnBottomListener {

    @BindView(R.id.tbBKToolbar)
    HQToolbar tbHQToolbar;
    @BindView(R.id.reFresh)
    TwinklingRefreshLayout mFresh;
    @BindView(R.id.rcView)
    BottomRecyclerView mRecyclerView;
    @BindView(R.id.llRootView)
    LinearLayout mRootView;
    /**
     * Created in initPresenter and released in onDestroy; getData sends its requests through it,
     * and the replies come back to the IHQView methods here.
     */
    private HQPresenter mPresenter;

    /**
     * Supplied by the base class through getLoadView; it switches the screen between the start,
     * success, failure and empty states.
     */
    public LoadDataView mLoadView;
    private SubscriptionRecordsAdapter adapter;
    /**
     * True only while the last reply left rows beyond offset, so OnBottom may ask for the next
     * page; OnBottom clears it before it requests.
     */
    private boolean isLodingMore = false;
    /**
     * The adapter holds this same list instance; the first page replaces its contents and later
     * pages append to it.
     */
    private ArrayList<SubscriptionRecordsRowsBean> AllGoodsList = new ArrayList<>();
    /**
     * Index of the next row to request. Refresh resets it to 0, and each reply that is not an
     * empty first page adds 20, so a failed request is retried with the same offset.
     */
    private int offset = 0;
    private int limit = 20;
    /**
     * Sent unchanged with every request; neither this nor search is changed anywhere in this
     * class.
     */
    private String isDraw = "0";
    private String search = "";
    private Context context;
    private LinearLayoutManager linearLayoutManager;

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
        context = this;
        tbHQToolbar.getTvTitle().setText(getResources().getText(R.string.subscriberecord));
        adapter = new SubscriptionRecordsAdapter(this, AllGoodsList, mRootView);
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
        tbHQToolbar.getBtnLeft().setOnClickListener(v -> finish());
    }

    private void fresh() {
        SinaRefreshView headerView = new SinaRefreshView(this);
        mFresh.setHeaderView(headerView);
        mFresh.setOverScrollRefreshShow(false);
        // Built-in load-more stays off, so further pages come only through OnBottom.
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
                // Starts again at row 0, so the success callback clears the old rows instead of
                // appending to them.
                offset = 0;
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
        getData(false);
        //重新加载
        mLoadView.setErrorListner(v -> getData(false));
    }

    @Override
    protected void getLoadView(LoadDataView mLoadView) {
        this.mLoadView = mLoadView;
    }

    @Override
    protected void initPresenter() {
        this.mPresenter = new HQPresenter(this);
    }

    private void getData(boolean isFresh) {

        HashMap<String, String> map = new HashMap<>();
        map.put("offset", offset + "");
        map.put("limit", limit + "");
        map.put("isDraw", isDraw);
        map.put("search", search);
        // A normal load shows the START state and is skipped when there is no load view. A refresh
        // or next-page load (isFresh true) always requests and leaves the list visible.
        if (!isFresh) {
            if (mLoadView != null) {
                mLoadView.setFirstLoad();
                mLoadView.changeStatusView(ViewStatus.START);
                mPresenter.getSubsciptionRecords(map);
            }
        } else {
            mPresenter.getSubsciptionRecords(map);
        }
    }

    @Override
    public void getGoodsListSuccess(GoodsList content) {

    }

    @Override
    public void getGoodsListFailure(String msg) {

    }

    @Override
    public void getSubscriptionRecordsSuccess(SubscriptionRecords mGoodsList) {
        // Stops the pull-down spinner whatever the reply holds.
        if (mFresh!=null){
            mFresh.finishRefreshing();
        }
        if (mGoodsList != null) {
            // An empty first page means there are no records. Any leftover rows are dropped and
            // the empty view is shown, and offset stays 0.
            if ((offset == 0 && mGoodsList.rows.size() == 0)) {
                if (AllGoodsList.size() > 0) {
                    AllGoodsList.clear();
                    adapter.notifyDataSetChanged();
                }
                setLoadView();
            } else {
                if (mLoadView != null) {
                    mLoadView.changeStatusView(ViewStatus.SUCCESS);
                }
                if (offset == 0) {
                    AllGoodsList.clear();
                    offset = 0;
                }
                // Fixed step of 20, matching limit. With total 45, the first two replies bring
                // offset to 20 and 40, both below 45, so more pages remain; the third brings it to
                // 60 and ends paging.
                offset = offset + 20;
                if (offset >= mGoodsList.total) {
                    isLodingMore = false;

                } else {
                    isLodingMore = true;
                }
                AllGoodsList.addAll(mGoodsList.rows);
                // The adapter gets the more-pages flag after the rows are appended.
                adapter.setType(isLodingMore);
            }
        }
    }

    @Override
    public void getSubscriptionRecordsFailure(String msg) {
        ToastUtils.showShort(context, msg);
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
        // The callback passed here closes this screen.
        showLoginOther(message, new OnCallback() {
            @Override
            public void onLoginInvalidClick() {
                finish();
            }

        });
        mLoadView.changeStatusView(ViewStatus.SUCCESS);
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
    /**
     * 设置空布局
     */
    private void setLoadView() {
        if (mLoadView != null) {
            mLoadView.changeStatusView(ViewStatus.EMPTY);
            mLoadView.getLoadingEmptyImageView().setImageResource(R.mipmap.data_kong);
            mLoadView.getLoadingEmptyTitle().setVisibility(View.VISIBLE);
            mLoadView.setLoadingEmptyTitle("您还没有认购喔");
            mLoadView.setLoadingEmptyTv("");
            mLoadView.getLoadingEmptyBtn().setText("马上认购");
            mLoadView.getLoadingEmptyBtn().setVisibility(View.VISIBLE);
            // The button posts a string event tagged cn.hq.stockpile.subscription on the default
            // EventBus, then closes this screen.
            mLoadView.getLoadingEmptyBtn().setOnClickListener(v -> {
                EventBus.getDefault().post("loginerror", "cn.hq.stockpile.subscription");
                this.finish();
            });
            mLoadView.changeStatusView(ViewStatus.EMPTY);
        }
    }

}
