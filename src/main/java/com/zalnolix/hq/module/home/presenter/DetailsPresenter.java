/*
 * Loads what a product detail screen shows: the detail record for an id, a number record requested
 * without parameters, and the first review of a product. Each method takes its own view, so the
 * presenter keeps no state and the three calls can overlap in any order. Requests run on the IO
 * scheduler and report on the main thread. Unlike AssessPresenter, these subscriptions are not
 * passed to subscribe().
 */
package com.zalnolix.hq.module.home.presenter;

import com.zalnolix.hq.base.presenter.BasePresenter;
import com.zalnolix.hq.base.protocol.BaseProtocol;
import com.zalnolix.hq.http.subscriber.HQSubscriber;
import com.zalnolix.hq.module.home.presenter.view.IDetailsDataView;
import com.zalnolix.hq.module.home.presenter.view.IGoodsAssessMessageView;
import com.zalnolix.hq.module.home.presenter.view.INumberDataView;
import com.zalnolix.hq.module.home.protocol.AssessOneBean;
import com.zalnolix.hq.module.home.protocol.DetailsBean;
import com.zalnolix.hq.module.home.protocol.DetailsNumberBean;

import java.util.HashMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DetailsPresenter extends BasePresenter {


    /**
     * The id is sent under the key ipoId, while getAssessMessage sends its id as goodsId.
     */
    public void getDetailsData(IDetailsDataView view, String id) {
        HashMap<String, String> mHashMap = new HashMap();
        mHashMap.put("ipoId", id);
        Observable<BaseProtocol<DetailsBean>> mObservable = api().getDetailsData(mHashMap);
        zalnolixHttp(mObservable).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HQSubscriber<BaseProtocol<DetailsBean>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<DetailsBean> result) {

                        // result.data goes to the view without a null check, so the view receives
                        // whatever the response holds, null included.
                        view.getGoodsListSuccess(result.data);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        // The failure message is forwarded unchanged.
                        view.getGoodsListFailure(msg);
                    }
                });
    }

    public void getNumberData(INumberDataView numberDataView) {
        // The map stays empty, so this request carries no parameters.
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


    /**
     * 详情页获取第一条评价
     */
    public void getAssessMessage(IGoodsAssessMessageView iGoodsAssessMessageView, String id) {
        HashMap<String, String> mHashMap = new HashMap();
        mHashMap.put("goodsId", id);
        // Offset 0 with limit 1 asks for just the first review, where AssessPresenter asks for 20
        // per page.
        mHashMap.put("offset", "0");
        mHashMap.put("limit", "1");
        Observable<BaseProtocol<AssessOneBean>> observable = api().getAssessMessage(mHashMap);
        zalnolixHttp(observable).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HQSubscriber<BaseProtocol<AssessOneBean>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<AssessOneBean> result) {

                        iGoodsAssessMessageView.getGoodsSuccessAssessMessage(result.data);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        iGoodsAssessMessageView.getGoodsFailureAssessMessage(msg);
                    }
                });
    }


}
