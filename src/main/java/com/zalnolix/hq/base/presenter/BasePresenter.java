/*
 * Collects the Rx subscriptions a presenter starts so they can all be cancelled together when the
 * screen goes away; resume and pause do nothing.
 */
package com.zalnolix.hq.base.presenter;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter 基类：保存请求的订阅，页面销毁时取消
 */
public class BasePresenter extends HttpPresenter {
    private CompositeSubscription mSubscriptions = new CompositeSubscription();

    public BasePresenter() {
    }

    protected void subscribe(Subscription subscription) {
        mSubscriptions.add(subscription);
    }

    protected void unsubscribe() {
        // clear unsubscribes everything but leaves the composite usable, so subscribe still works
        // after destroy.
        mSubscriptions.clear();
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
        unsubscribe();
    }
}
