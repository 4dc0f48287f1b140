/*
 * Declares the app's remote calls for Retrofit, which builds the implementation from these
 * annotations, so no state lives here. Every method is a POST, and nearly all of them go to a
 * fixed absolute URL that overrides any base URL; the hosts mix http and https. Callers supply
 * headers and parameters as maps on each call. Most parameters travel in the query string, while
 * the @FormUrlEncoded methods send them as body fields. Typed replies arrive as RxJava 1
 * Observables of BaseProtocol wrapping the payload type, which needs an RxJava call adapter and a
 * JSON converter on the Retrofit instance; the image-code and ticket calls return a plain Call
 * instead.
 */
package com.zalnolix.hq.http;

import com.zalnolix.hq.base.protocol.BaseProtocol;
import com.zalnolix.hq.bean.SubmitPhotoResultProtocol;
import com.zalnolix.hq.module.home.protocol.AssessBean;
import com.zalnolix.hq.module.home.protocol.AssessOneBean;
import com.zalnolix.hq.module.home.protocol.CheckVersionProtocol;
import com.zalnolix.hq.module.home.protocol.CheckVersionUpdateProtocol;
import com.zalnolix.hq.module.home.protocol.CreatTimeBean;
import com.zalnolix.hq.module.home.protocol.DetailsBean;
import com.zalnolix.hq.module.home.protocol.DetailsNumberBean;
import com.zalnolix.hq.module.home.protocol.HomeGoosLIstBean;
import com.zalnolix.hq.module.home.protocol.HomeTableBean;
import com.zalnolix.hq.module.home.protocol.PayGoodsBean;
import com.zalnolix.hq.module.home.protocol.SearchHotBean;
import com.zalnolix.hq.module.home.protocol.TextContext;
import com.zalnolix.hq.module.hq.protocol.AreaProfitprice;
import com.zalnolix.hq.module.hq.protocol.GoodsList;
import com.zalnolix.hq.module.hq.protocol.StockUpDetailsBean;
import com.zalnolix.hq.module.hq.protocol.SubscriptionRecords;
import com.zalnolix.hq.module.mine.protocol.BillInfo;
import com.zalnolix.hq.module.mine.protocol.CertificationSuccessProtocol;
import com.zalnolix.hq.module.mine.protocol.ChangePrice;
import com.zalnolix.hq.module.mine.protocol.ChangeSyBean;
import com.zalnolix.hq.module.mine.protocol.MessageCount;
import com.zalnolix.hq.module.mine.protocol.StockProtocol;
import com.zalnolix.hq.module.mine.protocol.StockStaticsProtocol;
import com.zalnolix.hq.module.mine.protocol.StoreGoodsBean;
import com.zalnolix.hq.module.mine.protocol.UserCenterProtocol;
import com.zalnolix.hq.module.mine.protocol.VoucherBackInfoProtocol;
import com.zalnolix.hq.module.mine.protocol.VoucherInfoProtocol;
import com.zalnolix.hq.module.mine.protocol.VoucherListProtocol;
import com.zalnolix.hq.module.mine.protocol.VoucherUseInfoProtocol;
import com.zalnolix.hq.module.user.protocol.AccountBalanceProtocol;
import com.zalnolix.hq.module.user.protocol.AcountGetPayInfoProtocol;
import com.zalnolix.hq.module.user.protocol.ConfirmRechargeResultProtocol;
import com.zalnolix.hq.module.user.protocol.LoginResultProtocol;
import com.zalnolix.hq.module.user.protocol.RechargeGridDataProtocol;
import com.zalnolix.hq.module.user.protocol.UserProtocol;
import com.zalnolix.hq.module.user.protocol.VerificationCode;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

public interface ApiService {
    //验证用户是否已经注册
    @POST("http://app.vendor.example/v2/getUserByLoginName")
    Observable<BaseProtocol<Object>> isRegist(@QueryMap Map<String,String> params);

    //注册
    @POST("https://passport.vendor.example/api/v3/account/register")
    Observable<BaseProtocol<Object>> regist(@QueryMap Map<String,String> params);

    //获取验证码
    @POST("http://app.vendor.example/v2/sendSmsVCode")
    Observable<BaseProtocol<VerificationCode>> SendSmsCode(@HeaderMap Map<String, String> headers ,
                                                           @QueryMap Map<String,String> params);


    //注册和忘记密码_获取短信验证码
    @POST("https://passport.vendor.example/api/v3/account/send-sms")
    Observable<BaseProtocol<Object>> getCode(@QueryMap Map<String, String> params);

