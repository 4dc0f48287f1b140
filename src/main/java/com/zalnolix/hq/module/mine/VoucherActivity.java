/*
 * Shows the user's vouchers in a list that loads 20 at a time from MinePresenter, with
 * pull-to-refresh, loading more at the list bottom, and a redeem flow. The fields offset and
 * isLodingMore carry the paging state between requests. offset is set back to 0 on first load, on
 * refresh, on error retry and after a redemption, and each successful reply moves it on by 20. A
 * redeem click goes through getUseInfo, which checks the remaining chances, then a confirm popup,
 * then useVoucher. useVoucher reloads the list and opens a success popup that can start
 * StockpileActivity with the returned ipoId.
 */
package com.zalnolix.hq.module.mine;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.lantelio.photopicker.util.ToastUtil;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zalnolix.hq.R;
import com.zalnolix.hq.base.activity.BaseActivity;
import com.zalnolix.hq.module.hq.StockpileActivity;
import com.zalnolix.hq.module.mine.adapter.VoucherAdapter;
import com.zalnolix.hq.module.mine.presenter.MinePresenter;
import com.zalnolix.hq.module.mine.presenter.view.IVoucherUseInfoView;
import com.zalnolix.hq.module.mine.presenter.view.IVoucherUseView;
import com.zalnolix.hq.module.mine.presenter.view.IVoucherView;
import com.zalnolix.hq.module.mine.protocol.VoucherBackInfoProtocol;
import com.zalnolix.hq.module.mine.protocol.VoucherListProtocol;
import com.zalnolix.hq.module.mine.protocol.VoucherUseInfoProtocol;
import com.zalnolix.hq.utils.PopWindowHelp;
import com.zalnolix.hq.utils.ToastUtils;
import com.zalnolix.hq.utils.ViewStatus;
import com.zalnolix.hq.view.LoadDataView;
import com.zalnolix.hq.view.SinaRefreshView;
import com.zalnolix.hq.widget.BottomRecyclerView;
import com.zalnolix.hq.widget.HQToolbar;
import com.zalnolix.hq.widget.MyPopupWindow;
import com.zalnolix.hq.widget.ToastDialog;
import com.zalnolix.hq.widget.progress.HQProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VoucherActivity extends BaseActivity implements VoucherAdapter.OnUseClickListener {  //优惠券

    @BindView(R.id.tbHQToolbar)
    HQToolbar tbHQToolbar;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refresh;
    @BindView(R.id.voucherList)
    BottomRecyclerView voucherList;
    @BindView(R.id.llContent)
    LinearLayout llContent;
    /**
     * Both popups are built on first use and then reused, and their buttons get new listeners each
     * time they are shown.
     */
    private MyPopupWindow confirmPopWindow;
    private MyPopupWindow successPopWindow;

    /**
     * Start index sent as "offset" in the next list request; 0 means the reply replaces the list
     * instead of being added to it.
     */
    private int offset = 0;
    private LoadDataView mLoadView;
    /**
     * 是否还可以加载更多 默认不可以
     */
    private boolean isLodingMore = false;
    /**
     * 所有的数据源
     */
    List<VoucherListProtocol.RowsBean> infos = new ArrayList<>();
    private VoucherAdapter voucherAdapter;
    private LinearLayoutManager linearLayoutManager;
    private MinePresenter minePresenter;
    HQProgressDialog mHQProgressDialog;
    Button nevBtn;
    Button posBtn;
    TextView dialogTitle;
    TextView times;
    TextView below;

    @Override
    protected int layoutId() {
        return R.layout.activity_voucher;
    }

    @Override
    protected LinearLayout loadDataViewLayout() {
        return llContent;
    }

    @Override
    protected void initView() {
        tbHQToolbar.setBackgroundColor(Color.parseColor("#f7f7f7"));
        tbHQToolbar.getBtnLeft().setOnClickListener(view -> finish());
        mHQProgressDialog = new HQProgressDialog(this);
        // Fires when the list is scrolled to its end; it requests the next page only when the last
        // reply was a full page.
        voucherList.setOnBottomListener(new BottomRecyclerView.OnBottomListener() {
            @Override
            public void OnBottom() {
                if (isLodingMore) {
                    voucherAdapter.setType(isLodingMore);   //显示底部的正在加载的尾部布局
                    // No second request while this page is on its way; the reply sets it again.
                    isLodingMore = false;
                    getVoucherList();
                }
            }
        });
        // The adapter is given the infos list, which getVoucherList fills in the success callback.
        voucherAdapter = new VoucherAdapter(this, infos, llContent);
        voucherAdapter.setUseOnClickListener(this);
        // This layout manager always reports that the list can scroll vertically.
        linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        voucherList.setLayoutManager(linearLayoutManager);
        voucherList.setAdapter(voucherAdapter);
        SinaRefreshView headerView = new SinaRefreshView(this);
        headerView.setBackgroundColor(Color.parseColor("#f2f2f2"));
        refresh.setHeaderView(headerView);
        refresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Resetting offset makes the reply clear and replace the current items.
                offset = 0;
                getVoucherList();
            }
        });
    }

    @Override
    protected void initData() {
        offset = 0;
        getVoucherList();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void getLoadView(LoadDataView mLoadView) {
        this.mLoadView = mLoadView;
        this.mLoadView.changeStatusView(ViewStatus.START);
        this.mLoadView.getLoadingEmptyImageView().setImageResource(R.mipmap.pic_no_voucher);
        this.mLoadView.setLoadingEmptyTv("暂无可用货权券");
        // On the error view, retrying reloads from the first page and shows the loading state
        // again.
        this.mLoadView.setErrorListner(view -> {
            this.mLoadView.changeStatusView(ViewStatus.START);
            offset = 0;
            getVoucherList();
        });
    }

    @Override
    protected void initPresenter() {
        minePresenter = new MinePresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 获取优惠券
     */
    private void getVoucherList() {
        HashMap<String, String> map = new HashMap<String, String>();
        // The page size of 20 here must match the 20 used when offset is advanced and when the
        // reply is checked for a full page.
        map.put("limit", 20 + "");
        map.put("offset", offset + "");
        minePresenter.getVoucherList(map, new IVoucherView() {
            @Override
            public void getVoucherSuccess(VoucherListProtocol vlp) {
                // refresh is null-checked because the reply can arrive after the views are gone.
                if (refresh != null) {
                    refresh.finishRefreshing();
                }
                // An empty next page keeps the vouchers already shown.
                if (vlp.rows.size() == 0 && offset == 0) {
                    mLoadView.getLoadingEmptyImageView().setImageResource(R.mipmap.pic_no_voucher);
                    mLoadView.setLoadingEmptyTv("暂无可用货权券");
                    mLoadView.changeStatusView(ViewStatus.EMPTY);
                } else {
                    mLoadView.changeStatusView(ViewStatus.SUCCESS);
                }
                if (refresh != null) {
                    refresh.finishRefreshing();
                }
                // On a first-page reply the old items are cleared before the new rows are added,
                // so a refresh does not duplicate entries.
                if (offset == 0) {
                    infos.clear();
                    voucherAdapter.notifyDataSetChanged();
                    offset = 0;
                }
                // Example: the first reply moves offset from 0 to 20, so the next bottom-scroll
                // asks for offset 20. This runs even for a short last page, which is harmless
                // because loading more is then switched off.
                offset = offset + 20;
                // A full page of 20 rows means more may exist; 7 rows means the end was reached.
                // If exactly 20 remain, one more request returns 0 rows, which turns loading more
                // off and keeps the shown items.
                if (vlp.rows.size() < 20) {
                    isLodingMore = false;
                } else {
                    if (vlp.rows.size() > 0) {
                        isLodingMore = true;
                    } else {
                        isLodingMore = false;
                    }
                }
                infos.addAll(vlp.rows);
                // Passing the final flag hides the loading footer when no more pages are expected.
                voucherAdapter.setType(isLodingMore);
            }

            @Override
            public void getVoucherFailure(String msg) {
                ToastUtils.showLong(VoucherActivity.this, msg);
                mLoadView.changeStatusView(ViewStatus.FAILURE);
                if (refresh != null) {
                    refresh.finishRefreshing();
                }
            }

            @Override
            public void loginInvalid(String message) {
                // The progress dialog is dismissed here because a login failure can also follow a
                // redeem request that showed it.
                mHQProgressDialog.dismiss();
                if (refresh != null) {
                    refresh.finishRefreshing();
                }
                // showLoginOther is given no callback here, unlike the redeem requests, which
                // close the screen when the login prompt is clicked.
                showLoginOther(message);
            }
        });
    }

    /**
     * 点击兑换
     *
     * @param id
     */
    @Override
    public void onClick(String id) {
        getUseInfo(id);
    }

    /**
     * 获取货权券使用详情
     *
     * @param id
     */
    private void getUseInfo(final String id) {
        HashMap<String, String> map = new HashMap<String, String>();
        // The voucher id from the adapter is sent as couponId to look up how many chances
        // redeeming it costs.
        map.put("couponId", id);
        mHQProgressDialog.setShowBackground(false);
        mHQProgressDialog.show();
        minePresenter.getVoucherUseInfo(map, new IVoucherUseInfoView() {

            @Override
            public void loginInvalid(String message) {
                mHQProgressDialog.dismiss();
                showLoginOther(message, new OnCallback() {
                    @Override
                    public void onLoginInvalidClick() {
                        finish();
                    }
                });
            }

            @Override
            public void getVoucherUseInfoSuccess(VoucherUseInfoProtocol vUseInfo) {
                mHQProgressDialog.dismiss();
                // Example: surplusChance 3 and consumeChance 1 opens the confirm popup with "1"
                // and "剩余机会数: 3次". surplusChance 0 and consumeChance 1 shows the "机会数不足" error
                // instead. Equal values are allowed.
                if (vUseInfo.surplusChance >= vUseInfo.consumeChance) {
                    showDialogs(vUseInfo.consumeChance + "", vUseInfo.surplusChance + "", id);
                } else {
                    ToastDialog.create(VoucherActivity.this, ToastDialog.DIALOG_ERROR, "机会数不足").show();
                }
            }

            @Override
            public void getVoucherUseInfoFailure(String msg) {
                ToastUtil.makeTextLong(VoucherActivity.this, msg);
                mHQProgressDialog.dismiss();
            }
        });
    }

    /**
     * 显示第一个确认兑换Dialog
     *
     * @param stime
     * @param sbelow
     * @param id
     */
    private void showDialogs(String stime, String sbelow, final String id) {

        // The popup is created once and attached to llContent. The second null check covers the
        // case where getMyPopWindow returned null.
        if (confirmPopWindow == null) {
            confirmPopWindow = PopWindowHelp.getSingleton().getMyPopWindow(this, R.layout.vocher_dialog, llContent);
        }
        if (confirmPopWindow != null) {
            PopWindowHelp.getSingleton().showPop(confirmPopWindow, this);
            // The left button is the cancel action and the right button confirms. They are looked
            // up again on each show because showEndDialog reuses the same fields for its own
            // buttons.
            posBtn = (Button) confirmPopWindow.getView().findViewById(R.id.btnLeft);
            nevBtn = (Button) confirmPopWindow.getView().findViewById(R.id.btnRight);
            dialogTitle = (TextView) confirmPopWindow.getView().findViewById(R.id.tvTitle);
            dialogTitle.setText("确认兑换");
            times = (TextView) confirmPopWindow.getView().findViewById(R.id.tvTimes);
            times.setText(stime);
            below = (TextView) confirmPopWindow.getView().findViewById(R.id.tvBelow);
            below.setText("剩余机会数: " + sbelow + "次");
            posBtn.setText("取消");
            posBtn.setOnClickListener(view -> confirmPopWindow.dismiss());
            nevBtn.setText("确认");
            // The listener is set again on each show, so it captures the id of the voucher that
            // was just clicked.
            nevBtn.setOnClickListener(view -> {
                useVoucher(id);
                confirmPopWindow.dismiss();
            });
        }
    }

    /**
     * 消耗优惠券
     *
     * @param id
     */
    private void useVoucher(String id) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("couponId", id);
        mHQProgressDialog.setShowBackground(false);
        mHQProgressDialog.show();
        // Only a success reply reloads the list. On failure the current list stays as it was and
        // only a message is shown.
        minePresenter.useVoucher(map, new IVoucherUseView() {
            @Override
            public void loginInvalid(String message) {
                mHQProgressDialog.dismiss();
                showLoginOther(message, new OnCallback() {
                    @Override
                    public void onLoginInvalidClick() {
                        finish();
                    }
                });
            }

            @Override
            public void getVoucherUseSuccess(VoucherBackInfoProtocol o) {
                mHQProgressDialog.dismiss();
                // The list reloads from the first page so the redeemed voucher's new state
                // replaces the old rows. The success popup opens without waiting for this reload.
                offset = 0;
                getVoucherList();
                // The ipoId from the redeem reply is what the success popup's "设置出价" button
                // forwards.
                showEndDialog(o.ipoId);
            }

            @Override
            public void getVoucherUseFailure(String msg) {
                ToastUtil.makeTextLong(VoucherActivity.this, msg);
                mHQProgressDialog.dismiss();
            }
        });
    }

    /**
     * 显示最后的结果
     */
    private void showEndDialog(final String id) {

        // Same lazy, reused popup pattern as the confirm popup, with the success layout. Showing
        // it points posBtn, nevBtn and dialogTitle at this popup's views.
        if (successPopWindow == null) {
            successPopWindow = PopWindowHelp.getSingleton().getMyPopWindow(this, R.layout.sucessdialog, llContent);
        }
        if (successPopWindow != null) {
            PopWindowHelp.getSingleton().showPop(successPopWindow, this);
            posBtn = (Button) successPopWindow.getView().findViewById(R.id.btnLeft);
            nevBtn = (Button) successPopWindow.getView().findViewById(R.id.btnRight);
            dialogTitle = (TextView) successPopWindow.getView().findViewById(R.id.tvTitle);
            dialogTitle.setText("兑换成功");
            posBtn.setText("继续兑换");
            // "继续兑换" only closes the popup and leaves the user on the reloaded voucher list.
            posBtn.setOnClickListener(view -> successPopWindow.dismiss());
            nevBtn.setText("设置出价");
            nevBtn.setOnClickListener(view -> {
                // Opens StockpileActivity with the redeemed item's id as the "ipoId" extra, then
                // closes the popup.
                startActivity(new Intent(this, StockpileActivity.class).putExtra("ipoId", id));
                successPopWindow.dismiss();
            });
        }
    }
}
