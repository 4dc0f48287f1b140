/*
 * Fetches a URL through the shared ZalnolixHttp client. sendGetRequest runs on a new thread and
 * calls the listener on that thread with the UTF-8 body or the exception. downLoadFromUrl blocks
 * its caller and writes the body to a file. Both go through copy.
 */
package com.zalnolix.lantelio.android.lib.welcome;

import com.zalnolix.hq.http.ZalnolixHttp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 欢迎图的网络请求（经应用共用的 OkHttpClient）：GET 取图片信息（在子线程中进行，结果在该线程回调），下载图片到文件
 */
public class HttpTool {

    public interface HttpCallbackListener {
        void onFinish(String response);

        void onError(Exception e);
    }

    public static void sendGetRequest(final String address, final HttpCallbackListener listener) {
        new Thread(() -> {
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                copy(address, out);
                listener.onFinish(out.toString("UTF-8"));
            } catch (Exception e) {
                listener.onError(e);
            }
        }).start();
    }

    /**
     * 下载到 file；失败时不留下不完整的文件
     */
    public static void downLoadFromUrl(String address, File file) {
        try (OutputStream out = new FileOutputStream(file)) {
            copy(address, out);
        } catch (IOException e) {
            // Runs after try-with-resources has closed the stream, so the partly written file is
            // removed.
            file.delete();
        }
    }

    private static void copy(String address, OutputStream out) throws IOException {
        try (Response response = ZalnolixHttp.client().newCall(new Request.Builder().url(address).build()).execute()) {
            if (!response.isSuccessful()) {
                // A non-2xx answer becomes an IOException such as HTTP 404, so both callers treat
                // it as a failure.
                throw new IOException("HTTP " + response.code());
            }
            // The whole body is read into memory before it is written.
            out.write(response.body().bytes());
        }
    }
}
