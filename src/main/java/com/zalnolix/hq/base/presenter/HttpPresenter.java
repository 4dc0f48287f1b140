/*
 * Prepares and wraps Retrofit and RxJava requests for the presenters. header variants build the
 * cas-client-sign and cas-client-time headers, and api or apiScalars supply the service.
 * zalnolixHttp checks connectivity, then turns null, token-expired or unsuccessful BaseProtocol
 * results into errors. When a request URL is given, a token-expired error exchanges the ticket
 * stored in HQApplication for a new service ticket, saves it, and resubscribes the request once.
 * uploadPhoto sends each file as multipart through this path and reduces each result to a URL
 * string.
 */
package com.zalnolix.hq.base.presenter;

import android.text.TextUtils;

import com.zalnolix.hq.HQApplication;
import com.zalnolix.hq.base.protocol.BaseProtocol;
import com.zalnolix.hq.bean.SubmitPhotoResultProtocol;
import com.zalnolix.hq.http.ApiService;
import com.zalnolix.hq.http.ZalnolixHttp;
import com.zalnolix.hq.http.ZalnolixHttpScalars;
import com.zalnolix.hq.http.exception.LoginInvalidException;
import com.zalnolix.hq.http.exception.NetworkConnectionException;
import com.zalnolix.hq.http.exception.ResponseException;
import com.zalnolix.hq.http.exception.TokenExpiredException;
import com.zalnolix.hq.utils.GenerateSignDemo;
import com.zalnolix.hq.utils.NetUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

import rx.Observable;

public class HttpPresenter {
    /**
     * Also used as a marker: a call made with this count adds no retry layer.
     */
    private static final int MAX_RETRY_COUNT = 2;

    private String getTicket() {
        return HQApplication.getIns().getTgt();
    }

    private void setST(String st) {
        HQApplication.getIns().setST(st);
    }

    protected Map<String, String> header() {
        return header(new HashMap<String, String>());
    }

    /**
     * The payload is signed as a single "data" entry; only the two headers are returned, not the
     * payload.
     */
    protected Map<String, String> header(String data) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("data", data);
        return header(params);
    }

    protected Map<String, String> header(HashMap<String, String> params) {
        // The same time value feeds the signature and the time header, so the two must not be
        // computed separately.
        long time = System.nanoTime();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("cas-client-sign", GenerateSignDemo.generateCommonSign(time, params));
        map.put("cas-client-time", String.valueOf(time));

        return map;
    }


    protected ApiService api() {
        return ZalnolixHttp.api();
    }

    protected ApiService apiScalars() {
        return ZalnolixHttpScalars.api();
    }

    /**
     * 不做token过期重试
     */
    protected <T> Observable<BaseProtocol<T>> zalnolixHttp(Observable<BaseProtocol<T>> observable) {
        // Passing MAX_RETRY_COUNT makes the retry test below false, so errors, including token
        // expiry, reach the caller unchanged.
        return zalnolixHttp(observable, null, MAX_RETRY_COUNT);
    }

    /**
     * token过期时用TGT换取ST后重试
     */
    protected <T> Observable<BaseProtocol<T>> zalnolixHttp(Observable<BaseProtocol<T>> observable, String requestUrl) {
        // Starting at 0 enables one retry layer; requestUrl becomes the service parameter of the
        // ticket exchange.
        return zalnolixHttp(observable, requestUrl, 0);
    }

    private <T> Observable<BaseProtocol<T>> zalnolixHttp(final Observable<BaseProtocol<T>> observable, final String requestUrl, final int currentRetryCount) {
        // The check runs when this method is called, not on subscription, and runs again for the
        // retried request.
        if (!NetUtils.isConnected(HQApplication.getIns())) {
            return Observable.error(new NetworkConnectionException());
        }

        Observable<BaseProtocol<T>> responseObservable = responseObservable(observable);
        // The shown callers pass only 0 or MAX_RETRY_COUNT, so at most one retry wrapper is ever
        // added.
        if (currentRetryCount < MAX_RETRY_COUNT) {
            responseObservable = responseObservable.onErrorResumeNext(
                    (Throwable throwable) -> {
                        // Only token expiry is retried; network and response errors pass through
                        // as they are.
                        if (!(throwable instanceof TokenExpiredException)) {
                            return Observable.error(throwable);
                        }

                        String tgt = getTicket();
                        // Without a stored ticket there is nothing to exchange, so the session is
                        // reported invalid without a network call.
                        if (TextUtils.isEmpty(tgt)) {
                            return Observable.error(new LoginInvalidException());
                        }

                        HashMap<String, String> params = new HashMap<>();
                        params.put("service", requestUrl);
                        Call<String> call = apiScalars().validateTicketCall(tgt, params);
                        try {
                            // execute is blocking, so the exchange runs on whatever thread
                            // delivered the error.
                            Response<String> response = call.execute();
                            // Any status other than 200, an empty body or an IOException is
                            // reported as LoginInvalidException rather than the original expiry.
                            if (response.code() != 200) {
                                return Observable.error(new LoginInvalidException());
                            }

                            String st = response.body();
                            if (TextUtils.isEmpty(st)) {
                                return Observable.error(new LoginInvalidException());
                            }

                            // The new service ticket is stored in the application before the
                            // request is resubscribed.
                            setST(st);
                        } catch (IOException e) {
                            return Observable.error(new LoginInvalidException());
                        }

                        // The inner call passes MAX_RETRY_COUNT, so it adds no further retry
                        // layer; its result replaces the outer stream, so the request is sent
                        // once more, and an error from it ends the stream.
                        return zalnolixHttp(observable, requestUrl, MAX_RETRY_COUNT);
                    });
        }
        return responseObservable;
    }

    private <T> Observable<BaseProtocol<T>> responseObservable(Observable<BaseProtocol<T>> observable) {
        // Token expiry is checked before the success flag, so a result with code "023" becomes
        // TokenExpiredException even if success is true.
        return observable.flatMap(result ->
                result == null ? Observable.error(new NetworkConnectionException()) :
                        result.isTokenExpired() ? Observable.error(new TokenExpiredException()) :
                                !result.success ? Observable.error(new ResponseException(result)) :
                                        Observable.just(result)
        );
    }

    /**
     * Uploads run through flatMap, so results may arrive in a different order from photos, and an
     * empty list completes with no items. Each result yields data.url, else the top-level url,
     * else data.img, else an empty string.
     */
    protected Observable<String> uploadPhoto(List<String> photos, String url, String paramsName) {
        return Observable
                .from(photos)
                .flatMap(path -> {
                    File file = new File(path);
                    MultipartBody body = new MultipartBody.Builder()
                            .addFormDataPart(
                                    paramsName, file.getName(),
                                    RequestBody.create(MediaType.parse("image"), file))
                            .build();
                    // header() signs an empty parameter map, since the multipart body is not part
                    // of the signature.
                    Observable<BaseProtocol<SubmitPhotoResultProtocol>> observable = api().uploadPhoto(url, header(), body);
                    // Passing url turns on the token-expiry retry for each upload.
                    return zalnolixHttp(observable, url);
                })
                .flatMap(result -> result.success ?
                        (result.data != null && !TextUtils.isEmpty(result.data.url) ? Observable.just(result.data.url) :
                                !TextUtils.isEmpty(result.url) ? Observable.just(result.url) : result.data != null && !TextUtils.isEmpty(result.data.img) ?
                                        Observable.just(result.data.img) : Observable.just(""))
                        : Observable.error(new ResponseException(result)));
    }

}
