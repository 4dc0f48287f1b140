/*
 * Loads hot search keywords for a search screen and reports them to the view passed in. The
 * request runs on the IO scheduler and the callback on the main thread.
 */
package com.zalnolix.hq.module.home.presenter;

import com.zalnolix.hq.base.presenter.BasePresenter;
import com.zalnolix.hq.base.protocol.BaseProtocol;
import com.zalnolix.hq.http.subscriber.HQSubscriber;
import com.zalnolix.hq.module.home.presenter.view.ISearchKeyWordView;
import com.zalnolix.hq.module.home.protocol.SearchHotBean;

import java.util.HashMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchPresenter extends BasePresenter {


    /**
     * Loads hot search keywords with no parameters; data and failure messages are passed through
     * unchanged.
     */
    public void getHotKeyWord(ISearchKeyWordView searchKeyWordView) {
        HashMap<String, String> mHashMap = new HashMap();
        Observable<BaseProtocol<SearchHotBean>> mObservable = api().getKeyWord(mHashMap);
        // The subscription is not passed to subscribe(), unlike the home goods list request.
        zalnolixHttp(mObservable).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HQSubscriber<BaseProtocol<SearchHotBean>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<SearchHotBean> result) {

                        searchKeyWordView.getSuccess(result.data);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        searchKeyWordView.getFailure(msg);
                    }
                });
    }


}
