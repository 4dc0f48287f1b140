/*
 * Issues the user and account network requests and passes each outcome to a view callback
 * interface. Most methods build an Rx request from api(), run it on an IO thread, switch back to
 * the main thread and pass it to subscribe. The subscriber is an HQSubscriber whose onFailure,
 * onLoginInvalid and onSuccess overrides forward to the matching view method. The two image-code
 * methods instead build a one-off Retrofit client and read the raw response bytes. destroy calls
 * the base unsubscribe, and pause and resume do nothing.
 */
package com.zalnolix.hq.module.user.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zalnolix.hq.HQApplication;
import com.zalnolix.hq.base.presenter.BasePresenter;
import com.zalnolix.hq.base.protocol.BaseProtocol;
import com.zalnolix.hq.http.ApiService;
import com.zalnolix.hq.http.ZalnolixHttp;
import com.zalnolix.hq.http.subscriber.HQSubscriber;
import com.zalnolix.hq.module.mine.presenter.view.IChangeHeaderView;
import com.zalnolix.hq.module.mine.presenter.view.IChangeNicknameView;
import com.zalnolix.hq.module.mine.presenter.view.ICheckNameView;
import com.zalnolix.hq.module.mine.presenter.view.ICheckPassView;
import com.zalnolix.hq.module.mine.presenter.view.ICheckPayView;
import com.zalnolix.hq.module.mine.presenter.view.ICheckPhoneView;
import com.zalnolix.hq.module.mine.presenter.view.ICheckPhotoView;
import com.zalnolix.hq.module.mine.presenter.view.IUserCenterView;
import com.zalnolix.hq.module.mine.protocol.UserCenterProtocol;
import com.zalnolix.hq.module.user.presenter.view.IAcountGetPayInfoView;
import com.zalnolix.hq.module.user.presenter.view.IAssetInformationView;
import com.zalnolix.hq.module.user.presenter.view.ICheckSMS;
import com.zalnolix.hq.module.user.presenter.view.IConfirmRechargeView;
import com.zalnolix.hq.module.user.presenter.view.IForgetSetPassView;
import com.zalnolix.hq.module.user.presenter.view.ILoginView;
import com.zalnolix.hq.module.user.presenter.view.IRechargeGridView;
import com.zalnolix.hq.module.user.presenter.view.IRegisterImgcodeView;
import com.zalnolix.hq.module.user.presenter.view.IRegisterMsgcodeView;
import com.zalnolix.hq.module.user.presenter.view.IRegisterView;
import com.zalnolix.hq.module.user.presenter.view.ITranferOutMoneyView;
import com.zalnolix.hq.module.user.presenter.view.IWithDrawSendSMSCodeView;
import com.zalnolix.hq.module.user.protocol.AccountBalanceProtocol;
import com.zalnolix.hq.module.user.protocol.AcountGetPayInfoProtocol;
import com.zalnolix.hq.module.user.protocol.ConfirmRechargeResultProtocol;
import com.zalnolix.hq.module.user.protocol.LoginResultProtocol;
import com.zalnolix.hq.module.user.protocol.RechargeGridDataProtocol;
import com.zalnolix.hq.module.user.protocol.UserProtocol;
import com.zalnolix.hq.module.user.protocol.VerificationCode;
import com.zalnolix.hq.utils.ToastUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Has no fields of its own, so the only state shared across calls is what the base presenter and
 * HQApplication hold. Each view argument is captured by its anonymous callback object and called
 * when the request finishes.
 */
