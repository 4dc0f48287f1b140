/*
 * Shows the signed-in user's profile header and a paged two-column list of stock rows loaded
 * through MinePresenter. getData first fetches user info, and only from that success does
 * getStockInfo fetch the page at the current offset and append it to infos, the list the adapter
 * also holds. offset and isLodingMore carry the paging state: a refresh resets offset to 0, each
 * non-empty page advances it by 20, and OnBottom asks for the next page while more remain. The
 * last page and user info are saved to MineContext, and getCache restores them when user info
 * fails with no rows shown. EventBus tags for login, logout, profile changes and message counts
 * drive reloads and the red badge, between registration in initView and unregistration in
 * onDestroy.
 */
package com.zalnolix.hq.module.mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lantelio.photopicker.util.ToastUtil;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.IHeaderView;
import com.lcodecore.tkrefreshlayout.OnAnimEndListener;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zalnolix.hq.HQApplication;
import com.zalnolix.hq.MainActivity;
import com.zalnolix.hq.R;
import com.zalnolix.hq.base.fragment.BaseFragment;
import com.zalnolix.hq.db.MineContext;
import com.zalnolix.hq.module.mine.adapter.MineAdapter;
import com.zalnolix.hq.module.mine.presenter.MinePresenter;
import com.zalnolix.hq.module.mine.presenter.view.IMineInfoView;
import com.zalnolix.hq.module.mine.presenter.view.IMineView;
import com.zalnolix.hq.module.mine.presenter.view.IMsgcountView;
import com.zalnolix.hq.module.mine.protocol.MessageCount;
import com.zalnolix.hq.module.mine.protocol.StockProtocol;
import com.zalnolix.hq.module.user.LoginActivity;
import com.zalnolix.hq.module.user.protocol.UserProtocol;
import com.zalnolix.hq.utils.FastScrollLinearLayoutManager;
import com.zalnolix.hq.utils.ToastUtils;
import com.zalnolix.hq.utils.ViewStatus;
import com.zalnolix.hq.utils.adtextviewlib.util.SizeUtil;
import com.zalnolix.hq.view.LoadDataView;
import com.zalnolix.hq.view.SinaRefreshView;
import com.zalnolix.hq.widget.BottomRecyclerView;
import com.zalnolix.hq.widget.CircularImage;
import com.zalnolix.hq.widget.DividerGridItemDecoration;
import com.zalnolix.hq.widget.progress.HQProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * OnBottomListener drives paging, UMShareListener receives share results, and IHeaderView receives
 * pull-header events; the adapter gets this fragment and the progress dialog that the share
 * callbacks dismiss.
 */
public class MineFragment extends BaseFragment implements BottomRecyclerView.OnBottomListener, UMShareListener, IHeaderView {

    @Override
    protected int layoutId() {
        return R.layout.fragmnet_mine;
    }

    @BindView(R.id.mine_layout)
    RelativeLayout mine_layout;

    /**
     * Start index of the next page request, moving in steps of 20; while it is 0, the next
     * non-empty page replaces the rows instead of adding to them.
     */
    int offset = 0;

    /**
     * Together with firClick and secClick, counts ACTION_DOWN events on the top bar to detect a
     * double tap.
     */
    private int count = 0;
    private long firClick = 0;
    private long secClick = 0;

    /**
     * True only while the server's total exceeds the rows counted in offset; OnBottom clears it
     * before requesting, so a second bottom hit cannot start another load.
     */
    boolean isLodingMore = false;

    LoadDataView mLoadView;
    @BindView(R.id.mineList)
    BottomRecyclerView mineList;
    @BindView(R.id.tvTopHead)
    CircularImage tvTopHead;
    @BindView(R.id.tvToptitle)
    TextView tvToptitle;
    @BindView(R.id.tvTopmineinfo)
    ImageView tvTopmineinfo;
    @BindView(R.id.rlTopbar)
    RelativeLayout rlTopbar;
    @BindView(R.id.tvTopRed)
    TextView tvTopRed;

    MineAdapter mineAdapter;

    /**
     * Badge text from the last message count, used by showRed when it receives an empty string.
     */
    private String tvTopRedNum;


    @BindView(R.id.llLine)
    LinearLayout llLine;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refreshView;


    private FastScrollLinearLayoutManager gridLayoutManager;

    /**
     * Running sum of vertical scroll in pixels since the list was set up; it drives the top bar's
     * alpha.
     */
    private int recycle_y = 0;

