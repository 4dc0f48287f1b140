/*
 * Second step of sign-up. The user enters a password twice, and the submit button is enabled only
 * while both boxes hold text. On submit, the two entries are checked and a signed registration
 * request is sent with the phone number and SMS code passed in the launching Intent. A successful
 * registration is followed by an automatic signed login. After that login, the account is saved, a
 * login event is posted, and the nickname screen opens. The account and password fields are
 * written by register() and read later by login(), so login must run only after register has
 * filled them.
 */
package com.zalnolix.hq.module.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.lantelio.photopicker.util.ToastUtil;

import com.zalnolix.hq.R;
import com.zalnolix.hq.base.activity.BaseActivity;
import com.zalnolix.hq.module.user.presenter.UserPresenter;
import com.zalnolix.hq.module.user.presenter.view.ILoginView;
import com.zalnolix.hq.module.user.presenter.view.IRegisterView;
import com.zalnolix.hq.utils.GenerateSignDemo;
import com.zalnolix.hq.utils.SPUtils;
import com.zalnolix.hq.utils.ToastUtils;
import com.zalnolix.hq.view.LoadDataView;
import com.zalnolix.hq.widget.HQToolbar;
import com.zalnolix.hq.widget.ToastDialog;
import com.zalnolix.hq.widget.progress.HQProgressDialog;

