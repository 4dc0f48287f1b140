/*
 * Issues the account-area network requests: stock list and statistics, binding or changing a
 * payment account, ID photo upload, user info, certification submit and status, bill records,
 * messages and vouchers. Each public method builds its call through api(), wraps it with
 * zalnolixHttp together with the endpoint URL, runs it on the Rx io scheduler and delivers the
 * outcome on the Android main thread. An anonymous HQSubscriber per call routes the outcome to the
 * view's success, failure or login-invalid callback, mostly passing the response's data or its msg
 * text. The class declares no fields of its own, so each request carries its own subscriber and
 * its own view reference, and calls need no set order.
 */
package com.zalnolix.hq.module.mine.presenter;

import com.zalnolix.hq.base.presenter.BasePresenter;
import com.zalnolix.hq.base.protocol.BaseProtocol;
import com.zalnolix.hq.http.subscriber.HQSubscriber;
import com.zalnolix.hq.module.mine.presenter.view.IBillListView;
import com.zalnolix.hq.module.mine.presenter.view.IBindPayView;
import com.zalnolix.hq.module.mine.presenter.view.ICertificationSuccessView;
import com.zalnolix.hq.module.mine.presenter.view.ICertificationView;
import com.zalnolix.hq.module.mine.presenter.view.IMineInfoView;
import com.zalnolix.hq.module.mine.presenter.view.IMineView;
import com.zalnolix.hq.module.mine.presenter.view.IMsgcountView;
import com.zalnolix.hq.module.mine.presenter.view.IPidPhotoView;
import com.zalnolix.hq.module.mine.presenter.view.IStockView;
import com.zalnolix.hq.module.mine.presenter.view.IVoucherInfoView;
import com.zalnolix.hq.module.mine.presenter.view.IVoucherUseInfoView;
import com.zalnolix.hq.module.mine.presenter.view.IVoucherUseView;
import com.zalnolix.hq.module.mine.presenter.view.IVoucherView;
import com.zalnolix.hq.module.mine.protocol.BillInfo;
import com.zalnolix.hq.module.mine.protocol.CertificationSuccessProtocol;
import com.zalnolix.hq.module.mine.protocol.MessageCount;
import com.zalnolix.hq.module.mine.protocol.StockProtocol;
import com.zalnolix.hq.module.mine.protocol.StockStaticsProtocol;
import com.zalnolix.hq.module.mine.protocol.VoucherBackInfoProtocol;
import com.zalnolix.hq.module.mine.protocol.VoucherInfoProtocol;
import com.zalnolix.hq.module.mine.protocol.VoucherListProtocol;
import com.zalnolix.hq.module.mine.protocol.VoucherUseInfoProtocol;
import com.zalnolix.hq.module.user.protocol.UserProtocol;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 *
 * 个人发起的网络请求
 * */

public class MinePresenter extends BasePresenter {



