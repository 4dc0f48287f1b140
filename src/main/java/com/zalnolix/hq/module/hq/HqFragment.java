/*
 * Shows a paged list of goods rows, 20 per request, and keeps it current through pull-to-refresh,
 * bottom-of-list paging and event-bus messages. Every load goes through getData, which sends
 * offset and limit to HQPresenter. The presenter answers through the IHQView callbacks, where
 * getGoodsListSuccess advances offset and has setData append rows to AllGoodsList, the list object
 * the adapter was built with. offset and isLodingMore are the shared paging state: a refresh,
 * login or confirm event resets offset to 0 so the next reply replaces the list, and OnBottom asks
 * for another page only while isLodingMore is true. initData calls mLoadView directly, so
 * getLoadView must have run before it.
 */
package com.zalnolix.hq.module.hq;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zalnolix.hq.HQApplication;
import com.zalnolix.hq.R;
import com.zalnolix.hq.base.fragment.BaseFragment;
import com.zalnolix.hq.module.hq.adapter.HqAdapter;
import com.zalnolix.hq.module.hq.presenter.HQPresenter;
import com.zalnolix.hq.module.hq.presenter.view.IHQView;
import com.zalnolix.hq.module.hq.protocol.GoodsList;
import com.zalnolix.hq.module.hq.protocol.RowsBean;
import com.zalnolix.hq.module.hq.protocol.SubscriptionRecords;
import com.zalnolix.hq.module.user.LoginActivity;
import com.zalnolix.hq.utils.NetUtils;
import com.zalnolix.hq.utils.ToastUtils;
import com.zalnolix.hq.utils.ViewStatus;
import com.zalnolix.hq.view.LoadDataView;
import com.zalnolix.hq.view.SinaRefreshView;
import com.zalnolix.hq.widget.BottomRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Fragment界面的实现
 */

public class HqFragment extends BaseFragment implements IHQView, BottomRecyclerView.OnBottomListener {
    private Context context;
    @BindView(R.id.reFresh)
    TwinklingRefreshLayout mFresh;
    @BindView(R.id.rcView)
    BottomRecyclerView mRecyclerView;
    @BindView(R.id.hq_myline)
    TextView hq_myline;
    @BindView(R.id.toDrawIcon)
    ImageView mToDrawIcon;
    @BindView(R.id.rlTop)
    LinearLayout rlTop;
    private LinearLayoutManager linearLayoutManager;
    private HQPresenter mPresenter;
    private HqAdapter adapter;
    /**
     * Row offset sent with the next request; a reply while it is 0 replaces the list, and each
     * successful reply adds 20 to it.
     */
    private int offset = 0;
    /**
     * Double-tap state for the top bar: how many ACTION_DOWN events the current pair has seen, and
     * the time in ms of each.
     */
    private int count = 0;
    private long firClick = 0;
    private long secClick = 0;
    /**
     * Set by getLoadView; initData and the non-refresh path of getData use it.
     */
    LoadDataView mLoadView;
    private boolean isLodingMore = false;//还有更多数据可加载的标记位，false代表全部加载完
    /**
     * The same list instance is handed to HqAdapter, so rows are only added and cleared in place
     * and the list is never swapped for a new one.
     */
    private ArrayList<RowsBean> AllGoodsList = new ArrayList<>();
    /**
     * Running sum of vertical scroll deltas, so it holds how far in pixels the list has scrolled
     * from its top.
     */
    private int myDy = 0;
    @BindView(R.id.rlRootView)
    RelativeLayout mRootView;
    @BindView(R.id.llLoadView)
    View mLoadViews;
    private LoadDataView mLoadDataView;

    @Override
    protected int layoutId() {
        return R.layout.fragmnet_hq;
    }

