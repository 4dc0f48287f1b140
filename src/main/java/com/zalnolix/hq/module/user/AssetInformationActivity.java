/*
 * Shows the user's asset balances and decides whether recharge, withdraw and earnings transfer may
 * open, based on real-name and payment-account status. initView wires the clicks and registers on
 * EventBus. initData calls getData, which asks the presenter for the balance. A successful load
 * fills three amount views and stores the two status strings and cashWithdraw, which the click
 * handlers read later. A failed load puts the load view in its error state, whose retry calls
 * getData again. The screen finishes on a logout event or when the user confirms an invalid-login
 * prompt.
 */
package com.zalnolix.hq.module.user;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zalnolix.hq.R;
import com.zalnolix.hq.base.activity.BaseActivity;
import com.zalnolix.hq.module.mine.BindPayActivity;
import com.zalnolix.hq.module.mine.CertificationActivity;
import com.zalnolix.hq.module.mine.UserCenterActivity;
import com.zalnolix.hq.module.user.presenter.UserPresenter;
import com.zalnolix.hq.module.user.presenter.view.IAssetInformationView;
import com.zalnolix.hq.module.user.protocol.AccountBalanceProtocol;
import com.zalnolix.hq.utils.PopWindowHelp;
import com.zalnolix.hq.utils.ViewStatus;
import com.zalnolix.hq.view.LoadDataView;
import com.zalnolix.hq.widget.HQToolbar;
import com.zalnolix.hq.widget.MyPopupWindow;
import com.zalnolix.hq.widget.progress.HQProgressDialog;

