/*
 * Runs the SMS-code step of registration for the phone number passed in as the "pnum" extra. The
 * first SMS request goes out from initData, and registerGetyzm is configured and started before
 * each request. If the server answers that an image code is required, getVify fetches a captcha
 * under a fresh random key and shows it, and later SMS requests send that key plus the typed text.
 * Once six characters are entered, submit checks the code and opens RegisterSetPassActivity with
 * the code and phone. The screen finishes when an event is posted under the tag
 * "cn.hq.user.register".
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

import com.zalnolix.hq.R;
import com.zalnolix.hq.base.activity.BaseActivity;
import com.zalnolix.hq.base.protocol.BaseProtocol;
import com.zalnolix.hq.module.user.presenter.UserPresenter;
import com.zalnolix.hq.module.user.presenter.view.ICheckSMS;
import com.zalnolix.hq.module.user.presenter.view.IRegisterImgcodeView;
import com.zalnolix.hq.module.user.presenter.view.IRegisterMsgcodeView;
import com.zalnolix.hq.utils.AppUtils;
import com.zalnolix.hq.utils.GenerateSignDemo;
import com.zalnolix.hq.utils.ToastUtils;
import com.zalnolix.hq.view.LoadDataView;
import com.zalnolix.hq.view.TimeButton;
import com.zalnolix.hq.widget.HQToolbar;
import com.zalnolix.hq.widget.ToastDialog;
import com.zalnolix.hq.widget.progress.HQProgressDialog;

import java.util.HashMap;
import java.util.UUID;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 验证码
 */
public class RegisterCodeActivity extends BaseActivity implements TimeButton.VailateInterface {

    /**
     * These view fields are filled and cleared by RegisterCodeActivity_ViewBinding, which also
     * routes clicks on ivGetimg and sibmit to onClick.
     */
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
    /**
     * Created in initPresenter and destroyed in onDestroy, and used by getCode, getVify and
     * checkSMSCode.
     */
    UserPresenter userPresenter;
    @Override
    protected int layoutId() {
        return R.layout.activity_phonenum;
    }

    /**
     * Phone number read from the intent in initData, sent with both SMS requests and forwarded to
     * the next screen.
     */
    String phonenub;

