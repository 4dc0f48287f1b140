package com.zalnolix.hq.module.user;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ClientCertRequest;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.zalnolix.hq.R;
import com.zalnolix.hq.base.fragment.BaseFragment;
import com.zalnolix.hq.module.user.presenter.WebViewPresenter;
import com.zalnolix.hq.module.user.presenter.view.IBaseWebView;
import com.zalnolix.hq.utils.PayResult;
import com.zalnolix.hq.utils.ToastUtils;
import com.zalnolix.hq.utils.ViewStatus;
import com.zalnolix.hq.utils.webjs.JsInterface;
import com.zalnolix.hq.utils.webjs.JsParams;
import com.zalnolix.hq.view.LoadDataView;
import com.zalnolix.hq.widget.HQToolbar;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

/**
 * Web page host that talks to the H5 side through the "http://objc/" bridge.
 */
public class WebFragment extends BaseFragment implements IBaseWebView {


    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.tbBKToolbar)
    HQToolbar tbBKToolbar;

    @BindView(R.id.web_back)
    ImageView web_back;

    private static final String TAG = "WebFragment";
    JsParams jsParams;
    private WebViewPresenter webViewPresenter;
    /**
     * Starts as "" so the contains() checks in the back handlers work before any page has
     * finished.
     */
    private String finishedUrl = "";
    private LoadDataView mLoadView;
    /**
     * Host reference for the bridge check in shouldOverrideUrlLoading; set from the "loadurl"
     * argument in initData.
     */
    private String loadUrl;
    /**
     * Raw JSON from the arguments, both parsed into jsParams and injected verbatim into each
     * finished page.
     */
    private String params;
    private static final int REQUEST_CODE_FINISH = 1;
    private static final int FORRESULT_REQUEST_LOGIN = 2;
    /**
     * Message code that mHandler handles; it has the same value as REQUEST_CODE_FINISH, so the two
     * are told apart by where they are used.
     */
    private static final int SDK_PAY_FLAG = 1;

    // Shows the outcome of a recharge payment
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A payment message can arrive after the fragment has detached, and the toasts need a
            // live activity.
            if (getActivity() == null) {
                return;
            }
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj must be a String; any other type fails this cast.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // Only status "9000" reloads the page. "8000" just reports a pending result,
                    // and any other status, including null, falls through to the failure toast.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.showShort(getActivity(), "充值成功");
                        if (webView != null) {
                            webView.reload();
                        }
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        ToastUtils.showShort(getActivity(), "充值结果确认中");
                    } else {
                        ToastUtils.showShort(getActivity(), "充值失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected int layoutId() {
        return R.layout.fragment_web;
    }

    private EditText moneyEditText;
    private AlertDialog alipayDialog;

    @Override
    protected void initView() {
        tbBKToolbar.setBackgroundColor(getActivity().getResources().getColor(R.color.lodding_colour_text));
        tbBKToolbar.setVisibility(View.VISIBLE);
        tbBKToolbar.getTvTitle().setTextColor(getActivity().getResources().getColor(R.color.white));
        tbBKToolbar.getBtnLeft().setImageResource(R.mipmap.vip_back);
        tbBKToolbar.getBtnLeft().setOnClickListener(view -> {
            if (getActivity() == null || webView == null)
                return;
            if (webView.canGoBack()) {
                if (finishedUrl.contains("mclient.alipay.com")) {
                    getActivity().finish();
                } else {
                    webView.goBack();
                }

            } else {
                getActivity().finish();
            }
        });

        // Unlike the toolbar button, this one always steps back through history without the
        // payment-host exception.
        web_back.setOnClickListener(v -> {
            if (getActivity() == null || webView == null)
                return;
            if (webView.canGoBack()) {
                webView.goBack();

            } else {
                getActivity().finish();
            }
        });

        tbBKToolbar.getTvTitle().setText("货权VIP");

        String ua = webView.getSettings().getUserAgentString();
        // Prefixes the stock agent, so "Mozilla/5.0 ..." becomes "/lantelio/Mozilla/5.0 ...".
        String appversion = "/lantelio/" + ua;
        webView.getSettings().setUserAgentString(appversion);
        webView.getSettings().setJavaScriptEnabled(true);
        // Every load goes to the network, so a reload always fetches fresh content.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage cm) {
                // Returning true marks console messages as handled, so WebView does not log them
                // itself.
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                try {
                    if (progressBar != null) {
                        progressBar.setProgress(newProgress);
                        // The load view switches to success only at 100; any lower value keeps the
                        // bar visible.
                        if (newProgress == 100) {
                            mLoadView.changeStatusView(ViewStatus.SUCCESS);
                            progressBar.setVisibility(View.GONE);
                        } else {
                            progressBar.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    mLoadView.changeStatusView(ViewStatus.FAILURE);
                    e.printStackTrace();
                }

            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (tbBKToolbar == null || tbBKToolbar.getTvTitle() == null) {
                    return;
                }

                Log.e("----", title);
                // Empty titles, and titles that contain the payment URL, are replaced with fixed
                // fallback text.
                if (!TextUtils.isEmpty(title) && !title.contains("https://mclient.alipay.com")) {
                    tbBKToolbar.getTvTitle().setText(title.toString());
                } else {
                    tbBKToolbar.getTvTitle().setText("我的会员卡");
                }
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of web contents is enabled only when the app is built debuggable.
            WebView.setWebContentsDebuggingEnabled((getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
                super.onReceivedClientCertRequest(view, request);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Records the last page that finished loading; the back handlers and the bridge
                // host check both read it.
                finishedUrl = url;
                tbBKToolbar.setVisibility(View.VISIBLE);

                // Hand the page its init parameters
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append("javascript:");
                stringBuffer.append("OBJC.executeJs");
                stringBuffer.append("(");
                stringBuffer.append("\"init\",");
                if (!TextUtils.isEmpty(params)) {
                    stringBuffer.append(new JsonParser().parse(params));
                } else {
                    stringBuffer.append("\"{}\"");
                }
                stringBuffer.append(");");
                view.loadUrl(stringBuffer.toString());

            }

            @Override
            public void onFormResubmission(WebView view, Message dontResend, Message resend) {
                super.onFormResubmission(view, dontResend, resend);
                // Resubmits the POST automatically, without asking the user.
                resend.sendToTarget();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Any error reported through this callback switches the load view to failure.
                mLoadView.changeStatusView(ViewStatus.FAILURE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only the bridge's JSON is decoded; a page link loads with its encoding intact.
                if (url.startsWith("http://objc/")) {
                    try {
                        url = URLDecoder.decode(url, "UTF-8");
                    } catch (UnsupportedEncodingException e) {

                    }
                }
                Log.e("myurl", url);
                String mUrl = "";
                // Calls from the page to the app arrive as "http://objc/<json>", and only a page on
                // the host this screen opened may make them.
                if (url.startsWith("http://objc/")) {
                    if (TextUtils.equals(Uri.parse(finishedUrl).getHost(), Uri.parse(loadUrl).getHost())) {
                        mUrl = url.replace("http://objc/", "");
                        // A new JsInterface is built for each call, and it receives this fragment
                        // as its IBaseWebView.
                        JsInterface jsInterface = new JsInterface(getActivity(), WebFragment.this);
                        jsInterface.resultData(mUrl);
                    }
                } else {

                    // Non-bridge links stay inside this WebView, because this method always
                    // returns true after loading them itself.
                    view.loadUrl(url);

                }

                return true;
            }
        });
        webView.setOnKeyListener((v, keyCode, event) -> {
            // Back is consumed only while history exists; otherwise it returns false and the
            // activity handles it. The payment-host exception matches the toolbar button.
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                if (webView.canGoBack()) {

                    if (finishedUrl.contains("mclient.alipay.com")) {
                        getActivity().finish();
                    } else {
                        webView.goBack();
                    }

                } else {
                    getActivity().finish();
                }
                return true;
            }
            return false;
        });
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Consuming the long press suppresses WebView's default long-press handling.
                return true;
            }
        });
    }

    @Override
    protected void getLoadView(LoadDataView mLoadView) {
        // Supplies the load view that the progress and error callbacks update; those callbacks
        // dereference it.
        this.mLoadView = mLoadView;
    }

    @Override
    protected void initData() {
        mLoadView.changeStatusView(ViewStatus.START);
        if (getArguments() != null) {
            ArrayList<String> widgets = getArguments().getStringArrayList("widgets");
            params = getArguments().getString("params");
            loadUrl = getArguments().getString("loadurl");
            if (!TextUtils.isEmpty(params)) {
                try {
                    // If params fails to parse, jsParams stays null and nothing else is affected.
                    jsParams = new Gson().fromJson(params, JsParams.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The toolbar, the title and both toolbar buttons are made visible whatever names the
            // list holds. Only "title" adds end ellipsis, and only "backbtn" changes behaviour.
            if (widgets != null) {
                if (widgets.contains("navbar")) {

                }

                tbBKToolbar.setVisibility(View.VISIBLE);


                boolean showTitle = widgets.contains("title");
                tbBKToolbar.getTvTitle().setVisibility(View.VISIBLE);
                if (showTitle) {
                    tbBKToolbar.getTvTitle().setEllipsize(TextUtils.TruncateAt.END);
                    if (jsParams != null) {
                    }
                }
                boolean showBack = widgets.contains("backbtn");
                tbBKToolbar.getBtnLeft().setVisibility(View.VISIBLE);
                if (showBack) {
                    // This replaces the left-button listener from initView with a plain history
                    // back that has no payment-host exception; whichever listener is set last
                    // wins.
                    tbBKToolbar.getBtnLeft().setOnClickListener((view) -> {
                        if (webView != null) {
                            if (webView.canGoBack()) {
                                webView.goBack();
                            } else {
                                getActivity().finish();
                            }
                        } else {
                            getActivity().finish();
                        }

                    });
                }
                boolean showShopCar = widgets.contains("shopcarbtn");
                tbBKToolbar.getBtnRight().setVisibility(View.VISIBLE);

            } else {
                // Both branches show the toolbar, so "no_title" has no visible effect.
                if (getArguments().getBoolean("no_title")) {
                    this.tbBKToolbar.setVisibility(View.VISIBLE);
                } else {
                    this.tbBKToolbar.setVisibility(View.VISIBLE);
                }
            }
            // With an empty or missing URL nothing loads, and the load view stays at START.
            if (!TextUtils.isEmpty(loadUrl) && webView != null)
                webView.loadUrl(loadUrl);
        }

    }

    @Override
    protected void initPresenter() {
        webViewPresenter = new WebViewPresenter();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Assumes initPresenter has already created the presenter.
        webViewPresenter.destroy();

    }

    @Override
    public void StartActivity() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), RechargeActivity.class);

        startActivity(intent);
    }
}