import java.text.NumberFormat;
import java.util.Locale;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class AssetInformationActivity extends BaseActivity {


    @BindView(R.id.tbBKToolbar)
    HQToolbar tbHQToolbar;
    @BindView(R.id.tvTotalMoney)
    TextView mTotalMoney;
    @BindView(R.id.tvMoney)
    TextView mMoney;
    @BindView(R.id.tvRecharge)
    TextView mRecharge;
    @BindView(R.id.tvWithdraw)
    TextView mWithdraw;
    @BindView(R.id.tvTreasure)
    TextView mTreasure;
    @BindView(R.id.llTurnsoutBalance)
    LinearLayout mTurnsoutBalance;
    @BindView(R.id.rlLoadView)
    LinearLayout rlLoadView;
    @BindView(R.id.llRootView)
    LinearLayout mRootView;

    private Context context;
    private UserPresenter mPresenter;
    private LoadDataView mLoadDataView;
    /**
     * Compared only against a fixed literal, so any other server value counts the same as unbound.
     */
    private String payBindStatus;
    private String realAuthStatus;
    private MyPopupWindow pp;
    NumberFormat nf = null;

    Button posBtn;
    Button nevBtn;
    TextView messageView;
    private HQProgressDialog dialog;
    /**
     * Handed to the withdraw screen as the "cashWithdraw" extra.
     */
    private int cashWithdraw;

    @Override
    protected int layoutId() {
        return R.layout.activity_assetinformation;
    }

    @Override
    protected LinearLayout loadDataViewLayout() {
        return rlLoadView;
    }

    @Override
    protected void initView() {
        // Needed for mLogOut to receive events. onDestroy undoes it.
        EventBus.getDefault().register(this);
        dialog = new HQProgressDialog(this);
        context = this;
        nf = NumberFormat.getInstance(Locale.US);
        nf.setGroupingUsed(false);
        tbHQToolbar.getBtnLeft().setOnClickListener(v -> finish());
        mRecharge.setOnClickListener(v -> conditional("充值"));
        mWithdraw.setOnClickListener(v -> conditional("提现"));
        // The turn-out button uses the certification-only check, so an unbound account can still
        // open the transfer screen.
        mTurnsoutBalance.setOnClickListener(v -> conditionalCertified("收益转出"));

    }

    private void conditional(String mStr) {
        // Both statuses are assigned only by a successful load with non-null content. Until then
        // they are null, which counts as neither certified nor bound, and cashWithdraw is 0.
        if ("已认证".equals(realAuthStatus) && "已绑定".equals(payBindStatus)) {
            if (mStr.equals("充值")) {
                startActivity(new Intent(this, RechargeActivity.class));
            } else if (mStr.equals("提现")) {
                startActivity(new Intent(this, WithdrawActivity.class).putExtra("cashWithdraw", cashWithdraw));
            } else if (mStr.equals("收益转出")) {
                startActivity(new Intent(this, WealthTransferActivity.class));
            }
        } else if (!"已认证".equals(realAuthStatus) && !"已绑定".equals(payBindStatus)) {
            // Reached when neither check passes, and sends the user to the user center rather than
            // a single-step screen.
            showDialogs(mStr + "操作需要实名认证与绑定支付宝账户！", UserCenterActivity.class);
        } else if (!"已绑定".equals(payBindStatus)) {
            // Exactly one check failed here, so an unbound status means the user is certified but
            // unbound.
            showDialogs(mStr + "操作需要绑定支付宝账户！", BindPayActivity.class);
        } else if (!"已认证".equals(realAuthStatus)) {
            // Only the bound-but-uncertified case remains, so this branch always matches when
            // reached.
            showDialogs(mStr + "操作需要实名认证！", CertificationActivity.class);
        }
    }

    private void conditionalCertified(String mStr) {
        if ("已认证".equals(realAuthStatus)) {
            startActivity(new Intent(this, WealthTransferActivity.class));
        } else {
            showDialogs(mStr + "需要实名认证！", CertificationActivity.class);
        }
    }

    private void showDialogs(String mStr, Class clas) {
        // The popup is built once and reused. Each later call sets the message and both listeners
        // again, so the right button opens the class from the latest call.
        if (pp == null) {
            pp = PopWindowHelp.getSingleton().getMyPopWindow(this, R.layout.dialog, mRootView);
        }
        if (pp != null) {
            PopWindowHelp.getSingleton().showPop(pp, this);
            posBtn = (Button) pp.getView().findViewById(R.id.btnLeft);
            nevBtn = (Button) pp.getView().findViewById(R.id.btnRight);
            messageView = (TextView) pp.getView().findViewById(R.id.tvContent);
            messageView.setText(mStr);
            posBtn.setText("暂不绑定");
            posBtn.setOnClickListener(v -> {
                pp.dismiss();
            });
            nevBtn.setText("立即绑定");
            nevBtn.setOnClickListener(v -> {
                startActivity(new Intent(this, clas));
                pp.dismiss();
            });
        }
    }

    @Override
    protected void initData() {
        // Sets the error image and the retry action on the load view provided by getLoadView.
        mLoadDataView.getLoadingdata_error_img().setImageResource(R.mipmap.notwork);
        getData(false);
        mLoadDataView.setErrorListner(v -> getData(false));
    }

    /**
     * When isFresh is true, the START loading state is skipped. Every caller shown passes false.
     */
    private void getData(boolean isFresh) {
        if (mLoadDataView != null) {
            mLoadDataView.setFirstLoad();
            if (!isFresh) {
                mLoadDataView.changeStatusView(ViewStatus.START);
            }
        }
        mPresenter.getMyAccountBalance(new IAssetInformationView() {
            //获取资产信息
            @Override
            public void getAssetInformationSuccess(AccountBalanceProtocol content) {
                if (mLoadDataView != null) {
                    mLoadDataView.changeStatusView(ViewStatus.SUCCESS);
                }
                // A null content leaves the previous amounts, statuses and cashWithdraw unchanged.
                if (content != null) {
                    //总资产
                    mTotalMoney.setText(getdata(content.userCac.totalAmount));
                    //认购资产
                    mMoney.setText(getdata(content.userCac.subscriptionAmount));
                    //个人资产
                    mTreasure.setText(getdata(content.userCac.personalAmount));
                    // These statuses only change after a successful reload, so an earlier refusal
                    // sticks until then.
                    realAuthStatus = content.dto.realAuthStatus;
                    payBindStatus = content.dto.payBindStatus;
                    cashWithdraw = content.cashWithdraw;
                }
            }

            @Override
            public void getAssetInformationFailure(String message) {
                if (mLoadDataView != null) {
                    mLoadDataView.changeStatusView(ViewStatus.FAILURE);
                }
            }

            @Override
            public void loginInvalid(String message) {
                if (mLoadDataView != null) {
                    // The load view is set to SUCCESS so the loading state goes away behind the
                    // login prompt.
                    mLoadDataView.changeStatusView(ViewStatus.SUCCESS);
                }
                showLoginOther(message, new BaseActivity.OnCallback() {
                    @Override
                    public void onLoginInvalidClick() {
                        // Tapping the prompt closes this screen.
                        finish();
                    }
                });
            }
        });
    }

    private String getdata(double personalAmount) {
        // Grouping is off and the format is Locale.US, so the formatted text parses back with
        // Double.valueOf whatever the device locale. NumberFormat keeps at most three fraction
        // digits. For example, 1234.5678 becomes "1234.568", which prints as "1234.57".
        String s = nf.format(personalAmount);
        return String.format("%.2f", Double.valueOf(s));
    }


    @Override
    protected void getLoadView(LoadDataView mLoadView) {
        mLoadDataView = mLoadView;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new UserPresenter();
    }

    public String getDaTa(String mStr) {
        // Reads a string extra from the launching intent, which is null if that key is absent.
        return getIntent().getStringExtra(mStr);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter after the base class has finished its own teardown.
        mPresenter.destroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 退出登陆事件
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "cn.hq.login.out")
    public void mLogOut(Object o) {
        // Runs on the main thread for events posted with the logout tag. The payload is ignored.
        finish();
    }
}
