// Stand-in for Umeng share's WXCallbackActivity (not served by any registry): the screen WeChat returns to
// after a share or login. No WeChat is ever reached, so it has nothing to handle and closes itself.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
