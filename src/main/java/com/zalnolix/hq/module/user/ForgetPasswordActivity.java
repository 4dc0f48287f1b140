/*
 * Runs the password-recovery request for a phone number the user types. The same screen serves
 * both forgot-password and change-password, chosen by the "from" extra. Two TextWatchers share the
 * character counts mPhoneCount and mImgCount, so submit is enabled only when both fields have
 * text. getVify fetches a captcha under a fresh key in vifyKey. getCode checks the phone format
 * and captcha, sends both with the key to UserPresenter.getForgetPassCode, and forwards the number
 * and "from" to ForgetPasswordCodeActivity. A tagged EventBus post finishes the screen.
 */
package com.zalnolix.hq.module.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalnolix.hq.R;
import com.zalnolix.hq.base.activity.BaseActivity;
import com.zalnolix.hq.module.user.presenter.UserPresenter;
import com.zalnolix.hq.module.user.presenter.view.IRegisterImgcodeView;
import com.zalnolix.hq.module.user.presenter.view.IRegisterMsgcodeView;
import com.zalnolix.hq.utils.CheckUtils;
import com.zalnolix.hq.utils.ToastUtils;
import com.zalnolix.hq.view.LoadDataView;
import com.zalnolix.hq.widget.HQToolbar;
import com.zalnolix.hq.widget.progress.HQProgressDialog;

