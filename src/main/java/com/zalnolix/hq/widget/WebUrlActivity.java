/*
 * Shows a web page whose address and title arrive as intent extras, under a toolbar with a back
 * button and a progress bar. initData reads the extras and sets the toolbar title. It then
 * attaches the chrome client and enables JavaScript before loading the address. The inner chrome
 * client feeds load progress into the bar, and puts the page's own title in the toolbar only when
 * no title extra was supplied.
 */
package com.zalnolix.hq.widget;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.zalnolix.hq.R;
import com.zalnolix.hq.base.activity.BaseActivity;
import com.zalnolix.hq.view.LoadDataView;

public class WebUrlActivity extends BaseActivity {
    @BindView(R.id.tbBKToolbar)
    HQToolbar tbBKToolbar;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;   //进度条
    @BindView(R.id.webView)
    WebView webView;
    /**
     * Title from the intent; when it is empty the chrome client shows the page's title instead.
     */
    private String title = "";
    private String postUrl = "";
    private boolean addHeader = false;

    @Override
    protected int layoutId() {
        return R.layout.activity_web_service_agreement;
    }

    @Override
    protected LinearLayout loadDataViewLayout() {
        return null;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {
        // The toolbar's left button closes this screen.
        tbBKToolbar.getBtnLeft().setOnClickListener((v) -> finish());

    }

    @Override
    protected void initData() {
        if (getIntent() != null) {
            // getStringExtra gives null when the extra is missing, so title and postUrl may become
            // null here.
            title = getIntent().getStringExtra("title");
            postUrl = getIntent().getStringExtra("posturl");
            addHeader = getIntent().getBooleanExtra("addheader", false);
        }

        tbBKToolbar.getTvTitle().setText(title);
        // The client is attached before loadUrl below, so the progress and title callbacks cover
        // this load.
        webView.setWebChromeClient(new ForgetPasswordWebChromeClient());
        webView.getSettings().setJavaScriptEnabled(true);

        if (webView != null) {
            webView.loadUrl(postUrl);
            webView.clearHistory();
        }
    }

    @Override
    protected void getLoadView(LoadDataView mLoadView) {

    }

    private class ForgetPasswordWebChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String mTitle) {
            super.onReceivedTitle(view, mTitle);
            // A null or "" title extra lets the loaded page's title appear, e.g. a missing extra
            // shows the document title.
            if (TextUtils.isEmpty(title)) {
                tbBKToolbar.getTvTitle().setText(mTitle);
            }
        }

        /**
         * 页面加载进度
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (progressBar != null) {
                // At 100 the bar hides; any lower value, e.g. 40, shows the bar filled to 40.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    progressBar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                    progressBar.setProgress(newProgress);//设置进度值
                }
            }
            super.onProgressChanged(view, newProgress);
        }
    }


}
