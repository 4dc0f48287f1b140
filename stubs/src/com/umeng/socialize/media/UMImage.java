// Stand-in for Umeng share's UMImage (not served by any registry): the picture of a share, by its URL.
// The share stand-in sends nothing, so the picture is not kept.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public UMImage(Context context, String imageUrl) {
    }
}
