/*
 * Builds the change-password step for the account stored under "account" in SPUtils, so the user
 * never types a phone number here. initView fills the header and ties the submit button to the
 * captcha field. initData loads the first captcha under a random key kept in vifyKey. getCode
 * sends that key, the typed captcha and the account to UserPresenter.getForgetPassCode and opens
 * ForgetPasswordCodeActivity on success. The EventBus registration made in initView is released in
 * onDestroy together with the presenter.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalnolix.hq.R;
import com.zalnolix.hq.base.activity.BaseActivity;
import com.zalnolix.hq.module.user.presenter.UserPresenter;
import com.zalnolix.hq.module.user.presenter.view.IRegisterImgcodeView;
import com.zalnolix.hq.module.user.presenter.view.IRegisterMsgcodeView;
import com.zalnolix.hq.utils.SPUtils;
import com.zalnolix.hq.utils.ToastUtils;
import com.zalnolix.hq.utils.ViewStatus;
import com.zalnolix.hq.view.LoadDataView;
import com.zalnolix.hq.widget.HQToolbar;
import com.zalnolix.hq.widget.progress.HQProgressDialog;

import java.util.HashMap;
import java.util.UUID;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Change-password screen for the account saved in preferences. The user types the captcha, an SMS
 * code is requested for that account, and ForgetPasswordCodeActivity continues with "from" set to
 * "1". Any post tagged "cn.lantelio.user.recoverpsw" closes this screen.
 */
public class ChangPassActivity extends BaseActivity {

    @BindView(R.id.tbBKToolbar)
    HQToolbar tbBKToolbar;
    @BindView(R.id.tvPhonenum)
    TextView tvPhonenum;
    @BindView(R.id.etImgcode)
    EditText etImgcode;
    @BindView(R.id.change_main)
    LinearLayout change_main;
    @BindView(R.id.ivGetimg)
    ImageView ivGetimg;
    @BindView(R.id.sibmit)
    Button sibmit;
    boolean isCheck = true;
    private HQProgressDialog mHQProgressDialog;
    UserPresenter userPresenter;
    private LoadDataView mLoadView;
    /**
     * Key of the most recently requested captcha image. getVify replaces it before every fetch, so
     * getCode sends the key of the latest image, and the typed code has to match that image.
     */
    String vifyKey = "";
    /**
     * Account read from preferences in initView. When nothing is saved it is the empty string, and
     * that empty value is both displayed and sent as "username".
     */
    String num;
    String mCode;

    @Override
    protected int layoutId() {
        return R.layout.activity_changpass;
    }

    @Override
    protected LinearLayout loadDataViewLayout() {
        return change_main;
    }

