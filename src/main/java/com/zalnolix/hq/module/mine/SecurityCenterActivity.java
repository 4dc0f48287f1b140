/*
 * Account security screen, which shows whether a gesture lock is on for the stored account and
 * lets the user switch it on or off, change the gesture or open the login-password change screen.
 * Every gesture action first asks for the login password in a dialog. The Open and
 * ChangeGesHansPaw flags, set by the click that opened the dialog, decide what checkPass's success
 * callback does. The switch state is read from LockUtil.getPwdStatus for the stored account at
 * start, after the lock is switched off and on each "cn.hq.login.success" event.
 */
package com.zalnolix.hq.module.mine;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalnolix.hq.R;
import com.zalnolix.hq.base.activity.BaseActivity;
import com.zalnolix.hq.module.mine.presenter.view.ICheckPassView;
import com.zalnolix.hq.module.user.ChangPassActivity;
import com.zalnolix.hq.module.user.presenter.UserPresenter;
import com.zalnolix.hq.utils.SPUtils;
import com.zalnolix.hq.utils.ToastUtils;
import com.zalnolix.hq.utils.gesturesunlock.LockUtil;
import com.zalnolix.hq.view.LoadDataView;
import com.zalnolix.hq.widget.HQToolbar;
import com.zalnolix.hq.widget.Switch;
import com.zalnolix.hq.widget.progress.HQProgressDialog;

