/*
 * Gate screen for a user who already has a gesture pattern: it loads the stored pattern for the
 * saved account into the lock view and, when the drawn pattern matches, opens MainActivity. Each
 * wrong draw shows a warning that turns red and goes back to grey after 1.5 seconds. When the lock
 * view reports no tries left, the account is logged out, the gesture lock is closed and a popup
 * sends the user to login. The forgot link asks for the account password, which UserPresenter
 * checks before DrawUnlockPatternActivity is opened to set a new pattern.
 */
package com.zalnolix.hq.module.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.zalnolix.hq.HQApplication;
import com.zalnolix.hq.MainActivity;
import com.zalnolix.hq.R;
import com.zalnolix.hq.base.activity.BaseActivity;
import com.zalnolix.hq.db.UseInfoTab;
import com.zalnolix.hq.module.mine.presenter.view.ICheckPassView;
import com.zalnolix.hq.module.user.LoginActivity;
import com.zalnolix.hq.module.user.presenter.UserPresenter;
import com.zalnolix.hq.utils.PopWindowHelp;
import com.zalnolix.hq.utils.SPUtils;
import com.zalnolix.hq.utils.StringUtil;
import com.zalnolix.hq.utils.ToastUtils;
import com.zalnolix.hq.utils.gesturesunlock.CustomLockView;
import com.zalnolix.hq.utils.gesturesunlock.LockUtil;
import com.zalnolix.hq.view.LoadDataView;
import com.zalnolix.hq.widget.CircularImage;
import com.zalnolix.hq.widget.MyPopupWindow;
import com.zalnolix.hq.widget.progress.HQProgressDialog;

import java.util.HashMap;

import org.simple.eventbus.EventBus;

/**
 * 此功能为已经设置过手势密码
 */

public class HomeGesturesAuthActivity extends BaseActivity {
    @BindView(R.id.tvWarn)
    TextView tvWarn;
    @BindView(R.id.tvForgetGesPass)
    TextView mForgetGesPass;
    @BindView(R.id.tvOtherAccount)
    TextView mOtherAccount;
    @BindView(R.id.cl)
    CustomLockView cl;
    @BindView(R.id.rlRootView)
    RelativeLayout mRootView;
    @BindView(R.id.imgHead)
    CircularImage mHeaderIcon;

    /**
     * Stored pattern indexes for the current account; the lock listener is installed only when
     * there is more than one.
     */
    private int[] mIndexs;
    /**
     * Posts the delayed colour resets that return the warning text to grey.
     */
    private Handler handler = new Handler();
    /**
     * Created on the first lockout and reused after that.
     */
    private MyPopupWindow mReminder;
    /**
     * Rebuilt on every showDialog call; each presenter callback dismisses it if it is still
     * showing.
     */
    private AlertDialog tempDialog;
    private EditText mUserInput;
    /**
     * Shown while the password check is pending and dismissed in every callback.
     */
    private HQProgressDialog mHQProgressDialog;
    private UserPresenter userPresenter;
    /**
     * Must be inflated before showDialog runs, because showDialog looks up its children.
     */
    private View mVerifyPassword;

    @Override
    protected int layoutId() {
        return R.layout.activity_homegesauth;
    }

    @Override
    protected ViewGroup loadDataViewLayout() {
        // No view group is supplied for the load-data view.
        return null;
    }

