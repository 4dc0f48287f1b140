/*
 * Shows the details of one voucher and runs its exchange in three server steps through
 * MinePresenter: load the details, check the user's chances, then redeem. The voucher row arrives
 * as a serializable intent extra, and its id is sent as "couponId" in every request. The detail
 * request reports its progress through the load view. The chance check and the redemption show the
 * shared progress dialog, and every callback branch dismisses it. After a successful redemption, a
 * result popup lets the user either close the screen or open StockpileActivity with the returned
 * ipoId.
 */
package com.zalnolix.hq.module.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lantelio.photopicker.util.ToastUtil;

import com.bumptech.glide.Glide;
import com.zalnolix.hq.R;
import com.zalnolix.hq.base.activity.BaseActivity;
import com.zalnolix.hq.module.hq.StockpileActivity;
import com.zalnolix.hq.module.mine.presenter.MinePresenter;
import com.zalnolix.hq.module.mine.presenter.view.IVoucherInfoView;
import com.zalnolix.hq.module.mine.presenter.view.IVoucherUseInfoView;
import com.zalnolix.hq.module.mine.presenter.view.IVoucherUseView;
import com.zalnolix.hq.module.mine.protocol.VoucherBackInfoProtocol;
import com.zalnolix.hq.module.mine.protocol.VoucherInfoProtocol;
import com.zalnolix.hq.module.mine.protocol.VoucherListProtocol;
import com.zalnolix.hq.module.mine.protocol.VoucherUseInfoProtocol;
import com.zalnolix.hq.utils.PopWindowHelp;
import com.zalnolix.hq.utils.ViewStatus;
import com.zalnolix.hq.view.LoadDataView;
import com.zalnolix.hq.widget.HQToolbar;
import com.zalnolix.hq.widget.MyPopupWindow;
import com.zalnolix.hq.widget.ToastDialog;
import com.zalnolix.hq.widget.progress.HQProgressDialog;

import java.util.HashMap;

public class VoucherInfoActivity extends BaseActivity {

