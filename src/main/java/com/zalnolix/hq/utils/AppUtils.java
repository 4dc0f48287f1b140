/*
 * Gathers device and package facts and supports installing update packages. It reads a device id
 * with an ANDROID_ID fallback, reads this app's version through packageInfo, scans a folder of
 * .apk files and tests whether a scanned package is newer. It can also launch the system installer
 * for a file. The version helpers pass NameNotFoundException on to the caller. FindAllAPKFile
 * builds the list that iSInstalled searches.
 */
package com.zalnolix.hq.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.zalnolix.hq.module.user.protocol.APKFiles;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AppUtils {

    /**
     * 设备号；没有读取权限时用 ANDROID_ID
     */
    public static String getIMEI(Context context) {
        String imei = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getDeviceId can throw when the phone-state permission is missing. The catch leaves
            // imei null so the fallback below runs.
            imei = tm.getDeviceId();
        } catch (RuntimeException ignored) {
        }
        // StringUtil.isEmpty also counts blank text and the literal "null" as empty, so those
        // values fall back to ANDROID_ID too.
        if (StringUtil.isEmpty(imei)) {
            imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        // Never returns null; callers get an empty string when neither id is available.
        return imei == null ? "" : imei;
    }

    public static int getVersionCode(Context context) throws PackageManager.NameNotFoundException {
        return packageInfo(context).versionCode;
    }

    public static String getVersion(Context context) throws PackageManager.NameNotFoundException {
        return packageInfo(context).versionName;
    }

    public static String getPacName(Context context) throws PackageManager.NameNotFoundException {
        return packageInfo(context).packageName;
    }

    private static PackageInfo packageInfo(Context context) throws PackageManager.NameNotFoundException {
        // Flags 0 asks only for the basic fields used here: versionCode, versionName and
        // packageName.
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    }

    /**
     * 目录下所有安装包的包名和版本号
     */
    public static List<APKFiles> FindAllAPKFile(Context context, File dir) {
        List<APKFiles> list = new ArrayList<>();
        File[] files = dir.listFiles();
        // listFiles returns null when dir is missing or is not a directory, and an empty list is
        // returned then.
        if (files == null) {
            return list;
        }
        for (File file : files) {
            if (!file.getName().endsWith(".apk")) {
                continue;
            }
            // getPackageArchiveInfo returns null for a file it cannot parse. Such files are
            // skipped instead of failing the whole scan.
            PackageInfo info = context.getPackageManager().getPackageArchiveInfo(file.getAbsolutePath(), 0);
            if (info != null) {
                APKFiles apk = new APKFiles();
                apk.setPacName(info.packageName);
                apk.setVersionCode(info.versionCode);
                list.add(apk);
            }
        }
        return list;
    }

    /**
     * 是否已下载了比当前版本新的安装包
     */
    public static boolean iSInstalled(Context context, String pacName, int versionCode, List<APKFiles> all) {
        for (APKFiles apk : all) {
            // The test is strictly greater. With a current code of 12 and files for the same name
            // with codes 12 and 13, the result is true only because of 13.
            if (apk.getPacName().equals(pacName) && apk.getVersionCode() > versionCode) {
                return true;
            }
        }
        return false;
    }

    /**
     * 打开安装包
     */
    public static void openFile(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets this start from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * 屏幕宽度（像素）
     */
    public static int getSreenSize(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
