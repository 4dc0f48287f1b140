/*
 * Shows a balance top-up screen with three parts: a three-column grid of preset amounts loaded
 * through UserPresenter, a text field for the amount, and a confirm button. Tapping a grid cell
 * writes that amount into the field. The confirm button checks the field and sends the amount to
 * the presenter; on success, the returned order string goes to the Alipay PayTask on a worker
 * thread. PayOrderHandler carries the payment result back to the main thread and shows a toast for
 * it. The field's text also sets the confirm button's opacity through the TextWatcher methods.
 */
package com.zalnolix.hq.module.user;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.zalnolix.hq.R;
import com.zalnolix.hq.base.activity.BaseActivity;
import com.zalnolix.hq.module.user.adapter.RechargeAdapter;
import com.zalnolix.hq.module.user.presenter.UserPresenter;
import com.zalnolix.hq.module.user.presenter.view.IConfirmRechargeView;
import com.zalnolix.hq.module.user.presenter.view.IRechargeGridView;
import com.zalnolix.hq.module.user.protocol.ConfirmRechargeResultProtocol;
import com.zalnolix.hq.module.user.protocol.RechargeGridDataProtocol;
import com.zalnolix.hq.utils.PayResult;
import com.zalnolix.hq.utils.SPUtils;
import com.zalnolix.hq.utils.StringUtil;
import com.zalnolix.hq.utils.ToastUtils;
import com.zalnolix.hq.utils.ViewStatus;
import com.zalnolix.hq.view.LoadDataView;
import com.zalnolix.hq.widget.HQToolbar;
import com.zalnolix.hq.widget.progress.HQProgressDialog;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class RechargeActivity extends BaseActivity implements TextWatcher {
    /**
     * Message code for payment results; handleMessage acts only on this value.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Built when the activity is constructed on the main thread, so results posted to it are
     * handled on that thread's looper.
     */
    private PayOrderHandler mHandler = new PayOrderHandler(this);
    @BindView(R.id.rvPayCallCostContent)
    RecyclerView rvContent;
    @BindView(R.id.etMoney)
    EditText etContent;
    private RechargeAdapter adapter;
    @BindView(R.id.btnConfirmRecharge)
    TextView mBtnConfirm;
    /**
     * Preset amounts behind the grid adapter; getData fills the list and the item click listener
     * reads it by index.
     */
    ArrayList<Integer> allRecharge = new ArrayList<>();
    public LoadDataView mLoadView;
    private UserPresenter mPresenter;
    /**
     * Formats amounts with two decimals and a dot separator whatever the device locale, so 500
     * becomes "500.00".
     */
    DecimalFormat df;
    /**
     * Created in initData, shown while the confirm request runs, and dismissed by each of that
     * request's three callbacks.
     */
    HQProgressDialog dialog;
    @Override
    protected int layoutId() {
        return R.layout.activity_rechargeactivity;
    }

    @Override
    protected ViewGroup loadDataViewLayout() {
        return (LinearLayout) findViewById(R.id.ll_loadView);
    }
    @BindView(R.id.tbBKToolbar)
    HQToolbar tbHQToolbar;
    @Override
    protected void initView() {
        df=new DecimalFormat("######0.00", DecimalFormatSymbols.getInstance(Locale.US));
        tbHQToolbar.getBtnLeft().setOnClickListener(v -> finish());
        tbHQToolbar.getTvTitle().setText("余额充值");
        adapter = new RechargeAdapter(this, allRecharge);
        rvContent.setHasFixedSize(true);
        rvContent.setLayoutManager(new GridLayoutManager(this, 3));
        rvContent.setAdapter(adapter);
        adapter.setOnItemClickListener(position -> {
            // The grid holds integers, so a tapped 500 becomes 500.0 and is formatted to "500.00"
            // before it fills the field; setText then also fires afterTextChanged.
            double d=Double.valueOf(""+String.valueOf(allRecharge.get(position)));
            String data=df.format(d);
            etContent.setText(data);
        });
        etContent.addTextChangedListener(this);
        mBtnConfirm.setOnClickListener(v -> {
            // Stays 0 when the text does not parse; empty text skips every check below, so the tap
            // does nothing.
            double mDmoney=0;
            String money=etContent.getText().toString();
            if (!StringUtil.isEmpty(money)){
                try {
                    mDmoney=Double.valueOf(money);
                } catch (NumberFormatException e) {
                    // Text that is no number, such as a lone ".", is checked as 0.
                }
            }
            if (!StringUtil.isEmpty(money)){
                // The multiple-of-100 test runs first: 250 leaves a remainder of 50 and 300.5 a
                // remainder of 0.5, so both are rejected. An amount of 0 passes here and is only
                // rejected by the minimum check, which comes after the login check.
                if (mDmoney%100!=0) {
                    ToastUtils.showShort(this, "请输入100的整数倍的金额");
                } else  if (StringUtil.isEmpty(SPUtils.get(this, "account", "") + "")) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else if (mDmoney<100) {
                    ToastUtils.showShort(this, "请输入100的整数倍的金额");
                } else {
                    HashMap<String, String> map = new HashMap<String, String>();
                    // Sends the field's raw text, so a grid pick goes as "500.00" while a typed
                    // amount goes exactly as typed, for example "500".
                    map.put("money", etContent.getText().toString());
                    dialog.show();
                    mPresenter.ConfirmRecharge(map, new IConfirmRechargeView() {
                        @Override
                        public void getRechargeSuccess(ConfirmRechargeResultProtocol baseProtocol) {
                            if (dialog!=null && dialog.isShowing()){
                                dialog.dismiss();
                            }
                            if (baseProtocol !=null){
                                // dto is the order string handed to Alipay; a null protocol ends
                                // the flow here.
                                alipayOrder(baseProtocol.dto);
                            }
                        }

                        @Override
                        public void getRechargeFailure(String message) {
                            if (dialog!=null && dialog.isShowing()){
                                dialog.dismiss();
                            }
                            ToastUtils.showShort(RechargeActivity.this,message);
                        }

                        @Override
                        public void loginInvalid(String message) {
                            if (dialog!=null && dialog.isShowing()){
                                dialog.dismiss();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 支付宝支付业务
     */
    private void alipayOrder(String orderInfo) {
        // PayTask.pay returns only when the Alipay flow ends, so it runs on a new thread. The raw
        // result string is posted to mHandler rather than used to touch views from this thread.
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(RechargeActivity.this);
            String result = alipay.pay(orderInfo, true);
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    protected void initData() {
        dialog=new HQProgressDialog(this);
        mLoadView.getLoadingdata_error_img().setImageResource(R.mipmap.notwork);
        getData(false);
        // The error view retries the same request.
        mLoadView.setErrorListner(v -> getData(false));
    }

    /**
     * Both callers pass false, so the load view always switches to START before the request is
     * made.
     */
    private void getData(boolean isFresh) {
        if (mLoadView != null) {
            mLoadView.setFirstLoad();
            if (!isFresh) {
                mLoadView.changeStatusView(ViewStatus.START);
            }
        }
        mPresenter.getRechargeGridDaTa(new IRechargeGridView() {
            @Override
            public void getRechargeGridSuccess(RechargeGridDataProtocol message) {
                if (mLoadView != null) {
                    mLoadView.changeStatusView(ViewStatus.SUCCESS);
                }
                if (message !=null){
                    // Appends to the list the adapter already holds, then redraws the grid; a null
                    // protocol leaves the grid empty.
                    allRecharge.addAll(message.recharge);
                    adapter.notifyDataSetChanged();

                }
            }
            @Override
            public void getRechargeGridFailure(String message) {
                if (mLoadView != null) {
                    mLoadView.changeStatusView(ViewStatus.FAILURE);
                }
                ToastUtils.showShort(RechargeActivity.this,message);
            }
            @Override
            public void loginInvalid(String message) {
                // An expired login shows the base class prompt and closes this screen once the
                // prompt is acknowledged.
                showLoginOther(message, new OnCallback() {
                    @Override
                    public void onLoginInvalidClick() {
                        finish();
                    }
                });
            }
        });
    }



    @Override
    protected void getLoadView(LoadDataView mLoadView) {
        this.mLoadView = mLoadView;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new UserPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter created in initPresenter.
        mPresenter.destroy();
    }

    /**
     * Static and holding only a weak reference, so a pending pay result does not keep the activity
     * alive; if the activity is already gone, the result is dropped.
     */
    private static class PayOrderHandler extends Handler {
        private final WeakReference<RechargeActivity> mActivity;

        PayOrderHandler(RechargeActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            RechargeActivity activity = mActivity.get();

            if (activity != null) {
                switch (msg.what) {
                    case SDK_PAY_FLAG: {
                        // PayResult parses the raw string from PayTask, and only its status code
                        // decides which toast is shown.
                        PayResult payResult = new PayResult((String) msg.obj);
                        String resultInfo = payResult.getResultStatus();
                        // resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultInfo, "9000")) {
                            ToastUtils.showShort(activity, "充值成功");

                        } else if (TextUtils.equals(resultInfo, "8000")) {
                            // resultStatus 为“8000”则代表支付结果确认中

                            ToastUtils.showShort(activity, "充值结果确认中");

                        } else {
                            // 其他值按支付失败处理

                            ToastUtils.showShort(activity, "充值失败");
                        }
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Only the opacity changes: the button stays clickable at 0.6, and the click handler
        // ignores an empty field.
        if (!StringUtil.isEmpty(etContent.getText().toString())) {
            mBtnConfirm.setAlpha(1);
        } else {
            mBtnConfirm.setAlpha(0.6f);
        }
    }
}