    /**
     * Static, so it is shared by every instance and keeps the last page's URL for getShareUrl; it
     * is empty until a non-empty page arrives.
     */
    static String shareUrl = "";

    /**
     * The same list object is handed to MineAdapter, so every change here needs a notify call on
     * the adapter.
     */
    public List<StockProtocol.PageBean.RowsBean> infos = new ArrayList<>();
    private MinePresenter minePresenter;

    private HQProgressDialog dialog;

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        dialog = new HQProgressDialog(getActivity());
        mineList.setOnBottomListener(this);
        // Shows the badge at once if MainActivity already holds an unread count; msgCount must not
        // be null here or equals throws.
        if (!MainActivity.getIns().msgCount.equals("0")) {
            tvTopRed.setText(MainActivity.getIns().msgCount);
            tvTopRed.setVisibility(View.VISIBLE);
        }
        mineAdapter = new MineAdapter(getActivity(), infos, mine_layout, this, dialog);
        // Two columns, and the adapter's span lookup decides how many of them each item takes.
        gridLayoutManager = new FastScrollLinearLayoutManager(getActivity(), 2);
        gridLayoutManager.setSpanSizeLookup(mineAdapter.new
                GooodsCategorySpan());
        mineList.setLayoutManager(gridLayoutManager);
        mineList.setAdapter(mineAdapter);
        mineList.addItemDecoration(new DividerGridItemDecoration(getActivity()));

        SinaRefreshView headerView = new SinaRefreshView(getActivity());
        headerView.setTextColor(Color.parseColor("#fdfdfd"));
        headerView.setLeftSize(SizeUtil.Px2Dp(getActivity(), 60));
        headerView.setBackgroundColor(Color.parseColor("#508CED"));
        headerView.setArrowResource(R.mipmap.btn_icon_popup_up_w);
        headerView.setLoadingView(R.drawable.anim_loading);

