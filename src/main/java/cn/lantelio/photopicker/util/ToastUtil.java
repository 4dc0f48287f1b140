/*
 * Shows a toast at once from either a string resource id or literal text, with a short or long
 * display time chosen by the method name.
 */
package cn.lantelio.photopicker.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    public static void makeText(Context context, int stringID) {
        Toast.makeText(context, stringID, Toast.LENGTH_SHORT).show();
    }

    public static void makeText(Context context, String value) {
        Toast.makeText(context, value, Toast.LENGTH_SHORT).show();
    }

    /**
     * The long variants differ only in passing LENGTH_LONG.
     */
    public static void makeTextLong(Context context, int stringID) {
        Toast.makeText(context, stringID, Toast.LENGTH_LONG).show();
    }

    public static void makeTextLong(Context context, String value) {
        Toast.makeText(context, value, Toast.LENGTH_LONG).show();
    }
}
