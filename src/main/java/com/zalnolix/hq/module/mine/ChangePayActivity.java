/*
 * Lets the user replace the Alipay account bound to their profile. The current account and full
 * name come from a UserPayDTOBean passed as the "userBean" intent extra. A text watcher enables
 * the submit button only while the new-account field has text. The button's click runs bindPay,
 * which sends the trimmed account to MinePresenter and closes the screen on success.
 */
package com.zalnolix.hq.module.mine;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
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
import com.zalnolix.hq.module.mine.protocol.UserCenterProtocol;
import com.zalnolix.hq.utils.ClearEditText;
import com.zalnolix.hq.view.LoadDataView;
import com.zalnolix.hq.widget.HQToolbar;

import java.util.HashMap;

public class ChangePayActivity extends BaseActivity {
    @BindView(R.id.tbBKToolbar)
    HQToolbar tbBKToolbar;
    @BindView(R.id.tvAplname)
    TextView tvAplname;
    @BindView(R.id.edAplname)
    ClearEditText edAplname;
    @BindView(R.id.sibmit)
    Button sibmit;
    @BindView(R.id.tvFullname)
    TextView tvFullname;
    /**
     * Read from the intent in initView and shown on screen; the request in bindPay sends only the
     * new account.
     */
    private UserCenterProtocol.UserPayDTOBean userPayDTOBean;
    MinePresenter minePresenter;

    @Override
    protected int layoutId() {
        return R.layout.activity_changepay;
    }

    @Override
    protected LinearLayout loadDataViewLayout() {
        return null;
    }

    @Override
    protected void initView() {
        // The caller must supply this extra, since its fields are read immediately on the next
        // lines.
        userPayDTOBean = (UserCenterProtocol.UserPayDTOBean) getIntent().getSerializableExtra("userBean");
        tvAplname.setText(userPayDTOBean.fullAccount);
        tvFullname.setText(userPayDTOBean.fullName);
        tbBKToolbar.getBtnLeft().setOnClickListener(v -> {
            finish();
        });
        edAplname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Every edit first disables the button; afterTextChanged then sets its final state
                // from the resulting length.
                sibmit.setEnabled(false);
                sibmit.setBackgroundResource(R.drawable.btn_corners_bg);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The length counts spaces, so a field holding only "  " enables the button.
                // bindPay then rejects it after trimming and shows the empty-account toast.
                if (s.length() == 0) {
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

    /**
     * The binding routes only the submit button here, so the single case covers every call.
     */
    @OnClick(R.id.sibmit)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sibmit:
                bindPay();
                break;
        }
    }

    /**
     * 绑定支付宝账号
     */
    private void bindPay() {
        String payName = edAplname.getText().toString().trim();
        // Checked after trimming, so whitespace-only input is refused before any request is made.
        if (payName.equals("")) {
            ToastUtil.makeText(this, "支付宝账户不能为空");
        } else {
            HashMap<String, String> map = new HashMap<>();
            map.put("payAccount", payName);
            minePresenter.changePaykinfo(map, new IBindPayView() {
                @Override
                public void loginInvalid(String msg) {
                    showLoginOther(msg);
                }

                @Override
                public void getBindpaySuccess(String msg) {
                    ToastUtil.makeText(ChangePayActivity.this, "更换成功");
                    // On success the screen closes; on failure it stays open with the input kept
                    // for another try.
                    finish();

                }

                @Override
                public void getBindpayFailure(String msg) {
                    ToastUtil.makeText(ChangePayActivity.this, msg);
                }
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
