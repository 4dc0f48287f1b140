/*
 * Issues price-related requests for stored goods: tip prices, stored goods data, a change to a bid
 * range, and a request whose result is an area_profitprice value. Each method builds a fresh
 * parameter map from its String arguments, passes it to header(...) and to the api() call, wraps
 * the call with zalnolixHttp and the endpoint URL, runs it on the io scheduler and reports on the
 * Android main thread. The anonymous HQSubscriber in each method turns the outcome into one view
 * callback for success, failure or an invalid login.
 */
package com.zalnolix.hq.module.mine.presenter;

import com.zalnolix.hq.base.presenter.BasePresenter;
import com.zalnolix.hq.base.protocol.BaseProtocol;
import com.zalnolix.hq.http.subscriber.HQSubscriber;
import com.zalnolix.hq.module.mine.presenter.view.ChangeSyView;
import com.zalnolix.hq.module.mine.presenter.view.IChangePriceView;
import com.zalnolix.hq.module.mine.presenter.view.IChangeView;
import com.zalnolix.hq.module.mine.presenter.view.IStoreGoodsView;
import com.zalnolix.hq.module.mine.protocol.ChangePrice;
import com.zalnolix.hq.module.mine.protocol.ChangeSyBean;
import com.zalnolix.hq.module.mine.protocol.StoreGoodsBean;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StoreGoodsPresent extends BasePresenter {
    /**
     * goodsid is sent under the key futuresCode. HashMap accepts null values, so a null goodsid is
     * put into the map rather than rejected here.
     */
    public void GetPrice(final IChangePriceView iChangePriceView, String goodsid) {
        String fullUrl = "http://app.example/v2/account/get-tips-price";
        HashMap<String, String> hashMap=new HashMap<>();
        hashMap.put("futuresCode", goodsid);
        // The map is created per call, so concurrent requests never share or overwrite each
        // other's parameters.
        subscribe(zalnolixHttp(api().getPrice(header(hashMap), hashMap), fullUrl).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HQSubscriber<BaseProtocol<ChangePrice>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<ChangePrice> baseProtocol) {
                        iChangePriceView.ChangePriceSuccess(baseProtocol.data);
                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                        iChangePriceView.ChangePriceFailure(errorMsg);
                    }

                    @Override
                    protected void onLoginInvalid(String errorMsg) {
                        iChangePriceView.loginInvalid(errorMsg);
                    }
                }));

    }

    /**
     * The same goodsid argument is sent under stockpileRecId instead, and the response is decoded
     * as StoreGoodsBean.
     */
    public void GetStoreGoodsData(final IStoreGoodsView iStoreGoodsView, String goodsid) {
        String fullUrl = "http://app.example/v2/account/get-tips-price";
        HashMap<String, String> hashMap=new HashMap<>();
        hashMap.put("stockpileRecId", goodsid);
        subscribe(zalnolixHttp(api().getStoreData(header(hashMap), hashMap), fullUrl).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HQSubscriber<BaseProtocol<StoreGoodsBean>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<StoreGoodsBean> baseProtocol) {
                        iStoreGoodsView.StoreGoodsSuccess(baseProtocol.data);
                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                        iStoreGoodsView.StoreGoodsFailure(errorMsg);
                    }

                    @Override
                    protected void onLoginInvalid(String errorMsg) {
                        iStoreGoodsView.loginInvalid(errorMsg);
                    }
                }));

    }

    /**
     * Sends goodsid as stockpileRecId along with lowest and highest exactly as given. Nothing here
     * checks that they are numeric or that lowest does not exceed highest.
     */
    public void ChangePrice(final IChangeView iChangeView,String goodsid,String lowest,String highest) {
        String fullUrl = "http://app.example/v2/stockpile/change_bid";
        HashMap<String, String> hashMap=new HashMap<>();
        hashMap.put("stockpileRecId", goodsid);
        hashMap.put("lowest",lowest);
        hashMap.put("highest",highest);
        subscribe(zalnolixHttp(api().getChangePrice(header(hashMap), hashMap), fullUrl).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HQSubscriber<BaseProtocol<Object>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<Object> baseProtocol) {
                        // The response body is ignored, and the view always receives the fixed
                        // text 修改成功, never a message from the server.
                        iChangeView.ChangePriceSuccess("修改成功");
                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                        iChangeView.ChangePriceFailure(errorMsg);
                    }

                    @Override
                    protected void onLoginInvalid(String errorMsg) {
                        iChangeView.loginInvalid(errorMsg);
                    }
                }));

    }


    /**
     * Builds the map from six strings. Only is_global is transformed, into a boolean string; the
     * other five are sent unchanged. is_global must not be null, because equals is called on it.
     */
    public void ChangeSyPrice(final ChangeSyView changeSyView, String can_trade, String is_global, String count, String lowest_price, String highest_price,String price) {
        String fullUrl = "http://app.example/v2/account/get-tips-price";
        HashMap<String, String> hashMap=new HashMap<>();
        hashMap.put("can_trade", can_trade);
        // Only an exact, case-sensitive match of 国内 sends "false"; every other value sends "true".
        // For example, is_global = "国内" puts is_global=false, and any other label puts
        // is_global=true.
        if (is_global.equals("国内")){
            hashMap.put("is_global", "false");
        }else{
            hashMap.put("is_global", "true");
        }

        hashMap.put("count", count);
        hashMap.put("lowest_price", lowest_price);
        hashMap.put("highest_price", highest_price);
        hashMap.put("price", price);

        subscribe(zalnolixHttp(api().getSyPrice(header(hashMap), hashMap), fullUrl).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HQSubscriber<BaseProtocol<ChangeSyBean>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<ChangeSyBean> baseProtocol) {
                        // Only data.area_profitprice reaches the view; msg and the rest of
                        // ChangeSyBean are not passed on, and data must be present for this field
                        // read to succeed.
                        changeSyView.getSuccess(baseProtocol.data.area_profitprice);
                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                        changeSyView.getFailure(errorMsg);
                    }

                    @Override
                    protected void onLoginInvalid(String errorMsg) {
                        changeSyView.loginInvalid(errorMsg);
                    }
                }));

    }
}