    //忘记密码--获取获取短信接口
    @POST("https://passport.vendor.example/api/user/forget/sendSms")
    Observable<BaseProtocol<Object>> getRecoverCode(@QueryMap Map<String, String> params);

    //忘记密码--验证短信验证码接口
    @POST("https://passport.vendor.example/api/user/forget/check-sms-vcode")
    Observable<BaseProtocol<Object>> checkSMSCode(@QueryMap Map<String, String> params);

    //忘记密码--修改密码
    @POST("https://passport.vendor.example/api/user/forget-mod-pwd")
    Observable<BaseProtocol<Object>> recoverPsw(@HeaderMap Map<String, String> headers,@QueryMap Map<String, String> params);

    //获取图片验证码
    @FormUrlEncoded
    @POST("http://msg.vendor.example/v1/img/vcode")
    Call<ResponseBody> getImageCode(@FieldMap Map<String, String> params);
    //获取提现界面图片验证码
    @FormUrlEncoded
    @POST("http://app.vendor.example/imgCode/getImageCode")
    Call<ResponseBody> getImageWithdrawCode(@FieldMap Map<String, String> params);

    //验证用户填写的图片验证码
    @POST("http://app.vendor.example/imgCode/checkImageCode")
    Observable<BaseProtocol<VerificationCode>> getImageval(@HeaderMap Map<String, String> headers,
                                            @QueryMap Map<String,String> params);

    //上传个人头像
    @POST
    Observable<BaseProtocol<SubmitPhotoResultProtocol>> uploadPhoto(@Url String url, @HeaderMap Map<String, String> headers , @Body RequestBody Mbody);

    //获取热搜
    @POST("http://app.vendor.example/v2/search/getHotSearchKeyWord")
     Observable<BaseProtocol<SearchHotBean>> getKeyWord(@QueryMap Map<String, String> params);


    //认购
    @POST("http://app.vendor.example/v2/subscription")
     Observable<BaseProtocol<CreatTimeBean>> getPayNumber(@HeaderMap Map<String, String> headers,@QueryMap Map<String,String> params);

    //应缴纳总额时间
    @POST("http://app.vendor.example/v2/info/subscription/amounts")
    Observable<BaseProtocol<DetailsNumberBean>> getNumberData(@QueryMap Map<String, String> params);

    //ipo商品支付界面
    @POST("http://app.vendor.example/v2/goods-ipo/ipo")
    Observable<BaseProtocol<PayGoodsBean>> getPayGoods(@HeaderMap Map<String, String> headers,@QueryMap Map<String,String> params);

    //ipo商品详情
    @POST("http://app.vendor.example/v2/goods-ipo/ipo-detail")
    Observable<BaseProtocol<DetailsBean>> getDetailsData(@QueryMap Map<String, String> params);

    //ipo评价_数据
    @POST("http://app.vendor.example/v2/goods-ipo/goods-evaluations")
    Observable<BaseProtocol<AssessBean>> getAssessData(@QueryMap Map<String, String> params);
    //ipo评价_数据_功能页
    @POST("http://app.vendor.example/v2/goods-ipo/goods-evaluationlistinfo")
    Observable<BaseProtocol<AssessOneBean>> getAssessMessage(@QueryMap Map<String, String> params);

    //ipo界面首页  搜索商品
    @POST("http://app.vendor.example/v2/goods-ipo/find-ipos")
    Observable<BaseProtocol<HomeGoosLIstBean>> getHomeGoodsLIst(@QueryMap Map<String, String> params);

    //ipo界面首页  搜索商品类别数目
    @POST("http://app.vendor.example/v2/category/top-level")
    Observable<BaseProtocol<HomeTableBean>> getGoodsClassifyTable(@QueryMap Map<String, String> params);


    //商品列表
    @POST("http://app.vendor.example/v2/account/account-list")
    Observable<BaseProtocol<GoodsList>> getGoodsLIST(@HeaderMap Map<String, String> headers,@QueryMap Map<String,String> params);

    //商品备货
    @POST("http://app.vendor.example/v2/stockpile/add-stockpile-v2")
    Observable<BaseProtocol<Object>> getconfirmStockUp(@HeaderMap Map<String, String> headers,@QueryMap Map<String,String> params);

    //备货记录
    @POST("http://app.vendor.example/v2/stockpile/userStockpileRec")
    Observable<BaseProtocol<StoreGoodsBean>> getStoreData(@HeaderMap Map<String, String> headers,@QueryMap Map<String,String> params);

