/*
 * Requests one page of reviews for a product and passes the outcome to the IAssessDataView given
 * in the call, so one presenter can serve any such view. The parameter map becomes an observable
 * through api(), is wrapped by zalnolixHttp and is registered with subscribe().
 */
package com.zalnolix.hq.module.home.presenter;

import com.zalnolix.hq.base.presenter.BasePresenter;
import com.zalnolix.hq.base.protocol.BaseProtocol;
import com.zalnolix.hq.http.subscriber.HQSubscriber;
import com.zalnolix.hq.module.home.presenter.view.IAssessDataView;
import com.zalnolix.hq.module.home.protocol.AssessBean;

import java.util.HashMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 评价列表
 */
public class AssessPresenter extends BasePresenter {


    /**
     * offset is sent exactly as given, and each page holds up to 20 reviews, so a caller loading
     * the third page would pass "40". isTotal goes out under the key isHaveTitle.
     */
    public void getDetailsData(IAssessDataView iAssessDataView, String id, String offset, String isTotal) {
        HashMap<String, String> mHashMap = new HashMap();
        mHashMap.put("goodsId", id);
        mHashMap.put("offset", offset);
        mHashMap.put("limit", "20");
        mHashMap.put("isHaveTitle", isTotal);
        Observable<BaseProtocol<AssessBean>> mObservable = api().getAssessData(mHashMap);
        // The request runs on the IO scheduler and both callbacks arrive on the main thread, so
        // the view may update UI directly. It is registered so that destroy() cancels it.
        subscribe(zalnolixHttp(mObservable).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HQSubscriber<BaseProtocol<AssessBean>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<AssessBean> result) {
                        // Only result.data reaches the view, not the whole response.
                        iAssessDataView.getGoodsListSuccess(result.data);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        iAssessDataView.getGoodsListFailure(msg);
                    }
                }));
    }


}