    @Override
    protected void initView() {
        mHQProgressDialog = new HQProgressDialog(this);
        // Cached before any logout clears "account", so the password dialog can still show the
        // number.
        phonenub = SPUtils.get(this,"account","").toString();
        //手势密码界面
        //用户头像
        Glide.with(this).load((String) SPUtils.get(this, "basic_user_photo", ""))
                .fitCenter()
                .error(R.mipmap.my_head_img)
                .placeholder(R.mipmap.my_head_img)
                .into(mHeaderIcon);

        mForgetGesPass.setOnClickListener(v -> {
            // Inflated fresh on each tap, so every new dialog gets a view that has no parent yet.
            mVerifyPassword = getLayoutInflater().inflate(R.layout.input_dialog_verifypassword, null);
            showDialog();
        });
        mOtherAccount.setOnClickListener(v -> {
            // The login screen is started before the logout; passing false keeps the gesture
            // setting for the next login.
            startActivity(new Intent(HomeGesturesAuthActivity.this, LoginActivity.class).putExtra("GoToMain", true));
            cancellationAccount(false);
            finish();
        });
        // The pattern is looked up under the saved account value.
        mIndexs = LockUtil.getPwd(this, SPUtils.get(this, "account", "").toString());
        if (mIndexs.length > 1) {
            cl.setmIndexs(mIndexs);
            cl.setStatus(1);
            cl.setOnCompleteListener(new CustomLockView.OnCompleteListener() {
                @Override
                public void onComplete(int[] indexs) {
                    Toast.makeText(HomeGesturesAuthActivity.this, "验证通过", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(HomeGesturesAuthActivity.this, MainActivity.class));
                    finish();
                }

                @Override
                public void onError() {
                    // No tries left: the dialog flag is cleared, the user is logged out with the
                    // gesture lock closed, and the reminder popup is shown.
                    if (cl.getErrorTimes() <= 0) {
                        SPUtils.put(HomeGesturesAuthActivity.this, "iSShowDialog", "");
                        cancellationAccount(true);
                        showReminder();
                        tvWarn.setText("密码错误，还可以输入0次");
                        tvWarn.setTextColor(getResources().getColor(R.color.text_red));
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tvWarn.setTextColor(getResources().getColor(R.color.text_40));
                            }
                        }, 1500);
                    } else if (cl.getErrorTimes() >= 0) {
                        tvWarn.setVisibility(View.VISIBLE);
                        StringUtil.setScreenWaggle(mRootView);
                        tvWarn.setText("密码错误，还可以输入" + cl.getErrorTimes() + "次");
                        tvWarn.setTextColor(getResources().getColor(R.color.text_red));
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tvWarn.setTextColor(getResources().getColor(R.color.text_40));
                            }
                        }, 1500);
                    }
                }

                @Override
                public void onLengthIsShort() {
                    tvWarn.setVisibility(View.VISIBLE);
                    // Unlike a wrong pattern, a pattern that is too short shakes only the lock
                    // view and uses no try.
                    StringUtil.setScreenWaggle(cl);
                    tvWarn.setText("至少连接4个点，请重新输入");
                    tvWarn.setTextColor(getResources().getColor(R.color.text_red));
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tvWarn.setTextColor(getResources().getColor(R.color.text_40));
                        }
                    }, 1500);
                }
            });

        }
    }
    /**
     * Local logout: clears the saved account, the app's user info and the user id, posts the
     * logout and clear-message events, and deletes all UseInfoTab rows. The lockout path passes
     * true so the gesture lock is also closed.
     */
    private void cancellationAccount(boolean IsClosehand) {//注销账号
        if (IsClosehand) {  //IsClosehand为true 手势密码输入错误次数已用完，关闭手势密码
            LockUtil.ClosePassword(this);
        }
        SPUtils.put(HomeGesturesAuthActivity.this, "account", "");
        HQApplication.getIns().removeUserInfo(); //清除用户信息
        SPUtils.remove(this, "basic_user_id");
        EventBus.getDefault().post("", "cn.hq.login.out");
        EventBus.getDefault().post("", "cn.hq.new.clearmsg");
        UseInfoTab.deleteAll(UseInfoTab.class);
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
     * 弹出提醒
     */
    private void showReminder() {
        if (null == mReminder)
            mReminder = PopWindowHelp.getSingleton().getMyPopWindow(this, R.layout.dialog_gespassfail, mRootView);
        PopWindowHelp.getSingleton().showPop(mReminder, this);
        mReminder.setOutsideTouchable(false);
        // The button only starts login and finishes; the logout has already been done in onError.
        TextView mOk = (TextView) mReminder.getView().findViewById(R.id.ikonw);

        mOk.setOnClickListener(v -> {
            startActivity(new Intent(HomeGesturesAuthActivity.this, LoginActivity.class).putExtra("GoToMain", true));
            finish();
        });

    }
    private String phonenub;

    private void showDialog() {
        android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(this);
        TextView mPhone = (TextView) mVerifyPassword.findViewById(R.id.tvPhone);
        mUserInput = (EditText) mVerifyPassword.findViewById(R.id.etContent);
        Button cancel = (Button) mVerifyPassword.findViewById(R.id.btnLeft);
        cancel.setText("取消");
        Button ok = (Button) mVerifyPassword.findViewById(R.id.btnRight);
        ok.setText("确定");
        // Shows the account cached in initView, which stays set even after a logout.
        mPhone.setText(phonenub);
        // The dialog is created before the listeners are set so the cancel lambda can dismiss it.
        tempDialog = alertDialog.create();
        ok.setOnClickListener(v -> checkPass());
        cancel.setOnClickListener(v -> {
            tempDialog.dismiss();
        });
        // Zero spacing lets the inflated layout fill the dialog.
        tempDialog.setView(mVerifyPassword, 0, 0, 0, 0);
        //使软键盘立即弹出来
        tempDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {

                // Asking for the keyboard on show, not before, means the input field is already
                // attached when the request is made.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(mUserInput, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        tempDialog.show();
    }
    /**
     * 验证密码
     */
    public void checkPass() {
        if (validate()) {
            if (userPresenter != null) {
                mHQProgressDialog.show();
                HashMap<String, String> params = new HashMap<>();
                // The raw text is sent; validate trims it only to check that it is not empty.
                params.put("password", mUserInput.getText().toString());
                userPresenter.CheckPassword(params, new ICheckPassView() {
                    @Override
                    public void getCheckPassSuccess(String message) {
                        mHQProgressDialog.dismiss();
                        if(tempDialog != null && tempDialog.isShowing()){
                            tempDialog.dismiss();
                        }
                        ToastUtils.showShort(HomeGesturesAuthActivity.this, "验证成功");
                        // The extras open the pattern screen in modification mode, with return to
                        // MainActivity and the back button shown.
                        startActivity(new Intent(HomeGesturesAuthActivity.this, DrawUnlockPatternActivity.class).putExtra("modification",true).putExtra("IsGoToMainActivity",true).putExtra("IsBtnBacksetVisibility",true));
                        finish();
                    }

                    @Override
                    public void getCheckPassFailure(String msg) {
                        mHQProgressDialog.dismiss();
                        // The dialog closes on failure too, so the user must tap the forgot link
                        // again to retry.
                        if(tempDialog != null && tempDialog.isShowing()){
                            tempDialog.dismiss();
                        }
                        ToastUtils.showShort(HomeGesturesAuthActivity.this, msg);
                    }

                    @Override
                    public void loginInvalid(String message) {
                        // An invalid login only closes the dialogs; no message is shown here.
                        mHQProgressDialog.dismiss();
                        if(tempDialog != null && tempDialog.isShowing()){
                            tempDialog.dismiss();
                        }
                    }
                });
            }
        }
    }

    /**
     * A blank or whitespace-only entry counts as empty and shows a toast instead of sending a
     * request.
     */
    private boolean validate() {
        boolean valid = true;

        String password = mUserInput.getText().toString().trim();
        if (password.equals("")) {
            ToastUtils.showShort(getApplicationContext(), "请填写密码！");
            valid = false;
        }
        return valid;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter created in initPresenter.
        userPresenter.destroy();
    }
}
