/*
 * Runs the balance-withdrawal screen. It loads the payout account's real name and account number
 * through UserPresenter, checks the typed amount against the maximum passed in the intent, and
 * then opens a bottom sheet for a 6-digit SMS code. The SMS request starts a countdown on the
 * TimeButton, and submitting sends the amount and code to ConfirmWithDraw. Wrong-code replies
 * raise the counter tag, and once it passes 3 the sheet switches to a 4-character image code keyed
 * by a random UUID. A correct image code resets tag and returns the sheet to SMS mode. The sheet's
 * view fields are rebound each time it opens, while tag and vifyKey persist across sheets.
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
import com.zalnolix.hq.module.user.presenter.IConfirmWithDrawView;
import com.zalnolix.hq.module.user.presenter.UserPresenter;
import com.zalnolix.hq.module.user.presenter.view.IAcountGetPayInfoView;
import com.zalnolix.hq.module.user.presenter.view.ICheckSMS;
import com.zalnolix.hq.module.user.presenter.view.IRegisterImgcodeView;
import com.zalnolix.hq.module.user.presenter.view.IWithDrawSendSMSCodeView;
import com.zalnolix.hq.module.user.protocol.AcountGetPayInfoProtocol;
import com.zalnolix.hq.module.user.protocol.VerificationCode;
import com.zalnolix.hq.utils.SPUtils;
import com.zalnolix.hq.utils.StringUtil;
import com.zalnolix.hq.utils.ToastUtils;
import com.zalnolix.hq.utils.ViewStatus;
import com.zalnolix.hq.view.LoadDataView;
import com.zalnolix.hq.view.TimeButton;
import com.zalnolix.hq.widget.BottomDialog;
import com.zalnolix.hq.widget.HQToolbar;
import com.zalnolix.hq.widget.input.GridPasswordView;
import com.zalnolix.hq.widget.input.PasswordType;
import com.zalnolix.hq.widget.progress.HQProgressDialog;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * 余额提现
 */
public class WithdrawActivity extends BaseActivity implements TimeButton.VailateInterface {

    @BindView(R.id.tvUserName)
    TextView mUserName;
    @BindView(R.id.tvAccount)
    TextView mAccount;

    @BindView(R.id.btnConfirmRecharge)
    TextView mBtnConfirm;

    @BindView(R.id.tbBKToolbar)
    HQToolbar tbHQToolbar;
    @BindView(R.id.etWithdrawMoney)
    TextView mWithdrawMoney;
    @BindView(R.id.llRootView)
    LinearLayout mRootView;

    @BindView(R.id.etMoney)
    EditText mMoney;

    /**
     * Assigned by the getLoadView callback, so each use is guarded with a null check.
     */
    public LoadDataView mLoadView;

    private UserPresenter mPresenter;
    /**
     * Maximum withdrawable amount from the "cashWithdraw" extra. It is compared against the typed
     * amount and also shown in formatted form.
     */
    private int cashWithdraw;

    //底部弹窗
    public BottomDialog mBottomDialog;
    /**
     * Inflated anew on each confirm click. showEditDialog reads every sheet field from it, so
     * those fields always belong to the newest sheet.
     */
    View view;

    TimeButton time;
    LinearLayout llCode;
    LinearLayout llMsgimg;
    TextView mRepeatInput;  //重新输入
    TextView mConfirmSubmit; //验证码提交
    ImageView ivGetimg;
    GridPasswordView mEt6;
    /**
     * mEt6 takes the 6-digit SMS code and mEt4 the 4-character image code, and only one of them is
     * visible at a time.
     */
    GridPasswordView mEt4; //验证码


    TextView etImgcode;
    /**
     * Regenerated by each getVify call and sent with the typed image code in checkSMSCode, which
     * ties the answer to the image last fetched.
     */
    String vifyKey = "";
    /**
     * phonenub is the stored account, sent as the "mobile" parameter. phonenub2 is its display
     * form, made by StringUtil.getTelephoneStr.
     */
    String phonenub;
    String phonenub2;
    /**
     * Holds whichever code is being confirmed: the SMS code in Submit or the image code in
     * checkSMSCode.
     */
    String smsCode;
    HQProgressDialog dialog; //弹窗

    /**
     * Counts wrong SMS codes, starting at 1. Values above 3 put the sheet in image-code mode, and
     * CodesetGone sets it back to 1.
     */
    private int tag = 1;

    @Override
    protected int layoutId() {
        return R.layout.activity_withdraw;
    }

    @Override
    protected ViewGroup loadDataViewLayout() {
        return (LinearLayout) findViewById(R.id.ll_loadView);
    }