import java.util.HashMap;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class SecurityCenterActivity extends BaseActivity {
    @BindView(R.id.rlGesturePassword)
    RelativeLayout mGesturePassword;
    @BindView(R.id.rlChangeGesturePassword)
    RelativeLayout mChangGesPass;
    @BindView(R.id.llSwitch)
    Switch mSb;
    @BindView(R.id.tbBKToolbar)
    HQToolbar tbBKToolbar;
    private HQProgressDialog mHQProgressDialog;
    private View mVerifyPassword;
    private EditText mUserInput;
    private UserPresenter userPresenter;
    /**
     * Mirrors LockUtil's status for phonenub and decides whether the row click will disable or
     * enable the lock.
     */
    private boolean isOpen;
    /**
     * True when a passed password check should start drawing a new pattern; false when it should
     * switch the lock off.
     */
    private boolean Open = false;
    /**
     * When true, a passed check opens the pattern screen in modification mode, and Open is then
     * not consulted.
     */
    private boolean ChangeGesHansPaw = false;
    private String phonenub;
    /**
     * Kept in a field so each presenter callback can dismiss the same password dialog.
     */
    private AlertDialog tempDialog;

    @Override
    protected int layoutId() {
        return R.layout.activity_securitycenter;
    }

    @Override
    protected ViewGroup loadDataViewLayout() {
        // Returns null because this screen has no load-state container; getLoadView is empty to
        // match.
        return null;
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        // 获取手机号码
        phonenub = SPUtils.get(this, "account", "").toString();
        tbBKToolbar.getBtnLeft().setOnClickListener(v -> finish());
        tbBKToolbar.getTvTitle().setText("账户安全");
        mHQProgressDialog = new HQProgressDialog(this);
        isOpen = LockUtil.getPwdStatus(phonenub, this);
        mSb.setStatus(isOpen);
        ChangeGesPassIsVis(isOpen);
        // Both branches clear ChangeGesHansPaw and differ only in Open. Each click inflates a new
        // dialog view instead of reusing one that was already attached to an earlier dialog.
        mGesturePassword.setOnClickListener(v -> {
            if (isOpen) {//开
                Open = false;
                ChangeGesHansPaw = false;
                mVerifyPassword = getLayoutInflater().inflate(R.layout.input_dialog_verifypassword, null);
                showDialog();
            } else {//关
                Open = true;
                ChangeGesHansPaw = false;
                mVerifyPassword = getLayoutInflater().inflate(R.layout.input_dialog_verifypassword, null);
                showDialog();
            }
        });
    }

    private void ChangeGesPassIsVis(boolean isOpens) {
        if (isOpens) {
            mChangGesPass.setVisibility(View.VISIBLE);
        } else {
            mChangGesPass.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the password dialog around the current mVerifyPassword, shows the stored phone
     * number, and requests the soft keyboard for the input once the dialog is visible.
     */
    private void showDialog() {// 显示输入密码
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        TextView mPhone = (TextView) mVerifyPassword.findViewById(R.id.tvPhone);
        mUserInput = (EditText) mVerifyPassword.findViewById(R.id.etContent);
        Button cancel = (Button) mVerifyPassword.findViewById(R.id.btnLeft);
        cancel.setText("取消");
        Button ok = (Button) mVerifyPassword.findViewById(R.id.btnRight);
        ok.setText("确认");
        mPhone.setText(phonenub);
        tempDialog = alertDialog.create();
        ok.setOnClickListener(v -> checkPass());
        cancel.setOnClickListener(v -> tempDialog.dismiss());
        // The zero spacing lets the inflated layout fill the dialog without AlertDialog's default
        // padding.
        tempDialog.setView(mVerifyPassword, 0, 0, 0, 0);
        tempDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mUserInput, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        tempDialog.show();
    }

    public void checkPass() {
        // The request is sent only when the input is not blank and the presenter exists; otherwise
        // nothing happens beyond validate's toast.
        if (validate()) {
            if (userPresenter != null) {
                mHQProgressDialog.show();
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("password", mUserInput.getText().toString());
                userPresenter.CheckPassword(params, new ICheckPassView() {
                    @Override
                    public void getCheckPassSuccess(String msg) {
                        mHQProgressDialog.dismiss();
                        if (tempDialog != null && tempDialog.isShowing()) {
                            tempDialog.dismiss();
                        }
                        if (ChangeGesHansPaw) {
                            startActivity(new Intent(SecurityCenterActivity.this, DrawUnlockPatternActivity.class).putExtra("modification", true));
                        } else {
                            if (Open) {
                                startActivity(new Intent(SecurityCenterActivity.this, DrawUnlockPatternActivity.class));
                            } else {
                                mSb.setStatus(false);
                                LockUtil.ClosePassword(SecurityCenterActivity.this);
                                // Reads the status back from LockUtil after closing, instead of
                                // assuming false, so the row visibility matches what is stored.
                                isOpen = LockUtil.getPwdStatus(phonenub, SecurityCenterActivity.this);
                                ChangeGesPassIsVis(isOpen);
                            }
                        }
                    }

                    // Every outcome closes both the progress dialog and the password dialog, so a
                    // wrong password needs a new click to try again.
                    @Override
                    public void getCheckPassFailure(String msg) {
                        mHQProgressDialog.dismiss();
                        if (tempDialog != null && tempDialog.isShowing()) {
                            tempDialog.dismiss();
                        }
                        ToastUtils.showShort(SecurityCenterActivity.this, msg);
                    }

                    @Override
                    public void loginInvalid(String message) {
                        mHQProgressDialog.dismiss();
                        if (tempDialog != null && tempDialog.isShowing()) {
                            tempDialog.dismiss();
                        }
                        showLoginOther(message);
                    }
                });
            }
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
        userPresenter = new UserPresenter();
    }

    /**
     * 验证是否已输入密码
     */
    private boolean validate() {
        // The input is trimmed, so an input of only spaces counts as empty.
        if (mUserInput.getText().toString().trim().equals("")) {
            ToastUtils.showShort(getApplicationContext(), "请填写密码！");
            return false;
        }
        return true;
    }

    @OnClick({R.id.rlChangeGesturePassword, R.id.rlChangeLoginPassword})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlChangeLoginPassword:
                startActivity(new Intent(SecurityCenterActivity.this, ChangPassActivity.class));
                break;
            case R.id.rlChangeGesturePassword:
                // Only ChangeGesHansPaw is set here; Open keeps its old value, which does not
                // matter because the success callback checks this flag first.
                ChangeGesHansPaw = true;
                mVerifyPassword = getLayoutInflater().inflate(R.layout.input_dialog_verifypassword, null);
                showDialog();
                break;
        }
    }

    //更新mSb 状态
    @Subscriber(mode = ThreadMode.MAIN, tag = "cn.hq.login.success")
    public void setSwitch(Object o) {
        isOpen = LockUtil.getPwdStatus(phonenub, this);
        mSb.setStatus(isOpen);
        ChangeGesPassIsVis(isOpen);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView and releases the presenter.
        EventBus.getDefault().unregister(this);
        userPresenter.destroy();
    }
}
