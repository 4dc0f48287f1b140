/*
 * Runs the earnings-transfer screen: the user types an amount, and after it passes the amount
 * checks a bottom sheet asks for a 6-digit SMS code that is sent with the amount to the presenter.
 * The field tag counts wrong SMS codes. Once it passes 3, the sheet switches to a 4-character
 * image code that must be checked before SMS entry is shown again. CodesetVisible and CodesetGone
 * switch the sheet between these two modes, and CodesetGone resets the count. Network work goes
 * through mPresenter, whose callbacks update the sheet, the toasts and the progress dialog.
 */
package com.zalnolix.hq.module.user;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zalnolix.hq.R;
import com.zalnolix.hq.base.activity.BaseActivity;
import com.zalnolix.hq.base.protocol.BaseProtocol;
import com.zalnolix.hq.module.user.presenter.UserPresenter;
import com.zalnolix.hq.module.user.presenter.view.ICheckSMS;
import com.zalnolix.hq.module.user.presenter.view.IRegisterImgcodeView;
import com.zalnolix.hq.module.user.presenter.view.ITranferOutMoneyView;
import com.zalnolix.hq.module.user.presenter.view.IWithDrawSendSMSCodeView;
import com.zalnolix.hq.module.user.protocol.VerificationCode;
import com.zalnolix.hq.utils.PopWindowHelp;
import com.zalnolix.hq.utils.SPUtils;
import com.zalnolix.hq.utils.StringUtil;
import com.zalnolix.hq.utils.ToastUtils;
import com.zalnolix.hq.view.LoadDataView;
import com.zalnolix.hq.view.TimeButton;
import com.zalnolix.hq.widget.BottomDialog;
import com.zalnolix.hq.widget.HQToolbar;
import com.zalnolix.hq.widget.MyPopupWindow;
import com.zalnolix.hq.widget.input.GridPasswordView;
import com.zalnolix.hq.widget.input.PasswordType;
import com.zalnolix.hq.widget.progress.HQProgressDialog;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/***
 * 转账
 */

public class WealthTransferActivity extends BaseActivity implements TimeButton.VailateInterface {


    @BindView(R.id.tbBKToolbar)
    HQToolbar tbHQToolbar;
    @BindView(R.id.etMoney)
    EditText etContent;
    @BindView(R.id.btnConfirmRecharge)
    TextView mBtnConfirm;
    @BindView(R.id.llRootView)
    LinearLayout mRootView;
    @BindView(R.id.tvExplain)
    TextView mExplain;

    /**
     * A new sheet is built on every click of the confirm button, so state typed into an earlier
     * sheet is not kept.
     */
    public BottomDialog mBottomDialog;

    HQProgressDialog dialog;
    /**
     * Holds the inflated sheet layout; showEditDialog finds all its controls in this view, so it
     * must be inflated before that call.
     */
    View view;
    TextView etImgcode, mRepeatInput, mConfirmSubmit;
    LinearLayout llCode, llMsgimg;
    ImageView ivGetimg;
    TimeButton time;
    private UserPresenter mPresenter;
    GridPasswordView mEt6, mEt4;//短信验证码和图片验证码的输入框
    String smsCode;//用户输入的验证码
    String vifyKey = "";//验证码图片的key
    /**
     * phonenub is the raw account read from preferences and is sent as the mobile number;
     * phonenub2 is its formatted form, shown only as text in the sheet.
     */
    String phonenub, phonenub2;
    /**
     * Starts at 1 and rises by one for each "短信验证码错误!" reply; three wrong codes take it 1→2→3→4,
     * and then the image code is used. CodesetGone sets it back to 1.
     */
    private int tag = 1;//验证码输入错误超过3次,显示验证码
    /**
     * Created on first use by ShowDialog and reused after that.
     */
    MyPopupWindow mPP;
    private MyPopupWindow pop;

    @Override
    protected int layoutId() {
        return R.layout.activity_wealthtransfer;
    }

    @Override
    protected ViewGroup loadDataViewLayout() {
        return null;
    }

