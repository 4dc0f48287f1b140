/*
 * Shows the user's stock statistics: item counts, costs and income ranges grouped by stock state,
 * plus a web page with an explanation. initData sets up the web view and calls getInfo, which asks
 * MinePresenter for the figures. On success the load view switches to its success state, the web
 * view loads the returned explain_url, and the text views are filled. On failure the load view
 * shows its error state and a toast appears, and the load view's error listener sets it back to
 * loading and calls getInfo again. The presenter is created in initPresenter and released in
 * onDestroy.
 */
package com.zalnolix.hq.module.mine;

import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lantelio.photopicker.util.ToastUtil;

import com.zalnolix.hq.R;
import com.zalnolix.hq.base.activity.BaseActivity;
import com.zalnolix.hq.module.mine.presenter.MinePresenter;
import com.zalnolix.hq.module.mine.presenter.view.IStockView;
import com.zalnolix.hq.module.mine.protocol.StockStaticsProtocol;
import com.zalnolix.hq.utils.ViewStatus;
import com.zalnolix.hq.view.LoadDataView;
import com.zalnolix.hq.widget.HQToolbar;

/*
库存统计
 */
public class StockStatisticsActivity extends BaseActivity {
    @BindView(R.id.tbBKToolbar)
    HQToolbar tbBKToolbar;
    @BindView(R.id.tvAllstock)
    TextView tvAllstock;
    @BindView(R.id.tvOrders)
    TextView tvOrders;
    @BindView(R.id.tvGets)
    TextView tvGets;
    @BindView(R.id.tvWaitsell)
    TextView tvWaitsell;
    @BindView(R.id.tvAllinvest)
    TextView tvAllinvest;
    @BindView(R.id.tvGetcost)
    TextView tvGetcost;
    @BindView(R.id.tvWaitordercost)
    TextView tvWaitordercost;
    @BindView(R.id.tvUnstockcost)
    TextView tvUnstockcost;
    @BindView(R.id.tvAllgains)
    TextView tvAllgains;
    @BindView(R.id.tvGains)
    TextView tvGains;
    @BindView(R.id.tvOrdersagins)
    TextView tvOrdersagins;
    @BindView(R.id.tvWaitsellstcokagins)
    TextView tvWaitsellstcokagins;
    @BindView(R.id.loadDataLayout)
    ScrollView loadDataLayout;
    @BindView(R.id.webView)
    WebView webView;

    /**
     * Supplied by the base class through getLoadView, and used by the getInfo callbacks, which
     * dereference it without a null check.
     */
    private LoadDataView mLoadView;

    MinePresenter minePresenter;

    @Override
    protected int layoutId() {
        return R.layout.activity_mystock;
    }

    @Override
    protected ViewGroup loadDataViewLayout() {
        return loadDataLayout;
    }


    @Override
    protected void initView() {
        // The toolbar's left button closes this screen.
        tbBKToolbar.getBtnLeft().setOnClickListener(v -> {
            finish();
        });
    }

    @Override
    protected void initData() {
        // This call only sets up the web view; the page it shows is loaded again from explain_url
        // once the statistics arrive.
        initBottomWebview("");
        getInfo();
    }

    @Override
    protected void getLoadView(LoadDataView loadView) {
        mLoadView = loadView;
        // The load view starts in the loading state, and a retry puts it back there before
        // fetching again.
        mLoadView.changeStatusView(ViewStatus.START);
        mLoadView.setErrorListner(v -> {
            mLoadView.changeStatusView(ViewStatus.START);
            getInfo();
        });
    }

    /**
     * This runs once from initData and again on each successful load, so each call reapplies the
     * same settings before loading url.
     */
    private void initBottomWebview(String url) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setVerticalScrollBarEnabled(false);
        webView.setVerticalScrollbarOverlay(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setHorizontalScrollbarOverlay(false);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // LOAD_DEFAULT lets the web view use its cache according to the page's HTTP cache headers.
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.loadUrl(url);
        /*防止打开系统浏览器*/
        webView.setWebViewClient(new WebViewClient() {
            // Returning true after loading the link in this view keeps navigation inside the
            // screen instead of handing it to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    protected void initPresenter() {
        minePresenter = new MinePresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must follow super.onCreate so the layout is in place; otherwise the
        // required-view lookups throw.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released when the screen is destroyed.
        minePresenter.destroy();
    }

    //我的库存统计信息
    private void getInfo() {
        minePresenter.getStockStatistics(new IStockView() {
            @Override
            public void getStockSuccess(StockStaticsProtocol info) {
                mLoadView.changeStatusView(ViewStatus.SUCCESS);
                initBottomWebview(info.explain_url);
                // Only the totals get a unit suffix: for example, an all-stock amount of 12 shows
                // as 12件, while the other counts are shown as received.
                tvAllstock.setText(info.stockpileAllAmount + "件");//全部库存
                tvOrders.setText(info.stockpileLockAmount);//待下单
                tvGets.setText(info.stockpileSoldAmount);//已变现
                tvWaitsell.setText(info.stockpileHoldAmount);//待出售

                tvAllinvest.setText(info.stockpileAllPrice + "元");//全部库存
                tvGetcost.setText(info.stockpileSoldPrice);//已变现
                tvWaitordercost.setText(info.stockpileLockPrice);//待下单
                tvUnstockcost.setText(info.stockpileHoldPrice);//待出售

                // The range is joined with a tilde, so a lowest value of 100 and a highest of 250
                // show as 100~250元.
                tvAllgains.setText(info.stockpileAllLowestIncome + "~" + info.stockpileAllHighestIncome + "元");
                tvGains.setText(info.soldStockpileIncome);//已变现
                tvOrdersagins.setText(info.stockpileLockIncome);//待下单
                // Unlike the total range above, this range has no currency suffix, so it shows as
                // 100~250.
                tvWaitsellstcokagins.setText(info.stockpileHoldLowestPrice + "~" + info.stockpileHoldHighestPrice);//待出售
            }

            @Override
            public void getStockFailure(String msg) {
                mLoadView.changeStatusView(ViewStatus.FAILURE);
                // The toast shows the failure message passed back by the presenter.
                ToastUtil.makeText(StockStatisticsActivity.this, msg);
            }

            @Override
            public void loginInvalid(String message) {
                // An expired login is handled by the base class's showLoginOther, using the
                // message received.
                showLoginOther(message);
            }
        });
    }
}
