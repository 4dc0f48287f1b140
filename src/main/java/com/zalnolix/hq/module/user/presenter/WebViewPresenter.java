/*
 * Opens a web page with a login ticket added to its URL. Each flow first fetches the user info to
 * check that the session is still valid. It then posts the target URL as "service", with the
 * application's stored tgt, to a ticket-validation call, and appends the returned ticket as a
 * "ticket" query parameter. checkLogin ends by starting WebJSActivity with that URL, while
 * getUserinfo hands the URL back through IWebView.checkSuccess. A rejected session or a failed
 * ticket request is reported through loginInvalid, and other user-info failures go to
 * checkFailure.
 */
package com.zalnolix.hq.module.user.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zalnolix.hq.HQApplication;
import com.zalnolix.hq.base.presenter.BasePresenter;
import com.zalnolix.hq.base.protocol.BaseProtocol;
import com.zalnolix.hq.http.subscriber.HQSubscriber;
import com.zalnolix.hq.module.user.WebJSActivity;
import com.zalnolix.hq.module.user.presenter.view.IWebView;
import com.zalnolix.hq.module.user.protocol.UserProtocol;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WebViewPresenter extends BasePresenter {
    private IWebView mIWebView;

    /**
     * Leaves mIWebView null; the request methods below take the view as an argument, so this
     * constructor works with them.
     */
    public WebViewPresenter() {
    }

    public WebViewPresenter( IWebView iWebView) {
        this.mIWebView = iWebView;
    }


    /**
     * The user-info response body is never read. Success here only means the session is valid,
     * after which the same arguments are forwarded unchanged to updateUrl.
     */
    public void checkLogin(final Context context, final String postUrl, final String params_, final String title, final boolean isheader, final IWebView iWebView) {
        // The request runs on the IO scheduler and its callbacks are delivered on the Android main
        // thread, so the view callbacks and the activity launch in updateUrl happen on the UI
        // thread.
        subscribe(zalnolixHttp(api().getUserInfo(header()), "http://app.shop.example/v2/loginMyInfo")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HQSubscriber<BaseProtocol<UserProtocol>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<UserProtocol> result) {
                        updateUrl(context,postUrl,params_,title,isheader,iWebView);
                    }

                    @Override
                    protected void onFailure(String message) {
                        iWebView.checkFailure(message);
                    }

                    @Override
                    protected void onLoginInvalid(String message) {
                        // Passes on the message given by the subscriber, unlike the ticket step,
                        // which always reports its own fixed re-login message.
                        iWebView.loginInvalid(message);
                    }
                }));

    }

    /**
     * Can also be called directly without the session check. The body of a 200 response is taken
     * as the ticket string as it stands.
     */
    public void updateUrl(final Context context, final String postUrl, final String params_, final String title, final boolean isheader, final IWebView iWebView) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("service", postUrl);
        apiScalars().validateTicketCall(HQApplication.getIns().getTgt(), params).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Only exactly 200 counts as success; any other status, including other 2xx codes,
                // is treated as an expired token.
                if (response.code() == 200){
                    String tempUrl  = "";
                    // Chooses the separator so the URL stays well formed: "page?a=1" with ticket
                    // "T" gives "page?a=1&ticket=T", and "page" gives "page?ticket=T".
                    if (postUrl.contains("?")){
                        tempUrl = postUrl + "&ticket=" + response.body();
                    }else {
                        tempUrl = postUrl + "?ticket=" + response.body();
                    }
                    Intent intent = new Intent(context, WebJSActivity.class);
                    intent.putExtra("postUrl", tempUrl);
                    intent.putExtra("title", title);
                    // The isheader flag travels under the "hasNoTitle" key, so WebJSActivity must
                    // read it by that name.
                    intent.putExtra("hasNoTitle", isheader);
                    // The "params" extra is always set, with null or empty input stored as "", so
                    // the receiving activity never sees it missing.
                    if (!TextUtils.isEmpty(params_)) {
                        intent.putExtra("params", params_);
                    } else {
                        intent.putExtra("params", "");
                    }
                    // Starts the activity without adding intent flags, so the context passed in
                    // needs to be an Activity context for Android to accept the launch.
                    context.startActivity(intent);
                }else {
                    iWebView.loginInvalid("令牌失效请重新登录!");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Network or conversion failures are also reported as an expired login, not
                // through checkFailure.
                iWebView.loginInvalid("令牌失效请重新登录!");

            }
        });

    }


    /**
     * Runs the same chain as checkLogin followed by updateUrl, but returns the ticketed URL to the
     * view instead of opening a screen. The ticket step is written out inline here, so any change
     * to how the ticket is requested or appended must be made in both places.
     */
    public void getUserinfo(final  String postUrl, final IWebView iWebView) {
        subscribe(zalnolixHttp(api().getUserInfo(header()), "http://app.shop.example/v2/loginMyInfo")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HQSubscriber<BaseProtocol<UserProtocol>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<UserProtocol> result) {
                        HashMap<String, String> params = new HashMap<String, String>();
                        params.put("service", postUrl);
                        apiScalars().validateTicketCall(HQApplication.getIns().getTgt(), params).enqueue(new Callback<String>() {
                            @Override
                            public void onResponse(Call<String> call, Response<String> response) {
                                if (response.code() == 200){
                                    String tempUrl  = "";
                                    if (postUrl.contains("?")){
                                        tempUrl = postUrl + "&ticket=" + response.body();
                                    }else {
                                        tempUrl = postUrl + "?ticket=" + response.body();
                                    }
                                    // For postUrl "page" and ticket "T", the view receives
                                    // "page?ticket=T".
                                    iWebView.checkSuccess(tempUrl);
                                }else {
                                    iWebView.loginInvalid("令牌失效请重新登录!");
                                }
                            }

                            @Override
                            public void onFailure(Call<String> call, Throwable t) {
                                iWebView.loginInvalid("令牌失效请重新登录!");

                            }
                        });

                    }

                    @Override
                    protected void onFailure(String message) {
                        iWebView.checkFailure(message);
                    }

                    @Override
                    protected void onLoginInvalid(String message) {
                        iWebView.loginInvalid(message);
                    }
                }));

    }

    /**
     * 恢复
     */
    @Override
    public void resume() {

    }

    /**
     * 暂停
     */
    @Override
    public void pause() {

    }

    /**
     * 销毁
     */
    @Override
    public void destroy() {
        // Pairs with the subscribe calls above; resume and pause keep no state, so destroy is the
        // only lifecycle hook with work to do.
        unsubscribe();
    }
}