    @Override
    protected void initView() {
        //延时打开键盘
        Timer timer = new Timer();
        // The task runs on the Timer's own thread after 500, giving the layout time before the
        // keyboard is asked for.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(etContent, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 500);
        // Falls back to "" when no account is stored, so phonenub is never null here.
        phonenub = SPUtils.get(this, "account", "").toString();
        phonenub2 = StringUtil.getTelephoneStr(phonenub);
        tbHQToolbar.getBtnLeft().setOnClickListener(clickView -> finish());
        tbHQToolbar.getTvTitle().setText("收益转出");
        dialog = new HQProgressDialog(this);
        //输入框的监听，非空校验
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the alpha changes; the button stays clickable, and an empty amount is
                // handled again in the click handler.
                if (!StringUtil.isEmpty(etContent.getText().toString())) {
                    mBtnConfirm.setAlpha(1.0f);
                } else {
                    mBtnConfirm.setAlpha(0.6f);
                }
            }
        });
        mBtnConfirm.setOnClickListener(clickView -> {
            //底部弹窗
            view = View.inflate(this, R.layout.pop_bottom_verification, null);
            mBottomDialog = new BottomDialog(view);
            //数值判断
            double mDmoney = 0;
            String money = etContent.getText().toString();
            if (!StringUtil.isEmpty(money)) {
                try {
                    mDmoney = Double.valueOf(money);
                } catch (NumberFormatException e) {
                    // Text that is no number, such as a lone ".", is checked as 0.
                }
            }
            if (!StringUtil.isEmpty(money)) {
                // For example, "250" leaves 50 and is refused, "100" passes this check but fails
                // the minimum, "300" opens the sheet, and "100.5" leaves 0.5 and is refused. Empty
                // text does nothing.
                if (mDmoney % 100 != 0) {
                    ToastUtils.showShort(this, "请输入100的整数倍的金额");
                } else if (mDmoney < 200) {
                    ToastUtils.showShort(this, "转出金额为100的整数倍，最少200");
                } else {
                    showEditDialog();
                }
            }
        });
        mExplain.setOnClickListener(clickView -> {
            //隐藏软键盘
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(etContent.getWindowToken(), 0);
            ShowDialog();
        });
    }

    /**
     * Builds the explanation popup once, anchored to mRootView, and shows the same instance on
     * later clicks.
     */
    private void ShowDialog() {
        if (mPP == null) {
            mPP = PopWindowHelp.getSingleton().getMyPopWindow(this, R.layout.explain, mRootView);
        }
        if (mPP != null) {
            PopWindowHelp.getSingleton().showPop(mPP, this);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void getLoadView(LoadDataView mLoadView) {

    }

    @Override
    protected void initPresenter() {
        mPresenter = new UserPresenter();
    }

    /**
     * Binds the controls of the freshly inflated sheet, shows it, then picks a mode from tag:
     * image code if more than 3 SMS errors were counted, otherwise a new SMS request.
     */
    private void showEditDialog() {
        llCode = (LinearLayout) view.findViewById(R.id.llCode);
        LinearLayout mClose = (LinearLayout) view.findViewById(R.id.llClosed);
        time = (TimeButton) view.findViewById(R.id.tvTime);
        TextView account = (TextView) view.findViewById(R.id.tvTel);
        mConfirmSubmit = (TextView) view.findViewById(R.id.btnConfirmRecharge);
        etImgcode = (TextView) view.findViewById(R.id.etImgcode);
        ivGetimg = (ImageView) view.findViewById(R.id.ivGetimg);
        llMsgimg = (LinearLayout) view.findViewById(R.id.llExplain);
        mRepeatInput = (TextView) view.findViewById(R.id.tvRepeatInput);
        mEt6 = (GridPasswordView) view.findViewById(R.id.gpv_length);
        mEt4 = (GridPasswordView) view.findViewById(R.id.gpv_length2);
        // The SMS box takes digits only, while the image-code box uses the TEXTWEB type, since
        // image codes may hold letters.
        mEt6.togglePasswordVisibility();
        mEt6.setPasswordType(PasswordType.NUMBER);
        mEt4.togglePasswordVisibility();
        mEt4.setPasswordType(PasswordType.TEXTWEB);
        mBottomDialog.show(getSupportFragmentManager(), "dialog");
        mRepeatInput.setOnClickListener(clickView -> mEt4.clearPassword());
        ivGetimg.setOnClickListener(clickView -> getVify());
        // tag outlives each sheet, so a user who failed three times and reopens the sheet starts
        // in image mode and no SMS is sent.
        if (tag > 3) {
            CodesetVisible();
        } else {
            getCode();
        }
        account.setText("绑定手机:" + phonenub2);
        mEt6.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
                // Only the alpha shows readiness; the click handler checks the length again
                // itself.
                if (mEt6.getPassWord().length() == 6) {
                    mConfirmSubmit.setAlpha(1.0f);
                } else {
                    mConfirmSubmit.setAlpha(0.6f);
                }
            }

            @Override
            public void onInputFinish(String psw) {
            }
        });
        mEt4.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
                if (mEt4.getPassWord().length() == 4) {
                    mConfirmSubmit.setAlpha(1.0f);
                } else {
                    mConfirmSubmit.setAlpha(0.6f);
                }
            }

            @Override
            public void onInputFinish(String psw) {
            }
        });
        mConfirmSubmit.setOnClickListener(clickView -> {
            // The same button submits the transfer in SMS mode or checks the image code in image
            // mode; input of the wrong length is silently ignored.
            if (tag <= 3) {
                smsCode = mEt6.getPassWord();
                if (smsCode.length() == 6)
                    Submit();
            } else {
                smsCode = mEt4.getPassWord();
                if (smsCode.length() == 4)
                    checkSMSCode();
            }
        });
        mClose.setOnClickListener(clickView -> mBottomDialog.RemoveDialog());
    }

    //获取短信验证码
    private void getCode() {
        // The countdown starts before the request, so it runs even when sending fails.
        initTimeButton();
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", phonenub);
        mPresenter.sendSmsCode(params, new IWithDrawSendSMSCodeView() {
            @Override
            public void WithDrawSendSMSCodeSuccess(VerificationCode message) {
                // A sent SMS puts the sheet back in SMS mode and resets the error count.
                CodesetGone();
            }

            @Override
            public void WithDrawSendSMSCodeFailure(String message) {
                // A null message gets a fixed text, so the toast is never empty.
                if (message == null) {
                    ToastUtils.showShort(WealthTransferActivity.this, "请求短信验证码失败!");
                } else {
                    ToastUtils.showShort(WealthTransferActivity.this, message);
                }
            }
        });
    }

    //显示验证码
    private void CodesetVisible() {
        // Hides the SMS entry and countdown and shows the image box, and loads a new image each
        // time this mode is entered.
        mEt6.setFocusable(false);
        mEt6.setVisibility(View.GONE);
        mEt4.setVisibility(View.VISIBLE);
        time.setVisibility(View.GONE);
        llMsgimg.setVisibility(View.VISIBLE);
        mRepeatInput.setVisibility(View.VISIBLE);
        getVify();
    }

    //不显示验证码，显示倒计时
    private void CodesetGone() {
        // Resetting here is what lets the user try three more SMS codes after an image check or a
        // new SMS.
        tag = 1;
        mEt6.setVisibility(View.VISIBLE);
        mEt4.setVisibility(View.GONE);
        mEt4.setFocusable(false);
        time.setVisibility(View.VISIBLE);
        llMsgimg.setVisibility(View.GONE);
        mRepeatInput.setVisibility(View.GONE);
    }

    /**
     * Called back by the TimeButton through the interface set in initTimeButton, and answers with
     * a new SMS request.
     */
    @Override
    public void VailateSuccess() {
        getCode();
    }

    //重新获取倒计时
    private void initTimeButton() {
        // The reset comes first so an earlier countdown does not carry over into the new one; the
        // length passed is 90 * 1000 = 90000.
        time.reset();
        time.setInterface(this);
        time.setTextAfter("剩余").setTextBefore("重新获取").setLenght(90 * 1000);
        time.onding();
    }

    //获取验证码图片
    private void getVify() {
        // A new random key for every image; checkSMSCode sends this key with the typed code, so
        // the key must belong to the image shown last.
        vifyKey = UUID.randomUUID().toString();
        HashMap<String, String> params = new HashMap<>();
        params.put("key", vifyKey);
        params.put("width", "98");
        params.put("height", "40");
        params.put("source", "0");
        mPresenter.getWithdrawV(this, params, new IRegisterImgcodeView() {
            @Override
            public void getImgCodeSuccess(byte[] bitmap) {
                // Null bytes, or a sheet without the image view, go to the failure path and show a
                // toast.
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
                ToastUtils.showShort(WealthTransferActivity.this, message);
            }
        });
    }

    //校验图片验证码
    private void checkSMSCode() {
        // On success the sheet returns to SMS mode via CodesetGone; on failure a new image with a
        // new key is loaded, and the typed code is cleared in both cases.
        HashMap<String, String> map = new HashMap<>();
        map.put("key", vifyKey);
        map.put("code", smsCode);
        mPresenter.getImageval(map, new ICheckSMS() {
            @Override
            public void verificationCodeSuccess(BaseProtocol baseProtocol) {
                ToastUtils.showLong(WealthTransferActivity.this, baseProtocol.msg);
                mEt4.clearPassword();
                if (mEt4.getPassWord().length() < 4) {
                    mConfirmSubmit.setAlpha(0.6f);
                }
                CodesetGone();
            }

            @Override
            public void verificationCodeFailure(String message) {
                ToastUtils.showLong(WealthTransferActivity.this, message);
                mEt4.clearPassword();
                if (mEt4.getPassWord().length() < 4) {
                    mConfirmSubmit.setAlpha(0.6f);
                }
                getVify();
            }
        });
    }

    //提交转账请求
    private void Submit() {
        // The money field is sent as the raw typed text, already checked by the confirm handler.
        if (StringUtil.isEmpty(smsCode)) {
            ToastUtils.showShort(this, "请输入验证码");
        } else {

            HashMap<String, String> map = new HashMap<>();
            map.put("money", etContent.getText().toString());
            map.put("smsCode", smsCode);
            // Dismissed in each of the three callbacks.
            dialog.show();
            mPresenter.tranferoutmoney(map, new ITranferOutMoneyView() {
                @Override
                public void getTranferOutMoneySuccess(String baseProtocol) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // A null reply dismisses the progress dialog only; the sheet stays open and no
                    // toast is shown.
                    if (baseProtocol != null) {
                        mEt6.clearPassword();
                        if (mEt6.getPassWord().length() < 6)
                            mConfirmSubmit.setAlpha(0.6f);
                        mBottomDialog.RemoveDialog();
                        ToastUtils.showShort(WealthTransferActivity.this, "转出成功！");
                    }
                }

                @Override
                public void getTranferOutMoneyFailure(String message) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    ToastUtils.showShort(WealthTransferActivity.this, message);
                    mEt6.clearPassword();
                    mEt6.clearPassword();
                    if (mEt6.getPassWord().length() < 6)
                        mConfirmSubmit.setAlpha(0.6f);
                    // Only this exact reply counts as a wrong code; other errors leave tag
                    // unchanged.
                    if (message.equals("短信验证码错误!")) {
                        tag = tag + 1;
                    }
                    // On the third counted error the open sheet switches to image mode at once.
                    if (tag > 3) {
                        CodesetVisible();
                    }

                }

                @Override
                public void loginInvalid(String message) {
                    // Only the progress dialog is closed here; the sheet stays as it is.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }

                }
            });
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the presenter's work when the screen is destroyed.
        mPresenter.destroy();
    }

}
