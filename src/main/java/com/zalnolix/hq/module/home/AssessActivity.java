/*
 * Screen that lists one goods item's reviews in pages of 20, with pull-to-refresh and loading on
 * reaching the list bottom. getData sends goodsNo, the current offset and a first-page flag to
 * AssessPresenter; the success callback replaces the list on the first page, appends on later
 * ones, advances offset and sets isLodding when more remain. OnBottom clears isLodding before
 * fetching, so repeated bottom events start only one request until a reply arrives. The first
 * fetch in initData needs assessPresenter from initPresenter and mLoadView from getLoadView to be
 * set already.
 */
package com.zalnolix.hq.module.home;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.zalnolix.hq.R;
import com.zalnolix.hq.base.activity.BaseActivity;
import com.zalnolix.hq.module.home.adapter.AssessAdapter;
import com.zalnolix.hq.module.home.presenter.AssessPresenter;
import com.zalnolix.hq.module.home.presenter.view.IAssessDataView;
import com.zalnolix.hq.module.home.protocol.AssessBean;
import com.zalnolix.hq.module.home.protocol.AssessItemBean;
import com.zalnolix.hq.utils.ToastUtils;
import com.zalnolix.hq.utils.ViewStatus;
import com.zalnolix.hq.view.LoadDataView;
import com.zalnolix.hq.widget.BottomRecyclerView;
import com.zalnolix.hq.widget.HQToolbar;

import java.util.ArrayList;
import java.util.List;

public class AssessActivity extends BaseActivity implements BottomRecyclerView.OnBottomListener,SwipeRefreshLayout.OnRefreshListener{
    @BindView(R.id.assess_recylist)
    BottomRecyclerView assess_recylist;
    @BindView(R.id.assess_refresh)
    SwipeRefreshLayout assess_refresh;
    @BindView(R.id.assess_main)
    LinearLayout assess_main;
    @BindView(R.id.assess_bar)
    HQToolbar assess_bar;
    /**
     * Taken only from the reply to an offset-0 request and handed to the adapter with each page.
     */
    private AssessBean.dataTitle dataTitle;
    private String goodsNo;
    /**
     * Number of items requested so far; 0 means the next request is for the first page.
     */
    private int offset=0;
    //是否还有更多数据可加载
    private  boolean isLodding;
    private List<AssessItemBean> mList = new ArrayList<>();
    private AssessAdapter assessAdapter;
    private AssessPresenter assessPresenter;
    /**
     * Sent as the string "true" only with an offset-0 request and "false" otherwise.
     */
    private String isTitoal="true";
    private LinearLayoutManager linearLayoutManager;
    @Override
    protected int layoutId() {
        return R.layout.activity_assess;
    }

    @Override
    protected LinearLayout loadDataViewLayout() {
        return assess_main;
    }

    @Override
    protected void initView() {
        goodsNo = this.getIntent().getStringExtra("goodsNo");
        linearLayoutManager =new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        assess_refresh.setColorSchemeResources(R.color.lodding_colour_text);
        assess_refresh.setOnRefreshListener(this);
        assess_recylist.setOnBottomListener(this);
        assess_recylist.setLayoutManager(linearLayoutManager);
        assessAdapter=new AssessAdapter(this,mList);
        assess_recylist.setAdapter(assessAdapter);
        assess_bar.getBtnLeft().setOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {
        getData(true);
        // Retry from the error view restarts from the first page and shows the loading state
        // again.
        mLoadView.setErrorListner(v -> {
            offset= 0;
            getData(true);
        });
        mLoadView.getLoadingEmptyImageView().setImageResource(R.mipmap.icon_empty_goods);
        mLoadView.setLoadingEmptyTv("该商品暂时没有评论");
    }

    @Override
    protected void getLoadView(LoadDataView mLoadView) {
        this.mLoadView=mLoadView;
    }

    @Override
    protected void initPresenter() {
        assessPresenter = new AssessPresenter();
    }

    private LoadDataView mLoadView;


    /**
     * isShow picks whether the loading view is shown; refresh and bottom loads pass false because
     * the swipe spinner or the list already shows progress.
     */
    private void getData(boolean isShow) {
        if (isShow) {
            if (mLoadView!=null){
                mLoadView.changeStatusView(ViewStatus.START);
            }
        }

        if (offset == 0) {
            isTitoal = "true";
        } else {
            isTitoal = "false";
        }
        assessPresenter.getDetailsData(new IAssessDataView() {
            @Override
            public void getGoodsListSuccess(AssessBean content) {
                // The spinner is stopped on every reply, whether the load came from refresh or
                // from the bottom.
                assess_refresh.setRefreshing(false);
                if (mLoadView!=null) {
                    // The status is picked from this reply's list alone, not from the items
                    // already shown.
                    if (content.list == null || content.list.size() == 0) {
                        mLoadView.changeStatusView(ViewStatus.EMPTY);
                    } else {
                        mLoadView.changeStatusView(ViewStatus.SUCCESS);
                    }
                }

                // Clearing on the first page makes a refresh or retry replace the list instead of
                // appending to it.
                if(offset==0) {
                    mList.clear();
                    assessAdapter.notifyDataSetChanged();
                }
                if (offset == 0) {
                    dataTitle = content.dataTitle;
                }
                // Example with total 45: after the first reply offset is 20, so isLodding is true;
                // after the second 40, still true; after the third 60 ≥ 45, so loading stops.
                offset=offset+20;
                if (offset>=content.total){
                    isLodding=false;
                }else {
                    isLodding=true;
                }
                if (content.list != null) {
                    mList.addAll(content.list);
                    assessAdapter.setType(isLodding, dataTitle);
                }
            }

            @Override
            public void getGoodsListFailure(String msg) {
                // offset is not advanced on failure, so a retry asks for the same position.
                ToastUtils.showLong(AssessActivity.this,msg);
                assess_refresh.setRefreshing(false);
                mLoadView.changeStatusView(ViewStatus.FAILURE);
            }
        }, goodsNo, offset + "", isTitoal);
    }
    @Override
    public void OnBottom() {
        // Bottom hits are ignored once the total has been reached, and while a page is on its way;
        // the reply sets isLodding again.
        if (isLodding){
            // The adapter is told isLodding while it is still true, before the flag is cleared for
            // the pending request.
            assessAdapter.setType(isLodding,dataTitle);
            isLodding=false;
            getData(false);
        }
    }

    @Override
    public void onRefresh() {
        // Refresh restarts from the first page without the full loading view, since the swipe
        // spinner is already showing.
        offset=0;
        getData(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter after the base class teardown.
        assessPresenter.destroy();
    }


}
