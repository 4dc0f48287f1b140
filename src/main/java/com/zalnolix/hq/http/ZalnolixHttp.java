/*
 * Builds, once and lazily, the shared OkHttp client and the JSON Retrofit service, both guarded by
 * the class lock. An interceptor reads the ST from the application on each request and adds it as
 * a header. It also rewrites the request to http at a host and port taken from a system property
 * when that property is set. ZalnolixHttpScalars reuses the same client, so both behaviours apply
 * to its requests too.
 */
package com.zalnolix.hq.http;

import android.text.TextUtils;

import com.zalnolix.hq.HQApplication;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求：所有请求共用一个 OkHttpClient，每个请求带上 ST
 */
public class ZalnolixHttp {
    /**
     * 携带 ST 的请求头
     */
    public static final String ST_HEADER = "ZALNOLIX-ST";
    /**
     * 系统属性：值为 host:port 时，所有请求改用 http 发到该地址，路径和参数不变
     */
    public static final String BACKEND_PROPERTY = "hq.backend";
    private static final String BASE_URL = "http://app.vendor.example/";

    private static OkHttpClient client;
    private static ApiService api;

    public static synchronized OkHttpClient client() {
        if (client == null) {
            // Built on first use and reused by every service afterwards.
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .addInterceptor(chain -> {
                        Request.Builder request = chain.request().newBuilder();
                        // Read on every request, so a new ST applies without rebuilding the
                        // client. An empty ST sends no header.
                        String st = HQApplication.getIns().getST();
                        if (!TextUtils.isEmpty(st)) {
                            request.header(ST_HEADER, st);
                        }
                        String backend = System.getProperty(BACKEND_PROPERTY);
                        if (!TextUtils.isEmpty(backend)) {
                            String[] hostPort = backend.split(":");
                            HttpUrl url = chain.request().url().newBuilder().scheme("http")
                                    .host(hostPort[0]).port(Integer.parseInt(hostPort[1])).build();
                            request.url(url);
                        }
                        return chain.proceed(request.build());
                    })
                    .build();
        }
        return client;
    }

    public static synchronized ApiService api() {
        if (api == null) {
            // JSON bodies go through Gson, and calls return Rx observables.
            api = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(client())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return api;
    }
}
