/*
 * Lets the user bind a payment account by typing it and tapping submit, which is enabled only
 * while the field has text. Submit shows a progress dialog and sends the trimmed account under
 * "payAccount" through MinePresenter.bindPaykinfo. Success saves "payBindStatus", returns result
 * 1002 and closes the screen. A failure with the exact real-name message opens a popup leading to
 * CertificationActivity; any other failure shows its message as a toast.
 */
package com.zalnolix.hq.module.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.lantelio.photopicker.util.ToastUtil;

import com.zalnolix.hq.R;
import com.zalnolix.hq.base.activity.BaseActivity;
import com.zalnolix.hq.module.mine.presenter.MinePresenter;
import com.zalnolix.hq.module.mine.presenter.view.IBindPayView;
import com.zalnolix.hq.utils.ClearEditText;
import com.zalnolix.hq.utils.PopWindowHelp;
import com.zalnolix.hq.utils.SPUtils;
import com.zalnolix.hq.view.LoadDataView;
import com.zalnolix.hq.widget.HQToolbar;
import com.zalnolix.hq.widget.MyPopupWindow;
import com.zalnolix.hq.widget.progress.HQProgressDialog;

import java.util.HashMap;

/**
 * 绑定支付宝
 */

public class BindPayActivity extends BaseActivity {

    @BindView(R.id.tbBKToolbar)
    HQToolbar tbBKToolbar;
    @BindView(R.id.edAplname)
    ClearEditText edAplname;
    @BindView(R.id.sibmit)
    Button sibmit;
    @BindView(R.id.bindLayout)
    LinearLayout bindLayout;
    /**
     * Shown on submit and dismissed by the empty-input branch and by the success and failure
     * callbacks.
     */
    HQProgressDialog mHQProgressDialog;
    MinePresenter minePresenter;
    int status;
    /**
     * Real-name popup, built on the first such failure and reused afterwards.
     */
    private MyPopupWindow pp;
    Button posBtn, nevBtn;
    TextView messageView;

    @Override
    protected int layoutId() {
        return R.layout.activity_bindpay;
    }

    @Override
    protected LinearLayout loadDataViewLayout() {
        return null;
    }

    @Override
    protected void initView() {
        // Defaults to 0 when the starter passed no "statusPay" extra.
        status = getIntent().getIntExtra("statusPay", 0);
        tbBKToolbar.getBtnLeft().setOnClickListener(view -> finish());
        mHQProgressDialog = new HQProgressDialog(BindPayActivity.this);
        // beforeTextChanged disables submit on every edit, and afterTextChanged turns it back on
        // when the field is not empty, so the button follows whether the field holds any text.
        edAplname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1,
                                          int i2) {
                sibmit.setEnabled(false);
                sibmit.setBackgroundResource(R.drawable.btn_corners_bg);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Counts the untrimmed text, so a field of only spaces enables submit; bindPay
                // catches that case after trimming.
                if (editable.length() == 0) {
                    sibmit.setEnabled(false);
                    sibmit.setBackgroundResource(R.drawable.btn_corners_bg);
                } else {
                    sibmit.setEnabled(true);
                    sibmit.setBackgroundResource(R.drawable.btn_corners_bg_changge);

                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void getLoadView(LoadDataView mLoadView) {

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

    @OnClick({R.id.sibmit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sibmit:
                // The dialog is shown before bindPay because every outcome of bindPay, including
                // the empty check, dismisses it.
                mHQProgressDialog.setShowBackground(false);
                mHQProgressDialog.show();
                bindPay();

                break;
        }
    }

    private void bindPay() {
        // Trimmed before checking, so "  abc " is sent as "abc" and "   " becomes "" and gives the
        // empty-account toast.
        String payName = edAplname.getText().toString().trim();
        if (payName.equals("")) {
            mHQProgressDialog.dismiss();
            ToastUtil.makeText(this, "支付宝账户不能为空");
        } else {
            HashMap<String, String> map = new HashMap<>();
            map.put("payAccount", payName);
            minePresenter.bindPaykinfo(map, new IBindPayView() {
                @Override
                public void loginInvalid(String message) {
                    // Passes the server's message to showLoginOther.
                    showLoginOther(message);
                }

                @Override
                public void getBindpaySuccess(String msg) {
                    mHQProgressDialog.dismiss();
                    ToastUtil.makeText(BindPayActivity.this, "绑定成功");
                    // Result code 1002 lets the starting screen tell that binding succeeded.
                    setResult(1002);
                    finish();
                    // finish does not stop this method, so the saved bind status 已绑定 is still
                    // written after it.
                    SPUtils.put(BindPayActivity.this, "payBindStatus", "已绑定");

                }

                @Override
                public void getBindpayFailure(String msg) {
                    mHQProgressDialog.dismiss();
                    // Exact match on the server text; any other wording, even a close one, falls
                    // through to the plain toast.
                    if (msg.equals("未通过实名认证")) {
                        // The keyboard is hidden first so it does not cover the popup.
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(edAplname.getWindowToken(), 0);
                        showDialogs();
                    } else {
                        ToastUtil.makeText(BindPayActivity.this, msg);

                    }
                }
            });
        }
    }

    private void showDialogs() {

        // Built once against bindLayout; getMyPopWindow may give null, which the next check
        // guards.
        if (pp == null)
            pp = PopWindowHelp.getSingleton().getMyPopWindow(BindPayActivity.this, R.layout.dialog, bindLayout);

        if (pp != null) {
            PopWindowHelp.getSingleton().showPop(pp, BindPayActivity.this);

            // The buttons are looked up and rewired on each show: the left one (稍后认证) only closes
            // the popup, and the right one (立即认证) opens CertificationActivity and then closes it.
            posBtn = (Button) pp.getView().findViewById(R.id.btnLeft);
            nevBtn = (Button) pp.getView().findViewById(R.id.btnRight);
            messageView = (TextView) pp.getView().findViewById(R.id.tvContent);
            messageView.setText("尚未通过实名认证，请立即前往实名认证");

            posBtn.setText("稍后认证");
            posBtn.setOnClickListener(view -> pp.dismiss());

            nevBtn.setText("立即认证");
            nevBtn.setOnClickListener(view -> {
                startActivity(new Intent(BindPayActivity.this, CertificationActivity.class));
                pp.dismiss();
            });
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter created in initPresenter.
        minePresenter.destroy();
    }


}
