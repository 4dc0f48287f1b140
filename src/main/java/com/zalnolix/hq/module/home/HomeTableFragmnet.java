/*
 * Shows one category's goods list in pages of 20 with pull-to-refresh, and falls back to a stored
 * copy of the last reply when a fetch fails while the list is empty. A parent calls setOrder to
 * choose category, order and sort, which resets the paging state and starts a fetch, or leaves it
 * to initData on the first selection. getData asks HomePresenter for the page at offset, and
 * setDataForUi appends the rows, advances offset and decides whether more pages exist. OnBottom
 * then requests the next page only while isLodingMore allows it. offset, isLodingMore and lIstBeen
 * are the state these paths share.
 */
package com.zalnolix.hq.module.home;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zalnolix.hq.R;
import com.zalnolix.hq.base.fragment.BaseFragment;
import com.zalnolix.hq.db.HomeTab;
import com.zalnolix.hq.module.home.adapter.HomeAdapter;
import com.zalnolix.hq.module.home.presenter.HomePresenter;
import com.zalnolix.hq.module.home.presenter.view.IHomeGoodsListView;
import com.zalnolix.hq.module.home.protocol.HomeGoosLIstBean;
import com.zalnolix.hq.module.home.protocol.HomeGoosListIemBean;
import com.zalnolix.hq.utils.ToastUtils;
import com.zalnolix.hq.utils.ViewStatus;
import com.zalnolix.hq.view.LoadDataView;
import com.zalnolix.hq.view.SinaRefreshView;
import com.zalnolix.hq.widget.BottomRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 类描述：(首页页面新)
 * <p/>
 */