    @Override
    protected void initView() {
        context = getActivity();
        // Registers the @Subscriber methods below for the login, logout and confirm events.
        EventBus.getDefault().register(this);
        adapter = new HqAdapter(getActivity(), AllGoodsList, mRootView);
        linearLayoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(adapter);
        // Paging comes from the recycler view calling OnBottom, not from the refresh layout, whose
        // load-more fresh switches off.
        mRecyclerView.setOnBottomListener(this);
        fresh();
        // A non-empty value from getTgt opens ToDrawActivity; an empty or null one opens
        // LoginActivity instead.
        mToDrawIcon.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(HQApplication.getIns().getTgt())) {
                startActivity(new Intent(context, ToDrawActivity.class));
            } else {
                startActivity(new Intent(context, LoginActivity.class));
            }
        });
        // 双击顶部栏回到列表顶部
        rlTop.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN counts, so each tap counts once. Downs at 0 ms and 600 ms
                // scroll to the top; downs at 0 ms and 1500 ms do not, but the counter still
                // resets, so the next tap starts a new pair.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    count++;
                    if (count == 1) {
                        firClick = System.currentTimeMillis();
                    } else if (count == 2) {
                        secClick = System.currentTimeMillis();
                        if (secClick - firClick < 1000) {
                            mRecyclerView.smoothScrollToPosition(0);
                        }
                        count = 0;
                        firClick = 0;
                        secClick = 0;
                    }
                }
                // Returning true consumes every touch event on the top bar.
                return true;
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: scrolling down 30 and then up 25 leaves myDy at 5, so the line hides
                // again; it shows only while the list is more than 10 px from its top.
                myDy += dy;
                if (myDy > 10) {
                    hq_myline.setVisibility(View.VISIBLE);
                } else {
                    hq_myline.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    /**
     * Sets up pull-to-refresh only. Load-more and the over-scroll refresh display are turned off,
     * and onRefresh is the only override in the listener that does any work.
     */
    private void fresh() {
        SinaRefreshView headerView = new SinaRefreshView(getActivity());
        mFresh.setHeaderView(headerView);
        mFresh.setOverScrollRefreshShow(false);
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
                // Resetting offset makes getGoodsListSuccess clear the list before adding the
                // first page; passing true skips the load view's START state.
                offset = 0;
                getData(true);

            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
            }
        });
    }

    /**
     * Keeps the load view handed over by the base class. With no network it also shows that view's
     * top bar and gives its draw button the same login check as mToDrawIcon.
     */
    @Override
    protected void getLoadView(LoadDataView mLoadDataView) {
        this.mLoadView = mLoadDataView;
        boolean isConnected = NetUtils.isConnected(getActivity());
        if (!isConnected) {
            mLoadView.getLlTop().setVisibility(View.VISIBLE);
            mLoadView.getToDraw().setOnClickListener(v -> {
                if (!TextUtils.isEmpty(HQApplication.getIns().getTgt())) {
                    startActivity(new Intent(context, ToDrawActivity.class));
                } else {
                    startActivity(new Intent(context, LoginActivity.class));
                }
            });
        }
    }

    @Override
    protected void initPresenter() {
        mPresenter = new HQPresenter(this);
    }

    @Override
    protected void initData() {
        // The first load goes through the load view's loading state, and its error view retries
        // the same request with offset unchanged.
        getData(false);
        mLoadView.setErrorListner(v -> {
            getData(false);
        });

    }

    /**
     * Builds the page request from offset with a fixed limit of 20. With isFresh false it first
     * puts the load view into its first-load START state, and sends nothing at all if mLoadView is
     * null. With isFresh true it sends the request at once; refresh, paging and the events use
     * this path.
     */
    private void getData(boolean isFresh) {
        HashMap<String, String> map = new HashMap<>();
        map.put("offset", offset + "");
        map.put("limit", "20");
        if (!isFresh) {
            if (mLoadView != null) {
                mLoadView.setFirstLoad();
                mLoadView.changeStatusView(ViewStatus.START);
                mPresenter.getGoodList(map);
            }
        } else {
            mPresenter.getGoodList(map);
        }
    }

    @Override
    public void getGoodsListSuccess(GoodsList mGoodsList) {
        // The refresh header and the load view are finished before the null check, so a null reply
        // still ends any loading display.
        if (mFresh != null) {
            mFresh.finishRefreshing();
        }
        if (mLoadView != null) {
            mLoadView.changeStatusView(ViewStatus.SUCCESS);
        }
        if (mGoodsList == null) {
            return;
        }
        // A reply at offset 0 answers a first load or a refresh, so the old rows are dropped
        // before the new ones are added.
        if (offset == 0) {
            AllGoodsList.clear();
            offset = 0;
        }
        // Worked example with total 45: offsets 0, 20 and 40 are requested, after which offset is
        // 20, 40 and 60, so isLodingMore becomes true, true and then false because 60 >= 45.
        offset += 20;
        if (offset >= mGoodsList.page.total) {
            isLodingMore = false;
        } else {
            isLodingMore = true;
        }
        setData(mGoodsList);
    }

    private void setData(GoodsList mGoodsList) {
        // Each row's remaining seconds become milliseconds and an absolute end time from one
        // shared now. For example, surplusSecond 90 becomes 90000 and the end time becomes now +
        // 90000. surplusSecond itself keeps the millisecond value.
        long curTime = System.currentTimeMillis();
        for (RowsBean itemInfo : mGoodsList.page.rows
                ) {
            itemInfo.surplusSecond *= 1000;
            itemInfo.setEndTime(itemInfo.surplusSecond + curTime);
        }
        AllGoodsList.addAll(mGoodsList.page.rows);
        // Tells the adapter whether more pages remain and passes it the reply's highestIncome.
        adapter.setType(isLodingMore);
        adapter.setTop(mGoodsList.highestIncome);
    }

    @Override
    public void getGoodsListFailure(String msg) {
        // Returns when the fragment has no activity, since the toast needs one.
        if (getActivity() == null) {
            return;
        }
        if (mFresh != null) {
            mFresh.finishRefreshing();
        }
        ToastUtils.showLong(getActivity(), msg);
        if (mLoadView != null) {
            // The load view switches to its failure state with the message shown; its retry calls
            // getData(false), as set in initData.
            mLoadView.getLoadingdata_error_img().setImageResource(R.mipmap.notwork);
            mLoadView.setLoadingEmptyTv(msg);
            mLoadView.changeStatusView(ViewStatus.FAILURE);
        }
    }

    @Override
    public void getSubscriptionRecordsSuccess(SubscriptionRecords content) {
    }

    @Override
    public void getSubscriptionRecordsFailure(String msg) {

    }

    @Override
    public void loginInvalid(String message) {
        if (mFresh != null) {
            mFresh.finishRefreshing();
        }
        mLoadView.changeStatusView(ViewStatus.SUCCESS);
        // Rows are cleared only while offset is 0, meaning no page has succeeded since the last
        // reset; once pages have loaded, the list keeps them.
        if (offset == 0) {
            if (AllGoodsList.size() != 0) {
                AllGoodsList.clear();
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void OnBottom() {
        // Loads the next page only while the last response reported more rows than offset, and not
        // while a page is on its way; the reply sets isLodingMore again.
        if (isLodingMore) {
            adapter.setType(isLodingMore);
            isLodingMore = false;
            getData(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the presenter and drops the event subscriptions together with the view.
        mPresenter.destroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * @desc 登录成功自动刷新
     **/
    @Subscriber(mode = ThreadMode.MAIN, tag = "cn.hq.login.success")
    public void clearRed(Object o) {
        // Same reset as pull-to-refresh: offset goes to 0 and a refresh request is sent, so the
        // reply replaces the list.
        offset = 0;
        getData(true);

    }

    /**
     * @desc 退出清空
     **/
    @Subscriber(mode = ThreadMode.MAIN, tag = "cn.hq.login.out")
    public void LogOut(Object o) {
        // Clears the rows and passes the adapter the current paging flag; offset stays as it was.
        AllGoodsList.clear();
        adapter.setType(isLodingMore);
    }

    @Override
    public void onResume() {
        super.onResume();
        // adapter is created in initView, hence the null check; the adapter's refresh timer runs
        // only between onResume and onPause.
        if (adapter != null) {
            adapter.startRefreshTime();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null) {
            adapter.cancelRefreshTime();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (adapter != null) {
            adapter.cancelRefreshTime();
        }
    }

    /**
     * @desc 交易成功自动刷新
     **/
    @Subscriber(mode = ThreadMode.MAIN, tag = "cn.hq.stockpile.Confirmsuccess")
    public void confirmSucess(Object o) {
        // Runs the same reset and reload as the login-success event above.
        offset = 0;
        getData(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields to the view the base class returned.
        ButterKnife.bind(this, view);
        return view;
    }
}
