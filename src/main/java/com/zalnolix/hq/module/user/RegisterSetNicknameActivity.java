/*
 * Lets a newly registered user set a nickname and then leave the registration flow. Submit is
 * enabled while the field is non-empty, and checkInfo rejects text that is blank after trimming. A
 * successful change saves the trimmed name under "basic_user_name", opens MainActivity, posts the
 * close-register and go-home events and finishes. The close button and back key post the same two
 * events without saving a name. A progress dialog created in initView is shown for the duration of
 * the request.
 */
package com.zalnolix.hq.module.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.lantelio.photopicker.util.ToastUtil;

import com.zalnolix.hq.MainActivity;
import com.zalnolix.hq.R;
import com.zalnolix.hq.base.activity.BaseActivity;
import com.zalnolix.hq.module.mine.presenter.view.IChangeNicknameView;
import com.zalnolix.hq.module.user.presenter.UserPresenter;
import com.zalnolix.hq.utils.ClearEditText;
import com.zalnolix.hq.utils.SPUtils;
import com.zalnolix.hq.utils.ToastUtils;
import com.zalnolix.hq.view.LoadDataView;
import com.zalnolix.hq.widget.HQToolbar;
import com.zalnolix.hq.widget.progress.HQProgressDialog;

import java.util.HashMap;

import org.simple.eventbus.EventBus;

/**
 * 设置昵称
 */
public class RegisterSetNicknameActivity extends BaseActivity {
    @BindView(R.id.tbBKToolbar)
    HQToolbar tbBKToolbar;
    @BindView(R.id.sibmit)
    Button sibmit;
    /**
     * Created in initPresenter and released in onDestroy.
     */
    UserPresenter userPresenter;
    @BindView(R.id.edUsername)
    ClearEditText edUsername;
    /**
     * Created in initView, so it exists before any submit click can call SetNickname.
     */
    private HQProgressDialog mHQProgressDialog;

    @Override
    protected int layoutId() {
        return R.layout.activity_setnickname;
    }

    @Override
    protected LinearLayout loadDataViewLayout() {
        return null;
    }

    @Override
    protected void initView() {


        tbBKToolbar.getBtnLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The "cn.hq.user.register" tag makes RegisterCodeActivity finish through
                // closeRegister; a second event goes out under "cn.hq.user.gohome".
                EventBus.getDefault().post("CLOSE_REGISTER", "cn.hq.user.register");
                EventBus.getDefault().post("GOHOME", "cn.hq.user.gohome");

                finish();
            }
        });
        // Replaces the left toolbar icon, since this button leaves the flow instead of going back
        // one step.
        tbBKToolbar.getBtnLeft().setImageResource(R.mipmap.nav_close);

        mHQProgressDialog = new HQProgressDialog(RegisterSetNicknameActivity.this);
        edUsername.addTextChangedListener(new TextWatcher() {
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
                // Checks raw length, so "  " enables submit, but checkInfo then rejects it after
                // trimming.
                if (s.length() == 0) {
                    sibmit.setEnabled(false);
                    sibmit.setBackgroundResource(R.drawable.btn_corners_bg);
                } else {
                    sibmit.setEnabled(true);
                    sibmit.setBackgroundResource(R.drawable.btn_corners_bg_changge);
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
        switch (view.getId()) {
            case R.id.sibmit:
                // Sends the request only when checkInfo passes; otherwise checkInfo has already
                // shown a toast.
                if (checkInfo()) {
                    SetNickname();
                }

                break;
            default:
                break;
        }
    }

    /**
     * 设置昵称
     */
    private void SetNickname() {
        // The dialog is shown before the request. Every callback dismisses it.
        mHQProgressDialog.show();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("nickName", edUsername.getText().toString().trim());
        userPresenter.changeNickname(map, new IChangeNicknameView() {
            @Override
            public void loginInvalid(String msg) {
                mHQProgressDialog.dismiss();
                // The message is handed to showLoginOther from BaseActivity.
                showLoginOther(msg);
            }

            @Override
            public void changeSuccess(String s) {
                mHQProgressDialog.dismiss();
                // Hides the keyboard before this activity is replaced by MainActivity.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edUsername.getWindowToken(), 0); //强制隐藏键盘

                // The field is read again here; the saved value is trimmed just like the value
                // sent.
                SPUtils.put(RegisterSetNicknameActivity.this, "basic_user_name", edUsername.getText().toString().trim());
                startActivity(new Intent(RegisterSetNicknameActivity.this, MainActivity.class));
                // Posted after MainActivity is started, so the earlier registration screens close
                // while the new screen is opening.
                EventBus.getDefault().post("CLOSE_REGISTER", "cn.hq.user.register");
                EventBus.getDefault().post("GOHOME", "cn.hq.user.gohome");
                finish();
            }

            @Override
            public void changeFailure(String msg) {
                // On failure the user stays here with the text kept and can retry.
                ToastUtil.makeText(RegisterSetNicknameActivity.this, msg);
                mHQProgressDialog.dismiss();

                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edUsername.getWindowToken(), 0); //强制隐藏键盘


            }
        });
    }

    private boolean checkInfo() {

        // Rejects empty and whitespace-only names, for example "   ".
        if (edUsername.getText().toString().trim().equals("")) {
            ToastUtils.showShort(RegisterSetNicknameActivity.this, "请输入昵称");
            return false;
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds this activity's annotated view fields and submit handler.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        userPresenter.destroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back behaves like the toolbar close button and posts the same two events.
        EventBus.getDefault().post("CLOSE_REGISTER", "cn.hq.user.register");
        EventBus.getDefault().post("GOHOME", "cn.hq.user.gohome");
        finish();
    }
}
