/*
 * Second step of the password reset: the user enters a new password twice, and it is sent with the
 * phone number and the code from ForgetPasswordCodeActivity. Two text watchers share the last
 * known length of each field, so submit is enabled only while both are non-empty. A tap then runs
 * checkInfo for the length and equality rules before the server call. On success it posts the
 * event bus tag that closes the previous screen, then finishes itself.
 */
package com.zalnolix.hq.module.user;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalnolix.hq.R;
import com.zalnolix.hq.base.activity.BaseActivity;
import com.zalnolix.hq.module.user.presenter.UserPresenter;
import com.zalnolix.hq.module.user.presenter.view.IForgetSetPassView;
import com.zalnolix.hq.utils.ToastUtils;
import com.zalnolix.hq.view.LoadDataView;
import com.zalnolix.hq.widget.HQToolbar;
import com.zalnolix.hq.widget.progress.HQProgressDialog;

import java.util.HashMap;

import org.simple.eventbus.EventBus;

/**
 * title：重置密码
 */

public class ForgetSetPassActivity extends BaseActivity {


    @BindView(R.id.etPass)
    EditText etPass;
    @BindView(R.id.etPasssure)
    EditText etPasssure;
    @BindView(R.id.sibmit)
    Button sibmit;
    @BindView(R.id.tbBKToolbar)
    HQToolbar tbBKToolbar;
    @BindView(R.id.tvPhonenum)
    TextView tvPhonenum;
    UserPresenter userPresenter;
    private HQProgressDialog mHQProgressDialog;
    /**
     * Each watcher stores its own field's length here and reads the other field's length, so
     * either field's edit can decide the button state.
     */
    private int mPassCount = 0;
    private int mSureCount = 0;

    @Override
    protected int layoutId() {
        return R.layout.activity_password;
    }

    @Override
    protected LinearLayout loadDataViewLayout() {
        return null;
    }

    @Override
    protected void initView() {
        tbBKToolbar.getBtnLeft().setOnClickListener(view -> {
            finish();
        });
        EventBus.getDefault().register(this);
        // With "0" the title, hints and help text are set for a forgotten password; any other
        // value changes only the title.
        if (getIntent().getStringExtra("from").equals("0")) {
            tbBKToolbar.getTvTitle().setText("忘记密码");
            etPass.setHint("请输入新密码");
            etPasssure.setHint("请确认新密码");
            tvPhonenum.setText("请设置6~18位新密码");
        } else {
            tbBKToolbar.getTvTitle().setText("修改登录密码");
        }
        mHQProgressDialog = new HQProgressDialog(this);
        etPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Any edit disables submit until afterTextChanged has checked both lengths.
                sibmit.setBackgroundResource(R.drawable.btn_corners_bg);//密码输入框改变，提交按钮不可点击
                sibmit.setEnabled(false);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mPassCount = s.length();
                // Only emptiness is checked here: with 8 characters in the first field and 0 in
                // the confirmation, submit stays disabled until the confirmation gets its first
                // character.
                if (mPassCount == 0 || mSureCount == 0) {
                    sibmit.setEnabled(false);
                    sibmit.setBackgroundResource(R.drawable.btn_corners_bg);
                } else {
                    sibmit.setEnabled(true);
                    sibmit.setBackgroundResource(R.drawable.btn_corners_bg_changge);
                }
            }
        });
        etPasssure.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                sibmit.setBackgroundResource(R.drawable.btn_corners_bg);//密码输入框改变，提交按钮不可点击
                sibmit.setEnabled(false);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mSureCount = s.length();
                // Mirrors the first watcher, so the order in which the fields are filled does not
                // matter.
                if (mSureCount == 0 || mPassCount == 0) {
                    sibmit.setEnabled(false);
                    sibmit.setBackgroundResource(R.drawable.btn_corners_bg);//密码输入框为空，提交按钮不可点击
                } else {
                    sibmit.setEnabled(true);
                    sibmit.setBackgroundResource(R.drawable.btn_corners_bg_changge);//密码输入框不为空，提交按钮可以点击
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
        userPresenter = new UserPresenter();
    }

    @OnClick({R.id.sibmit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sibmit:
                if (checkInfo()) {
                    recoverPassword();
                }
                break;
            default:
                break;


        }
    }

    /**
     * Checks run in this order: both fields non-empty, both at least six characters, then equal.
     * Each failed check shows one toast and returns false. For example, "abc123" and "abc124" pass
     * the length check but fail as not equal.
     */
    private boolean checkInfo() {
        boolean valid = false;
        String password = etPass.getText().toString().trim();
        String passwordsure = etPasssure.getText().toString().trim();
        if (!password.equals("") && !passwordsure.equals("")) {
            if ((password.length() >= 6) && (passwordsure.length() >= 6)) {//两次输入的密码长度都不小于六位
                //还要判断密码和确认密码是否相等
                if (!password.equals(passwordsure)) {
                    ToastUtils.showShort(this, "两次密码不一致");
                } else {
                    valid = true;
                }
            } else {
                ToastUtils.showShort(this, "密码不能小于6位");
            }
        } else {
            ToastUtils.showShort(this, "请您输入密码");
        }
        return valid;
    }

    private void recoverPassword() {
        // The confirmation field is read, which checkInfo has just made sure equals the first
        // field after trimming.
        String password = etPasssure.getText().toString().trim();
        String account = getIntent().getStringExtra("phone");//传递过来的手机号码。
        String code = getIntent().getStringExtra("code");
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", account);
        // idenKey carries the code that ForgetPasswordCodeActivity got from the SMS check
        // response.
        map.put("idenKey", code);
        map.put("password", password);
        userPresenter.RecoverPsw(ForgetSetPassActivity.this, map, new IForgetSetPassView() {
            @Override
            public void getSetPassSuccess(String message) {
                ToastUtils.showLong(ForgetSetPassActivity.this, message);
                // This tag triggers closePswTwo in ForgetPasswordCodeActivity, so both reset
                // screens close after a successful change.
                EventBus.getDefault().post("success", "cn.lantelio.user.recoverpsw");
                finish();
            }

            @Override
            public void getSetPassFailure(String message) {
                // On failure the screen stays open with the typed passwords so the user can retry.
                ToastUtils.showLong(ForgetSetPassActivity.this, message);

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and hooks the @OnClick handler to this activity's views.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initView.
        EventBus.getDefault().unregister(this);
    }
}
