/*
 * Full-screen base for welcome screens with the same start-up order as BaseActivity, but it binds
 * no views and always passes null to getLoadView. Its loadDataViewLayout is never called here.
 */
package com.zalnolix.hq.base.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.zalnolix.hq.view.LoadDataView;

/**
 * 欢迎页基类：全屏，无标题栏
 */
public abstract class WelecomeBaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is set before setContentView.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(layoutId());
        initPresenter();
        initView();
        getLoadView(null);
        initData();
    }

    protected abstract int layoutId();

    protected abstract ViewGroup loadDataViewLayout();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initPresenter();

    protected abstract void getLoadView(LoadDataView loadView);
}
