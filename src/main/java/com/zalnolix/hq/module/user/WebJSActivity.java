/*
 * Turns this activity's intent extras into arguments for a new WebFragment and places it in
 * webjs_container. It also registers with EventBus in initView and unregisters in onDestroy, so
 * the two calls stay paired for the activity's lifetime.
 */
package com.zalnolix.hq.module.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.zalnolix.hq.R;
import com.zalnolix.hq.base.activity.BaseActivity;
import com.zalnolix.hq.view.LoadDataView;

import org.simple.eventbus.EventBus;

public class WebJSActivity extends BaseActivity {

    private Fragment webFragment;

    private String postUrl;
    private String title;
    private boolean hasNoTitle;

    public WebJSActivity() {
    }

    private String params;

    @Override
    protected int layoutId() {
        return R.layout.activity_webjs;
    }

    @Override
    protected ViewGroup loadDataViewLayout() {
        return null;
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
    }


    @Override
    protected void initData() {
        postUrl = getIntent().getStringExtra("postUrl");
        title = getIntent().getStringExtra("title");
        hasNoTitle = getIntent().getBooleanExtra("hasNoTitle", false);
        params = getIntent().getStringExtra("params");

        webFragment = new WebFragment();

        Bundle bundle = new Bundle();
        bundle.putBoolean("main", true);
        // Renames keys for the fragment: "postUrl" becomes "loadurl" and "hasNoTitle" becomes
        // "no_title".
        bundle.putString("loadurl", postUrl);
        bundle.putString("title", title);
        bundle.putBoolean("no_title", hasNoTitle);
        bundle.putBoolean("istitleimage", false);
        bundle.putBoolean("refrush", true);
        // The fragment always gets a non-null "params"; a missing extra becomes "", which skips
        // JSON parsing there.
        if (!TextUtils.isEmpty(params)) {
            bundle.putString("params", params);
        } else {
            bundle.putString("params", "");
        }
        // An explicit null when the extra is absent sends the fragment down its no-widgets branch.
        if (getIntent().hasExtra("widgets")) {
            bundle.putStringArrayList("widgets", getIntent().getStringArrayListExtra("widgets"));
        } else {
            bundle.putStringArrayList("widgets", null);
        }
        webFragment.setArguments(bundle);
        // replace() swaps out any fragment already in the container rather than stacking a new
        // one.
        getSupportFragmentManager().beginTransaction().replace(R.id.webjs_container, webFragment).commit();
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void getLoadView(LoadDataView mLoadView) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
