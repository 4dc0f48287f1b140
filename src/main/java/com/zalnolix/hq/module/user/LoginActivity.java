/*
 * Login screen: it reads a phone number and password, validates them, signs the request and passes
 * it to UserPresenter. On success it saves the account, requests the unread message count and
 * closes, first opening the pattern screen or the main screen if the launching intent asked for
 * it. initView sets up text watchers that enable the login button only while the password is
 * non-empty and the phone field holds at least 11 characters. It also loads up to three recently
 * saved accounts from DbService into the phone field's drop-down. EventBus registration in
 * initView is paired with unregistration in onDestroy, and the screen closes itself when a
 * registration event arrives.
 */
package com.zalnolix.hq.module.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.android.tpush.XGPushConfig;
import com.zalnolix.hq.HQApplication;
import com.zalnolix.hq.MainActivity;
import com.zalnolix.hq.R;
import com.zalnolix.hq.base.activity.BaseActivity;
import com.zalnolix.hq.module.mine.DrawUnlockPatternActivity;
import com.zalnolix.hq.module.mine.presenter.MinePresenter;
import com.zalnolix.hq.module.mine.presenter.view.IMsgcountView;
import com.zalnolix.hq.module.mine.protocol.MessageCount;
import com.zalnolix.hq.module.user.adapter.AutoTextViewAdapter;
import com.zalnolix.hq.module.user.presenter.UserPresenter;
import com.zalnolix.hq.module.user.presenter.view.ILoginView;
import com.zalnolix.hq.module.user.protocol.AccountProtocol;
import com.zalnolix.hq.utils.CheckUtils;
import com.zalnolix.hq.utils.ClearEditText;
import com.zalnolix.hq.utils.GenerateSignDemo;
import com.zalnolix.hq.utils.SPUtils;
import com.zalnolix.hq.utils.StringUtil;
import com.zalnolix.hq.utils.ToastUtils;
import com.zalnolix.hq.utils.db.DbService;
import com.zalnolix.hq.view.LoadDataView;
import com.zalnolix.hq.widget.progress.HQProgressDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 描 述：登录
 */
public class LoginActivity extends BaseActivity {
    @BindView(R.id.bt_login_exit)
    ImageView btLoginExit;
    @BindView(R.id.etMobile)
    ClearEditText etMobile;
    @BindView(R.id.etPass)
    ClearEditText etPass;
    @BindView(R.id.btnLogin)
    Button btnLogin;
    @BindView(R.id.tvRegister)
    TextView tvRegister;
    @BindView(R.id.tvForgetPass)
    TextView tvForgetPass;
    @BindView(R.id.lltouch)
    RelativeLayout lltouch;
    @BindView(R.id.scrollView)
    ScrollView mScrollView;

    //下拉列表
    private static String[] AUTO_NUMS;
    private AutoTextViewAdapter adapter;//自定义适配器
    private UserPresenter userPresenter;//登录接口
    private MinePresenter minePresenter;
    /**
     * Last known lengths of the phone and password fields. The two watchers read each other's
     * counter to decide whether the login button is enabled.
     */
    private int mNameCount = 0;
    private int mPassCount = 0;
    /**
     * Both routing flags come from the launching intent and default to false. If both are true,
     * the pattern screen and the main screen are both started on success.
     */
    private boolean GODRAWPATTERN = false;//登录成功到手势密码界面
    private boolean GOTOMAIN = false;//登录成功后是否进入主界面

    private HQProgressDialog mHQProgressDialog;

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {

    }