    //获取预期收益
    @POST("http://app.vendor.example/v2/account/get-area-profitprice")
    Observable<BaseProtocol<AreaProfitprice>> getexpectedrevenues(@HeaderMap Map<String, String> headers,@QueryMap Map<String,String> params);

    //商品明细
    @POST("http://app.vendor.example/v2/account/userAccountGoods")
    Observable<BaseProtocol<StockUpDetailsBean>> getStockUpDetails(@HeaderMap Map<String, String> headers,@QueryMap Map<String,String> params);
    
    //认购记录
    @POST("http://app.vendor.example/v2/subscription/rec-list")
    Observable<BaseProtocol<SubscriptionRecords>> getSubscriptionRecords(@HeaderMap Map<String, String> headers,@QueryMap Map<String,String> params);

    //自动抽签
    @POST("http://app.vendor.example/v2/subscription/drew-lots")
    Observable<BaseProtocol<SubscriptionRecords>> toDraw(@HeaderMap Map<String, String> headers,@QueryMap Map<String,String> params);

    //个人提现
    @POST("http://app.vendor.example/v2/account/personWithdraw")
    Observable<BaseProtocol<Object>> tranferoutmoney(@HeaderMap Map<String, String> headers,@QueryMap Map<String,String> params);

    //商品调价
    @POST("http://app.vendor.example/v2/stockpile/change_bid")
    Observable<BaseProtocol<Object>> getChangePrice(@HeaderMap Map<String, String> headers,@QueryMap Map<String,String> params);

    //获取中间界面商品价格
    @POST("http://app.vendor.example/v2/account/get-tips-price")
    Observable<BaseProtocol<ChangePrice>> getPrice(@HeaderMap Map<String, String> headers,@QueryMap Map<String,String> params);

    //获取收益价格
    @POST("http://app.vendor.example/v2/account/get-area-profitprice")
    Observable<BaseProtocol<ChangeSyBean>> getSyPrice(@HeaderMap Map<String, String> headers,@QueryMap Map<String,String> params);

    //商品轮播文字接口
    @POST("http://app.vendor.example/v2/info/getSystemNotice")
    Observable<BaseProtocol<TextContext>> getHome_Text(@QueryMap Map<String, String> params);


    //存货统计
    @POST("http://app.vendor.example/v2/account/statistics")
    Observable<BaseProtocol<StockStaticsProtocol>> getStockStatistics(@HeaderMap Map<String, String> headers);

    //存货列表
    @POST("http://app.vendor.example/v2/account/stockpile-list")
    Observable<BaseProtocol<StockProtocol>> getMyStockInfo(@HeaderMap Map<String, String> headers,@QueryMap Map<String,String> params);

    //获取充值页面数据
    @POST("http://app.vendor.example/v2/account/recharge")
    Observable<BaseProtocol<RechargeGridDataProtocol>> getRechargeGridDaTa(@HeaderMap Map<String, String> headers);

    //充值金额点击下一步提交数据接口
    @POST("http://app.vendor.example/v2/account/recharges")
    Observable<BaseProtocol<ConfirmRechargeResultProtocol>> confirmRecharge(@HeaderMap Map<String, String> headers,
                                                                            @QueryMap Map<String,String> params);


    //我的页面数据
    @POST("http://app.vendor.example/v2/userCenter")
    Observable<BaseProtocol<UserCenterProtocol>> getUserCenter(@HeaderMap Map<String, String> headers);


    //校验密码
    @POST("https://app.vendor.example/v2/checkPassword")
    Observable<BaseProtocol<Object>> CheckPassword(@HeaderMap Map<String, String> headers,
                                                                     @QueryMap Map<String,String> params);


    //获取用户实名认证信息
    @POST("http://app.vendor.example/v2/getCertifyDetail")
    Observable<BaseProtocol<CertificationSuccessProtocol>> getCertificationInfo(@HeaderMap Map<String, String> headers);

    //获取用户认证，提交认证信息
    @POST("https://app.vendor.example/v2/commitCertify")
    Observable<BaseProtocol<Object>> getCertification(@HeaderMap Map<String, String> headers,@QueryMap Map<String,String> params);

    //修改昵称
    @POST("http://app.vendor.example/v2/editNickName")
    Observable<BaseProtocol<Object>> changeNickname(@HeaderMap Map<String, String> headers,@QueryMap Map<String,String> params);

    //获取用户信息
    @POST("http://app.vendor.example/v2/loginMyInfo")
    Observable<BaseProtocol<UserProtocol>> getUserInfo(@HeaderMap Map<String, String> headers);

