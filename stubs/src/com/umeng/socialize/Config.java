// Stand-in for Umeng share's Config (not served by any registry): the share service's progress-dialog
// settings. This stand-in shows no dialog, so nothing reads them.
package com.umeng.socialize;

import android.app.Dialog;

public class Config {
    public static boolean dialogSwitch;
    public static Dialog dialog;
}
