/*
 * A welcome-screen ImageView that shows an image cached by an earlier run and fetches a
 * replacement for the next one. Construction points the shared static imageFile at
 * welcome_image.jpg in the cache directory, decodes that file if it exists and restores the saved
 * link from the bkWelcome_data preferences. setSource requests a JSON description from the given
 * address, downloads its image into that same file and saves the image and url strings to
 * preferences. A click hands the restored link to the callback set with setCallback.
 */
package com.zalnolix.lantelio.android.lib.welcome;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 欢迎图
 *
 * 1.最基本的使用方法：
 *    在景片布局文件中添加该View，然后调用setSource(url)传入远程图片来源的信息即可进行加载，这里需要注意的有以下几点：
 *    1)该控件会将图片缓存一份在下一次应用启动时加载。
 */
public class HQWelcomeImageView extends ImageView {
    private HQWelcomeImage bkWelcomeImage = new HQWelcomeImage(); // 当前图片信息
    private HQWelcomeImageCallback callback; // 默认加载图片获取回调

    private Context context;
    /**
     * Static, so all instances share one path; each constructor and each download reassigns it to
     * cacheDir/welcome_image.jpg.
     */
    private static File imageFile;
    private String sourceUrl; // 远程加载资源信息地址
    public static final String FILE_NAME = "bkWelcome_data";
    private static final String WELCOME_IMAGE_NAME = "welcome_image.jpg";
    public static final String ACTION_IMAGE_VIEW_CLICK = "bk.welcome.ACTION_IMAGE_VIEW_CLICK";
    private static final String APP_FOLDER_NAME = "appfolder";
    private static final String APP_KEY = "appKey";

    /**
     * Chains down to the three-argument constructor, which already runs init; the later
     * assignments set the same values again.
     */
    public HQWelcomeImageView(Context context) {
        this(context, null);
        this.context = context;
        imageFile = new File(context.getCacheDir(), WELCOME_IMAGE_NAME);
    }

    public HQWelcomeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
        imageFile = new File(context.getCacheDir(), WELCOME_IMAGE_NAME);
    }

    public HQWelcomeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
        this.context = context;
        // Must come before init, because loadLocalImage reads imageFile.
        imageFile = new File(context.getCacheDir(), WELCOME_IMAGE_NAME);
        init();
    }

    private void initAttrs(AttributeSet attrs) {
    }

    private void init() {
        // Shows any cached image right away, before setSource starts a remote fetch.
        loadLocalImage();
        // 图片点击事件
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onImageViewClick();
            }
        });
    }

    /**
     * 图片点击事件
     */
    private void onImageViewClick() {
        if (callback != null && bkWelcomeImage != null) { // 将链接回调出去
            // The url is null unless a cached file existed at construction; then it is the saved
            // string, or "" if none was saved.
            callback.onWelcomeImageClick(bkWelcomeImage.getUrl());
        }
    }

    /**
     * 下载图片完成的回调接口
     */
    public interface HQWelcomeImageCallback {
        void onWelcomeImageDownloadFinished(long fileSize);

        void onWelcomeImageClick(String url);

        void onNoLocalWelcomeImage();
    }

    /**
     * 设置远程图片资源路径
     *
     * @param url url
     */
    public void setSource(String url) {
        // Each call starts a new request, which overwrites the cached file and saved strings.
        sourceUrl = url;
        loadRemoteImageInfo();
    }

    /**
     * 设置图片获取的回调
     *
     * @param c HQWelcomeImageCallback
     */
    public void setCallback(HQWelcomeImageCallback c) {
        callback = c;
    }

    /**
     * 加载本地图片
     */
    private void loadLocalImage() {
        // The link is restored only together with an existing cached file.
        if (imageFile != null && imageFile.exists()) {
            SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
            if (sp != null)
                bkWelcomeImage.url = sp.getString("url", "");
            // decodeFile returns null for a file it cannot decode, such as a partial download, and
            // the view then keeps its current image.
            Bitmap bmpDefaultPic = BitmapFactory.decodeFile(imageFile.getPath(), null);
            if (bmpDefaultPic != null) {
                setImageBitmap(bmpDefaultPic);
            }
        }
    }

    /**
     * 加载远程图片
     */
    private void loadRemoteImageInfo() {
        // A null or empty source skips the request and leaves the cached image as it is.
        if (!TextUtils.isEmpty(sourceUrl)) {
            HttpTool.sendGetRequest(sourceUrl, new HttpTool.HttpCallbackListener() {
                @Override
                public void onFinish(String result) {
                    Log.d("BKWelcomeImageView<", result);
                    try {
                        // Both fields are read before anything else happens, so if either is
                        // missing, getString throws and nothing is downloaded or saved.
                        JSONObject jsonObject = new JSONObject(result);
                        String image = jsonObject.getString("image");
                        String url = jsonObject.getString("url");
                        // Nothing in this class shows the new file until loadLocalImage runs at
                        // the next construction.
                        download(image);
                        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString("image", image);
                        editor.putString("url", url);
                        // commit writes synchronously; loadLocalImage reads the url back on a
                        // later construction.
                        editor.commit();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Exception e) {
                    // do nth.
                }
            });
        }
    }

    /**
     * A null url does nothing, but an empty one is still passed to the download.
     */
    private void download(String url) {
        if (url != null) {
            if (imageFile.exists()) { // 如果存在了就删除再创建
                imageFile.delete();
            }
            // Builds the same path again; the delete above only removes the old content.
            imageFile = new File(context.getCacheDir(), WELCOME_IMAGE_NAME);
            HttpTool.downLoadFromUrl(url, imageFile);
        }
    }
}