    //获取提现账户信息
    @POST("http://app.vendor.example/v2/account/getPay")
    Observable<BaseProtocol<AcountGetPayInfoProtocol>> AcountGetPayInfo(@HeaderMap Map<String, String> headers);


    //检查用户提现账户
    @POST("http://app.vendor.example/v2/checkPayAccount")
    Observable<BaseProtocol<Object>> checkPay(@HeaderMap Map<String, String> headers);

    //检查用户头像
    @POST("http://api.vendor.example/v1/user/photo/check")
    Observable<BaseProtocol<Object>> checkPhoto(@HeaderMap Map<String, String> headers);

    //检查用户昵称是否存在
    @POST("http://app.vendor.example/v2/checkNickName")
    Observable<BaseProtocol<Object>> checkName(@HeaderMap Map<String, String> headers);

    //绑定提现账户
    @POST("https://app.vendor.example/v2/bindPayAccount")
    Observable<BaseProtocol<Object>> bindPay(@HeaderMap Map<String, String> headers,@QueryMap Map<String,String> params);

    //修改提现账户
    @POST("https://app.vendor.example/v2/modifyBindPayAccount")
    Observable<BaseProtocol<Object>> changePay(@HeaderMap Map<String, String> headers,@QueryMap Map<String,String> params);

    //获取账户余额
    @POST("https://app.vendor.example/v2/account/cac")
    Observable<BaseProtocol<AccountBalanceProtocol>> getAccountBalance(@HeaderMap Map<String, String> headers);

    //提现金额点击下一步提交数据接口
    @POST("https://app.vendor.example/v2/account/withdraw")
    Observable<BaseProtocol<Object>> confirmwithdraw(@HeaderMap Map<String, String> headers,
                                                                       @QueryMap Map<String,String> params);

    //收支明细
    @POST("http://app.vendor.example/v2/account/getRecordList")
    Observable<BaseProtocol<BillInfo>> getBillList(@HeaderMap Map<String, String> headers,
                                                   @QueryMap Map<String,String> params);

    //消息中心
    @POST("http://app.vendor.example/v2/account/getAppMsgList")
    Observable<BaseProtocol<MessageCount>> getMsgList(@HeaderMap Map<String, String> headers,
                                                  @QueryMap Map<String,String> params);

    //未读消息数
    @POST("http://app.vendor.example/v2/account/getUnreadMsgCount")
    Observable<BaseProtocol<MessageCount>> getMsgcount(@HeaderMap Map<String, String> headers);

    //优惠券
    @POST("http://app.vendor.example/v2/account/getCouponList")
    Observable<BaseProtocol<VoucherListProtocol>> getVoucherList(@HeaderMap Map<String, String> headers,
                                                          @QueryMap Map<String,String> params);
    //使用优惠券
    @POST("http://app.vendor.example/v2/account/exchangeCuopon")
    Observable<BaseProtocol<VoucherBackInfoProtocol>> useVoucher(@HeaderMap Map<String, String> headers,
                                                                 @QueryMap Map<String,String> params);
    //获取优惠券信息
    @POST("http://app.vendor.example/v2/account/getCuoponDetail")
    Observable<BaseProtocol<VoucherInfoProtocol>> getVoucherInfo(@HeaderMap Map<String, String> headers,
                                                                 @QueryMap Map<String,String> params);

    //获取兑换须知
    @POST("http://app.vendor.example/v2/account/getExchangeNotice")
    Observable<BaseProtocol<VoucherUseInfoProtocol>> getVoucherUseInfo(@HeaderMap Map<String, String> headers,
                                                                       @QueryMap Map<String,String> params);

    //检查手机更新
    @POST("http://app.vendor.example/v2/version/check/android")
    Observable<BaseProtocol<CheckVersionUpdateProtocol>> checkUpdateRemind(@QueryMap Map<String,String> params);


    //接口--获取Tgt
    @FormUrlEncoded
    @POST("https://passport.vendor.example/m1/tickets")
    Observable<BaseProtocol<LoginResultProtocol>> getTgt(@FieldMap Map<String, String> params);

    //接口--验证票据
    @FormUrlEncoded
    @POST("https://passport.vendor.example/m1/tickets/{ticket}")
    Call<String> validateTicketCall(@Path("ticket") String ticket, @FieldMap Map<String, String> params);

    //版本检查
    @POST("https://api.open.vendor.example/appstore/app-update")
    Observable<BaseProtocol<CheckVersionProtocol>> checkVersion(@HeaderMap Map<String, String> headers,
                                                                @QueryMap Map<String,String> params);


}