        refreshView.setHeaderView(headerView);
        // Only pull-down refresh is used; more rows come through OnBottom, not the layout's
        // load-more.
        refreshView.setOverScrollRefreshShow(false);
        refreshView.setEnableLoadmore(false);
        refreshView.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                offset = 0;
                getData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {

            }
        });

        rlTopbar.setOnClickListener(v -> {

        });
        // Returning true consumes every touch, so the bar's empty click listener never receives
        // the gesture.
        rlTopbar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Each pair of presses is judged on its own: presses at 0 ms and 700 ms scroll to
                // the top; presses at 0 ms and 1500 ms do not, and the counters reset, so the next
                // press starts a new pair.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    count++;
                    if (count == 1) {
                        firClick = System.currentTimeMillis();
                    } else if (count == 2) {
                        secClick = System.currentTimeMillis();
                        if (secClick - firClick < 1000) {
                            mineList.smoothScrollToPosition(0);
                        }
                        count = 0;
                        firClick = 0;
                        secClick = 0;
                    }
                }
                return true;
            }
        });
        mineList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Positive dy is a scroll down, so after 100 px down recycle_y is 100 and the bar
                // below is drawn at alpha 100 of 255.
                recycle_y = recycle_y + dy;

                tvToptitle.setVisibility(View.VISIBLE);
                tvTopmineinfo.setVisibility(View.VISIBLE);
                // At or above the top, the bar and title are fully transparent; from 256 px on
                // they are opaque and the divider line appears.
                if (recycle_y <= 0) {
                    llLine.setVisibility(View.GONE);
                    rlTopbar.setBackgroundColor(Color.argb(0, 80, 140, 237));
                    tvToptitle.setTextColor(Color.argb(0, 255, 255, 255));
                } else if (recycle_y > 0 && recycle_y < 256) {//当滑动范围在256内采用透明度进行过渡
                    llLine.setVisibility(View.GONE);
                    rlTopbar.setBackgroundColor(Color.argb(recycle_y, 80, 140, 237));
                    tvToptitle.setTextColor(Color.argb(recycle_y, 255, 255, 255));
                } else {
                    llLine.setVisibility(View.VISIBLE);
                    rlTopbar.setBackgroundColor(Color.argb(255, 80, 140, 237));
                    tvToptitle.setTextColor(Color.argb(255, 255, 255, 255));
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    @Override
    protected void getLoadView(LoadDataView mLoadView) {
        this.mLoadView = mLoadView;
        // START stays shown until a stock page or cache result sets SUCCESS or FAILURE.
        this.mLoadView.changeStatusView(ViewStatus.START);
        // Retrying from the error view reloads from the first page.
        this.mLoadView.setErrorListner(v -> {
            mLoadView.changeStatusView(ViewStatus.START);
            offset = 0;
            getData();
        });
    }

    @Override
    protected void initData() {
        //检测是否登录
        if (!TextUtils.isEmpty(HQApplication.getIns().getTgt())) {
            //获得消息数量
            getMessageCount();
        }
        offset = 0;
        getData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On being shown again, reloads only while offset is still 0, that is, while no non-empty
        // page has been added since the last reset; otherwise the shown rows are kept.
        if (!hidden) {
            if (offset == 0) {
                mineAdapter.notifyDataSetChanged();
                offset = 0;
                getData();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (dialog != null) {
        }
    }


    /**
     * Asks the presenter for the unread count; minePresenter must already exist.
     */
    private void getMessageCount() {
        minePresenter.getMsgCount(new IMsgcountView() {
            @Override
            public void getMsgcountSuccess(MessageCount msg) {
                // Counts of one or two characters are kept, as "7" or "42"; "120" becomes "···".
                if (msg.unreadCount.length() < 3) {
                    tvTopRedNum = msg.unreadCount;
                } else {
                    tvTopRedNum = "···";
                }
                // This fragment's showRed subscribes to the same tag, so its own badge is updated
                // by this post as well; a count of "0" posts nothing and leaves the badge as it
                // is.
                if (!msg.unreadCount.equals("0")) {
                    // The count goes with the post, so MainActivity's tab badge shows it too.
                    EventBus.getDefault().post(tvTopRedNum, "cn.hq.new.msg");
                }
            }

            @Override
            public void getMsgcountFailure(String msg) {

            }

            @Override
            public void loginInvalid(String message) {
                showLoginOther(message);
            }
        });
    }

    /**
     * An empty getTgt() value is treated as signed out: header taps open LoginActivity, refresh is
     * turned off and the list is emptied under a SUCCESS load view. Otherwise the two requests run
     * in a chain, with the stock page requested only after user info arrives.
     */
    private void getData() {
        if (TextUtils.isEmpty(HQApplication.getIns().getTgt())) {
            tvTopmineinfo.setOnClickListener(v -> startActivity(new Intent(getActivity(), LoginActivity.class)));
            llLine.setOnClickListener(v -> startActivity(new Intent(getActivity(), LoginActivity.class)));
            refreshView.setEnableRefresh(false);
            mLoadView.changeStatusView(ViewStatus.SUCCESS);
            mineList.setBackgroundColor(Color.parseColor("#F2F2F2"));
            infos.clear();
            mineAdapter.notifyDataSetChanged();
        } else {
            // When signed in, tapping the line asks the adapter for user info.
            llLine.setOnClickListener(v -> {
                if (mineAdapter != null) {
                    mineAdapter.getUserInfo();
                }
            });
            tvTopmineinfo.setOnClickListener(v -> startActivity(new Intent(getActivity(), MessageActivity.class)));
            refreshView.setEnableRefresh(true);

            minePresenter.getMyInfo(new IMineInfoView() {
                @Override
                public void getMyInfoSuccess(UserProtocol userinfo) {
                    // Stores the user on the application object before the adapter is notified,
                    // then loads the avatar with the default head image as placeholder and error
                    // image.
                    HQApplication.getIns().setUserInfo(userinfo);
                    Glide.with(getActivity()).load(userinfo.img).fitCenter().error(R.mipmap.my_head_img).placeholder(R.mipmap.my_head_img)
                            .into(tvTopHead);
                    mineAdapter.notifyDataSetChanged();
                    // The user is passed on so SaveCache can store it alongside the page.
                    getStockInfo(userinfo);
                }

                @Override
                public void getMyInfoFailure(String msg) {
                    if (refreshView != null) {
                        ToastUtil.makeText(getActivity(), msg);
                        refreshView.finishRefreshing();
                    }
                    // Cache is read only when nothing is shown; rows already on screen stay.
                    if (infos.size()<=0){
                        getCache();
                    }
                }

                @Override
                public void loginInvalid(String message) {
                    showLoginOther(message);
                    // Ends the refresh animation so the header does not keep spinning after the
                    // session is reported invalid.
                    if (refreshView != null) {
                        refreshView.finishRefreshing();
                    }
                    showLoginOther(message, invalidDialog -> invalidDialog.dismiss());
                }
            });
        }
    }


    void getStockInfo(UserProtocol userinfocontext) {
        HashMap<String, String> parmars = new HashMap<String, String>();
        // offset goes as a string; limit 20 matches the step added on success, so offset counts
        // the rows requested so far.
        parmars.put("offset", offset + "");
        parmars.put("limit", "20");
        minePresenter.getStockinfo(parmars, new IMineView() {

            @Override
            public void loginInvalid(String message) {
                if (refreshView != null) {
                    refreshView.finishRefreshing();
                }
                showLoginOther(message, invalidDialog -> invalidDialog.dismiss());
            }

            @Override
            public void getMyStockListSuccess(StockProtocol stockProtocol) {

                mLoadView.changeStatusView(ViewStatus.SUCCESS);
                if (refreshView != null) {
                    refreshView.finishRefreshing();
                }
                // An empty page changes nothing: the old rows stay, offset does not advance and
                // isLodingMore keeps its value (false after a bottom hit).
                if (stockProtocol != null && stockProtocol.page.rows.size() != 0) {
                    shareUrl = stockProtocol.shareURL;
                    // A first page (offset 0) empties the list before its rows are added.
                    if (offset == 0) {
                        infos.clear();
                        mineAdapter.notifyDataSetChanged();
                        offset = 0;
                    }
                    // With total "45": 0 becomes 20, more remain; 20 becomes 40, more remain; 40
                    // becomes 60, which is at least 45, so loading stops. total must parse as an
                    // int or parseInt throws.
                    offset = offset + 20;
                    if (offset >= Integer.parseInt(stockProtocol.page.total)) {
                        isLodingMore = false;
                    } else {
                        isLodingMore = true;
                    }
                    infos.addAll(stockProtocol.page.rows);
                    mineAdapter.setType(isLodingMore);
                    // Only this latest page is cached, not every row loaded so far.
                    SaveCache(userinfocontext,stockProtocol);

                }
            }

            @Override
            public void getMyStockListFailure(String msg) {
                // Shows the error view with the network image; the refresh animation is ended only
                // when the first page failed.
                mLoadView.changeStatusView(ViewStatus.FAILURE);
                mLoadView.getLoadingdata_error_img().setImageResource(R.mipmap.notwork);
                ToastUtils.showLong(getActivity(), msg);
                if (offset == 0) {
                    refreshView.finishRefreshing();
                }
            }
        });
    }

    @Override
    protected void initPresenter() {
        minePresenter = new MinePresenter();
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "cn.hq.login.success")
    public void onRefrushUserInfo(Object o) {
        // After login, the list is reloaded from the first page.
        mineAdapter.notifyDataSetChanged();
        offset = 0;
        getData();
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "cn.hq.login.out")
    public void onRefrushUI(Object o) {
        // Puts the screen into the signed-out state: no refresh, default head image, header taps
        // open LoginActivity and the rows are cleared.
        refreshView.setEnableRefresh(false);
        tvTopHead.setImageResource(R.mipmap.my_head);
        tvTopmineinfo.setOnClickListener(v -> startActivity(new Intent(getActivity(), LoginActivity.class)));
        llLine.setOnClickListener(v -> startActivity(new Intent(getActivity(), LoginActivity.class)));
        infos.clear();
        mineAdapter.notifyDataSetChanged();
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "cn.hq.user.changeName")
    public void changeName(Object o) {
        // Reloads user info through getData with the offset as it stands.
        getData();
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "cn.hq.user.changeHead")
    public void changeHead(Object o) {
        // Reloads through getData so the new avatar is fetched.
        getData();
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "cn.hq.new.clearmsg")
    public void clearRed(Object o) {
        // Hides the badge; its text and tvTopRedNum are left unchanged.
        tvTopRed.setVisibility(View.GONE);
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "cn.hq.new.msg")
    public void showRed(String o) {
        tvTopRed.setVisibility(View.VISIBLE);
        // o must not be null; an empty string falls back to the last stored count, and any other
        // text is shown as given.
        if (o.equals("")) {
            tvTopRed.setText(tvTopRedNum);
        } else if (o.equals("···")) {
            tvTopRed.setText("···");
        } else {
            tvTopRed.setText(o);
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration in initView, then releases the presenter.
        EventBus.getDefault().unregister(this);
        minePresenter.destroy();
    }

    @Override
    public void OnBottom() {
        // More is requested only while isLodingMore is true, and not while a page is on its way.
        // getData reuses the current offset, which already points past the last loaded page.
        if (isLodingMore) {
            // The adapter is told true before the flag is cleared for the request in flight.
            mineAdapter.setType(isLodingMore);
            isLodingMore = false;
            getData();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results to UMShareAPI so the share SDK can finish flows that returned
        // from another screen.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @BindView fields from the root view that BaseFragment inflates from layoutId.
        ButterKnife.bind(this, rootView);

        return rootView;
    }


    /**
     * Returns the URL from the last non-empty page or cache read, or an empty string before one.
     */
    public static String getShareUrl() {
        return shareUrl;
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        com.umeng.socialize.utils.Log.d("plat", "platform" + share_media);
        // Each share callback dismisses the progress dialog given to the adapter and shows a
        // toast.
        dialog.dismiss();
        Toast.makeText(getActivity(), "分享成功啦", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        Toast.makeText(getActivity(), "分享失败啦", Toast.LENGTH_SHORT).show();
        dialog.dismiss();
        if (throwable != null) {
            com.umeng.socialize.utils.Log.d("throw", "throw:" + throwable.getMessage());
        }

    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        dialog.dismiss();
        Toast.makeText(getActivity(), "分享取消了", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPullingDown(float fraction, float maxHeadHeight, float headHeight) {
        // The divider is hidden while the header is pulled down and shown again in onFinish.
        llLine.setVisibility(View.GONE);

    }

    @Override
    public void onPullReleasing(float fraction, float maxHeadHeight, float headHeight) {

    }

    @Override
    public void startAnim(float maxHeadHeight, float headHeight) {

    }

    @Override
    public void onFinish(OnAnimEndListener animEndListener) {
        llLine.setVisibility(View.VISIBLE);
    }

    @Override
    public void reset() {

    }


    /**
     * Keeps a single cache row: all MineContext rows are deleted, then user and page are saved as
     * Gson JSON; nothing happens if either argument is null.
     */
    final void SaveCache(UserProtocol content, StockProtocol stockProtocol) {
        if (content != null && stockProtocol != null) {
            MineContext.deleteAll(MineContext.class);
            MineContext minecontext = new MineContext();
            String Userjson = new Gson().toJson(content);
            String stockProtocolJson = new Gson().toJson(stockProtocol);
            minecontext.head_context = Userjson;
            minecontext.bottom_list = stockProtocolJson;
            minecontext.save();
        }
    }

    final void getCache() {
        // Only the first cached row is read; with none, the load view switches to FAILURE with the
        // network image.
        List<MineContext> CacheList = MineContext.listAll(MineContext.class);
        if (CacheList != null && CacheList.size() != 0) {
            mLoadView.changeStatusView(ViewStatus.SUCCESS);
            String bottom_json = CacheList.get(0).bottom_list;
            String head_json = CacheList.get(0).head_context;
            UserProtocol headBean = new Gson().fromJson(head_json, UserProtocol.class);
            StockProtocol bottomBean = new Gson().fromJson(bottom_json, StockProtocol.class);

            // The cached user replaces the one on the application object, as a live response
            // would.
            HQApplication.getIns().setUserInfo(headBean);
            Glide.with(getActivity()).load(headBean.img).fitCenter().error(R.mipmap.my_head_img).placeholder(R.mipmap.my_head_img)
                    .into(tvTopHead);
            mineAdapter.notifyDataSetChanged();

            // Repeats the paging steps of getStockInfo so the cached page carries on from the
            // server: a cached first page with total "30" leaves offset at 20 and isLodingMore
            // true, so a bottom hit requests offset 20. Nothing is saved back to the cache here.
            if (bottomBean != null && bottomBean.page.rows.size() != 0) {
                shareUrl = bottomBean.shareURL;
                if (offset == 0) {
                    infos.clear();
                    mineAdapter.notifyDataSetChanged();
                    offset = 0;
                }
                offset = offset + 20;
                if (offset >= Integer.parseInt(bottomBean.page.total)) {
                    isLodingMore = false;
                } else {
                    isLodingMore = true;
                }
                infos.addAll(bottomBean.page.rows);
                mineAdapter.setType(isLodingMore);
            }

        } else {
            mLoadView.getLoadingdata_error_img().setImageResource(R.mipmap.notwork);
            mLoadView.changeStatusView(ViewStatus.FAILURE);
        }
    }


}