public class HomeTableFragmnet extends BaseFragment implements HomeFragment.Controller, BottomRecyclerView.OnBottomListener,
        SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.home_tabrefresh)
    TwinklingRefreshLayout home_tabrefresh;
    @BindView(R.id.home_line)
    TextView home_line;
    @BindView(R.id.home_tablist)
    BottomRecyclerView home_tablist;
    private HomePresenter homePresenter;
    private HomeAdapter homeAdapter;
    private LoadDataView mLoadView;
    private String categoryId;
    /**
     * Row offset of the next page to request. While it is 0 the next reply replaces the list, and
     * each reply shown adds 20.
     */
    private int offset = 0;
    private String order = "";
    private String sort = "";
    private String search = "";
    private LinearLayoutManager linearLayoutManager;
    /**
     * Set by setOrder; when true, the first fetch waits for initData.
     */
    private boolean isFirst = false;
    /**
     * True when the last reply reported rows beyond offset and no next-page fetch is pending;
     * OnBottom reads and clears it.
     */
    private boolean isLodingMore = false;
    /**
     * The same list instance is handed to homeAdapter, so clearing or adding here changes what the
     * adapter shows.
     */
    private ArrayList<HomeGoosListIemBean> lIstBeen = new ArrayList<>();
    /**
     * Running sum of vertical scroll deltas since the view was built.
     */
    private int myDy = 0;

    @Override
    protected int layoutId() {
        return R.layout.fragmnet_home_tab;
    }

    @Override
    protected void initView() {

        // The adapter receives lIstBeen itself, not a copy made here.
        homeAdapter = new HomeAdapter(getActivity(), lIstBeen);
        /**
         * 设置线性布局管理器
         */
        linearLayoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        home_tablist.setLayoutManager(linearLayoutManager);
        home_tablist.setAdapter(homeAdapter);
        home_tablist.setOnBottomListener(this);
        SinaRefreshView headerView = new SinaRefreshView(getActivity());
        home_tabrefresh.setHeaderView(headerView);
        home_tabrefresh.setOverScrollRefreshShow(false);
        // Paging is driven by BottomRecyclerView's OnBottom callback, not by the refresh layout.
        home_tabrefresh.setEnableLoadmore(false);
        home_tabrefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Restarting at 0 makes setDataForUi replace the list. Passing true skips the
                // START loading state, so the current rows stay visible during the pull.
                offset = 0;
                getData(true);
            }
        });

        home_tablist.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // show the divider line once the list has scrolled past 20px
                myDy = myDy + dy;
                if (myDy > 20) {
                    home_line.setVisibility(View.VISIBLE);
                } else {
                    home_line.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void getLoadView(LoadDataView mLoadView) {
        this.mLoadView = mLoadView;
    }

    @Override
    protected void initData() {
        mLoadView.getLoadingdata_error_img().setImageResource(R.mipmap.notwork);
        // On the first selection, setOrder left the fetch to this method.
        if (isFirst) {
            getData(false);
        }
        // Tapping the error view retries with the full loading state.
        mLoadView.setErrorListner(v -> getData(false));
    }

    @Override
    protected void initPresenter() {
        homePresenter = new HomePresenter();
    }


    /**
     * isFresh false switches the load view to START; true keeps current content, as used by
     * pull-to-refresh and next-page loads. offset is sent as a string together with categoryId,
     * order, sort and search.
     */
    private void getData(boolean isFresh) {
        if (mLoadView != null) {
            mLoadView.setFirstLoad();
            if (!isFresh) {
                mLoadView.changeStatusView(ViewStatus.START);
            }
        }
        // Covers a setOrder call that arrives before initPresenter.
        if (homePresenter == null) {
            homePresenter = new HomePresenter();
        }
        homePresenter.getDataForGoodsList(new IHomeGoodsListView() {
            @Override
            public void getGoodsListSuccess(HomeGoosLIstBean content) {
                // Success and failure both post the same event under the same tag.
                EventBus.getDefault().post("Success", "cn.lantelio.oPen.changeCheck");
                setDataForUi(content);
                // Runs after setDataForUi, so offset has already moved on. Each reply shown
                // replaces the stored JSON for categoryId, whichever page it was.
                SaveCache(content, categoryId, offset);
            }

            @Override
            public void getGoodsListFailure(String msg) {
                home_tabrefresh.finishRefreshing();
                EventBus.getDefault().post("Success", "cn.lantelio.oPen.changeCheck");
                // A failed next page may be asked for again from the bottom.
                if (offset != 0) {
                    isLodingMore = true;
                }
                if (getActivity() != null) {
                    ToastUtils.showLong(getActivity(), msg);
                    // The stored copy is used only when no rows are on screen.
                    if (lIstBeen.size() <= 0) {
                        getCache(msg);
                    }
                }
            }
        }, categoryId, offset + "", order, sort, search);
    }

    @Override
    public void setOrder(String order, String sort, boolean isFirst) {
        // Requires fragment arguments; a missing categoryId becomes "0".
        categoryId = getArguments().getString("categoryId");
        if (categoryId == null) {
            categoryId = "0";
        }
        this.order = order;
        this.isFirst = isFirst;
        this.sort = sort;
        offset = 0;
        lIstBeen.clear();
        // Offset and list are cleared whether or not the fetch runs now. On the first selection the
        // fetch is left to initData, unless the page's view (and its initData) already exists.
        if (!isFirst || mLoadView != null) {
            offset = 0;
            lIstBeen.clear();
            getData(false);
        }
    }

    @Override
    public void OnBottom() {
        // Only when the last page reported more rows and none is on its way; offset already points
        // at the next page, and the reply sets isLodingMore again.
        if (isLodingMore) {
            // The adapter is given true before the flag is cleared. The flag stays false until
            // setDataForUi or a failed next page sets it again.
            homeAdapter.setType(isLodingMore);
            isLodingMore = false;
            getData(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        homePresenter.destroy();
    }

    @Override
    public void onRefresh() {
        offset = 0;
        getData(true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 缓存
     */
    private void SaveCache(HomeGoosLIstBean content, String categoryId, int offset) {
        Gson gson = new Gson();
        String datajson = gson.toJson(content);
        List<HomeTab> cachebean = HomeTab.find(HomeTab.class, "tab = ?", categoryId);
        cachebean.get(0).context = datajson;
        cachebean.get(0).save();
    }

    /**
     * 拿到缓存的数据
     */
    private void getCache(String msg) {
        Gson gson = new Gson();
        List<HomeTab> cachebean = HomeTab.find(HomeTab.class, "tab = ?", categoryId);
        String dataJson = cachebean.get(0).context;
        if (dataJson.equals("")) {
            if (mLoadView != null) {
                mLoadView.getLoadingdata_error_img().setImageResource(R.mipmap.notwork);
                mLoadView.setLoadingEmptyTv(msg);
                mLoadView.changeStatusView(ViewStatus.FAILURE);
            }
        } else {
            HomeGoosLIstBean protocol = gson.fromJson(dataJson, HomeGoosLIstBean.class);
            if (protocol.rows.size() > 0) {
                mLoadView.setLoadingEmptyTv(msg);
                mLoadView.changeStatusView(ViewStatus.SUCCESS);
                setDataForUi(protocol);
            } else if (mLoadView != null) {
                mLoadView.getLoadingdata_error_img().setImageResource(R.mipmap.notwork);
                mLoadView.setLoadingEmptyTv(msg);
                mLoadView.changeStatusView(ViewStatus.FAILURE);
            }
        }
    }

    /**
     * A null or empty reply sets the EMPTY status and returns without touching the list, but only
     * when mLoadView is set. With total 45: offset goes 0→20 (more), 20→40 (more), then 40→60, and
     * 60 ≥ 45 ends paging.
     */
    private void setDataForUi(HomeGoosLIstBean content) {
        if (home_tabrefresh != null) {
            home_tabrefresh.finishRefreshing();
        }
        if (mLoadView != null) {
            if (content == null || content.rows.size() == 0) {
                mLoadView.getLoadingEmptyImageView().setImageResource(R.mipmap.data_kong);
                mLoadView.setLoadingEmptyTv("暂无货权");
                mLoadView.changeStatusView(ViewStatus.EMPTY);
                return;
            } else {
                mLoadView.changeStatusView(ViewStatus.SUCCESS);
            }
        }
        if (content != null) {
            // First page: replace the old rows and scroll back to the top.
            if (offset == 0) {
                lIstBeen.clear();
                offset = 0;
                home_tablist.scrollToPosition(0);
            }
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

    /**
     * True when the category's stored JSON is non-empty; it has the same precondition of an
     * existing HomeTab row.
     */
    private boolean IsCache() {
        List<HomeTab> cachebean = HomeTab.find(HomeTab.class, "tab = ?", categoryId);
        if (!cachebean.get(0).context.equals("")) {
            return true;
        } else {
            return false;
        }
    }


}
