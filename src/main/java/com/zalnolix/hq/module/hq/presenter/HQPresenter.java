/*
 * Runs three requests for an IHQView: the goods list, the subscription records and a draw request.
 * Each public method builds an HQSubscriber whose success, failure and login-invalid hooks forward
 * to the view. It then wraps the API call and a URL string with the inherited zalnolixHttp and
 * passes the resulting subscription to the inherited subscribe. Work runs on the io scheduler and
 * results arrive on the Android main thread.
 */
package com.zalnolix.hq.module.hq.presenter;

import com.zalnolix.hq.base.presenter.BasePresenter;
import com.zalnolix.hq.base.protocol.BaseProtocol;
import com.zalnolix.hq.http.subscriber.HQSubscriber;
import com.zalnolix.hq.module.hq.presenter.view.IHQView;
import com.zalnolix.hq.module.hq.protocol.GoodsList;
import com.zalnolix.hq.module.hq.protocol.SubscriptionRecords;

import java.util.HashMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class HQPresenter extends BasePresenter {

    /**
     * Set once in the constructor and used without a null check, so a null view makes the first
     * callback throw NullPointerException.
     */
    private IHQView ihqView;

    public HQPresenter(IHQView ihqView) {
        this.ihqView = ihqView;
    }

    /**
     * The map serves as both the header source and the request parameters; onSuccess gets the
     * GoodsList already taken out of its wrapper by the map step below.
     */
    public void getGoodList(HashMap<String, String> map) {

        HQSubscriber<GoodsList> subscriber = new HQSubscriber<GoodsList>() {
            @Override
            protected void onSuccess(GoodsList result) {
                ihqView.getGoodsListSuccess(result);
            }

            @Override
            protected void onFailure(String msg) {
                ihqView.getGoodsListFailure(msg);
            }

            @Override
            protected void onLoginInvalid(String invalidMsg) {
                ihqView.loginInvalid(invalidMsg);
            }
        };
        // Unwrap the payload of the response before it reaches the subscriber
        Observable<GoodsList> observable = zalnolixHttp(api().getGoodsLIST(header(map), map), "http://app.shop.example/v2/account/account-list").
                map(new Func1<BaseProtocol, GoodsList>() {
                    @Override
                    public GoodsList call(BaseProtocol protocol) {
                        // The Func1 takes the raw BaseProtocol, so this cast is unchecked; if data
                        // holds another type, the ClassCastException is raised inside the stream
                        // when the item is mapped.
                        return (GoodsList) protocol.data;
                    }
                });

        // subscribeOn puts the request on the io scheduler, and observeOn moves emissions to the
        // main thread, so the view callbacks may touch UI; observeOn must come before subscribe
        // for this to hold.
        subscribe(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));

    }

    /**
     * No map step here: the subscriber gets the whole BaseProtocol and passes only its data field
     * to the view.
     */
    public void getSubsciptionRecords(HashMap<String, String> map) {

        HQSubscriber<BaseProtocol<SubscriptionRecords>> subscriber = new HQSubscriber<BaseProtocol<SubscriptionRecords>>() {
            @Override
            protected void onSuccess(BaseProtocol<SubscriptionRecords> result) {
                ihqView.getSubscriptionRecordsSuccess(result.data);
            }

            @Override
            protected void onFailure(String msg) {
                ihqView.getSubscriptionRecordsFailure(msg);
            }

            @Override
            protected void onLoginInvalid(String invalidMsg) {
                ihqView.loginInvalid(invalidMsg);
            }
        };
        Observable<BaseProtocol<SubscriptionRecords>> observable = zalnolixHttp(api().getSubscriptionRecords(header(map), map), "http://app.shop.example/v2/subscription/rec-list");

        subscribe(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));

    }

    /**
     * The draw result goes to the same view callbacks as the subscription records, with data
     * passed on as SubscriptionRecords.
     */
    public void ToDraw(HashMap<String, String> map) {

        HQSubscriber<BaseProtocol<SubscriptionRecords>> subscriber = new HQSubscriber<BaseProtocol<SubscriptionRecords>>() {
            @Override
            protected void onSuccess(BaseProtocol<SubscriptionRecords> result) {
                ihqView.getSubscriptionRecordsSuccess(result.data);
            }

            @Override
            protected void onFailure(String msg) {
                ihqView.getSubscriptionRecordsFailure(msg);
            }

            @Override
            protected void onLoginInvalid(String invalidMsg) {
                ihqView.loginInvalid(invalidMsg);
            }
        };

        Observable<BaseProtocol<SubscriptionRecords>> observable = zalnolixHttp(api().toDraw(header(map), map), "http://app.shop.example/v2/subscription/drew-lots");

        subscribe(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));

    }



    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void destroy() {
        // This is the only teardown; resume and pause do nothing.
        unsubscribe();
    }

}
