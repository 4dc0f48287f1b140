/*
 * Shows a paged list of bill records for one account type, 20 rows per request, with
 * pull-to-refresh and load-more at the bottom of the list. getbillList sends accountType, limit,
 * offset and month to MinePresenter. The reply returns the next offset and month, which are stored
 * for the following request, and its rows are added to infos, the list that BillAdapter shows.
 * isFresh decides whether a reply replaces the list or is appended to it. isLodingMore both gates
 * the bottom listener and tells the adapter whether more pages remain.
 */
package com.zalnolix.hq.module.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zalnolix.hq.R;
import com.zalnolix.hq.base.fragment.BaseFragment;
import com.zalnolix.hq.module.mine.adapter.BillAdapter;
import com.zalnolix.hq.module.mine.presenter.MinePresenter;
import com.zalnolix.hq.module.mine.presenter.view.IBillListView;
import com.zalnolix.hq.module.mine.protocol.BillInfo;
import com.zalnolix.hq.utils.ViewStatus;
import com.zalnolix.hq.view.LoadDataView;
import com.zalnolix.hq.view.SinaRefreshView;
import com.zalnolix.hq.widget.BottomRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BalanceFragment extends BaseFragment {
    @BindView(R.id.billList)
    BottomRecyclerView billList;
    @BindView(R.id.billRefresh)
    TwinklingRefreshLayout billRefresh;
    private BillAdapter billAdapter;
    private LoadDataView mLoadView;
    private LinearLayoutManager linearLayoutManager;
    /**
     * The same list object is handed to BillAdapter, so adding to it here changes what the adapter
     * shows.
     */
    List<BillInfo.PageBean.ListBean> infos = new ArrayList<>();
    MinePresenter minePresenter;
    /**
     * Set true only when the last reply held a full page of 20 rows, and cleared while a page is
     * loading.
     */
    private boolean isLodingMore = false;
    /**
     * Replaced by the offset in each reply. Refresh and error retry reset it to 0.
     */
    private int offset = 0;
    private String accountType = "002";
    /**
     * Filled from each reply's month and sent with the next request; resetting it to empty,
     * together with offset 0, starts again from the first page.
     */
    private String month = "";
    private boolean isFresh = true;

    @Override
    protected int layoutId() {
        return R.layout.fragmnet_balance;
    }

    @Override
    protected void initView() {
        billList.setOnBottomListener(new BottomRecyclerView.OnBottomListener() {
            @Override
            public void OnBottom() {
                // Loads only when the previous page came back full and no page is on its way; the
                // reply sets isLodingMore again. isFresh is false here, so the rows are appended.
                if (isLodingMore) {
                    isFresh = false;
                    // 到底部加载更多
                    billAdapter.setType(isLodingMore);
                    isLodingMore = false;
                    getbillList();
                }
            }
        });
        billAdapter = new BillAdapter(getActivity(), infos);
        // canScrollVertically is forced to true.
        linearLayoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        billList.setLayoutManager(linearLayoutManager);
        billList.setAdapter(billAdapter);
        SinaRefreshView headerView = new SinaRefreshView(getActivity());
        billRefresh.setHeaderView(headerView);
        billRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Pull-to-refresh starts again from the first page, and the reply replaces the
                // current rows.
                month = "";
                offset = 0;
                isFresh = true;
                getbillList();
            }
        });
    }

    @Override
    protected void getLoadView(LoadDataView mLoadView) {
        this.mLoadView = mLoadView;
        this.mLoadView.changeStatusView(ViewStatus.START);
        this.mLoadView.getLoadingEmptyImageView().setImageResource(R.mipmap.pic_no_bill);
        this.mLoadView.setLoadingEmptyTv("暂无账单记录");
        // The error view's retry shows the loading state and reloads the first page, the same way
        // refresh does.
        this.mLoadView.setErrorListner(v -> {
            mLoadView.changeStatusView(ViewStatus.START);
            month = "";
            offset = 0;
            isFresh = true;
            getbillList();
        });
    }

    @Override
    protected void initData() {
        getbillList();
    }

    @Override
    protected void initPresenter() {
        minePresenter = new MinePresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    private void getbillList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("accountType", accountType);
        // The page size of 20 here matches the full-page test in the success callback.
        map.put("limit", "20");
        map.put("offset", offset + "");
        map.put("month", month);
        minePresenter.getbillList(map, new IBillListView() {
            @Override
            public void getBillListSuccess(BillInfo billInfo) {
                if(billRefresh!=null)
                billRefresh.finishRefreshing();
                // The empty state shows only when no rows are left to show: an empty page that
                // replaces the list, or an empty page on an empty list.
                if (billInfo.page.list.size()==0 && (isFresh && offset == 0 || infos.isEmpty())){
                    mLoadView.changeStatusView(ViewStatus.EMPTY);
                }else {
                    mLoadView.changeStatusView(ViewStatus.SUCCESS);
                }
                if(billRefresh!=null)
                    billRefresh.finishRefreshing();
                // offset is still the value that was sent, so this is true only for a first-page
                // request; a load-more call has set isFresh to false and appends instead.
                if (isFresh && offset == 0) {
                    infos.clear();
                    billAdapter.notifyDataSetChanged();
                    offset = 0;
                }
                offset = Integer.parseInt(billInfo.offset);
                // A full page of 20 rows allows another load; for example, a reply of 7 rows sets
                // isLodingMore to false, and the bottom listener then does nothing.
                if (billInfo.page.list.size() < 20) {
                    isLodingMore = false;
                } else if (billInfo.page.list.size() <= 0) {
                    isLodingMore = false;
                } else {
                    isLodingMore = true;
                }
                month = billInfo.month;
                infos.addAll(billInfo.page.list);
                billAdapter.setType(isLodingMore);
            }

            @Override
            public void getBillListFailure(String msg) {
                // Any failure replaces the view with the failure state, even when rows are already
                // shown; its retry reloads from the first page.
                mLoadView.changeStatusView(ViewStatus.FAILURE);
                if(billRefresh!=null)
                    billRefresh.finishRefreshing();
            }

            @Override
            public void loginInvalid(String message) {
                if(billRefresh!=null)
                    billRefresh.finishRefreshing();
                // The login-expired message is handed to showLoginOther in the base class.
                showLoginOther(message);
            }
        });
    }

}
