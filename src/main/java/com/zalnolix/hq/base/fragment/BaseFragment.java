/*
 * Base for fragments. The inflated layout is wrapped in a LoadDataView, and that wrapper is the
 * fragment's view and the root used for binding. Once the view exists, initPresenter, initView,
 * getLoadView (with the wrapper) and initData run in that order. It also shows at most one
 * login-invalid dialog, whose listener gets the dialog itself.
 */
package com.zalnolix.hq.base.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalnolix.hq.utils.LoginInvalidDialog;
import com.zalnolix.hq.view.LoadDataView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment 基类：布局包在 LoadDataView 中，视图创建后依次初始化 Presenter、视图、加载状态视图、数据
 */
public abstract class BaseFragment extends Fragment {
    private Unbinder mUnbinder;
    private LoadDataView mLoadDataView;
    private AlertDialog mLoginInvalidDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the returned view is attached by the fragment manager.
        View content = inflater.inflate(layoutId(), container, false);
        // A new wrapper is built each time the view is created.
        mLoadDataView = new LoadDataView(getActivity(), content);
        mUnbinder = ButterKnife.bind(this, mLoadDataView);
        return mLoadDataView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initPresenter();
        initView();
        getLoadView(mLoadDataView);
        initData();
    }

    protected abstract int layoutId();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initPresenter();

    protected abstract void getLoadView(LoadDataView loadView);

    public void showLoginOther(String message) {
        showLoginOther(message, null);
    }

    /**
     * 登录失效提示（只显示一个），确定后清除用户信息并进入登录页，再回调 listener
     */
    public void showLoginOther(String message, OnLoginInvalidListener listener) {
        // A second call while a dialog is showing is ignored.
        if (mLoginInvalidDialog != null && mLoginInvalidDialog.isShowing()) {
            return;
        }
        mLoginInvalidDialog = new LoginInvalidDialog(getActivity(), () -> {
            if (listener != null) {
                listener.onClick(mLoginInvalidDialog);
            }
        }).setMessage(message).create();
        mLoginInvalidDialog.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onCreateView along with the view.
        mUnbinder.unbind();
    }

    public interface OnLoginInvalidListener {
        void onClick(DialogInterface dialog);
    }
}
