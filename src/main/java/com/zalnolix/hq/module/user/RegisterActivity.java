/*
 * Runs the first step of sign-up: the user types a phone number, toggles agreement to the terms
 * and taps register. The register button is enabled only once the field holds at least 11
 * characters. A tap then needs the toggle set and a number accepted by CheckUtils.checkMobile
 * before UserPresenter.checkPhone is asked; success opens RegisterCodeActivity with the number
 * under "pnum". The screen also closes itself when an EventBus event with the matching tag
 * arrives; it registers in initView and unregisters in onDestroy.
 */
package com.zalnolix.hq.module.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.lantelio.photopicker.util.ToastUtil;

import com.zalnolix.hq.R;
import com.zalnolix.hq.base.activity.BaseActivity;
import com.zalnolix.hq.module.mine.presenter.view.ICheckPhoneView;
import com.zalnolix.hq.module.user.presenter.UserPresenter;
import com.zalnolix.hq.utils.CheckUtils;
import com.zalnolix.hq.utils.ClearEditText;
import com.zalnolix.hq.utils.ToastUtils;
import com.zalnolix.hq.view.LoadDataView;
import com.zalnolix.hq.widget.HQToolbar;
import com.zalnolix.hq.widget.WebUrlActivity;
import com.zalnolix.hq.widget.progress.HQProgressDialog;

import java.util.HashMap;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class RegisterActivity extends BaseActivity {


    @BindView(R.id.tbBKToolbar)
    HQToolbar tbBKToolbar;
    @BindView(R.id.imgIscheck)
    ImageView imgIscheck;
    @BindView(R.id.btnRegister)
    Button btnRegister;
    @BindView(R.id.tvUserknow)
    TextView tvUserknow;
    @BindView(R.id.edPhonenum)
    ClearEditText edPhonenum;
    /**
     * Agreement flag; starts true and changes only on taps on imgIscheck, which also swap its
     * image.
     */
    boolean isCheck = true;
    UserPresenter userPresenter;

    @Override
    protected int layoutId() {
        return R.layout.activity_register;
    }


    @Override
    protected LinearLayout loadDataViewLayout() {
        return null;
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        tbBKToolbar.getBtnLeft().setOnClickListener(view -> finish());
        mHQProgressDialog = new HQProgressDialog(this);
        edPhonenum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Every edit first disables the button; afterTextChanged then re-enables it when
                // the length allows.
                btnRegister.setEnabled(false);
                btnRegister.setBackgroundResource(R.drawable.btn_corners_bg);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts characters only: 10 digits keep the button off and 11 turn it on. Whether
                // the text is a valid number is checked later, in checkPhone.
                if (s.length() < 11) {
                    btnRegister.setEnabled(false);
                    btnRegister.setBackgroundResource(R.drawable.btn_corners_bg);
                } else {
                    btnRegister.setEnabled(true);
                    btnRegister.setBackgroundResource(R.drawable.btn_corners_bg_changge);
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

    private HQProgressDialog mHQProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.btnRegister, R.id.imgIscheck, R.id.tvUserknow})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnRegister:
                if (isCheck) {
                    checkPhone();

                } else {
                    ToastUtils.showLong(this, "请同意货权平台注册协议");
                }

                break;
            case R.id.imgIscheck:
                if (isCheck) {
                    imgIscheck.setImageResource(R.drawable.radio_uncheck);
                    isCheck = false;

                } else {
                    imgIscheck.setImageResource(R.drawable.radio_check);
                    isCheck = true;

                }


                break;
            case R.id.tvUserknow:
                // Opens the agreement page in WebUrlActivity, which takes its title and address
                // from these extras.
                Intent intent = new Intent(this, WebUrlActivity.class);
                intent.putExtra("title", "用户协议");
                intent.putExtra("posturl", "http://m.shopapp.example/agreement");
                startActivity(intent);
                break;
        }
    }

    private void checkPhone() {
        // Trimmed here, so padding spaces that counted toward the 11-character rule are dropped
        // before the format check.
        String num = edPhonenum.getText().toString().trim();
        if (!CheckUtils.checkMobile(num)) {
            ToastUtils.showShort(this, "请填写正确的手机号！");
            return;
        }
        HashMap<String, String> pm = new HashMap<>();
        pm.put("loginName", num);
        userPresenter.checkPhone(pm, new ICheckPhoneView() {
            @Override
            public void getCheckPhoneSuccess(String msg) {
                startActivity(new Intent(RegisterActivity.this, RegisterCodeActivity.class).putExtra("pnum", num));
            }


            @Override
            public void getCheckPhoneFailure(String msg) {
                ToastUtil.makeText(RegisterActivity.this, msg);
            }
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        userPresenter.destroy();
        // Matches the registration made in initView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread for events posted with this tag; the payload is ignored.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "cn.hq.user.register")
    public void closeRegister(Object tag) {
        finish();

    }
}
