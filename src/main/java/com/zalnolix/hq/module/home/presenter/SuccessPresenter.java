/*
 * Requests a user's holdings by user id and registers the request with subscribe(). Only an
 * invalid login is reported to the view; success and failure produce no callback.
 */
package com.zalnolix.hq.module.home.presenter;

import com.zalnolix.hq.base.presenter.BasePresenter;
import com.zalnolix.hq.base.protocol.BaseProtocol;
import com.zalnolix.hq.http.subscriber.HQSubscriber;
import com.zalnolix.hq.module.home.presenter.view.SuccessView;
import com.zalnolix.hq.module.mine.protocol.StockProtocol;

import java.util.HashMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SuccessPresenter extends BasePresenter {

    /**
     * 获取用户持仓信息
     */
    public void getStockinfo(String userid, SuccessView iSuccessView) {
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("userId",userid);
        // header() and the request share the same one-entry map, so userId must be put before this
        // call.
        Observable<BaseProtocol<StockProtocol>> mObservable = api().getMyStockInfo(header(mHashMap),mHashMap);
        subscribe(zalnolixHttp(mObservable, "http://app.shop.example/v2/account/stockpile-list")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HQSubscriber<BaseProtocol<StockProtocol>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<StockProtocol> result) {

                    }

                    @Override
                    protected void onFailure(String msg) {

                    }

                    @Override
                    protected void onLoginInvalid(String msg) {
                        // super.onLoginInvalid is not called here, unlike in PayDetailsPresenter,
                        // so this override replaces the base handling and only the view reacts.
                        iSuccessView.loginInvalid(msg);
                    }
                }));
    }
}
