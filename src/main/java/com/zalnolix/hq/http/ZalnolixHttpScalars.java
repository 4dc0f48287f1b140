/*
 * Lazily builds one Retrofit service against the passport host that can return response bodies as
 * plain strings, using the shared client from ZalnolixHttp, so ST headers and any backend override
 * apply here as well.
 */
package com.zalnolix.hq.http;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 返回纯文本（如 ST）的请求
 */
public class ZalnolixHttpScalars {
    private static ApiService api;

    public static synchronized ApiService api() {
        if (api == null) {
            // Converters are tried in the order added: strings and primitives are handled as plain
            // text, and everything else falls through to Gson.
            api = new Retrofit.Builder()
                    .baseUrl("https://passport.vendor.example/")
                    .client(ZalnolixHttp.client())
                    // 回调在主线程（Android 上 Retrofit 本就如此）
                    .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return api;
    }
}