    /**
     * Requests the stock list. The same hashMap is handed both to header(...) and as the request
     * parameters, so whatever the header is built from matches what is sent. On success only data,
     * a StockProtocol, reaches the view; the envelope's msg is not passed on.
     */
    public void getStockinfo(HashMap<String, String> hashMap, final IMineView iMineView) {
        String fullUrl = "http://app.example/v2/account/stockpile-list";
        // subscribeOn(Schedulers.io()) runs the HTTP call off the main thread, and
        // observeOn(AndroidSchedulers.mainThread()) moves every callback below onto the UI thread,
        // so the view methods may update widgets directly. Without observeOn they would run on an
        // io thread. The result of the chain is handed to subscribe(...) from BasePresenter rather
        // than dropped.
        subscribe(zalnolixHttp(api().getMyStockInfo(header(hashMap),hashMap), fullUrl).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HQSubscriber<BaseProtocol<StockProtocol>>() {

                    @Override
                    protected void onSuccess(BaseProtocol<StockProtocol> stockProtocolBaseProtocol) {
                        // data is passed as received, with no null check here, so the view must
                        // cope if the server sent none.
                        iMineView.getMyStockListSuccess(stockProtocolBaseProtocol.data);
                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                        iMineView.getMyStockListFailure(errorMsg);
                    }

                    // Kept apart from onFailure, so a screen can react to an invalid login
                    // differently from an ordinary error message.
                    @Override
                    protected void onLoginInvalid(String errorMsg) {
                        iMineView.loginInvalid(errorMsg);
                    }
                }));

    }


    /**
     * Binds a payment account from the fields in hashMap. The subscriber uses raw BaseProtocol and
     * reads no data, so success hands only the server's msg text to getBindpaySuccess.
     */
    public void bindPaykinfo(HashMap<String, String> hashMap, final IBindPayView iBindPayView) {
        String fullUrl = "http://app.example/v2/bindPayAccount";
        subscribe(zalnolixHttp(api().bindPay(header(hashMap),hashMap), fullUrl).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HQSubscriber<BaseProtocol>() {

                    @Override
                    protected void onSuccess(BaseProtocol stockProtocolBaseProtocol) {
                        // msg is shown as the success text; the parameter name is carried over
                        // from the stock request, but the value here is the bind response.
                        iBindPayView.getBindpaySuccess(stockProtocolBaseProtocol.msg);
                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                        iBindPayView.getBindpayFailure(errorMsg);
                    }

                    @Override
                    protected void onLoginInvalid(String errorMsg) {
                        iBindPayView.loginInvalid(errorMsg);
                    }
                }));

    }


    /**
     * Same flow as bindPaykinfo but against the modify endpoint, and it reports through the same
     * IBindPayView callbacks. A screen that can send both requests cannot tell from the callback
     * alone which one answered.
     */
    public void changePaykinfo(HashMap<String, String> hashMap, final IBindPayView iBindPayView) {
        String fullUrl = "http://app.example/v2/modifyBindPayAccount";
        subscribe(zalnolixHttp(api().changePay(header(hashMap),hashMap), fullUrl).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HQSubscriber<BaseProtocol>() {

                    @Override
                    protected void onSuccess(BaseProtocol stockProtocolBaseProtocol) {
                        iBindPayView.getBindpaySuccess(stockProtocolBaseProtocol.msg);
                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                        iBindPayView.getBindpayFailure(errorMsg);
                    }

                    @Override
                    protected void onLoginInvalid(String errorMsg) {
                        iBindPayView.loginInvalid(errorMsg);
                    }
                }));

    }




    /**
     * Uploads the images at the given paths through uploadPhoto, passing "picture" as its third
     * argument, and receives one String per emitted item. This subscriber overrides no
     * onLoginInvalid, so that case falls to whatever HQSubscriber does by default.
     */
    public void uploadUserPhoto(List<String> imagePath, final IPidPhotoView iPidPhotoView) {
        String url = "http://app.example/v2/uploadIdCardImg";
        subscribe(uploadPhoto(imagePath, url, "picture").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HQSubscriber<String>() {

                    // Per-request accumulator. A new subscriber, and so a new list, is created on
                    // every call, so two uploads in flight never share results. Entries keep
                    // emission order: items u1 then u2 give [u1, u2].
                    List<String> urls = new ArrayList<>();

                    // Rx calls onCompleted once, after the last item, so the view gets the whole
                    // list in a single call. If the stream completes without emitting anything,
                    // the view receives an empty list.
                    @Override
                    public void onCompleted() {
                        iPidPhotoView.uploadPidSuccess(urls); //全部完成回调urls
                    }

                    // Runs for each uploaded item; nothing reaches the view until the stream
                    // completes.
                    @Override
                    protected void onSuccess(String s) {
                        urls.add(s);
                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                        // Only the error text goes to the view; the URLs already collected in urls
                        // are not passed on.
                        iPidPhotoView.uploadPidFailure(errorMsg);
                    }
                }));
    }





    /**
     * Takes no parameters, so header() is called without a map and api().getUserInfo gets the
     * header alone. Success passes the UserProtocol in data.
     */
    public void getMyInfo(final IMineInfoView iMineInfoView) { //个人中心用户信息
        String fullUrl = "http://app.example/v2/loginMyInfo";
        subscribe(zalnolixHttp(api().getUserInfo(header()), fullUrl).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HQSubscriber<BaseProtocol<UserProtocol>>() {

                    @Override
                    protected void onLoginInvalid(String errorMsg) {
                        iMineInfoView.loginInvalid(errorMsg);
                    }

                    @Override
                    protected void onSuccess(BaseProtocol<UserProtocol> userProtocolBaseProtocol) {
                        iMineInfoView.getMyInfoSuccess(userProtocolBaseProtocol.data);
                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                        iMineInfoView.getMyInfoFailure(errorMsg);
                    }
                }));

    }





    /**
     * Submits certification using the caller's hashMap unchanged. The raw BaseProtocol carries no
     * typed data, so success reports only the msg text.
     */
    public void submitCertification(HashMap<String, String> hashMap, final ICertificationView mICertficationView) {//提交认证
        String fullUrl = "http://app.example/v2/commitCertify";
        subscribe(zalnolixHttp(api().getCertification(header(hashMap),hashMap), fullUrl).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HQSubscriber<BaseProtocol>() {
                    @Override
                    protected void onSuccess(BaseProtocol baseProtocol) {
                        mICertficationView.onSubmitCertificationSuccess(baseProtocol.msg);
                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                        mICertficationView.onSubmitCertificationFailure(errorMsg);
                    }

                    @Override
                    protected void onLoginInvalid(String errorMsg) {
                        mICertficationView.loginInvalid(errorMsg);
                    }
                }));

    }




    /**
     * Fetches certification details with no request parameters. Whatever
     * CertificationSuccessProtocol describes arrives through GetCertificationSuccess; deciding
     * what it means is left to the view.
     */
    public void checkCommitCertify(final ICertificationSuccessView iCertificationSuccessView) { //查看是否已经认证
        String fullUrl = "http://app.example/v2/getCertifyDetail";
        subscribe(zalnolixHttp(api().getCertificationInfo(header()), fullUrl).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HQSubscriber<BaseProtocol<CertificationSuccessProtocol>>() {

                    @Override
                    protected void onSuccess(BaseProtocol<CertificationSuccessProtocol> certificationSuccessProtocol) {
                        iCertificationSuccessView.GetCertificationSuccess(certificationSuccessProtocol.data);
                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                        iCertificationSuccessView.GetCertificationFailure(errorMsg);
                    }

                    @Override
                    protected void onLoginInvalid(String errorMsg) {
                        iCertificationSuccessView.loginInvalid(errorMsg);
                    }
                }));

    }




    /**
     * Fetches stock statistics with header() only and hands the StockStaticsProtocol in data to
     * the view.
     */
    public void getStockStatistics(final IStockView iStockView) { //库存统计
        String fullUrl = "http://app.example/v2/account/statistics";
        subscribe(zalnolixHttp(api().getStockStatistics(header()), fullUrl).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HQSubscriber<BaseProtocol<StockStaticsProtocol>>() {

                    @Override
                    protected void onSuccess(BaseProtocol<StockStaticsProtocol> stockProtocol) {
                        iStockView.getStockSuccess(stockProtocol.data);
                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                        iStockView.getStockFailure(errorMsg);
                    }

                    @Override
                    protected void onLoginInvalid(String errorMsg) {
                        iStockView.loginInvalid(errorMsg);
                    }
                }));

    }




    /**
     * Requests bill records. Every parameter comes from the caller's hashMap, which this method
     * neither adds to nor checks. Success passes the BillInfo in data.
     */
    public void getbillList(HashMap<String, String> hashMap, final IBillListView iBillListView) {
        String fullUrl = "http://app.example/v2/account/getRecordList";
        subscribe(zalnolixHttp(api().getBillList(header(hashMap),hashMap), fullUrl).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HQSubscriber<BaseProtocol<BillInfo>>() {

                    @Override
                    protected void onSuccess(BaseProtocol<BillInfo> billInfoBaseProtocol) {
                        iBillListView.getBillListSuccess(billInfoBaseProtocol.data);
                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                        iBillListView.getBillListFailure(errorMsg);
                    }

                    @Override
                    protected void onLoginInvalid(String errorMsg) {
                        iBillListView.loginInvalid(errorMsg);
                    }
                }));
    }










    /**
     * Fetches the unread message count with header() only. The view parameter is not declared
     * final, which compiles only because it is never reassigned before the anonymous class
     * captures it.
     */
    public void getMsgCount(IMsgcountView iMsgcountView){
        String fullUrl = "http://app.example/v2/account/getUnreadMsgCount";
        subscribe(zalnolixHttp(api().getMsgcount(header()), fullUrl).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HQSubscriber<BaseProtocol<MessageCount>>() {

                    @Override
                    protected void onSuccess(BaseProtocol<MessageCount> baseProtocol) {
                        iMsgcountView.getMsgcountSuccess(baseProtocol.data);
                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                        iMsgcountView.getMsgcountFailure(errorMsg);
                    }

                    @Override
                    protected void onLoginInvalid(String errorMsg) {
                        iMsgcountView.loginInvalid(errorMsg);
                    }
                }));
    }


    /**
     * Shares IMsgcountView and MessageCount with getMsgCount. The list response is decoded as
     * MessageCount and reaches getMsgcountSuccess, so a view that issues both requests receives
     * both results through the same callback and has to track which one it sent.
     */
    public void getMsgList(HashMap<String,String> hashMap,IMsgcountView iMsgcountView){
        String fullUrl = "http://app.example/v2/account/getAppMsgList";
        subscribe(zalnolixHttp(api().getMsgList(header(hashMap),hashMap), fullUrl).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HQSubscriber<BaseProtocol<MessageCount>>() {

                    @Override
                    protected void onSuccess(BaseProtocol<MessageCount> baseProtocol) {
                        iMsgcountView.getMsgcountSuccess(baseProtocol.data);
                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                        iMsgcountView.getMsgcountFailure(errorMsg);
                    }

                    @Override
                    protected void onLoginInvalid(String errorMsg) {
                        iMsgcountView.loginInvalid(errorMsg);
                    }
                }));
    }



    /**
     * Requests the voucher list with the caller's parameters and passes the VoucherListProtocol in
     * data to getVoucherSuccess.
     */
    public void getVoucherList(HashMap<String,String> hashMap,IVoucherView iVoucherView){
        String fullUrl = "http://app.example/v2/account/getCouponList";
        subscribe(zalnolixHttp(api().getVoucherList(header(hashMap),hashMap), fullUrl).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HQSubscriber<BaseProtocol<VoucherListProtocol>>() {

                    @Override
                    protected void onSuccess(BaseProtocol<VoucherListProtocol> baseProtocol) {
                        iVoucherView.getVoucherSuccess(baseProtocol.data);
                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                        iVoucherView.getVoucherFailure(errorMsg);
                    }

                    @Override
                    protected void onLoginInvalid(String errorMsg) {
                        iVoucherView.loginInvalid(errorMsg);
                    }
                }));
    }




    /**
     * Requests one voucher's details. Which voucher is chosen depends entirely on the keys the
     * caller puts in hashMap.
     */
    public void getVoucherInfo(HashMap<String,String> hashMap,IVoucherInfoView iVoucherInfoView){
        String fullUrl = "http://app.example/v2/account/getCuoponDetail";
        subscribe(zalnolixHttp(api().getVoucherInfo(header(hashMap),hashMap), fullUrl).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HQSubscriber<BaseProtocol<VoucherInfoProtocol>>() {

                    @Override
                    protected void onSuccess(BaseProtocol<VoucherInfoProtocol> baseProtocol) {
                        iVoucherInfoView.getVoucherInfoSuccess(baseProtocol.data);
                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                        iVoucherInfoView.getVoucherInfoFailure(errorMsg);
                    }

                    @Override
                    protected void onLoginInvalid(String errorMsg) {
                        iVoucherInfoView.loginInvalid(errorMsg);
                    }
                }));
    }



    /**
     * Sends the exchange request. Unlike the bind and certification calls, success returns a typed
     * VoucherBackInfoProtocol from data instead of the msg text.
     */
    public void useVoucher(HashMap<String,String> hashMap,IVoucherUseView iVoucherUseView){
        String fullUrl = "http://app.example/v2/account/exchangeCuopon";
        subscribe(zalnolixHttp(api().useVoucher(header(hashMap),hashMap), fullUrl).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HQSubscriber<BaseProtocol<VoucherBackInfoProtocol>>() {

                    @Override
                    protected void onSuccess(BaseProtocol<VoucherBackInfoProtocol> baseProtocol) {
                        iVoucherUseView.getVoucherUseSuccess(baseProtocol.data);
                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                        iVoucherUseView.getVoucherUseFailure(errorMsg);
                    }

                    @Override
                    protected void onLoginInvalid(String errorMsg) {
                        iVoucherUseView.loginInvalid(errorMsg);
                    }
                }));
    }






    /**
     * Requests the exchange notice text for vouchers and passes the VoucherUseInfoProtocol in data
     * to the view; failure and invalid login use the view's other two callbacks.
     */
    public void getVoucherUseInfo(HashMap<String,String> hashMap,IVoucherUseInfoView iVoucherUseInfoView){
        String fullUrl = "http://app.example/v2/account/getExchangeNotice";
        subscribe(zalnolixHttp(api().getVoucherUseInfo(header(hashMap),hashMap), fullUrl).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HQSubscriber<BaseProtocol<VoucherUseInfoProtocol>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<VoucherUseInfoProtocol> baseProtocol) {
                        iVoucherUseInfoView.getVoucherUseInfoSuccess(baseProtocol.data);
                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                        iVoucherUseInfoView.getVoucherUseInfoFailure(errorMsg);
                    }

                    @Override
                    protected void onLoginInvalid(String errorMsg) {
                        iVoucherUseInfoView.loginInvalid(errorMsg);
                    }
                }));
    }



}
