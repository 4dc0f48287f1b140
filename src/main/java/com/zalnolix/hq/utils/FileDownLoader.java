/*
 * Downloads the update package through the shared OkHttp client into download/hq.apk on external
 * storage. The call blocks, so it must run off the main thread. It posts START (arg2 total), then
 * one PROGRESS per chunk read, then FAIL only if something goes wrong. Success is signalled only
 * through the return value.
 */
package com.zalnolix.hq.utils;

import android.os.Environment;
import android.os.Handler;

import com.zalnolix.hq.http.ZalnolixHttp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载新版本安装包到 外部存储/download/hq.apk
 */
public class FileDownLoader {
    /** 开始（arg2 总长） */
    private static final int START = 29;
    /** 进度（arg1 已下载，arg2 总长） */
    private static final int PROGRESS = 28;
    /**
     * FAIL and COMPLETE double as the return values of downloadFile.
     */
    private static final int FAIL = 27;
    private static final int COMPLETE = 26;

    /**
     * 在子线程中调用；进度发给 handler；返回 26 完成，27 失败
     */
    public static int downloadFile(Handler handler, String url) {
        File apk = new File(Environment.getExternalStorageDirectory() + "/download", "hq.apk");
        // try-with-resources closes the response, and with it the body, on every path.
        try (Response response = ZalnolixHttp.client().newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            int total = (int) response.body().contentLength();
            apk.getParentFile().mkdirs();
            handler.obtainMessage(START, 0, total).sendToTarget();
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(apk)) {
                byte[] buffer = new byte[8192];
                int done = 0;
                // The loop ends when read returns -1 at the end of the stream.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    handler.obtainMessage(PROGRESS, done, total).sendToTarget();
                }
            }
            return COMPLETE;
        } catch (IOException e) {
            e.printStackTrace();
            // The partial file is deleted so no half-written hq.apk is left behind.
            apk.delete();
            handler.sendEmptyMessage(FAIL);
            return FAIL;
        }
    }
}