    @OnClick({R.id.sibmit, R.id.ivGetimg})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sibmit:
                // Disabled so repeated taps cannot send more checks while one is pending; both
                // checkSMSCode callbacks enable it again.
                sibmit.setEnabled(false);
                checkSMSCode();
                break;
            case R.id.ivGetimg:
                // Tapping the captcha image requests a new image under a new key, which replaces
                // the old one.
                getVify();
                break;
            default:
                break;
        }

    }

    @Override
    protected LinearLayout loadDataViewLayout() {
        return null;
    }

    @Override
    protected void initView() {
        // Registration lets closeRegister receive its tagged events; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        tbBKToolbar.getBtnLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tbBKToolbar.getTvTitle().setText("注册账号");

        etMsgcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Each edit first disables the button, and afterTextChanged then sets the final
                // state from the new length.
                sibmit.setEnabled(false);
                sibmit.setBackgroundResource(R.drawable.btn_corners_bg);

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts raw length, so "12345" keeps submit disabled and "123456" enables it;
                // spaces count here, although checkSMSCode trims them.
                if (s.length() < 6) {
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
        // Sets the texts and passes 90 * 1000 = 90000 to setLenght before onding() is called.
        registerGetyzm.setTextAfter("剩余").setTextBefore("重新获取").setLenght(90 * 1000);
        registerGetyzm.onding();
    }

    @Override
    protected void initData() {
        phonenub = getIntent().getStringExtra("pnum");
        tvPhonenum.setText("您的手机号码：" + phonenub);
        // Sends the first SMS request immediately, while vifyKey still holds its initial value and
        // no captcha has been shown.
        getCode();
    }


    @Override
    protected void getLoadView(LoadDataView mLoadView) {

    }

    @Override
    protected void initPresenter() {
        userPresenter = new UserPresenter();
    }


    /**
     * 获取验证码
     */
    private void getCode() {
        // The timer is set up before the request, so both failure branches below can reset it.
        initTimeButton();

        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", phonenub);
        params.put("device", "9");
        params.put("imgVCodeKey", vifyKey);
        params.put("imgVCode", etImgcode.getText().toString());
        params.put("imei", AppUtils.getIMEI(RegisterCodeActivity.this));

        // The sign is computed from the map before "time" and "sign" are added, and the same
        // currentTime is then sent as "time".
        long currentTime = System.currentTimeMillis();
        String sign = GenerateSignDemo.generateCommonSign(currentTime, params);

        params.put("time", String.valueOf(currentTime));
        params.put("sign", sign);

        userPresenter.getVerificationCode(params, new IRegisterMsgcodeView() {
            @Override
            public void getVerificationCodeSuccess(String msg) {
                // After a successful send, no captcha row is needed.
                llMsgimg.setVisibility(View.GONE);
            }

            @Override
            public void getVerificationCodeFailure(String msg) {
                ToastUtils.showLong(RegisterCodeActivity.this, msg);
                // Only this exact message triggers a captcha fetch; the user then types the code
                // and the next request sends it with the new key. Any other message resets the
                // timer and is shown a second time as a short toast.
                if (msg.equals("请输入图片验证码!")) {
                    registerGetyzm.reset();
                    getVify();
                } else {
                    registerGetyzm.reset();
                    ToastUtils.showShort(RegisterCodeActivity.this, msg);
                }

            }
        });
    }

    /**
     * Called by registerGetyzm through the interface set in initTimeButton; resends the SMS
     * request with the current captcha key and text.
     */
    @Override
    public void VailateSuccess() {
        getCode();
    }

    /**
     * Shared by getVify, which replaces it on each fetch, and getCode, which sends it, so typed
     * text must match the latest image.
     */
    String vifyKey = "";

    /**
     * 获取图形验证码
     */
    private void getVify() {
        // A new random key for each fetch ties the image to the next SMS request.
        vifyKey = UUID.randomUUID().toString();
        HashMap<String, String> params = new HashMap<>();
        params.put("key", vifyKey);
        params.put("width", "100");
        params.put("height", "36");
        params.put("len", "4");
        params.put("source", "1");
        params.put("time", "3600");


        // Fixed request values, all sent as strings.
        userPresenter.getImageVify(RegisterCodeActivity.this, params, new IRegisterImgcodeView() {
            @Override
            public void getImgCodeSuccess(byte[] bitmap) {
                // ivGetimg is nulled by unbind, so this check skips display if the callback
                // arrives after the views are released.
                if (null != bitmap && ivGetimg != null) {
                    llMsgimg.setVisibility(View.VISIBLE);
                    Bitmap bitmapes = BitmapFactory.decodeByteArray(bitmap, 0, bitmap.length);
                    ivGetimg.setScaleType(ImageView.ScaleType.FIT_XY);
                    ivGetimg.setImageBitmap(bitmapes);
                } else {
                    // Missing bytes are handled like a server failure and shown as a toast.
                    getImgCodeFailure("未能获取到验证码..");
                }


            }

            @Override
            public void getImgCodeFailure(String msg) {
                ToastUtils.showShort(RegisterCodeActivity.this, msg);
            }
        });
    }

    private HQProgressDialog mHQProgressDialog;
    String mCode;

    /**
     * 验证短信验证码
     */
    private void checkSMSCode() {
        // Stored in a field so the success callback forwards exactly the trimmed code that was
        // checked.
        mCode = etMsgcode.getText().toString().trim();
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", phonenub);
        map.put("code", mCode);

        userPresenter.checkSMSCode(map, new ICheckSMS() {
                    @Override
                    public void verificationCodeSuccess(BaseProtocol data) {
                        sibmit.setEnabled(true);

                        ToastUtils.showLong(RegisterCodeActivity.this, data.msg);
                        // Passes the verified code and phone as "code" and "phone"; this screen
                        // stays open until the close-register event finishes it.
                        startActivity(new Intent(RegisterCodeActivity.this, RegisterSetPassActivity.class).putExtra("code", mCode).putExtra("phone", phonenub));

                    }

                    @Override
                    public void verificationCodeFailure(String msg) {
                        sibmit.setEnabled(true);

                        // Failures appear in a dialog rather than a toast.
                        ToastDialog.create(RegisterCodeActivity.this, ToastDialog.DIALOG_SHOW, msg).show();
                    }
                }

        );

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        userPresenter.destroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Finishes on any object posted with this tag, delivered on the main thread;
     * RegisterSetNicknameActivity posts it.
     */
    @Subscriber(tag = "cn.hq.user.register", mode = ThreadMode.MAIN)
    public void closeRegister(Object obj) {
        finish();
    }
}
