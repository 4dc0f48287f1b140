/*
 * First step of the password reset: it shows the phone number passed in, gets an SMS code through
 * a countdown button guarded by an image captcha, and checks the typed SMS code with the server
 * before opening ForgetSetPassActivity. The random key made for each captcha image is kept in
 * vifyKey and sent back with the typed image code, so the server can match the two. The countdown
 * button calls VailateSuccess, which either fetches a captcha image or requests the SMS code,
 * depending on whether an image code has been typed. On a good SMS check it forwards the server's
 * code, the phone number and the "from" value. It then waits on an event bus tag, which the next
 * screen posts after a successful reset to close this one.
 */
package com.zalnolix.hq.module.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.lantelio.photopicker.util.ToastUtil;

import com.zalnolix.hq.R;
import com.zalnolix.hq.base.activity.BaseActivity;
import com.zalnolix.hq.base.protocol.BaseProtocol;
import com.zalnolix.hq.module.user.presenter.UserPresenter;
import com.zalnolix.hq.module.user.presenter.view.ICheckSMS;
import com.zalnolix.hq.module.user.presenter.view.IRegisterImgcodeView;
import com.zalnolix.hq.module.user.presenter.view.IRegisterMsgcodeView;
import com.zalnolix.hq.utils.ToastUtils;
import com.zalnolix.hq.view.LoadDataView;
import com.zalnolix.hq.view.TimeButton;
import com.zalnolix.hq.widget.HQToolbar;
import com.zalnolix.hq.widget.progress.HQProgressDialog;

import java.util.HashMap;
import java.util.UUID;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * title：忘记密码短信验证
 */

public class ForgetPasswordCodeActivity extends BaseActivity implements TimeButton.VailateInterface {
    @BindView(R.id.tbBKToolbar)
    HQToolbar tbBKToolbar;
    @BindView(R.id.ivGetimg)
    ImageView ivGetimg;
    @BindView(R.id.llMsgimg)
    LinearLayout llMsgimg;
    @BindView(R.id.register_getyzm)
    TimeButton registerGetyzm;
    @BindView(R.id.sibmit)
    Button sibmit;
    @BindView(R.id.tvPhonenum)
    TextView tvPhonenum;
    @BindView(R.id.etImgcode)
    EditText etImgcode;
    @BindView(R.id.etMsgcode)
    EditText etMsgcode;
    UserPresenter userPresenter;
    /**
     * Starts empty and is replaced with a new UUID by each getVify call, so only the newest
     * image's key is sent with the typed image code.
     */
    String vifyKey = "";
    /**
     * A value of "0" gives the forget-password title and any other value the change-login-password
     * title; it is also passed on unchanged to ForgetSetPassActivity.
     */
    String from;

    String phonenub;
    String mCode;
    private HQProgressDialog mHQProgressDialog;

    @Override
    protected int layoutId() {
        return R.layout.activity_phonenum;
    }

    @Override
    protected LinearLayout loadDataViewLayout() {
        return null;
    }

