/*
 * Shows a paged list of bill entries that grows when the user scrolls to the bottom, and restarts
 * from the first page on pull-down or on retry after an error. Every load goes through
 * getbillList, which sends accountType, a page size of 20, offset and month to the presenter. The
 * reply supplies the next offset and month, decides whether another page may be requested, and
 * appends its rows to infos, the list the adapter was built on. isFresh marks a first-page load so
 * that the reply clears the old rows first.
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

public class TreasureFragment extends BaseFragment {
    @BindView(R.id.billList)
    BottomRecyclerView billList;
    @BindView(R.id.billRefresh)
    TwinklingRefreshLayout billRefresh;
    MinePresenter minePresenter;
    List<BillInfo.PageBean.ListBean> infos = new ArrayList<>();
    private BillAdapter billAdapter;
    private LoadDataView mLoadView;

    private LinearLayoutManager linearLayoutManager;
    /**
     * True only after a reply with at least 20 rows, which means another page may exist.
     */
    private boolean isLodingMore = false;
    /**
     * Not counted up here; every reply overwrites it with the offset the server returned.
     */
    private int offset = 0;//默认第一页
    private String accountType = "001";
    /**
     * Empty on a first-page load; otherwise it holds the month from the last reply and is sent
     * back with the next request.
     */
    private String month = "";
    /**
     * True for the first load, pull-down and retry; load-more sets it false so that the reply
     * appends rows instead of replacing them.
     */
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
                // The bottom event is ignored unless the last page came back full.
                if (isLodingMore) {
                    billAdapter.setType(isLodingMore);
                    isFresh = false;
                    // No second request while this page is on its way; the reply sets it again.
                    isLodingMore = false;
                    getbillList();
                }
            }
        });
        billAdapter = new BillAdapter(getActivity(), infos);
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
                isFresh = true;
                // Resetting offset and month together repeats the first request, and with isFresh
                // set the reply clears the current rows.
                offset = 0;
                month = "";
                getbillList();
            }
        });
    }

    @Override
    protected void getLoadView(LoadDataView mLoadView) {
        this.mLoadView = mLoadView;
        mLoadView.changeStatusView(ViewStatus.START);
        mLoadView.getLoadingEmptyImageView().setImageResource(R.mipmap.pic_no_bill_wealth);
        mLoadView.setLoadingEmptyTv("暂无账单记录");
        // Retry restarts from the first page, as a pull-down does.
        mLoadView.setErrorListner(view -> {//加载失败的时候点击重新加载
            this.mLoadView.changeStatusView(ViewStatus.START);
            offset = 0;
            month = "";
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
        // The Unbinder returned here is not kept, so this class never clears these fields.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Builds a new parameter map from the current fields on each call, so any change to offset,
     * month or isFresh must happen before the call. The limit of 20 must match the full-page check
     * in the reply.
     */
    private void getbillList() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("accountType", accountType);
        map.put("limit", "20");
        map.put("offset", offset + "");
        map.put("month", month);
        minePresenter.getbillList(map, new IBillListView() {
            @Override
            public void getBillListSuccess(BillInfo billInfo) {
                if (billRefresh != null) {
                    billRefresh.finishRefreshing();
                }
                // EMPTY shows only when no rows are left to show, so a load-more page with no rows
                // keeps the list.
                if (billInfo.page.list.size() == 0 && (isFresh && offset == 0 || infos.isEmpty())) {
                    mLoadView.changeStatusView(ViewStatus.EMPTY);
                } else {
                    mLoadView.changeStatusView(ViewStatus.SUCCESS);
                }

                // Example: a pull-down sets offset to 0 and isFresh to true, so 35 old rows are
                // cleared before the new 20 are added; a load-more reply has isFresh false and
                // skips this step.
                if (isFresh && offset == 0) {//进来就是主动下拉才有效
                    infos.clear();
                    billAdapter.notifyDataSetChanged();
                    offset = 0;
                }
                // Throws NumberFormatException if the reply's offset is not a decimal integer.
                offset = Integer.parseInt(billInfo.offset);
                // Example: a page of 20 rows sets isLodingMore to true, so the next bottom event
                // loads another page; a page of 7 rows sets it to false and paging stops.
                if (billInfo.page.list.size() < 20) {// 表示当前数据加载完成
                    isLodingMore = false;
                } else if (billInfo.page.list.size() <= 0) {//如果小于等于0也不能加载更多，并且不显示加载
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
                // After a failed load-more, isLodingMore stays false, so paging resumes only after
                // a pull-down or a retry; the rows already in infos are left as they are.
                mLoadView.changeStatusView(ViewStatus.FAILURE);
                if (billRefresh != null) {
                    billRefresh.finishRefreshing();
                }
            }

            @Override
            public void loginInvalid(String message) {
                if (billRefresh != null) {
                    billRefresh.finishRefreshing();
                }
                showLoginOther(message);
            }
        });
    }


}
