/*
 * Inherits all WeChat callback handling from the Umeng social library's WXCallbackActivity.
 */
package com.zalnolix.hq.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