    @Override
    protected void initView() {
        // Makes this activity the callback target of the countdown button before anything else can
        // tap it.
        initTimeButton();
        // Needed so closePswTwo receives the post from ForgetSetPassActivity; undone in onDestroy.
        EventBus.getDefault().register(this);
        mHQProgressDialog = new HQProgressDialog(this);
        tbBKToolbar.getBtnLeft().setOnClickListener(view -> {
            finish();
        });
        from = getIntent().getStringExtra("from");
        if (from.equals("0")) {
            tbBKToolbar.getTvTitle().setText("忘记密码");
        } else {
            tbBKToolbar.getTvTitle().setText("修改登录密码");
        }
        //短信验证码输入框
        etMsgcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                sibmit.setEnabled(false);
                sibmit.setBackgroundResource(R.drawable.btn_corners_bg);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int count = s.length();
                // Submit becomes usable only at six or more characters: typing "12345" keeps it
                // disabled, and the sixth digit enables it.
                if (count < 6) {
                    sibmit.setEnabled(false);
                    sibmit.setBackgroundResource(R.drawable.btn_corners_bg);
                } else {
                    sibmit.setEnabled(true);
                    sibmit.setBackgroundResource(R.drawable.btn_corners_bg_changge);
                }
            }
        });
    }

    private void initTimeButton() {
        registerGetyzm.setInterface(this);
        // The countdown length is 90 * 1000 = 90000 in whatever unit TimeButton uses.
        registerGetyzm.setTextAfter("剩余").setTextBefore("重新获取").setLenght(90 * 1000);
        registerGetyzm.onding();
    }

    @Override
    protected void initData() {
        phonenub = getIntent().getStringExtra("pnum");// 传递过来的手机号码。
        tvPhonenum.setText("您的注册号码：" + phonenub);
    }

    @Override
    protected void getLoadView(LoadDataView mLoadView) {
    }

    @Override
    protected void initPresenter() {
        userPresenter = new UserPresenter();
    }

    /**
     * 忘记密码时获取验证码
     */
    private void getCode() {
        // The button is configured again before each SMS request, so every request restarts from
        // the same settings.
        initTimeButton();
        HashMap<String, String> params = new HashMap<>();
        params.put("username", phonenub);//手机号码
        // The key and the typed code must come from the same getVify call, or the server cannot
        // pair them.
        params.put("imgVCodeKey", vifyKey);
        params.put("imgVCode", etImgcode.getText().toString());
        userPresenter.getForgetPassCode(params, new IRegisterMsgcodeView() {
            @Override
            public void getVerificationCodeSuccess(String message) {
                mHQProgressDialog.dismiss();
                // On success the captcha row is hidden and the typed image code cleared, so the
                // next tap on the countdown button finds the box empty and asks for a new image.
                llMsgimg.setVisibility(View.GONE);
                etImgcode.setText("");
            }

            @Override
            public void getVerificationCodeFailure(String message) {
                mHQProgressDialog.dismiss();
                // Only this exact server message triggers a new captcha image. Every failure
                // resets the button so the user can tap it again.
                if (message.equals("请输入图片验证码!")) {
                    registerGetyzm.reset();
                    getVify();
                } else {
                    registerGetyzm.reset();
                    ToastUtils.showShort(ForgetPasswordCodeActivity.this, message);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initView and releases the presenter together with the
        // activity.
        EventBus.getDefault().unregister(this);
        userPresenter.destroy();
    }

    @Override
    public void VailateSuccess() {
        if (etImgcode.getText().toString().trim().equals("")) {
            ToastUtil.makeText(this, "请输入图片验证码");
            getVify();
        } else {
            getCode();
        }
    }

    /**
     * 获取图形验证码
     */
    private void getVify() {
        // A new key on every call, including taps on the image, throws away the previous image's
        // key.
        vifyKey = UUID.randomUUID().toString();
        HashMap<String, String> params = new HashMap<>();
        params.put("key", vifyKey);
        params.put("width", "100");
        params.put("height", "36");
        params.put("len", "4");
        params.put("source", "1");
        params.put("time", "3600");
        userPresenter.getImageVify(ForgetPasswordCodeActivity.this, params, new IRegisterImgcodeView() {
            @Override
            public void getImgCodeSuccess(byte[] bitmap) {
                // ivGetimg is checked because the view fields become null after unbinding. Missing
                // bytes or a missing view both go to the failure toast.
                if (bitmap != null && ivGetimg != null) {
                    llMsgimg.setVisibility(View.VISIBLE);
                    Bitmap bitmapes = BitmapFactory.decodeByteArray(bitmap, 0, bitmap.length);
                    ivGetimg.setScaleType(ImageView.ScaleType.FIT_XY);
                    ivGetimg.setImageBitmap(bitmapes);
                } else {
                    getImgCodeFailure("未能获取到验证码..");
                }
            }

            @Override
            public void getImgCodeFailure(String message) {
                ToastUtils.showShort(ForgetPasswordCodeActivity.this, message);
            }
        });
    }

    private void checkSMSCode() {
        // The code is trimmed before sending; submit is only enabled once the untrimmed text
        // reaches six characters.
        mCode = etMsgcode.getText().toString().trim();
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", phonenub);
        map.put("code", mCode);
        userPresenter.checkSMSCode(map, new ICheckSMS() {
            @Override
            public void verificationCodeSuccess(BaseProtocol baseProtocol) {
                // baseProtocol.code from the check response travels as the "code" extra and is
                // later sent as idenKey by ForgetSetPassActivity.
                startActivity(new Intent(ForgetPasswordCodeActivity.this, ForgetSetPassActivity.class)
                        .putExtra("code", baseProtocol.code).putExtra("phone", phonenub)
                .putExtra("from", from));// 传递手机号码到修改密码页面
            }

            @Override
            public void verificationCodeFailure(String message) {
                ToastUtils.showLong(ForgetPasswordCodeActivity.this, message);
            }
        });
    }

    /**
     * The tag must match the one ForgetSetPassActivity posts after a successful reset. The payload
     * is ignored, and the handler runs on the main thread.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "cn.lantelio.user.recoverpsw")
    public void closePswTwo(Object o) {
        finish();
    }

    @OnClick({R.id.sibmit, R.id.ivGetimg})
    public void onClick(View view) {
        // Submit checks the SMS code; tapping the captcha image fetches a new image with a new
        // key.
        switch (view.getId()) {
            case R.id.sibmit:
                checkSMSCode();
                break;
            case R.id.ivGetimg:
                getVify();
                break;
            default:
                break;
        }
    }
}
