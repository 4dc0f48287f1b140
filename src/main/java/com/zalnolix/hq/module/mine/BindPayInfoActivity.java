/*
 * Shows the already bound payment account's real name, account number and bind time from the
 * "userBean" extra. Submit asks UserPresenter.checkAlipay whether a change is allowed. On success
 * it opens ChangePayActivity with the same bean and closes this screen, and on failure it shows
 * the message as a toast. The checkpay flag makes sure only one check runs at a time.
 */
package com.zalnolix.hq.module.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.lantelio.photopicker.util.ToastUtil;

import com.zalnolix.hq.R;
import com.zalnolix.hq.base.activity.BaseActivity;
import com.zalnolix.hq.module.mine.presenter.view.ICheckPayView;
import com.zalnolix.hq.module.mine.protocol.UserCenterProtocol;
import com.zalnolix.hq.module.user.presenter.UserPresenter;
import com.zalnolix.hq.view.LoadDataView;
import com.zalnolix.hq.widget.HQToolbar;

public class BindPayInfoActivity extends BaseActivity {
    @BindView(R.id.tbBKToolbar)
    HQToolbar tbBKToolbar;
    @BindView(R.id.sibmit)
    Button sibmit;
    @BindView(R.id.payName)
    TextView payName;
    @BindView(R.id.payNumber)
    TextView payNumber;
    @BindView(R.id.payTime)
    TextView payTime;
    private UserCenterProtocol.UserPayDTOBean userPayDTOBean;
    private UserPresenter userPresenter;
    private String payTimeStr, payNumberStr, payNameStr;
    /**
     * 0 when idle, 1 while a check request is pending.
     */
    private int checkpay = 0;

    @Override
    protected int layoutId() {
        return R.layout.activity_bindpayinfo;
    }

    @Override
    protected ViewGroup loadDataViewLayout() {
        return null;
    }

    @Override
    protected void initView() {

        // The "userBean" extra must be present, since its fields are read without a null check.
        userPayDTOBean = (UserCenterProtocol.UserPayDTOBean) getIntent().getSerializableExtra("userBean");
        payTime.setText(userPayDTOBean.createdDateStr);
        payNumber.setText(userPayDTOBean.payAccount);
        payName.setText(userPayDTOBean.payRealName);
        tbBKToolbar.getBtnLeft().setOnClickListener(view -> finish());

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void getLoadView(LoadDataView mLoadView) {

    }

    @Override
    protected void initPresenter() {
        userPresenter = new UserPresenter();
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
                // Taps while a check is pending are ignored; two quick taps send only one request.
                if (checkpay == 0) {
                    checkAlipay();
                }

                break;
        }
    }

    private void checkAlipay() {
        // Set before the request so a tap during it is skipped.
        checkpay = 1;
        userPresenter.checkAlipay(new ICheckPayView() {
            @Override
            public void getCheckPaySuccess(Boolean success) {
                // Cleared on success and on failure so the button works again.
                checkpay = 0;
                // The same bean is passed under the same key, so the change screen starts from the
                // current account.
                startActivity(new Intent(BindPayInfoActivity.this, ChangePayActivity.class)
                        .putExtra("userBean",userPayDTOBean ));
                // Finishing takes this screen off the back stack, so leaving the change screen
                // does not return here.
                finish();
            }

            @Override
            public void getCheckPayFailure(String msg) {
                checkpay = 0;
                ToastUtil.makeText(BindPayInfoActivity.this, msg);

            }

            @Override
            public void loginInvalid(String message) {

            }
        });
    }

}
