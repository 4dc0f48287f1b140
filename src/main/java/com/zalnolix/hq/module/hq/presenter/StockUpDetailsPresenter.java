/*
 * Loads stock-up details, submits a stock-up confirmation and fetches the expected area profit
 * price for an IStockUpDetailsView. Every method follows one path: an HQSubscriber whose three
 * hooks forward to mIview, and an API call wrapped with a URL string by the inherited
 * zalnolixHttp. The request runs on the io scheduler with delivery on the Android main thread, and
 * the subscription goes to the inherited subscribe. Unlike HQPresenter, it overrides none of
 * resume, pause or destroy.
 */
package com.zalnolix.hq.module.hq.presenter;

import com.zalnolix.hq.base.presenter.BasePresenter;
import com.zalnolix.hq.base.protocol.BaseProtocol;
import com.zalnolix.hq.http.subscriber.HQSubscriber;
import com.zalnolix.hq.module.hq.presenter.view.IStockUpDetailsView;
import com.zalnolix.hq.module.hq.protocol.AreaProfitprice;
import com.zalnolix.hq.module.hq.protocol.StockUpDetailsBean;

import java.util.HashMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StockUpDetailsPresenter extends BasePresenter {

    private IStockUpDetailsView mIview;

    public StockUpDetailsPresenter(IStockUpDetailsView iStockUpDetailsView) {
        mIview = iStockUpDetailsView;
    }

    public void getStockUpDetails(HashMap<String, String> map) {

        HQSubscriber<BaseProtocol<StockUpDetailsBean>> subscriber = new HQSubscriber<BaseProtocol<StockUpDetailsBean>>() {
            @Override
            protected void onSuccess(BaseProtocol<StockUpDetailsBean> result) {

                // Only the data payload reaches the view, and a null data is passed on unchanged.
                mIview.getStockUpDetailsSuccess(result.data);

            }

            @Override
            protected void onFailure(String msg) {
                mIview.getStockUpDetailsFailure(msg);
            }

            @Override
            protected void onLoginInvalid(String invalidMsg) {
                mIview.loginInvalid(invalidMsg);
            }
        };
        Observable<BaseProtocol<StockUpDetailsBean>> observable = zalnolixHttp(api().getStockUpDetails(header(map), map),
                "http://app.shop.example/v2/account/userAccountGoods");

        subscribe(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));

    }

    public void confirmStockUp(HashMap<String, String> map) {

        // The subscriber takes the raw BaseProtocol while the observable is typed
        // BaseProtocol<Object>; on success only the response's msg text reaches the view, and any
        // data is dropped.
        HQSubscriber<BaseProtocol> subscriber = new HQSubscriber<BaseProtocol>() {
            @Override
            protected void onSuccess(BaseProtocol result) {

                mIview.getConfirmStockUpSuccess(result.msg);

            }

            @Override
            protected void onFailure(String msg) {
                mIview.getConfirmStockUpFailure(msg);
            }

            @Override
            protected void onLoginInvalid(String invalidMsg) {
                mIview.loginInvalid(invalidMsg);
            }
        };
        Observable<BaseProtocol<Object>> observable = zalnolixHttp(api().getconfirmStockUp(header(map), map),
                "http://app.shop.example/v2/stockpile/add-stockpile-v2");

        subscribe(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));

    }


    /**
     * The view gets the AreaProfitprice payload, whose single field holds the expected revenue as
     * a String.
     */
    public void getexpectedrevenues(HashMap<String, String> map) {

        HQSubscriber<BaseProtocol<AreaProfitprice>> subscriber = new HQSubscriber<BaseProtocol<AreaProfitprice>>() {
            @Override
            protected void onSuccess(BaseProtocol<AreaProfitprice> result) {

                mIview.getExpectedRevenuesSuccess(result.data);

            }

            @Override
            protected void onFailure(String msg) {
                mIview.getExpectedRevenuesFailure(msg);
            }

            @Override
            protected void onLoginInvalid(String invalidMsg) {
                mIview.loginInvalid(invalidMsg);
            }
        };
        Observable<BaseProtocol<AreaProfitprice>> observable = zalnolixHttp(api().getexpectedrevenues(header(map), map),
                "http://app.shop.example/v2/account/get-area-profitprice");

        subscribe(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));

    }


}