import java.util.HashMap;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class RegisterSetPassActivity extends BaseActivity {
    @BindView(R.id.tbBKToolbar)
    HQToolbar tbBKToolbar;
    @BindView(R.id.etPass)
    EditText etPass;
    @BindView(R.id.etPasssure)
    EditText etPasssure;
    @BindView(R.id.sibmit)
    Button sibmit;
    UserPresenter userPresenter;
    private String password;
    /**
     * Untrimmed lengths of the two boxes as of their last change. Each text watcher reads the
     * other box's count, so the button state always depends on both boxes.
     */
    private int mPassCount = 0;
    private int mSureCount = 0;
    private HQProgressDialog mHQProgressDialog;
    private String account;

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
        EventBus.getDefault().register(this);
        tbBKToolbar.getBtnLeft().setOnClickListener(v -> finish());
        tbBKToolbar.getTvTitle().setText("设置密码");
        mHQProgressDialog = new HQProgressDialog(this);
        etPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Every edit first disables the button; afterTextChanged then re-enables it only
                // if neither count is zero.
                sibmit.setBackgroundResource(R.drawable.btn_corners_bg);
                sibmit.setEnabled(false);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The count includes spaces, so "   " enables the button, but checkInfo trims it
                // to "" and shows the empty-input toast.
                mPassCount = s.length();
                if (mPassCount != 0 && mSureCount != 0) {
                    sibmit.setEnabled(true);
                    sibmit.setBackgroundResource(R.drawable.btn_corners_bg_changge);
                } else {
                    sibmit.setEnabled(false);
                    sibmit.setBackgroundResource(R.drawable.btn_corners_bg);
                }
            }
        });
        etPasssure.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                sibmit.setBackgroundResource(R.drawable.btn_corners_bg);
                sibmit.setEnabled(false);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mSureCount = s.length();
                if (mSureCount != 0 && mPassCount != 0) {
                    sibmit.setEnabled(true);
                    sibmit.setBackgroundResource(R.drawable.btn_corners_bg_changge);
                } else {
                    sibmit.setEnabled(false);
                    sibmit.setBackgroundResource(R.drawable.btn_corners_bg);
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
        // Only the submit button is wired here; registration goes ahead only when checkInfo
        // returns true.
        switch (view.getId()) {
            case R.id.sibmit:
                if (checkInfo())
                    register();
                break;
        }
    }

    /**
     * Checks trimmed input in order: empty, then shorter than 6 characters, then mismatch. Only
     * the first failure is shown. For example, "abc12" and "abc123" fail the length test before
     * the mismatch is checked.
     */
    private boolean checkInfo() {
        boolean boo = false;
        String password = etPass.getText().toString().trim();
        String passwordsure = etPasssure.getText().toString().trim();
        if (password.equals("") || passwordsure.equals("")) {
            ToastUtils.showShort(this, "请您输入密码");
        } else if (password.length() < 6 || passwordsure.length() < 6) {
            ToastUtils.showShort(this, "密码不能小于6位");
        } else if (!password.equals(passwordsure)) {
            ToastUtils.showShort(this, "两次密码不一致");
        } else {
            boo = true;
        }
        return boo;
    }

    public void register() {
        // The confirm box is read here; after checkInfo passes, it equals the first box once
        // trimmed. The result is kept in a field so login() can reuse it.
        password = etPasssure.getText().toString().trim();
        // The "phone" and "code" extras come from the launching Intent. If either is absent, null
        // goes into the map.
        account = getIntent().getStringExtra("phone");
        String code = getIntent().getStringExtra("code");
        HashMap<String, String> parmars = new HashMap<>();
        parmars.put("username", account);
        parmars.put("password", password);
        parmars.put("source", "11");
        parmars.put("visitor", "");
        parmars.put("cipher", "");
        parmars.put("smsVCode", code);
        long currentTime = System.currentTimeMillis();
        // The sign is computed over the map before "time" and "sign" are put in, so those two keys
        // are not part of the signed content. The same timestamp is used for both the sign and the
        // "time" value.
        String sign = GenerateSignDemo.generateCommonSign(currentTime, parmars);
        parmars.put("time", String.valueOf(currentTime));
        parmars.put("sign", sign);
        // The same dialog is shown again by login(), so it stays visible from submit until login
        // finishes, apart from the dismiss on success.
        mHQProgressDialog.setShowBackground(false);
        mHQProgressDialog.show();
        userPresenter.Regist(parmars, new IRegisterView() {
            @Override
            public void getRegisterSuccess(String message) {
                mHQProgressDialog.dismiss();
                ToastDialog.create(RegisterSetPassActivity.this, ToastDialog.DIALOG_OK, "设置成功").show();
                // Login reuses the account and password fields set above, so the user is signed in
                // without a second entry.
                login();
            }

            @Override
            public void getRegisterFailure(String message) {
                mHQProgressDialog.dismiss();
                ToastUtil.makeText(RegisterSetPassActivity.this, message);
            }
        });
    }

    /**
     * Builds a signed login request in the same way as register(): the sign covers the fields,
     * then time and sign are added. Both the device id and the token field carry the same fixed
     * string.
     */
    public void login() {
        mHQProgressDialog.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("username", account);
        params.put("password", password);
        params.put("device_type", "9");
        params.put("version", "1.3.4");
        params.put("device_udid", "a02adaabd70b52b048f48e27ee9814204a74bf20");
        params.put("device_token", "a02adaabd70b52b048f48e27ee9814204a74bf20");
        params.put("app_name", "lantelio");
        long currentTime = System.currentTimeMillis();
        String sign = GenerateSignDemo.generateCommonSign(currentTime, params);
        params.put("time", String.valueOf(currentTime));
        params.put("sign", sign);
        userPresenter.getTgt(params, new ILoginView() {
            @Override
            public void loginSuccess(String message) {
                mHQProgressDialog.dismiss();
                // The phone number is stored under "account" before the event is posted and the
                // next screen opens, so readers of that preference see the new account.
                SPUtils.put(RegisterSetPassActivity.this, "account", account);
                // Broadcasts a login-success event under its tag to any registered subscribers.
                EventBus.getDefault().post("loginsuccess", "cn.hq.login.success");
                startActivity(new Intent(RegisterSetPassActivity.this, RegisterSetNicknameActivity.class));
                // finish() removes this screen, so going back from the nickname screen does not
                // return to password entry.
                finish();
            }

            @Override
            public void loginFailure(String msg) {
                mHQProgressDialog.dismiss();
                ToastUtils.showShort(RegisterSetPassActivity.this, msg);
            }

            @Override
            public void loginInvalid(String message) {
                mHQProgressDialog.dismiss();
                // An invalid-login result is passed to the base class handler instead of a plain
                // toast.
                showLoginOther(message);
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter; initPresenter must have created it before the activity is
        // destroyed.
        userPresenter.destroy();
        // Pairs with the register call in initView; without it the bus would keep a reference to
        // this destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any post tagged with the register tag closes this screen, on the main thread, so other
     * screens in the flow can end sign-up.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "cn.hq.user.register")
    public void closeRegister(Object o) {
        finish();
    }
}
