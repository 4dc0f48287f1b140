/*
 * Reports and clears Glide's disk cache in the app's cache directory. getCacheSize walks the cache
 * folder recursively and formats the byte total in megabytes. clearCacheDiskSelf hands the clear
 * to a new thread when it is called on the main thread.
 */
package com.zalnolix.hq.utils;

import android.os.Looper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.zalnolix.hq.HQApplication;

import java.io.File;
import java.util.Locale;

/**
 * Glide 图片磁盘缓存：大小与清除
 */
public class GlideCatchUtil {

    private static File cacheDir() {
        return new File(HQApplication.getIns().getCacheDir(), DiskCache.Factory.DEFAULT_DISK_CACHE_DIR);
    }

    /**
     * 缓存大小，如 "12.34MB"，无缓存为 "0.00MB"
     */
    public static String getCacheSize() {
        // For example, 12,943,360 bytes / 1024 / 1024 ≈ 12.34 gives "12.34MB". Locale.US keeps the
        // dot as the decimal separator.
        return String.format(Locale.US, "%.2fMB", size(cacheDir()) / 1024f / 1024f);
    }

    private static long size(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            // A plain file has no children, so its own length counts. A missing path also lands
            // here and adds 0.
            return file.length();
        }
        long sum = 0;
        for (File child : children) {
            sum += size(child);
        }
        return sum;
    }

    /**
     * 清除磁盘缓存（Glide 要求在子线程中清除）
     */
    public static void clearCacheDiskSelf() {
        Glide glide = Glide.get(HQApplication.getIns());
        if (Looper.myLooper() == Looper.getMainLooper()) {
            new Thread(glide::clearDiskCache).start();
        } else {
            glide.clearDiskCache();
        }
    }
}