import java.util.HashMap;
import java.util.UUID;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class ForgetPasswordActivity extends BaseActivity {

    @BindView(R.id.edPhonenum)
    EditText edPhonenum;
    @BindView(R.id.submit)
    Button submit;
    @BindView(R.id.tbBKToolbar)
    HQToolbar tbBKToolbar;
    @BindView(R.id.etImgcode)
    EditText etImgcode;
    @BindView(R.id.ivGetimg)
    ImageView ivGetimg;
    private HQProgressDialog mHQProgressDialog;
    UserPresenter userPresenter;
    /**
     * Key of the latest captcha request. getCode sends it so the server can pair the typed code
     * with that image.
     */
    String vifyKey = "";
    /**
     * Taken from the launching intent and forwarded unchanged to the next screen.
     */
    String from;
    /**
     * Current lengths of the phone and captcha fields. Each watcher updates its own count and
     * reads the other's, and the button state depends on both.
     */
    private int mPhoneCount = 0;
    private int mImgCount = 0;
    boolean isCheck = true;

    @Override
    protected int layoutId() {
        return R.layout.activity_forgetpass;
    }

    @Override
    protected LinearLayout loadDataViewLayout() {
        // With no load-view layout, captcha failures only show a toast and leave no error view to
        // retry from.
        return null;
    }

    @Override
    protected void initView() {
        // The intent must carry "from". A value of "0" selects the forgot-password title, and any
        // other value selects the change-password title.
        from = getIntent().getStringExtra("from");
        if (from.equals("0")) {
            tbBKToolbar.getTvTitle().setText("忘记密码");
        } else {
            tbBKToolbar.getTvTitle().setText("修改登录密码");

        }

        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        tbBKToolbar.getBtnLeft().setOnClickListener((view) -> finish());
        mHQProgressDialog = new HQProgressDialog(this);

        // Submit is enabled only while both the phone number and the captcha are filled in.
        etImgcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Disables submit before each captcha edit; afterTextChanged then decides from
                // both counts.
                submit.setBackgroundResource(R.drawable.btn_corners_bg);
                submit.setEnabled(false);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable charSequence) {
                // With an 11-digit phone typed (mPhoneCount 11) and the captcha empty, the first
                // captcha character gives mImgCount 1 and enables submit. Clearing the phone field
                // then disables it again.
                mImgCount = charSequence.length();
                if (mImgCount == 0 || mPhoneCount == 0 ) {
                    submit.setEnabled(false);
                    submit.setBackgroundResource(R.drawable.btn_corners_bg);
                } else {
                    submit.setEnabled(true);
                    submit.setBackgroundResource(R.drawable.btn_corners_bg_changge);
                }
            }
        });
        // Mirrors the captcha watcher: it updates mPhoneCount and applies the same both-non-empty
        // rule.
        edPhonenum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                submit.setBackgroundResource(R.drawable.btn_corners_bg);
                submit.setEnabled(false);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable charSequence) {
                mPhoneCount = charSequence.length();
                if (mPhoneCount == 0 || mImgCount == 0) {
                    submit.setEnabled(false);
                    submit.setBackgroundResource(R.drawable.btn_corners_bg);
                } else {
                    submit.setEnabled(true);
                    submit.setBackgroundResource(R.drawable.btn_corners_bg_changge);
                }
            }
        });

    }

    @Override
    protected void initData() {
        // Initial captcha fetch; userPresenter must already be created by initPresenter.
        getVify();
    }

    @Override
    protected void getLoadView(LoadDataView mLoadView) {
    }

    @Override
    protected void initPresenter() {
        userPresenter = new UserPresenter();
    }

    private void getCode() {
        // Both values are trimmed here, and the trimmed forms are what get validated and sent.
        String num = edPhonenum.getText().toString().trim();
        String imgCode = etImgcode.getText().toString().trim();
        // The phone format is checked first, so a bad number is reported even when the captcha is
        // also empty.
        if (!CheckUtils.checkMobile(num)) {
            ToastUtils.showShort(this, "请填写正确的手机号！");
        } else if (imgCode.equals("")) {
            ToastUtils.showShort(this, "验证码不能为空！");
        } else {
            mHQProgressDialog.show();
            HashMap<String, String> params = new HashMap<>();
            params.put("username", num);
            params.put("imgVCodeKey", vifyKey);
            params.put("imgVCode", imgCode);
            userPresenter.getForgetPassCode(params, new IRegisterMsgcodeView() {
                @Override
                public void getVerificationCodeSuccess(String message) {
                    mHQProgressDialog.dismiss();
                    // Passes the trimmed number as "pnum" and this screen's own "from" value.
                    startActivity(new Intent(ForgetPasswordActivity.this, ForgetPasswordCodeActivity.class).putExtra("pnum", num).putExtra("from", from));
                }

                @Override
                public void getVerificationCodeFailure(String message) {
                    mHQProgressDialog.dismiss();
                    ToastUtils.showLong(ForgetPasswordActivity.this, message);
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * A tap on the captcha image reloads it under a new key; a tap on submit validates and sends.
     */
    @OnClick({R.id.submit, R.id.ivGetimg})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivGetimg:
                getVify();
                break;
            case R.id.submit:
                getCode();
                break;
        }
    }

    // Requests a new captcha image under a fresh random key.
    private void getVify() {
        // Replaces the key before the request, so the previous image's code no longer matches what
        // getCode sends.
        vifyKey = UUID.randomUUID().toString();
        HashMap<String, String> params = new HashMap<>();
        params.put("key", vifyKey);
        params.put("width", "100");
        params.put("height", "36");
        params.put("len", "4");
        params.put("source", "1");
        params.put("time", "3600");
        userPresenter.getImageVify(ForgetPasswordActivity.this, params, new IRegisterImgcodeView() {
            @Override
            public void getImgCodeSuccess(byte[] bitmap) {
                // A null byte array, or a view already cleared by unbind, goes to the failure path
                // and is not decoded.
                if (bitmap != null && ivGetimg != null) {
                    Bitmap bitmapes = BitmapFactory.decodeByteArray(bitmap, 0, bitmap.length);
                    ivGetimg.setScaleType(ImageView.ScaleType.FIT_XY);
                    ivGetimg.setImageBitmap(bitmapes);
                } else {
                    getImgCodeFailure("未能获取到验证码..");
                }
            }

            @Override
            public void getImgCodeFailure(String message) {
                // Failure shows a toast only; no status view changes here.
                ToastUtils.showShort(ForgetPasswordActivity.this, message);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is destroyed after leaving the bus.
        EventBus.getDefault().unregister(this);
        userPresenter.destroy();
    }

    /**
     * Finishes on any post with this tag, delivered on the main thread.
     */
    @Subscriber(tag = "cn.lantelio.user.recoverpsw", mode = ThreadMode.MAIN)
    public void closePswTwo(Object event) {
        finish();
    }
}