    @BindView(R.id.imgShop)
    ImageView imgShop;
    @BindView(R.id.tbHQToolbar)
    HQToolbar tbHQToolbar;
    @BindView(R.id.btUse)
    TextView btUse;
    @BindView(R.id.llContent)
    LinearLayout llContent;
    private LoadDataView mLoadView;
    /**
     * Shared by both popups and looked up again each time a popup is shown, so they always point
     * at the buttons of the popup most recently opened.
     */
    Button posBtn, nevBtn;
    /**
     * Used only by the confirmation popup, for the chance cost and the remaining-chances line.
     */
    TextView times, below;
    TextView dialogTitle;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvUse)
    TextView tvUse;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvState)
    TextView tvState;
    @BindView(R.id.llVoucher)
    LinearLayout llVoucher;
    /**
     * Covers the chance check and the redemption; the detail load uses the load view instead.
     */
    HQProgressDialog mHQProgressDialog;

    MinePresenter minePresenter;
    /**
     * Every request reads its id, so it must be set before any request is made.
     */
    VoucherListProtocol.RowsBean mVoucherInfo;

    @Override
    protected int layoutId() {
        return R.layout.activity_voucher_info;
    }

    @Override
    protected LinearLayout loadDataViewLayout() {
        return llContent;
    }

    @Override
    protected void initView() {
        tbHQToolbar.getBtnLeft().setOnClickListener(v -> finish());
        mHQProgressDialog = new HQProgressDialog(this);
        // If the "voucherInfo" extra is missing, this is null and the next line throws a
        // NullPointerException.
        mVoucherInfo = (VoucherListProtocol.RowsBean) getIntent().getSerializableExtra("voucherInfo");
        // The rules text is built from the row itself: needNum fills rule 1, and beginTimeStr and
        // invalidTimeStr fill the validity period in rule 5.
        tvState.setText("1." + mVoucherInfo.needNum + "张货权券可兑换1件相应的货权商品，点击立即兑换使用货权券后，相应货权会发放至货权账户；\n" +
                "2.一张货权券仅可兑换一次；" + "\n3.货权券兑换的货权不可再竞价平台上进行交易，可以设置出价进行转售；" + "\n" +
                "4兑换货权券所使用的机会对应的糖卡数，从兑换之日起的1年内不能交易；" + "\n" +
                "5.兑换有效期" + mVoucherInfo.beginTimeStr + "至" + mVoucherInfo.invalidTimeStr + "，请在有效期内进行兑换；" + "\n" +
                "6.有糖保留法律范围内允许的对活动的解释权。");

        // The button does not redeem directly; it first asks the server how many chances the
        // exchange costs and how many are left.
        btUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getUseInfo();
            }
        });
    }


    @Override
    protected void initData() {
        getInfo();


    }

    @Override
    protected void getLoadView(LoadDataView loadView) {
        mLoadView = loadView;
        // The load view starts in its loading state, and on error its retry listener returns it to
        // loading and repeats the detail request.
        mLoadView.changeStatusView(ViewStatus.START);
        mLoadView.setErrorListner(v -> {
            mLoadView.changeStatusView(ViewStatus.START);
            getInfo();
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
        // Hands teardown to the presenter created in initPresenter.
        minePresenter.destroy();
    }


    /**
     * Fetches the voucher's detail record and fills the header views on success; on failure it
     * flips the load view to its error state, whose retry calls back here.
     */
    public void getInfo() {
        HashMap<String, String> map = new HashMap();
        map.put("couponId", mVoucherInfo.id);
        minePresenter.getVoucherInfo(map, new IVoucherInfoView() {
            @Override
            public void loginInvalid(String message) {
                mHQProgressDialog.dismiss();
                showLoginOther(message);
            }

            @Override
            public void getVoucherInfoSuccess(VoucherInfoProtocol vInfo) {
                mLoadView.changeStatusView(ViewStatus.SUCCESS);
                tvTime.setText("有效期:" + vInfo.invalidTime);
                tvTitle.setText(vInfo.goodsName);
                tvUse.setText("消耗机会数:" + vInfo.chance);
                // my_head_img is shown while the image loads and stays in place if loading fails.
                Glide.with(VoucherInfoActivity.this).load(vInfo.goodsImg).fitCenter().error(R.mipmap.my_head_img)
                        .placeholder(R.mipmap.my_head_img).into(imgShop);
            }

            @Override
            public void getVoucherInfoFailure(String msg) {
                mLoadView.changeStatusView(ViewStatus.FAILURE);
                ToastUtil.makeText(VoucherInfoActivity.this, msg);
            }
        });
    }


    /**
     * Shows the progress dialog, then asks for the chance cost and the remaining chances, and only
     * then decides between the confirmation popup and an error dialog.
     */
    private void getUseInfo() {
        HashMap<String, String> map = new HashMap();
        map.put("couponId", mVoucherInfo.id);
        mHQProgressDialog.setShowBackground(false);
        mHQProgressDialog.show();
        minePresenter.getVoucherUseInfo(map, new IVoucherUseInfoView() {
            @Override
            public void getVoucherUseInfoSuccess(VoucherUseInfoProtocol vUseInfo) {
                mHQProgressDialog.dismiss();
                // Only offer the exchange when enough chances remain
                if (vUseInfo.surplusChance >= vUseInfo.consumeChance) {
                    // For example, with consumeChance 3 and surplusChance 5, the popup shows "3"
                    // and "剩余机会数: 5次"; with surplusChance 2, the error dialog appears instead.
                    // Equal counts pass because the test is >=.
                    showDialogs("" + vUseInfo.consumeChance, "" + vUseInfo.surplusChance);
                } else {
                    ToastDialog.create(VoucherInfoActivity.this, ToastDialog.DIALOG_ERROR, "机会数不足").show();
                }
            }

            @Override
            public void getVoucherUseInfoFailure(String msg) {
                ToastUtil.makeTextLong(VoucherInfoActivity.this, msg);
                mHQProgressDialog.dismiss();
            }

            @Override
            public void loginInvalid(String message) {
                mHQProgressDialog.dismiss();
                showLoginOther(message);
            }
        });

    }


    /**
     * Reached only from the confirm button of the confirmation popup; it performs the actual
     * redemption for the same couponId.
     */
    private void useVoucher() {
        HashMap<String, String> map = new HashMap<>();
        map.put("couponId", mVoucherInfo.id);
        mHQProgressDialog.setShowBackground(false);
        mHQProgressDialog.show();
        minePresenter.useVoucher(map, new IVoucherUseView() {
            @Override
            public void getVoucherUseSuccess(VoucherBackInfoProtocol info) {
                mHQProgressDialog.dismiss();
                // The ipoId returned by the server is what the "设置出价" button later passes to
                // StockpileActivity.
                showEndDialog(info.ipoId);

            }

            @Override
            public void getVoucherUseFailure(String msg) {
                ToastUtil.makeTextLong(VoucherInfoActivity.this, msg);
                mHQProgressDialog.dismiss();
            }

            @Override
            public void loginInvalid(String message) {
                mHQProgressDialog.dismiss();
                showLoginOther(message);
            }
        });

    }

    /**
     * Created on first use and then reused for every later confirmation.
     */
    private MyPopupWindow dialogPop;

    private MyPopupWindow endDialogPop;

    private void showEndDialog(String id) {
        // The popup is built once; the second check skips showing it if creation gave back null.
        if (endDialogPop == null) {
            endDialogPop = PopWindowHelp.getSingleton().getMyPopWindow(this, R.layout.sucessdialog, llVoucher);
        }

        if (endDialogPop != null) {
            PopWindowHelp.getSingleton().showPop(endDialogPop, this);
            posBtn = (Button) endDialogPop.getView().findViewById(R.id.btnLeft);
            nevBtn = (Button) endDialogPop.getView().findViewById(R.id.btnRight);
            dialogTitle = (TextView) endDialogPop.getView().findViewById(R.id.tvTitle);
            dialogTitle.setText("兑换成功");
            posBtn.setText("继续兑换");
            // This button only closes the popup and this screen.
            posBtn.setOnClickListener(v -> {
                endDialogPop.dismiss();
                finish();
            });
            nevBtn.setText("设置出价");
            nevBtn.setOnClickListener(v -> {
                // Opens the stockpile screen for the new holding, then closes this screen and the
                // popup.
                startActivity(new Intent(this, StockpileActivity.class).putExtra("ipoId", id));
                finish();
                endDialogPop.dismiss();
            });
        }
    }

    /**
     * stime is the chance cost and sbelow is the remaining-chance count, both already converted to
     * text by the caller.
     */
    private void showDialogs(String stime, String sbelow) {
        if (dialogPop == null) {
            dialogPop = PopWindowHelp.getSingleton().getMyPopWindow(this, R.layout.vocher_dialog, llVoucher);
        }

        if (dialogPop != null) {
            PopWindowHelp.getSingleton().showPop(dialogPop, this);
            posBtn = (Button) dialogPop.getView().findViewById(R.id.btnLeft);
            nevBtn = (Button) dialogPop.getView().findViewById(R.id.btnRight);
            dialogTitle = (TextView) dialogPop.getView().findViewById(R.id.tvTitle);
            dialogTitle.setText("确认兑换");
            times = (TextView) dialogPop.getView().findViewById(R.id.tvTimes);
            times.setText(stime);
            below = (TextView) dialogPop.getView().findViewById(R.id.tvBelow);
            below.setText("剩余机会数: " + sbelow + "次");
            posBtn.setText("取消");
            posBtn.setOnClickListener(v -> dialogPop.dismiss());
            nevBtn.setText("确认");
            // Confirm starts the redemption request before closing the popup, so the progress
            // dialog from useVoucher covers the wait.
            nevBtn.setOnClickListener(v -> {
                useVoucher();
                dialogPop.dismiss();
            });
        }
    }
}
