/*
 * Lets the user edit their nickname and save it through UserPresenter. initData pre-fills the
 * field from the "basic_user_name" preference. The toolbar's right text triggers updateName, which
 * validates the input, skips the request when nothing changed, and otherwise sends the trimmed
 * name. On success the new name is written back to the same preference, result code 1001 is set,
 * and an EventBus event tagged "cn.hq.user.changeName" is posted before the screen closes. The
 * activity registers with EventBus in initView and unregisters in onDestroy.
 */
package com.zalnolix.hq.module.mine;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lantelio.photopicker.util.ToastUtil;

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
 * Title:修改昵称
 */
public class ChangeNicknameActivity extends BaseActivity {

    @BindView(R.id.tbBKToolbar)
    HQToolbar tbBKToolbar;
    @BindView(R.id.edUsername)
    ClearEditText edUsername;
    /**
     * Recreated on every updateName call; the success and failure callbacks dismiss whichever
     * instance is current at that moment.
     */
    private HQProgressDialog mHQProgressDialog;

    private UserPresenter userPresenter;

    @Override
    protected int layoutId() {
        return R.layout.activity_change_nickname;
    }

    @Override
    protected LinearLayout loadDataViewLayout() {
        // Returns null, so no load-state container is offered; getLoadView likewise does nothing
        // here.
        return null;
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        tbBKToolbar.getBtnLeft().setOnClickListener(v -> {
            finish();
        });
        tbBKToolbar.getTvRight().setOnClickListener(v -> {
            updateName();
        });
        tbBKToolbar.getTvRight().setTextColor(Color.parseColor("#508CED"));
    }

    @Override
    protected void initData() {
        // Focus is requested and the cursor is placed after the text, so the user edits the
        // existing name directly.
        edUsername.setFocusable(true);
        edUsername.setFocusableInTouchMode(true);
        edUsername.requestFocus();
        edUsername.setText(SPUtils.get(this, "basic_user_name", "").toString());
        // Places the cursor at the end; for example, a stored "Amy" puts the selection at index 3.
        edUsername.setSelection(edUsername.getText().toString().length());
    }

    @Override
    protected void getLoadView(LoadDataView mLoadView) {

    }

    @Override
    protected void initPresenter() {
        userPresenter = new UserPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        userPresenter.destroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 修改昵称
     */
    private void updateName() {
        mHQProgressDialog = new HQProgressDialog(this);
        // Emptiness and the 15-character limit apply to the trimmed text. For example, 16 letters
        // are rejected, but 15 letters with surrounding spaces pass.
        if (TextUtils.isEmpty(edUsername.getText().toString().trim())) {
            ToastUtils.showLong(ChangeNicknameActivity.this, "昵称不能为空");
        } else if (edUsername.getText().toString().trim().length() > 15) {
            ToastUtils.showLong(ChangeNicknameActivity.this, "昵称格式不正确，请重新输入。");
        } else if (edUsername.getText().toString().equals(SPUtils.get(this, "basic_user_name", ""))) {
            finish();
        } else {
            mHQProgressDialog.show();
            HashMap<String, String> map = new HashMap<>();
            // The trimmed value is what the server receives and what is later stored, so the
            // preference and the server hold the same string.
            map.put("nickName", edUsername.getText().toString().trim());

            userPresenter.changeNickname(map, new IChangeNicknameView() {
                @Override
                public void loginInvalid(String msg) {
                    showLoginOther(msg);
                }

                @Override
                public void changeSuccess(String msg) {
                    mHQProgressDialog.dismiss();
                    ToastUtil.makeText(ChangeNicknameActivity.this, "修改昵称成功");
                    // Hides the soft keyboard attached to the name field's window before the
                    // activity finishes.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(edUsername.getWindowToken(), 0);
                    // Updating the local preference here keeps the next pre-fill and the no-change
                    // check in step with the saved name.
                    SPUtils.put(ChangeNicknameActivity.this, "basic_user_name", edUsername.getText().toString().trim());
                    setResult(1001);
                    // Posts an empty string under this tag, so only the tag matters to
                    // subscribers; the payload carries nothing.
                    EventBus.getDefault().post("", "cn.hq.user.changeName");
                    finish();

                }

                @Override
                public void changeFailure(String msg) {
                    // On failure the screen stays open with the typed text kept, so the user can
                    // correct it and tap again.
                    ToastUtil.makeText(ChangeNicknameActivity.this, msg);
                    mHQProgressDialog.dismiss();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(edUsername.getWindowToken(), 0);
                }
            });
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields through the generated ChangeNicknameActivity_ViewBinding.
        ButterKnife.bind(this);
    }
}