public class UserPresenter extends BasePresenter
{
    /**
     * The same map feeds both header(map) and the request itself. On success the view receives the
     * response's msg text.
     */
    public void changeNickname(HashMap<String, String> map, final IChangeNicknameView iChangeNicknameView)
    {
        // subscribeOn moves the request onto an IO thread, and observeOn delivers the callbacks
        // below on the main thread, so the view methods may touch widgets.
        subscribe(zalnolixHttp(api().changeNickname(header(map), map), "http://app.shop.example/v2/editNickName").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HQSubscriber<BaseProtocol>()
        {
            @Override
            protected void onFailure(String message)
            {
                iChangeNicknameView.changeFailure(message);
            }

            @Override
            protected void onLoginInvalid(String message)
            {
                // A login-invalid outcome goes to the view's loginInvalid, kept apart from
                // ordinary failures.
                iChangeNicknameView.loginInvalid(message);
            }

            @Override
            protected void onSuccess(BaseProtocol result)
            {
                iChangeNicknameView.changeSuccess(result.msg);
            }
        }));
    }

    /**
     * Sends only a header built without parameters. The view receives the response's success flag,
     * not its message.
     */
    public void checkAlipay(final ICheckPayView iCheckPayView)
    {
        subscribe(zalnolixHttp(api().checkPay(header()), "http://app.shop.example/v2/checkPayAccount").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HQSubscriber<BaseProtocol>()
        {
            @Override
            protected void onFailure(String message)
            {
                iCheckPayView.getCheckPayFailure(message);
            }

            @Override
            protected void onLoginInvalid(String message)
            {
                iCheckPayView.loginInvalid(message);
            }

            @Override
            protected void onSuccess(BaseProtocol result)
            {
                // Only the success flag is passed on, so any msg text from the server is dropped
                // here.
                iCheckPayView.getCheckPaySuccess(result.success);
            }
        }));
    }

    /**
     * Like checkAlipay, this uses a parameterless header and hands the view just the success flag.
     */
    public void checkNickname(final ICheckNameView iCheckNameView)
    {
        subscribe(zalnolixHttp(api().checkName(header()), "http://app.shop.example/v2/checkNickName").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HQSubscriber<BaseProtocol>()
        {
            @Override
            protected void onFailure(String message)
            {
                iCheckNameView.getCheckNameFailure(message);
            }

            @Override
            protected void onLoginInvalid(String message)
            {
                iCheckNameView.loginInvalid(message);
            }

            @Override
            protected void onSuccess(BaseProtocol result)
            {
                iCheckNameView.getCheckNameSuccess(result.success);
            }
        }));
    }

    /**
     * Sends map without a header and without the extra string argument to zalnolixHttp.
     * onLoginInvalid is not overridden, so a login-invalid outcome takes HQSubscriber's own path
     * instead of reaching the view.
     */
    public void checkPhone(HashMap<String, String> map, final ICheckPhoneView iCheckPhoneView)
    {
        subscribe(zalnolixHttp(api().isRegist(map)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HQSubscriber<BaseProtocol<Object>>()
        {
            @Override
            protected void onFailure(String message)
            {
                iCheckPhoneView.getCheckPhoneFailure(message);
            }

            @Override
            protected void onSuccess(BaseProtocol<Object> result)
            {
                iCheckPhoneView.getCheckPhoneSuccess(result.msg);
            }
        }));
    }

    /**
     * Carries a parameterless header and reports the success flag, the same pattern as
     * checkNickname.
     */
    public void checkPhoto(final ICheckPhotoView iCheckPhotoView)
    {
        subscribe(zalnolixHttp(api().checkPhoto(header()), "http://api.account.example/v1/user/photo/check").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HQSubscriber<BaseProtocol>()
        {
            @Override
            protected void onFailure(String message)
            {
                iCheckPhotoView.getCheckPhotoFailure(message);
            }

            @Override
            protected void onLoginInvalid(String message)
            {
                iCheckPhotoView.loginInvalid(message);
            }

            @Override
            protected void onSuccess(BaseProtocol result)
            {
                iCheckPhotoView.getCheckPhotoSuccess(result.success);
            }
        }));
    }

    /**
     * Both the header and the request are derived from map. The server's msg text is what the view
     * gets on success.
     */
    public void CheckPassword(HashMap<String, String> map, final ICheckPassView iCheckPassView)
    {
        subscribe(zalnolixHttp(api().CheckPassword(header(map), map), "http://app.shop.example/v2/checkPassword").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HQSubscriber<BaseProtocol>()
        {
            @Override
            protected void onFailure(String message)
            {
                iCheckPassView.getCheckPassFailure(message);
            }

            @Override
            protected void onLoginInvalid(String message)
            {
                iCheckPassView.loginInvalid(message);
            }

            @Override
            protected void onSuccess(BaseProtocol result)
            {
                iCheckPassView.getCheckPassSuccess(result.msg);
            }
        }));
    }

    /**
     * On success the typed ConfirmRechargeResultProtocol in result.data goes to the view, rather
     * than msg or the success flag.
     */
    public void ConfirmRecharge(HashMap<String, String> map, final IConfirmRechargeView iConfirmRechargeView)
    {
        subscribe(zalnolixHttp(api().confirmRecharge(header(map), map), "http://app.shop.example/v2/account/recharges").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HQSubscriber<BaseProtocol<ConfirmRechargeResultProtocol>>()
        {
            @Override
            protected void onFailure(String message)
            {
                iConfirmRechargeView.getRechargeFailure(message);
            }

            @Override
            protected void onLoginInvalid(String message)
            {
                iConfirmRechargeView.loginInvalid(message);
            }

            @Override
            protected void onSuccess(BaseProtocol<ConfirmRechargeResultProtocol> result)
            {
                iConfirmRechargeView.getRechargeSuccess(result.data);
            }
        }));
    }

    /**
     * Reports to IConfirmWithDrawView: failure text through getConfirmWithDrawFailure and the
     * server's msg on success. Session expiry goes through loginInvalid, which the interface gets
     * from IBaseView.
     */
    public void ConfirmWithDraw(HashMap<String, String> map, final IConfirmWithDrawView iConfirmWithDrawView)
    {
        subscribe(zalnolixHttp(api().confirmwithdraw(header(map), map), "http://app.shop.example/v2/account/withdraw").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HQSubscriber<BaseProtocol>()
        {
            @Override
            protected void onFailure(String message)
            {
                iConfirmWithDrawView.getConfirmWithDrawFailure(message);
            }

            @Override
            protected void onLoginInvalid(String message)
            {
                iConfirmWithDrawView.loginInvalid(message);
            }

            @Override
            protected void onSuccess(BaseProtocol result)
            {
                iConfirmWithDrawView.getConfirmWithDrawSuccess(result.msg);
            }
        }));
    }

    /**
     * A null view means no request is sent at all, so the callbacks below only ever run with the
     * view they captured.
     */
    public void Regist(HashMap<String, String> map, final IRegisterView iRegisterView)
    {
        if (iRegisterView != null)
        {
            subscribe(zalnolixHttp(api().regist(map)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HQSubscriber<BaseProtocol>()
            {
                @Override
                protected void onFailure(String message)
                {
                    if (iRegisterView != null)
                        iRegisterView.getRegisterFailure(message);
                }

                @Override
                protected void onSuccess(BaseProtocol result)
                {
                    iRegisterView.getRegisterSuccess(result.msg);
                }
            }));
        }
    }

    /**
     * Sends the password reset with a header built from map. With no onLoginInvalid override, a
     * login-invalid outcome follows HQSubscriber's default handling.
     */
    public void RecoverPsw(Context context, HashMap<String, String> map, final IForgetSetPassView iForgetSetPassView)
    {
        subscribe(zalnolixHttp(api().recoverPsw(header(map), map)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HQSubscriber<BaseProtocol>()
        {
            @Override
            protected void onFailure(String message)
            {
                iForgetSetPassView.getSetPassFailure(message);
            }

            @Override
            protected void onSuccess(BaseProtocol result)
            {
                iForgetSetPassView.getSetPassSuccess(result.msg);
            }
        }));
    }

    /**
     * Nothing is requested when iCheckSMS is null. On success the whole BaseProtocol, not one
     * field of it, is handed to the view.
     */
    public void checkSMSCode(HashMap<String, String> params, final ICheckSMS iCheckSMS)
    {
        if (iCheckSMS != null)
        {
            subscribe(zalnolixHttp(api().checkSMSCode(params)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HQSubscriber<BaseProtocol>()
            {
                @Override
                protected void onFailure(String message)
                {
                    if (iCheckSMS != null)
                        iCheckSMS.verificationCodeFailure(message);
                }

                @Override
                protected void onSuccess(BaseProtocol result)
                {
                    iCheckSMS.verificationCodeSuccess(result);
                }
            }));
        }
    }

    /**
     * Calls the base unsubscribe, the counterpart of the subscribe calls wrapping every Rx request
     * here. The two Retrofit image-code calls are enqueued directly and are never passed to
     * subscribe.
     */
    @Override
    public void destroy()
    {
        unsubscribe();
    }

    /**
     * The payment account info arrives typed as AcountGetPayInfoProtocol in result.data, which is
     * passed on unchanged.
     */
    public void getAcountGetPayInfo(final IAcountGetPayInfoView iAcountGetPayInfoView)
    {
        subscribe(zalnolixHttp(api().AcountGetPayInfo(header()), "http://app.shop.example/v2/account/getPay").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HQSubscriber<BaseProtocol<AcountGetPayInfoProtocol>>()
        {
            @Override
            protected void onFailure(String message)
            {
                iAcountGetPayInfoView.getAcountGetPayInfoFailure(message);
            }

            @Override
            protected void onLoginInvalid(String message)
            {
                iAcountGetPayInfoView.loginInvalid(message);
            }

            @Override
            protected void onSuccess(BaseProtocol<AcountGetPayInfoProtocol> result)
            {
                iAcountGetPayInfoView.getAcountGetPayInfoSuccess(result.data);
            }
        }));
    }

    /**
     * Sent without a header. On success the view receives result.code, the response's code field,
     * rather than msg or data.
     */
    public void getForgetPassCode(HashMap<String, String> params, final IRegisterMsgcodeView iRegisterMsgcodeView)
    {
        subscribe(zalnolixHttp(api().getRecoverCode(params)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HQSubscriber<BaseProtocol<Object>>()
        {
            @Override
            protected void onFailure(String message)
            {
                iRegisterMsgcodeView.getVerificationCodeFailure(message);
            }

            @Override
            protected void onSuccess(BaseProtocol<Object> result)
            {
                iRegisterMsgcodeView.getVerificationCodeSuccess(result.code);
            }
        }));
    }

    /**
     * Fetches an image code as raw bytes outside the Rx pipeline. A fresh Retrofit instance is
     * built on every call, using ZalnolixHttp's client. Its callback executor posts to the main
     * looper, so both callbacks run on the UI thread. context must be an Activity, because a null
     * body casts it and finishes it.
     */
    public void getImageVify(final Context context, HashMap<String, String> params, final IRegisterImgcodeView iRegisterImgcodeView)
    {
        // A scalars converter is added, but the call is typed ResponseBody, which Retrofit returns
        // without conversion.
        ApiService service = new Retrofit.Builder().baseUrl("http://api.store.example").client(ZalnolixHttp.client()).callbackExecutor(new Handler(Looper.getMainLooper())::post).addConverterFactory(ScalarsConverterFactory.create()).build().create(ApiService.class);
        service.getImageCode(params).enqueue(new Callback<ResponseBody>()
        {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t)
            {
                // Transport errors reach the view as a fixed message string, the same one used for
                // read errors below.
                iRegisterImgcodeView.getImgCodeFailure("未能获取验证码");
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
            {
                try
                {
                    // Retrofit leaves body() null for non-2xx responses, putting the payload in
                    // errorBody. In that case the user gets a toast and the hosting Activity is
                    // closed, and the view is not told.
                    if (response.body() == null)
                    {
                        ToastUtils.showShort(context, "服务器返回有误");
                        ((Activity)context).finish();
                        return;
                    }
                    // bytes() reads the whole body into memory and can throw IOException partway
                    // through, which the catch turns into the same failure callback.
                    iRegisterImgcodeView.getImgCodeSuccess(response.body().bytes());
                    return;
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                    iRegisterImgcodeView.getImgCodeFailure("未能获取验证码");
                }
            }
        });
    }

    /**
     * Checks the image code with header(map) and map. Like checkSMSCode, it sends nothing for a
     * null view and passes the full response on success, and it has no onLoginInvalid override.
     */
    public void getImageval(HashMap<String, String> map, final ICheckSMS iCheckSMS)
    {
        if (iCheckSMS != null)
        {
            subscribe(zalnolixHttp(api().getImageval(header(map), map), "http://app.shop.example/imgCode/checkImageCode").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HQSubscriber<BaseProtocol>()
            {
                @Override
                protected void onFailure(String message)
                {
                    if (iCheckSMS != null)
                        iCheckSMS.verificationCodeFailure(message);
                }

                @Override
                protected void onSuccess(BaseProtocol result)
                {
                    iCheckSMS.verificationCodeSuccess(result);
                }
            }));
        }
    }

    /**
     * The balance arrives as AccountBalanceProtocol in result.data and is passed to the asset view
     * as is.
     */
    public void getMyAccountBalance(final IAssetInformationView iAssetInformationView)
    {
        subscribe(zalnolixHttp(api().getAccountBalance(header()), "http://app.shop.example/v2/account/cac").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HQSubscriber<BaseProtocol<AccountBalanceProtocol>>()
        {
            @Override
            protected void onFailure(String message)
            {
                iAssetInformationView.getAssetInformationFailure(message);
            }

            @Override
            protected void onLoginInvalid(String message)
            {
                iAssetInformationView.loginInvalid(message);
            }

            @Override
            protected void onSuccess(BaseProtocol<AccountBalanceProtocol> result)
            {
                iAssetInformationView.getAssetInformationSuccess(result.data);
            }
        }));
    }

    /**
     * The recharge grid contents come typed as RechargeGridDataProtocol in result.data.
     */
    public void getRechargeGridDaTa(final IRechargeGridView iRechargeGridView)
    {
        subscribe(zalnolixHttp(api().getRechargeGridDaTa(header()), "http://app.shop.example/v2/account/recharge").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HQSubscriber<BaseProtocol<RechargeGridDataProtocol>>()
        {
            @Override
            protected void onFailure(String message)
            {
                iRechargeGridView.getRechargeGridFailure(message);
            }

            @Override
            protected void onLoginInvalid(String message)
            {
                iRechargeGridView.loginInvalid(message);
            }

            @Override
            protected void onSuccess(BaseProtocol<RechargeGridDataProtocol> result)
            {
                iRechargeGridView.getRechargeGridSuccess(result.data);
            }
        }));
    }

    /**
     * Chains two requests: the login call, then a user-info call created only after the ticket
     * from the first response is stored. A failure in either request, or a login response without
     * data (which throws inside flatMap), ends the chain with an error delivered to the subscriber
     * below. The view therefore sees one outcome for the whole chain.
     */
    public void getTgt(HashMap<String, String> map, final ILoginView iLoginView)
    {
        // Store the login ticket, then load the user info with it
        subscribe(zalnolixHttp(api().getTgt(map)).flatMap(new Func1<BaseProtocol<LoginResultProtocol>, Observable<BaseProtocol<UserProtocol>>>()
        {
            @Override
            public Observable<BaseProtocol<UserProtocol>> call(BaseProtocol<LoginResultProtocol> loginProtocol)
            {
                // This runs before the next line builds the user-info request, so header() there
                // is evaluated after the ticket has been saved.
                HQApplication.getIns().setTgt(loginProtocol.data.tgt);
                return zalnolixHttp(api().getUserInfo(header()), "http://app.shop.example/v2/loginMyInfo");
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HQSubscriber<BaseProtocol<UserProtocol>>()
        {
            @Override
            protected void onFailure(String message)
            {
                iLoginView.loginFailure(message);
            }

            @Override
            protected void onLoginInvalid(String message)
            {
                iLoginView.loginInvalid(message);
            }

            @Override
            protected void onSuccess(BaseProtocol<UserProtocol> result)
            {
                // loginSuccess runs before setUserInfo stores result.data. Anything loginSuccess
                // reads from HQApplication's user info is still the value from before this login.
                iLoginView.loginSuccess(result.msg);
                HQApplication.getIns().setUserInfo(result.data);
            }
        }));
    }

    /**
     * The user-center data in result.data, typed UserCenterProtocol, is forwarded directly.
     */
    public void getUserCenter(final IUserCenterView iUserCenterView)
    {
        subscribe(zalnolixHttp(api().getUserCenter(header()), "http://app.shop.example/v2/userCenter").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HQSubscriber<BaseProtocol<UserCenterProtocol>>()
        {
            @Override
            protected void onFailure(String message)
            {
                iUserCenterView.getUserCenterInfoFailure(message);
            }

            @Override
            protected void onLoginInvalid(String message)
            {
                iUserCenterView.loginInvalid(message);
            }

            @Override
            protected void onSuccess(BaseProtocol<UserCenterProtocol> result)
            {
                iUserCenterView.getUserCenterInfoSuccess(result.data);
            }
        }));
    }

    /**
     * Same as getForgetPassCode except that it calls api().getCode. Neither adds a header or
     * overrides onLoginInvalid.
     */
    public void getVerificationCode(HashMap<String, String> params, final IRegisterMsgcodeView iRegisterMsgcodeView)
    {
        subscribe(zalnolixHttp(api().getCode(params)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HQSubscriber<BaseProtocol<Object>>()
        {
            @Override
            protected void onFailure(String message)
            {
                iRegisterMsgcodeView.getVerificationCodeFailure(message);
            }

            @Override
            protected void onSuccess(BaseProtocol<Object> result)
            {
                iRegisterMsgcodeView.getVerificationCodeSuccess(result.code);
            }
        }));
    }

    /**
     * Same image-code fetch as getImageVify, but it calls getImageWithdrawCode against a different
     * base URL. A null body is reported through getImgCodeFailure instead of a toast and closing
     * the Activity, so this path has no Activity cast.
     */
    public void getWithdrawV(final Context context, HashMap<String, String> params, final IRegisterImgcodeView iRegisterImgcodeView)
    {
        new Retrofit.Builder().baseUrl("http://app.shop.example").client(ZalnolixHttp.client()).callbackExecutor(new Handler(Looper.getMainLooper())::post).addConverterFactory(ScalarsConverterFactory.create()).build().create(ApiService.class).getImageWithdrawCode(params).enqueue(new Callback<ResponseBody>()
        {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t)
            {
                iRegisterImgcodeView.getImgCodeFailure("未能获取验证码");
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
            {
                try
                {
                    // Non-2xx responses also arrive with a null body and end up here as an
                    // ordinary failure.
                    if (response.body() == null)
                    {
                        iRegisterImgcodeView.getImgCodeFailure("未能获取验证码");
                        return;
                    }
                    iRegisterImgcodeView.getImgCodeSuccess(response.body().bytes());
                    return;
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                    iRegisterImgcodeView.getImgCodeFailure("未能获取验证码");
                }
            }
        });
    }

    /**
     * pause and resume leave requests running. In this class only destroy calls unsubscribe.
     */
    @Override
    public void pause()
    {
    }

    @Override
    public void resume()
    {
    }

    /**
     * On success the view gets the VerificationCode in result.data. Without an onLoginInvalid
     * override, a login-invalid outcome is left to HQSubscriber even though a header is sent.
     */
    public void sendSmsCode(HashMap<String, String> map, final IWithDrawSendSMSCodeView iWithDrawSendSMSCodeView)
    {
        subscribe(zalnolixHttp(api().SendSmsCode(header(map), map), "http://app.shop.example/v2/sendSmsVCode").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HQSubscriber<BaseProtocol<VerificationCode>>()
        {
            @Override
            protected void onFailure(String message)
            {
                iWithDrawSendSMSCodeView.WithDrawSendSMSCodeFailure(message);
            }

            @Override
            protected void onSuccess(BaseProtocol<VerificationCode> result)
            {
                iWithDrawSendSMSCodeView.WithDrawSendSMSCodeSuccess(result.data);
            }
        }));
    }

    /**
     * Sends the transfer-out request with a header built from map. The server's msg text is the
     * success result.
     */
    public void tranferoutmoney(HashMap<String, String> map, final ITranferOutMoneyView iTranferOutMoneyView)
    {
        subscribe(zalnolixHttp(api().tranferoutmoney(header(map), map), "http://app.shop.example/v2/account/personWithdraw").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HQSubscriber<BaseProtocol>()
        {
            @Override
            protected void onFailure(String message)
            {
                iTranferOutMoneyView.getTranferOutMoneyFailure(message);
            }

            @Override
            protected void onLoginInvalid(String message)
            {
                iTranferOutMoneyView.loginInvalid(message);
            }

            @Override
            protected void onSuccess(BaseProtocol result)
            {
                iTranferOutMoneyView.getTranferOutMoneySuccess(result.msg);
            }
        }));
    }

    /**
     * Passes the path list, a target path and the name photo to the base uploadPhoto, whose String
     * result is forwarded to changeHeaderSuccess.
     */
    public void uploadUserPhoto(List<String> photoPaths, final IChangeHeaderView iChangeHeaderView)
    {
        subscribe(uploadPhoto(photoPaths, "http://app.shop.example/v2/uploadUserPhoto", "photo").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HQSubscriber<String>()
        {
            // The empty override replaces HQSubscriber's completion handling, so only onFailure
            // and onSuccess reach the view.
            @Override
            public void onCompleted()
            {
            }

            @Override
            protected void onFailure(String message)
            {
                iChangeHeaderView.changeHeaderFailure(message);
            }

            @Override
            protected void onSuccess(String result)
            {
                iChangeHeaderView.changeHeaderSuccess(result);
            }
        }));
    }
}