    /**
     * 添加控件的点击事件
     */
    @OnClick({R.id.btnLogin, R.id.tvRegister, R.id.tvForgetPass, R.id.lltouch, R.id.bt_login_exit})
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the background area hides the soft keyboard using the tapped view's window
            // token.
            case R.id.lltouch:
                //隐藏键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                break;
            case R.id.bt_login_exit:
                finish();
                break;
            case R.id.btnLogin://立即登录
                //隐藏键盘
                InputMethodManager imm1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm1.hideSoftInputFromWindow(v.getWindowToken(), 0);
                login();
                break;
            //注册
            case R.id.tvRegister:
                Intent resiterIntent = new Intent(this, RegisterActivity.class);
                startActivity(resiterIntent);
                break;
            //忘记密码
            case R.id.tvForgetPass:
                // The "from" extra of "0" tells ForgetPasswordActivity it was opened from the
                // login screen.
                Intent forgetIntent = new Intent(this, ForgetPasswordActivity.class)
                        .putExtra("from", "0");
                startActivity(forgetIntent);
                break;
        }
    }

    /**
     * 返回布局id
     */
    @Override
    protected int layoutId() {
        return R.layout.activity_login;
    }

    /**
     * 初始化控件
     */
    @Override
    protected void initView() {
        // The extra keys are case-sensitive and differ in style ("GODRAWPATTERN" versus
        // "GoToMain"), so callers must use these exact strings.
        GODRAWPATTERN = getIntent().getBooleanExtra("GODRAWPATTERN", false);
        GOTOMAIN = getIntent().getBooleanExtra("GoToMain", false);
        EventBus.getDefault().register(this);
        mHQProgressDialog = new HQProgressDialog(this);
        // Scrolls once at startup and again on each touch of either field, so the input area stays
        // visible.
        changeScrollView();

        etMobile.setDropDownVerticalOffset(15);
        etMobile.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                changeScrollView();
                return false;
            }
        });
        etPass.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                changeScrollView();
                return false;
            }
        });
        // Prefills the phone field with the account saved after the last successful login, or
        // leaves it empty if none is stored.
        etMobile.setText(SPUtils.get(LoginActivity.this, "basic_user_account", "").toString());
        initCacePhone();
        etPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The button is disabled before every password edit. afterTextChanged re-enables
                // it only when both conditions hold, so a cleared password always leaves it
                // disabled.
                btnLogin.setBackgroundResource(R.drawable.btn_corners_bg);
                btnLogin.setEnabled(false);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mPassCount = s.length();
                // The phone check here trims the text, but the phone field's own watcher uses the
                // raw length. Trailing spaces can therefore count toward 11 in one watcher and not
                // in the other.
                if (mPassCount != 0 && etMobile.getText().toString().trim().length() >= 11) {
                    btnLogin.setEnabled(true);
                    btnLogin.setBackgroundResource(R.drawable.btn_corners_bg_changge);
                } else {
                    btnLogin.setEnabled(false);
                    btnLogin.setBackgroundResource(R.drawable.btn_corners_bg);

                }
            }
        });

    }

    @Override
    protected LinearLayout loadDataViewLayout() {
        return null;
    }

    @Override
    protected void getLoadView(LoadDataView mLoadView) {

    }

    @Override
    protected void initPresenter() {
        minePresenter = new MinePresenter();
        userPresenter = new UserPresenter();
    }


    /**
     * 登录接口
     */
    public void login() {
        // Nothing is sent unless validate() passes. The null check on userPresenter guards calls
        // made before initPresenter has run.
        if (validate()) {
            if (userPresenter != null) {
                mHQProgressDialog.show();
                final HashMap<String, String> params = new HashMap<>();
                params.put("username", etMobile.getText().toString());
                params.put("password", etPass.getText().toString());
                params.put("device_type", "9");
                params.put("version", "1.3.4");
                // The push token from XGPushConfig is sent both as the device id and as the device
                // token.
                params.put("device_udid", XGPushConfig.getToken(getApplicationContext()));
                params.put("device_token", XGPushConfig.getToken(getApplicationContext()));
                params.put("app_name", "hq_app");
                // The same timestamp is used to compute the signature and is then sent as "time".
                // The sign is computed before "time" and "sign" are added, so it covers only the
                // fields placed above.
                long currentTime = System.currentTimeMillis();
                String sign = GenerateSignDemo.generateCommonSign(currentTime, params);
                params.put("time", String.valueOf(currentTime));
                params.put("sign", sign);

                userPresenter.getTgt(params,new ILoginView() {
                    @Override
                    public void loginSuccess(String data) {
                        mHQProgressDialog.dismiss();
                        getMessageCount();
                        savePhone();//保存账号
                        // This key is the one initView reads to prefill the phone field next time.
                        SPUtils.put(LoginActivity.this, "basic_user_account", etMobile.getText().toString());
                        // "iSShowDialog" is set to "1" only when it is empty, so an existing value
                        // is never overwritten.
                        if (StringUtil.isEmpty((String) SPUtils.get(LoginActivity.this, "iSShowDialog", ""))) {
                            SPUtils.put(LoginActivity.this, "iSShowDialog", "1");
                        }
                        ToastUtils.showShort(LoginActivity.this,"登录成功");
                        SPUtils.put(LoginActivity.this, "account", etMobile.getText().toString());
                        // Subscribers listening on the "cn.hq.login.success" tag receive the
                        // string "loginsuccess".
                        EventBus.getDefault().post("loginsuccess", "cn.hq.login.success");
                        if (GODRAWPATTERN) {
                            startActivity(new Intent(LoginActivity.this,
                                    DrawUnlockPatternActivity.class));
                        }
                        if (GOTOMAIN) {
                            startActivity(new Intent(LoginActivity.this,
                                    MainActivity.class));
                        }
                        finish();
                    }

                    @Override
                    public void loginFailure(String msg) {
                        mHQProgressDialog.dismiss();
                        ToastUtils.showShort(LoginActivity.this, msg);

                    }

                    @Override
                    public void loginInvalid(String message) {
                       // An invalid-session response is handed to showLoginOther with the server
                       // message instead of showing a toast.
                       mHQProgressDialog.dismiss();
                        showLoginOther(message);
                    }
                });

            }
        }
    }

    /**
     * 获取未读消息数量
     */
    private void getMessageCount() {
        minePresenter.getMsgCount(new IMsgcountView() {
            @Override
            public void getMsgcountSuccess(MessageCount msg) {
                //小于三位正常显示  大于三位显示···
                String tvTopRedNum = null;
                // Counts shorter than three characters are shown as they are, longer ones as an
                // ellipsis. For example, "42" gives "42" and "120" gives "···".
                if (msg.unreadCount.length() < 3) {
                    tvTopRedNum = msg.unreadCount;
                } else {
                    tvTopRedNum = "···";
                }
                //有未读消息时通知
                if (!msg.unreadCount.equals("0")) {
                    EventBus.getDefault().post(tvTopRedNum, "cn.hq.new.msg");
                }
            }

            @Override
            public void getMsgcountFailure(String msg) {

            }

            @Override
            public void loginInvalid(String message) {
                showLoginOther(message);
            }
        });
    }

    /**
     * Checks run in order and stop at the first failure, each showing its own toast. An empty
     * phone, an invalid mobile number and a blank password are rejected in that order. The
     * password is trimmed only for this emptiness check, and login() sends it untrimmed.
     */
    private boolean validate() {
        boolean result = false;
        String mobileNum = etMobile.getText().toString().trim();

        if (mobileNum.equals("")) {
            ToastUtils.showLong(getApplicationContext(), "请填写账号！");
        } else if (!CheckUtils.checkMobile(mobileNum)) {
            ToastUtils.showShort(LoginActivity.this, "请填写正确的手机号！");
        } else if (etPass.getText().toString().trim().equals("")) {
            ToastUtils.showShort(getApplicationContext(), "请填写密码！");
        } else {
            result = true;
        }
        return result;
    }

    //下拉框数据
    public void savePhone() {
        try {
            // The database record stores an empty password, so choosing this account from the
            // drop-down later fills the password field with an empty string.
            AccountProtocol user = new AccountProtocol();
            user.setUsername(etMobile.getText().toString());
            user.setPassword("");
            DbService.getInstance(HQApplication.getIns())
                    .insert(user);
            // Any exception from the database insert is caught and printed, so the "basic_user_id"
            // preference is not written if the insert fails.
            SPUtils.put(this, "basic_user_id", etMobile.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        userPresenter.destroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills every @BindView field. Any handler that touches these views depends on this
        // binding having run.
        ButterKnife.bind(this);
    }

    private void changeScrollView() {
        // The scroll is posted 300 ms later rather than run immediately. Scrolling by the view's
        // height moves the ScrollView as far down as its content allows, because ScrollView clamps
        // the position.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                mScrollView.scrollTo(0, mScrollView.getHeight());
            }
        }, 300);
    }


    /**
     * 注册完成后关闭登录页
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "cn.hq.user.register")
    public void closeRegister(Object result) {
        finish();
    }

    //下拉列表数据
    public void initCacePhone() {
        //查询数据库中所有的账号
        List<AccountProtocol> accountList = DbService
                .getInstance(this).queryAll();
        // With no stored accounts, the adapter and the phone field's text watcher are never set
        // up, and only the editor-action listener is installed.
        if (accountList.size() > 0) {
            List<String> acocountNameList = new ArrayList<>();
            for (AccountProtocol account : accountList) {
                if (account != null) {
                    acocountNameList.add(account.getUsername());
                }
            }
            //最近保存的账号排在前面
            Collections.reverse(acocountNameList);
            AUTO_NUMS = new String[Math.min(acocountNameList.size(), 3)];
            //只保留最近的三个账号
            if (acocountNameList.size() > 3) {
                for (int i = 0; i < 3; i++) {
                    AUTO_NUMS[i] = acocountNameList.get(i);
                }
            } else {
                for (int i = 0; i < acocountNameList.size(); i++) {
                    AUTO_NUMS[i] = acocountNameList.get(i);
                }
            }

            //设置下拉适配器
            adapter = new AutoTextViewAdapter(getApplicationContext());

            etMobile.setAdapter(adapter);


            // With a threshold of 1, the drop-down can open after a single character, though the
            // filtering below only fills it from three characters on.
            etMobile.setThreshold(1);
            etMobile.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {


                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {


                }

                @Override
                public void afterTextChanged(Editable s) {
                    String input = "";
                    mNameCount = s.length();
                    // This watcher uses the untrimmed length of the phone text and the password
                    // length last stored by the password watcher.
                    if (mPassCount != 0 && mNameCount>= 11) {
                        btnLogin.setEnabled(true);
                        btnLogin.setBackgroundResource(R.drawable.btn_corners_bg_changge);
                    } else {
                        btnLogin.setEnabled(false);
                        btnLogin.setBackgroundResource(R.drawable.btn_corners_bg);
                    }
                    if (s != null)
                        input = s.toString();

                    //输入少于三个字符时不加载数据
                    try {
                        // Inputs of two characters or fewer become empty. autoAddMobiles then adds
                        // nothing, so the cleared list shows no suggestions.
                        if (input.length() <= 2)
                            input = "";

                        //每次改变文本框的内容清空List中的内容
                        adapter.mList.clear();

                        autoAddMobiles(input);
                        adapter.notifyDataSetChanged();
                        etMobile.showDropDown();
                    } catch (Exception ex) {
                    }

                }
            });

            etMobile.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Looks the username up in the database and copies its stored password into
                    // the password field, then moves focus there.
                    String username = (String) ((TextView) view).getText();
                    AccountProtocol account = DbService
                            .getInstance(LoginActivity.this).query(
                                    username);
                    String password = "";
                    password = account.getPassword();
                    etPass.setText(password);
                    etPass.requestFocus(View.FOCUS_BACKWARD);
                }
            });
        }
        // The listener returns true for every action, so the field consumes all editor actions.
        // Only IME_ACTION_NEXT moves focus to the password field.
        etMobile.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    etPass.requestFocus(View.FOCUS_BACKWARD);
                    return true;
                }

                return true;
            }
        });
    }

    /**
     * 自动提示
     */
    private void autoAddMobiles(String input) {
        // Matching is by substring anywhere in the number, not by prefix. For example, "800"
        // matches "13800001111".
        if (input.length() <= 0)
            return;

        for (int i = 0; i < AUTO_NUMS.length; i++) {
            if (AUTO_NUMS[i].contains(input)) {
                String autoAddMobile = AUTO_NUMS[i];
                adapter.mList.add(autoAddMobile);
            }
        }
    }


}