    @Override
    protected void initView() {
        num = (String) SPUtils.get(this, "account", "");
        tbBKToolbar.getTvTitle().setText("修改登录密码");
        // Registers this activity for closePswTwo; onDestroy unregisters it, so the bus stops
        // delivering to a destroyed screen.
        EventBus.getDefault().register(this);
        tvPhonenum.setText("您的注册手机："+num);
        tbBKToolbar.getBtnLeft().setOnClickListener((view) -> finish());
        mHQProgressDialog = new HQProgressDialog(this);
        // Keeps submit usable only while the captcha field has text. Typing "a" into an empty
        // field disables the button in beforeTextChanged, then re-enables it in afterTextChanged
        // (length 1). Deleting that last character leaves it disabled (length 0).
        etImgcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Disables the button ahead of every edit, so it stays off unless afterTextChanged
                // finds text afterwards.
                sibmit.setEnabled(false);
                sibmit.setBackgroundResource(R.drawable.btn_corners_bg);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() == 0){
                    sibmit.setEnabled(false);
                    sibmit.setBackgroundResource(R.drawable.btn_corners_bg);
                }else{
                    sibmit.setEnabled(true);
                    sibmit.setBackgroundResource(R.drawable.btn_corners_bg_changge);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Fetches the first captcha. userPresenter from initPresenter and mLoadView from
        // getLoadView must both be set before this runs, because getVify dereferences them.
        getVify();
        // Tapping the load view's error state retries the captcha fetch with a fresh key.
        mLoadView.setErrorListner(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getVify();
            }
        });
    }

    @Override
    protected void getLoadView(LoadDataView mLoadView) {
        // Keeps the LoadDataView supplied by the base class; getVify switches it between SUCCESS
        // and FAILURE.
        this.mLoadView = mLoadView;
    }

    @Override
    protected void initPresenter() {
        userPresenter = new UserPresenter();
    }

    private void getCode() {
        // Whitespace-only input such as "  " counts as empty and only shows a toast. Otherwise the
        // text sent below is the field's content as typed, without trimming.
        if (etImgcode.getText().toString().trim().equals("")) {
            ToastUtils.showShort(this, "验证码不能为空！");
        } else {
            // The progress dialog opens before the request, and each of the two callbacks
            // dismisses it.
            mHQProgressDialog.show();
            HashMap<String, String> params = new HashMap<>();
            params.put("username", num);
            params.put("imgVCodeKey", vifyKey);
            params.put("imgVCode", etImgcode.getText().toString());
            userPresenter.getForgetPassCode(params, new IRegisterMsgcodeView() {
                @Override
                public void getVerificationCodeSuccess(String message) {
                    mHQProgressDialog.dismiss();
                    // Passes the account as "pnum" and a fixed "from" of "1". These are the same
                    // extras ForgetPasswordActivity sends with its own "from" value.
                    startActivity(new Intent(ChangPassActivity.this, ForgetPasswordCodeActivity.class).putExtra("pnum", num).putExtra("from","1"));
                }

                @Override
                public void getVerificationCodeFailure(String message) {
                    mHQProgressDialog.dismiss();
                    ToastUtils.showLong(ChangPassActivity.this, message);
                }
            });
        }
    }

    /**
     * A tap on the captcha image loads a new image and key; a tap on submit runs getCode.
     */
    @OnClick({R.id.ivGetimg, R.id.sibmit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sibmit:
                getCode();
                break;
            case R.id.ivGetimg:
                getVify();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and attaches the @OnClick handler through
        // ChangPassActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    // Requests a new captcha image under a fresh random key.
    private void getVify() {
        // A new key means a code typed for the previous image no longer pairs with the key getCode
        // sends.
        vifyKey = UUID.randomUUID().toString();
        HashMap<String, String> params = new HashMap<>();
        params.put("key", vifyKey);
        params.put("width", "100");
        params.put("height", "36");
        params.put("len", "4");
        params.put("source", "1");
        params.put("time", "3600");
        userPresenter.getImageVify(ChangPassActivity.this, params, new IRegisterImgcodeView() {
            @Override
            public void getImgCodeSuccess(byte[] bitmap) {
                // SUCCESS is set before the bytes are checked. When the bytes or ivGetimg are
                // null, getImgCodeFailure runs next and sets FAILURE, so the load view ends in the
                // failure state.
                mLoadView.changeStatusView(ViewStatus.SUCCESS);
                // ivGetimg becomes null once the binding is unbound, so a response arriving after
                // that is routed to the failure path and not drawn.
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
                ToastUtils.showShort(ChangPassActivity.this, message);
                // Swaps in the network error image before showing the failure state; the retry
                // listener from initData stays attached to it.
                mLoadView.getLoadingdata_error_img().setImageResource(R.mipmap.notwork);
                mLoadView.changeStatusView(ViewStatus.FAILURE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Releases the presenter after unregistering, which ends this screen's use of the request
        // callbacks.
        userPresenter.destroy();
    }

    /**
     * Any object posted with this tag finishes the screen. MAIN mode runs finish on the UI thread
     * whichever thread posted it.
     */
    @Subscriber(tag = "cn.lantelio.user.recoverpsw", mode = ThreadMode.MAIN)
    public void closePswTwo(Object event) {
        finish();
    }
}
