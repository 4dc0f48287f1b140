/*
 * Feeds the home screen with three requests: category tabs, one page of goods for a category, and
 * the notice text. Each method builds its own parameter map, wraps the api() observable with
 * zalnolixHttp and runs it on the IO scheduler. The outcome goes to the view passed in, on the
 * main thread. The view is never stored, so calls for different screens do not interfere.
 */
package com.zalnolix.hq.module.home.presenter;

import android.util.Log;

import com.zalnolix.hq.base.presenter.BasePresenter;
import com.zalnolix.hq.base.protocol.BaseProtocol;
import com.zalnolix.hq.http.subscriber.HQSubscriber;
import com.zalnolix.hq.module.home.presenter.view.IHomeGoodsListView;
import com.zalnolix.hq.module.home.presenter.view.IHomeTabListView;
import com.zalnolix.hq.module.home.presenter.view.IHomeTextContext;
import com.zalnolix.hq.module.home.protocol.HomeGoosLIstBean;
import com.zalnolix.hq.module.home.protocol.HomeTableBean;
import com.zalnolix.hq.module.home.protocol.TextContext;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class HomePresenter extends BasePresenter {


    public void getDataForTable(IHomeTabListView iHomeTabListView) {
        HashMap<String, String> mHashMap = new HashMap();
        // refresh is always sent as the string "false".
        mHashMap.put("refresh", "false");
        zalnolixHttp(api().getGoodsClassifyTable(mHashMap)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new HQSubscriber<BaseProtocol<HomeTableBean>>() {
            @Override
            protected void onSuccess(BaseProtocol<HomeTableBean> result) {
                iHomeTabListView.getTabtSuccess(result.data);
            }

            @Override
            protected void onFailure(String msg) {
                iHomeTabListView.getTabFailure(msg);
            }
        });
    }


    /**
     * All six strings go into the map unchecked. HashMap accepts null, so a missing search or sort
     * is stored as a null value. Each page holds up to 20 items, so a caller loading the second
     * page would pass offset "20".
     */
    public void getDataForGoodsList(IHomeGoodsListView iHomeGoodsListView, String categoryId, String offset, String order, String sort, String search) {
        HashMap<String, String> mHashMap = new HashMap();
        mHashMap.put("categoryId", categoryId);
        mHashMap.put("offset", offset);
        mHashMap.put("limit", "20");
        mHashMap.put("order", order);
        mHashMap.put("sort", sort);
        mHashMap.put("search", search);
        // map unwraps BaseProtocol after zalnolixHttp has handled the response, so the subscriber
        // receives the bean itself. Unlike the tab and text requests, this subscription goes
        // through subscribe().
        subscribe(zalnolixHttp(api().getHomeGoodsLIst(mHashMap)).map(new Func1<BaseProtocol<HomeGoosLIstBean>, HomeGoosLIstBean>() {
            @Override
            public HomeGoosLIstBean call(BaseProtocol<HomeGoosLIstBean> homeGoosLIstBeanBaseProtocol) {

                // Only the bean is kept, so HQSubscriber below is typed on HomeGoosLIstBean, not
                // on the protocol wrapper.
                return homeGoosLIstBeanBaseProtocol.data;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HQSubscriber<HomeGoosLIstBean>() {
                    @Override
                    protected void onSuccess(HomeGoosLIstBean result) {
                        // This reads result.rows.size(), so a null rows list would throw here
                        // before the view is called.
                        Log.e("----->>>", result.rows.size()+"");
                        iHomeGoodsListView.getGoodsListSuccess(result);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        iHomeGoodsListView.getGoodsListFailure(msg);
                    }
                }));
    }


    public void getTextContext(IHomeTextContext iHomeTextContext) {
        // The empty map means the notice request carries no parameters.
        HashMap<String, String> mHashMap = new HashMap();
        zalnolixHttp(api().getHome_Text(mHashMap)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new HQSubscriber<BaseProtocol<TextContext>>() {
            @Override
            protected void onSuccess(BaseProtocol<TextContext> result) {
                // Only system_notice reaches the view, not the whole TextContext.
                iHomeTextContext.getTextContextSuccess(result.data.system_notice);
            }

            @Override
            protected void onFailure(String msg) {
                iHomeTextContext.getTextContextFailure(msg);
            }
        });
    }
}
