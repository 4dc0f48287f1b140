/*
 * Drives a payment flow for an ipoId. It loads the goods to show, submits an amount, and loads the
 * same number data as DetailsPresenter. The first two requests send headers that header() builds
 * from their parameter map. They also tell their views about an invalid login, after the base
 * handling. The presenter keeps no state, and none of its subscriptions is passed to subscribe().
 */
package com.zalnolix.hq.module.home.presenter;

import com.zalnolix.hq.base.presenter.BasePresenter;
import com.zalnolix.hq.base.protocol.BaseProtocol;
import com.zalnolix.hq.http.subscriber.HQSubscriber;
import com.zalnolix.hq.module.home.presenter.view.INumberDataView;
import com.zalnolix.hq.module.home.presenter.view.IPayGoodsView;
import com.zalnolix.hq.module.home.presenter.view.IPayView;
import com.zalnolix.hq.module.home.protocol.CreatTimeBean;
import com.zalnolix.hq.module.home.protocol.DetailsNumberBean;
import com.zalnolix.hq.module.home.protocol.PayGoodsBean;

import java.util.HashMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PayDetailsPresenter extends BasePresenter {
    public void getPayDetailsGoods(IPayGoodsView iPayGoodsView, String ipoId) {
        HashMap<String, String> mHashMap = new HashMap();
        mHashMap.put("ipoId", ipoId);
        // The same map holding ipoId goes both to header() and to the request, so every parameter
        // must be put before this line.
        Observable<BaseProtocol<PayGoodsBean>> mObservable = api().getPayGoods(header(mHashMap), mHashMap);
        // The second argument gives zalnolixHttp an explicit endpoint path, unlike the calls that
        // take only the observable.
        zalnolixHttp(mObservable, "http://app.shop.example/v2/goods-ipo/ipo").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HQSubscriber<BaseProtocol<PayGoodsBean>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<PayGoodsBean> result) {
                        iPayGoodsView.getGoodsListSuccess(result.data);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        iPayGoodsView.getGoodsListFailure(msg);
                    }

                    @Override
                    protected void onLoginInvalid(String msg) {
                        // super.onLoginInvalid runs before the view is told, so the view reacts
                        // only after the base subscriber's handling.
                        super.onLoginInvalid(msg);
                        iPayGoodsView.loginInvalid(msg);
                    }
                });

    }


    /**
     * amount is sent as the caller's string, with no parsing or range check, so a value such as
     * "100" must already be formatted as the server expects.
     */
    public void getPayNumber(IPayView iPayView, String ipoId, String amount) {
        HashMap<String, String> mHashMap = new HashMap();
        mHashMap.put("ipoId", ipoId);
        mHashMap.put("amount", amount);
        // header() sees both ipoId and amount here, because both are put into the map first.
        Observable<BaseProtocol<CreatTimeBean>> mObservable = api().getPayNumber(header(mHashMap), mHashMap);
        zalnolixHttp(mObservable, "http://app.shop.example/v2/subscription").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HQSubscriber<BaseProtocol<CreatTimeBean>>() {
                    @Override
                    protected void onFailure(String message) {
                        iPayView.getGoodsListFailure(message);
                    }

                    @Override
                    protected void onLoginInvalid(String msg) {
                        // Same order as in getPayDetailsGoods: the base handling first, then the
                        // view.
                        super.onLoginInvalid(msg);
                        iPayView.loginInvalid(msg);
                    }

                    @Override
                    protected void onSuccess(BaseProtocol<CreatTimeBean> result) {
                        // The success callback carries the CreatTimeBean from data.
                        iPayView.getGoodsListSuccess(result.data);
                    }

                });

    }

    /**
     * Same request as DetailsPresenter.getNumberData: an empty map, data passed to getSuccess and
     * the message to getFailure.
     */
    public void getNumberData(INumberDataView numberDataView) {
        HashMap<String, String> mHashMap = new HashMap();
        Observable<BaseProtocol<DetailsNumberBean>> mObservable = api().getNumberData(mHashMap);
        zalnolixHttp(mObservable).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HQSubscriber<BaseProtocol<DetailsNumberBean>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<DetailsNumberBean> result) {

                        numberDataView.getSuccess(result.data);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        numberDataView.getFailure(msg);
                    }
                });
    }


}
