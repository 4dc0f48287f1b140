/*
 * Shows the user's messages as a paged list with pull-to-refresh and load-more at the bottom. On
 * start it registers with EventBus and posts an empty event under the tag "cn.hq.new.clearmsg".
 * The first load, pull-to-refresh, the error view's retry and scrolling to the bottom all call
 * getMsgList. getMsgList sends offset and a limit of 20 to MinePresenter. Its success callback
 * clears the list when offset is 0, advances offset and sets isLodingMore, so those two fields are
 * the state that links one request to the next.
 */
package com.zalnolix.hq.module.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zalnolix.hq.MainActivity;
import com.zalnolix.hq.R;
import com.zalnolix.hq.base.activity.BaseActivity;
import com.zalnolix.hq.module.mine.adapter.MessageAdapter;
import com.zalnolix.hq.module.mine.presenter.MinePresenter;
import com.zalnolix.hq.module.mine.presenter.view.IMsgcountView;
import com.zalnolix.hq.module.mine.protocol.MessageCount;
import com.zalnolix.hq.utils.ToastUtils;
import com.zalnolix.hq.utils.ViewStatus;
import com.zalnolix.hq.view.LoadDataView;
import com.zalnolix.hq.view.SinaRefreshView;
import com.zalnolix.hq.widget.BottomRecyclerView;
import com.zalnolix.hq.widget.HQToolbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.EventBus;

public class MessageActivity extends BaseActivity {

    @BindView(R.id.tbBKToolbar)
    HQToolbar tbBKToolbar;
    @BindView(R.id.msgList)
    BottomRecyclerView msgList;
    @BindView(R.id.loadDataLayout)
    LinearLayout loadDataLayout;
    /**
     * Load-state view supplied by BaseActivity through getLoadView; the response callbacks switch
     * it between start, empty, success and failure.
     */
    private LoadDataView mLoadView;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refresh;
    MinePresenter minePresenter;
    /**
     * Row index of the next page to request; 0 means the next reply replaces the list instead of
     * appending to it.
     */
    private int offset = 0;
    private LinearLayoutManager linearLayoutManager;
    private MessageAdapter messageAdapter;
    private boolean isLodingMore = false;
    public List<MessageCount.RowsBean> infos = new ArrayList<>();

    @Override
    protected int layoutId() {
        return R.layout.activity_minemessge;
    }

    @Override
    protected LinearLayout loadDataViewLayout() {
        return loadDataLayout;
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        EventBus.getDefault().post("", "cn.hq.new.clearmsg");
        // If MainActivity.getIns() returns null, MainActivity is started before this screen
        // finishes, so leaving does not end on an empty back stack; onKeyDown does the same for
        // the back key.
        tbBKToolbar.getBtnLeft().setOnClickListener(view -> {
            if (null == MainActivity.getIns()) {
                Intent intent = new Intent();
                intent.setClass(MessageActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            } else {
                finish();
            }
        });
        msgList.setOnBottomListener(new BottomRecyclerView.OnBottomListener() {
            @Override
            public void OnBottom() {
                // Requests the next page only when the last response said more rows remain, and not
                // while a page is on its way; the reply sets isLodingMore again.
                if (isLodingMore) {
                    messageAdapter.setType(isLodingMore);
                    isLodingMore = false;
                    getMsgList();
                }
            }
        });
        messageAdapter = new MessageAdapter(this, infos);
        // Overridden so vertical scrolling is always allowed, whatever the default would decide.
        linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        msgList.setLayoutManager(linearLayoutManager);
        msgList.setAdapter(messageAdapter);
        //初始化下拉刷新
        SinaRefreshView headerView = new SinaRefreshView(this);
        refresh.setHeaderView(headerView);
        // A pull resets offset to 0, so the reply replaces the list instead of being appended
        // after it.
        refresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                offset = 0;
                getMsgList();
            }
        });
    }

    @Override
    protected void initData() {
        getMsgList();
    }

    @Override
    protected void getLoadView(LoadDataView mLoadView) {
        this.mLoadView = mLoadView;
        this.mLoadView.changeStatusView(ViewStatus.START);
        this.mLoadView.getLoadingEmptyImageView().setImageResource(R.mipmap.noarce_noon);
        this.mLoadView.setLoadingEmptyTv("暂无消息");
        // Retry goes back to the first page and shows the start state again while the request
        // runs.
        this.mLoadView.setErrorListner(v -> {
            this.mLoadView.changeStatusView(ViewStatus.START);
            offset = 0;
            getMsgList();
        });
    }

    @Override
    protected void initPresenter() {
        minePresenter = new MinePresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter and unregisters from EventBus, which pairs with the register call
        // in initView.
        minePresenter.destroy();
        EventBus.getDefault().unregister(this);
    }

    public void getMsgList() {
        HashMap<String, String> parmars = new HashMap<>();
        parmars.put("offset", offset + "");
        parmars.put("limit", "20");
        minePresenter.getMsgList(parmars, new IMsgcountView() {
            @Override
            public void getMsgcountSuccess(MessageCount msg) {
                if (refresh != null) {
                    refresh.finishRefreshing();
                }
                // The empty or success state depends only on the row count of this reply.
                if (msg.rows.size() == 0) {
                    mLoadView.changeStatusView(ViewStatus.EMPTY);
                } else {
                    mLoadView.changeStatusView(ViewStatus.SUCCESS);
                }
                // The check runs before offset is advanced, so only a first-page reply clears the
                // old rows.
                if (offset == 0) {
                    infos.clear();
                    messageAdapter.notifyDataSetChanged();
                    offset = 0;
                }
                offset = offset + 20;
                // Example: with total "45", successive replies move offset to 20, 40 and then 60;
                // only the third reaches 45 and turns load-more off.
                if (offset >= Integer.parseInt(msg.total)) {
                    isLodingMore = false;
                } else {
                    isLodingMore = true;
                }
                infos.addAll(msg.rows);
                messageAdapter.setType(isLodingMore);
            }

            @Override
            public void getMsgcountFailure(String msg) {
                mLoadView.changeStatusView(ViewStatus.FAILURE);
                ToastUtils.showLong(MessageActivity.this, msg);
                // Only a first-page request, which a pull-to-refresh or retry sends, has a refresh
                // indicator that needs to be closed here.
                if (offset == 0) {
                    refresh.finishRefreshing();
                }
            }

            @Override
            public void loginInvalid(String message) {
                if (refresh != null) {
                    refresh.finishRefreshing();
                }
                // Stops the refresh indicator, then hands the message to showLoginOther from
                // BaseActivity.
                showLoginOther(message);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press counts, since key repeats have a non-zero repeat count; returning
        // true consumes the event so the default back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (null == MainActivity.getIns()) {
                Intent intent = new Intent();
                intent.setClass(this, MainActivity.class);
                startActivity(intent);
                finish();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
