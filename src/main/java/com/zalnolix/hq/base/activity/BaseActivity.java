/*
 * Base for screens that fixes the start-up order: set the layout, bind views, then initPresenter,
 * initView, getLoadView and initData. When loadDataViewLayout returns a group, that group is
 * wrapped in a LoadDataView in its own place in the tree, and the wrapper is passed to
 * getLoadView; otherwise getLoadView gets null. It also shows at most one login-invalid dialog at
 * a time and dismisses it and releases the view bindings when the activity is destroyed.
 */
package com.zalnolix.hq.base.activity;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;

import com.zalnolix.hq.utils.LoginInvalidDialog;
import com.zalnolix.hq.view.LoadDataView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Activity 基类：布局、绑定、Presenter、视图、加载状态视图、数据，依次初始化
 */
public abstract class BaseActivity extends AppCompatActivity {
    private Unbinder mUnbinder;
    private AlertDialog mLoginInvalidDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId());
        // Binding comes after setContentView so the views exist to be found.
        mUnbinder = ButterKnife.bind(this);
        initPresenter();
        initView();
        getLoadView(wrapLoadDataView(loadDataViewLayout()));
        initData();
    }

    /**
     * 用 LoadDataView 包住 content，放回 content 原来的位置
     */
    private LoadDataView wrapLoadDataView(ViewGroup content) {
        if (content == null) {
            return null;
        }
        ViewGroup parent = (ViewGroup) content.getParent();
        // The wrapper takes the content's slot. Example: content at index 2 is removed and the
        // wrapper is added at index 2.
        int index = parent == null ? 0 : parent.indexOfChild(content);
        if (parent != null) {
            parent.removeView(content);
        }
        // Without a parent the wrapper is still built but attached nowhere.
        LoadDataView loadDataView = new LoadDataView(this, content);
        if (parent != null) {
            parent.addView(loadDataView, index);
        }
        return loadDataView;
    }

    protected abstract int layoutId();

    protected abstract ViewGroup loadDataViewLayout();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initPresenter();

    protected abstract void getLoadView(LoadDataView loadView);

    public void showLoginOther(String message) {
        showLoginOther(message, null);
    }

    /**
     * 登录失效提示（只显示一个），确定后清除用户信息并进入登录页，再回调 callback
     */
    public void showLoginOther(String message, OnCallback callback) {
        // A second call while a dialog is showing is ignored, even with a different message or
        // callback.
        if (mLoginInvalidDialog != null && mLoginInvalidDialog.isShowing()) {
            return;
        }
        mLoginInvalidDialog = new LoginInvalidDialog(this, () -> {
            if (callback != null) {
                callback.onLoginInvalidClick();
            }
        }).setMessage(message).create();
        mLoginInvalidDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed here so a showing dialog does not outlive its activity window.
        if (mLoginInvalidDialog != null && mLoginInvalidDialog.isShowing()) {
            mLoginInvalidDialog.dismiss();
        }
        mUnbinder.unbind();
    }

    public interface OnCallback {
        void onLoginInvalidClick();
    }
}