    @Override
    protected void initView() {
        cashWithdraw = getIntent().getIntExtra("cashWithdraw", 0);
        // getIntExtra already returns 0 when the extra is missing.
        if (StringUtil.isEmpty(cashWithdraw + "")) {
            cashWithdraw = 0;
        }

        phonenub = SPUtils.get(this, "account", "").toString();
        phonenub2 = StringUtil.getTelephoneStr(phonenub);

        tbHQToolbar.getBtnLeft().setOnClickListener(v -> finish());
        dialog = new HQProgressDialog(this);
        tbHQToolbar.getTvTitle().setText("余额提现");
        // Only the display text is formatted, and the raw int is kept for the limit check.
        String cashWithdrawMoney = StringUtil.FormatDaTa(cashWithdraw + "");
        mWithdrawMoney.setText(cashWithdrawMoney);
        mMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The alpha change only dims the button. The click handler runs regardless and
                // does nothing when the text is empty.
                if (!StringUtil.isEmpty(mMoney.getText().toString())) {
                    mBtnConfirm.setAlpha(1.0f);
                } else {
                    mBtnConfirm.setAlpha(0.6f);

                }
            }
        });

        mBtnConfirm.setOnClickListener(v -> {
            // A fresh sheet view and dialog are built before validation, so a rejected amount
            // still replaces them, although nothing is shown.
            view = View.inflate(this, R.layout.pop_bottom_verification, null);
            mBottomDialog = new BottomDialog(view);
            // Examples with cashWithdraw 100: "120" fails the limit check; "35" gives 35.0 % 10 =
            // 5 and is rejected; "0" passes the modulo test but fails < 10; "50" opens the sheet.
            // The limit is checked first.
            double mDmoney = 0.0;

            String money = mMoney.getText().toString();
            if (!StringUtil.isEmpty(money)) {
                try {
                    mDmoney = Double.valueOf(money);
                } catch (NumberFormatException e) {
                    // Text that is no number, such as a lone ".", is checked as 0.
                }
            }
            if (!StringUtil.isEmpty(money)) {
                if (mDmoney > cashWithdraw) {
                    ToastUtils.showShort(this, "请输入小于本次最高可提现的金额");
                } else if (mDmoney % 10 != 0) {
                    ToastUtils.showShort(this, "请输入10的整数倍的金额");
                } else if (mDmoney < 10) {
                    ToastUtils.showShort(this, "请输入10的整数倍的金额");
                } else {
                    showEditDialog();
                }
            }
        });

    }

    @Override
    protected void initData() {
        // The retry listener reloads the account info with the same loading view.
        mLoadView.getLoadingdata_error_img().setImageResource(R.mipmap.notwork);
        getData(false);
        mLoadView.setErrorListner(v -> {
            getData(false);
        });
        setEditText();
    }

    //设置输入框自动获取焦点
    private void setEditText() {
        mMoney.requestFocus();
        mMoney.setFocusable(true);
        mMoney.setFocusableInTouchMode(true);
        mMoney.requestFocus();

        // The keyboard is shown after a 500 ms delay. The task runs on the Timer's own thread.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mMoney, InputMethodManager.SHOW_IMPLICIT);
            }

        }, 500);
    }

    /**
     * 获取提现账号信息
     */
    private void getData(boolean isFresh) {
        // Both call sites pass false, so the START status is shown before each request.
        if (mLoadView != null) {
            mLoadView.setFirstLoad();
            if (!isFresh) {
                mLoadView.changeStatusView(ViewStatus.START);
            }
        }
        mPresenter.getAcountGetPayInfo(new IAcountGetPayInfoView() {
            @Override
            public void getAcountGetPayInfoSuccess(AcountGetPayInfoProtocol message) {
                // Failure also sets SUCCESS, so the page stays visible and the error appears only
                // as a toast.
                if (mLoadView != null) {
                    mLoadView.changeStatusView(ViewStatus.SUCCESS);
                }

                // A null reply leaves the name and account views unchanged.
                if (message != null) {
                    mAccount.setText(message.userPayDTO.payAccount);
                    mUserName.setText(message.userPayDTO.payRealName);
                }

            }

            @Override
            public void getAcountGetPayInfoFailure(String message) {
                if (mLoadView != null) {
                    mLoadView.changeStatusView(ViewStatus.SUCCESS);
                }
                ToastUtils.showShort(WithdrawActivity.this, message);
            }

            @Override
            public void loginInvalid(String message) {
                // Closes the screen once the user acknowledges the invalid-login prompt.
                showLoginOther(message, new OnCallback() {
                    @Override
                    public void onLoginInvalidClick() {
                        finish();
                    }
                });
            }
        });
    }

    @Override
    protected void getLoadView(LoadDataView mLoadView) {
        this.mLoadView = mLoadView;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new UserPresenter();
    }

    /**
     * Binds the sheet's widgets from the newest view, shows the dialog, and picks the mode from
     * tag. Above 3 it goes straight to image-code mode without sending an SMS; otherwise it
     * requests an SMS code at once, which starts the countdown.
     */
    private void showEditDialog() {
        llCode = (LinearLayout) view.findViewById(R.id.llCode);
        LinearLayout mClose = (LinearLayout) view.findViewById(R.id.llClosed);
        time = (TimeButton) view.findViewById(R.id.tvTime);
        TextView account = (TextView) view.findViewById(R.id.tvTel);
        mConfirmSubmit = (TextView) view.findViewById(R.id.btnConfirmRecharge);
        etImgcode = (TextView) view.findViewById(R.id.etImgcode);//验证码
        ivGetimg = (ImageView) view.findViewById(R.id.ivGetimg);
        llMsgimg = (LinearLayout) view.findViewById(R.id.llExplain);
        mRepeatInput = (TextView) view.findViewById(R.id.tvRepeatInput); //重新输入
        mEt6 = (GridPasswordView) view.findViewById(R.id.gpv_length);
        mEt4 = (GridPasswordView) view.findViewById(R.id.gpv_length2);
        mEt6.togglePasswordVisibility();
        mEt6.setPasswordType(PasswordType.NUMBER);
        mEt4.togglePasswordVisibility();
        mEt4.setPasswordType(PasswordType.TEXTWEB);
        mBottomDialog.show(getSupportFragmentManager(), "dialog");

        mRepeatInput.setOnClickListener(v -> {
            mEt4.clearPassword();
        });

        ivGetimg.setOnClickListener(v -> {
            getVify();
        });

        // For example, after three wrong SMS codes tag is 4, so reopening the sheet asks for an
        // image code first.
        if (tag > 3) {
            CodesetVisible();
        } else {
            getCode();
        }

        account.setText("绑定手机:" + phonenub2);
        ////////////////////////////监听/////////////////////////////////////
        mEt6.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            // Both input listeners write the same submit button's alpha, each against its own
            // required length.
            public void onTextChanged(String psw) {
                if (mEt6.getPassWord().length() == 6) {
                    mConfirmSubmit.setAlpha(1.0f);
                } else {
                    mConfirmSubmit.setAlpha(0.6f);
                }
            }

            public void onInputFinish(String psw) {

            }
        });
        mEt4.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            public void onTextChanged(String psw) {
                if (mEt4.getPassWord().length() == 4) {
                    mConfirmSubmit.setAlpha(1.0f);
                } else {
                    mConfirmSubmit.setAlpha(0.6f);
                }
            }

            public void onInputFinish(String psw) {
            }
        });
        // tag selects which input is read. A code shorter than that input's length is ignored
        // without feedback.
        mConfirmSubmit.setOnClickListener(v -> {
            if (tag <= 3) {
                smsCode = mEt6.getPassWord();
                if (smsCode.length() == 6) {
                    Submit();
                }
            } else {
                smsCode = mEt4.getPassWord();
                if (smsCode.length() == 4) {
                    checkSMSCode();
                }

            }
        });

        mClose.setOnClickListener(v -> {
            mBottomDialog.RemoveDialog();
        });
    }


    /**
     * The countdown starts before the request, so it also runs when sending fails. Success resets
     * tag and the layout through CodesetGone.
     */
    private void getCode() {
        initTimeButton();
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", phonenub);
        mPresenter.sendSmsCode(params, new IWithDrawSendSMSCodeView() {
            @Override
            public void WithDrawSendSMSCodeSuccess(VerificationCode message) {
                CodesetGone();
            }

            @Override
            public void WithDrawSendSMSCodeFailure(String message) {
                if (message == null) {
                    ToastUtils.showShort(WithdrawActivity.this, "请求短信验证码失败!");
                } else {
                    ToastUtils.showShort(WithdrawActivity.this, message);
                }
            }
        });

    }

    private void getCodeImg() {
        initTimeButton();
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", phonenub);
        mPresenter.sendSmsCode(params, new IWithDrawSendSMSCodeView() {
            @Override
            public void WithDrawSendSMSCodeSuccess(VerificationCode message) {
                CodesetGone();
            }

            @Override
            public void WithDrawSendSMSCodeFailure(String message) {
                if (message == null) {
                    ToastUtils.showShort(WithdrawActivity.this, "请求短信验证码失败!");
                } else {
                    ToastUtils.showShort(WithdrawActivity.this, message);
                }
            }
        });

    }

    /**
     * 显示EditText
     */
    private void CodesetVisible() {
        // Hides the SMS input and countdown, shows the image-code input, image and re-enter
        // button, and then fetches a new image.
        mEt6.setFocusable(false);
        mEt6.setVisibility(View.GONE);
        mEt4.setVisibility(View.VISIBLE);
        time.setVisibility(View.GONE);
        llMsgimg.setVisibility(View.VISIBLE);
        mRepeatInput.setVisibility(View.VISIBLE);
        getVify();
    }

    private void CodesetGone() {
        // Resetting to 1 gives the user another run of SMS attempts before image mode returns.
        tag = 1;
        mEt6.setVisibility(View.VISIBLE);
        mEt4.setVisibility(View.GONE);
        mEt4.setFocusable(false);
        time.setVisibility(View.VISIBLE);
        llMsgimg.setVisibility(View.GONE);
        mRepeatInput.setVisibility(View.GONE);
    }

    /**
     * TimeButton callback, registered in initTimeButton, that requests a new SMS code and so
     * restarts the countdown.
     */
    @Override
    public void VailateSuccess() {
        getCode();
    }

    private void initTimeButton() {
        // The reset and re-registration are needed because the time field points to the widget of
        // the newest sheet.
        time.reset();
        time.setInterface(this);
        time.setTextAfter("剩余").setTextBefore("重新获取").setLenght(90000);
        time.onding();
    }

    /**
     * 获取图形验证码
     */
    private void getVify() {
        // A new key on each refresh means an answer to an older image is checked against the new
        // key.
        vifyKey = UUID.randomUUID().toString();
        HashMap<String, String> params = new HashMap<>();
        params.put("key", vifyKey);
        params.put("width", "98");
        params.put("height", "40");
        params.put("source", "0");
        mPresenter.getWithdrawV(this, params, new IRegisterImgcodeView() {
            @Override
            public void getImgCodeSuccess(byte[] bitmap) {
                // A null reply, or an image view that is not bound yet, is routed to the failure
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
                ToastUtils.showShort(WithdrawActivity.this, message);
            }
        });
    }

    /**
     * Success returns the sheet to SMS mode with tag reset, but it sends no new SMS. Failure
     * clears the input and fetches a new image, so the sheet stays in image mode.
     */
    private void checkSMSCode() {
        HashMap<String, String> map = new HashMap<>();
        map.put("key", vifyKey);
        map.put("code", smsCode);
        mPresenter.getImageval(map, new ICheckSMS() {
            @Override
            public void verificationCodeSuccess(BaseProtocol baseProtocol) {
                ToastUtils.showLong(WithdrawActivity.this, baseProtocol.msg);
                mEt4.clearPassword();
                // clearPassword has just emptied the input, so the dim state matches the empty
                // field.
                if (mEt4.getPassWord().length() < 4) {
                    mConfirmSubmit.setAlpha(0.6f);
                }
                CodesetGone();
            }

            @Override
            public void verificationCodeFailure(String message) {
                ToastUtils.showLong(WithdrawActivity.this, message);
                mEt4.clearPassword();
                if (mEt4.getPassWord().length() < 4) {
                    mConfirmSubmit.setAlpha(0.6f);
                }
                getVify();
            }
        });
    }

    /**
     * 提交
     */
    private void Submit() {
        // The amount is sent as the typed text, not the parsed double. The progress dialog shown
        // here is dismissed by every callback.
        HashMap<String, String> map = new HashMap<>();
        map.put("withdrawAmount", mMoney.getText().toString());
        map.put("smsCode", smsCode);
        dialog.show();
        mPresenter.ConfirmWithDraw(map, new IConfirmWithDrawView() {
            @Override
            public void getConfirmWithDrawSuccess(String baseProtocol) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // A null reply dismisses only the progress dialog, and the sheet stays open with
                // the code still entered.
                if (baseProtocol != null) {
                    mEt6.clearPassword();
                    if (mEt6.getPassWord().length() < 6) {
                        mConfirmSubmit.setAlpha(0.6f);
                    }
                    // On success the sheet is removed, but the amount field keeps its text.
                    mBottomDialog.RemoveDialog();
                    ToastUtils.showShort(WithdrawActivity.this, "提现成功！");
                }
            }

            @Override
            public void getConfirmWithDrawFailure(String message) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                ToastUtils.showShort(WithdrawActivity.this, message);
                mEt6.clearPassword();
                if (mEt6.getPassWord().length() < 6) {
                    mConfirmSubmit.setAlpha(0.6f);
                }
                // Only this exact message counts as a wrong code. Starting from 1, the third wrong
                // code makes tag 4, and the same sheet switches to image mode.
                if (message.equals("短信验证码错误!")) {
                    tag++;
                }
                if (tag > 3) {
                    CodesetVisible();
                }
            }

            // Only the progress dialog is closed, and the sheet stays on screen.
            @Override
            public void loginInvalid(String message) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the base teardown and releases the presenter created in initPresenter.
        mPresenter.destroy();
    }
}
