// Stand-in for Umeng share's ShareAction (not served by any registry): a plain stand-in of the share service.
// No share app is installed, so share() sends nothing and reports onError on the main thread.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {
    private SHARE_MEDIA platform;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    // The content is dropped: there is no app to hand it to.
    public ShareAction withTitle(String title) {
        return this;
    }

    public ShareAction withText(String text) {
        return this;
    }

    public ShareAction withTargetUrl(String url) {
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        return this;
    }

    public void share() {
        if (callback != null) {
            UMShareListener listener = callback;
            SHARE_MEDIA target = platform;
            new Handler(Looper.getMainLooper()).post(() ->
                    listener.onError(target, new Throwable("no share app is installed for " + target)));
        }
    }
}
