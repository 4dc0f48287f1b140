/*
 * Drives picking an avatar image for a host Activity: a two-item dialog records whether the camera
 * or the gallery was chosen, runtime permissions are checked on Android 6.0 and up, and the
 * matching system app is started for a result. The host must forward its onActivityResult and
 * onRequestPermissionsResult calls here, because the chosen type and the camera output file are
 * kept in this object between those callbacks. A picked or captured image is handed to
 * CorpActivity for cropping, and the cropped file path comes back as the return value of
 * onActivityResult.
 */
package cn.lantelio.photopicker;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import cn.lantelio.photopicker.util.LogUtil;
import cn.lantelio.photopicker.util.ToastUtil;

import java.io.File;
import java.util.Date;

public class AvatarUtil {

    /**
     * Request code for both the camera and the gallery intents, and also reused for the permission
     * request; onActivityResult tells the two image sources apart by whether the returned intent
     * carries a Uri.
     */
    private static final int REQUEST_PHOTO_SELECT = 101;
    /**
     * Where the camera is told to write its photo; set by takePicture and read in onActivityResult
     * when no Uri comes back.
     */
    private File captureFile;
    private Activity activity;
    /**
     * Index of the tapped dialog item: 0 for the camera (first item), anything else for the
     * gallery.
     */
    private int photoType;

    /**
     * Public so the host can recognise the crop request, which CorpActivity answers with a "path"
     * extra.
     */
    public static final int REQUEST_PHOTO_CUT = 102;

    public AvatarUtil(Activity activity) {
        this.activity = activity;
    }

    /**
     * 显示头像对话框
     */
    public void showAvatarDialog() {
        String take = activity.getString(R.string.avatar_taker);
        String photos = activity.getString(R.string.avatar_photos);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.avatar)
                .setItems(new String[]{take, photos}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Stored before any permission check so photoType() can act on it later,
                        // including from the asynchronous permission callback.
                        photoType = which;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            checkPermissions();
                        } else {
                            photoType();
                        }
                    }
                })
                .create()
                .show();
    }

    /**
     * 处理相册/照相机返回
     */
    public String onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns the cropped file path only for a successful crop; every other case, including
        // the image-chosen step, returns an empty string, so callers should treat "" as not
        // finished yet.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_PHOTO_SELECT) {
            // A gallery pick returns its content Uri in the data intent; the camera, given
            // EXTRA_OUTPUT, may return no Uri, so the file at captureFile is used instead.
            if (data != null && data.getData() != null) {
                setBitmapJumpActivity(activity, data.getData(), null);
            } else if (captureFile != null && captureFile.exists()) {
                setBitmapJumpActivity(activity, null, captureFile.toString());
            } else {
                LogUtil.d("[头像处理]", "captureFile==null");
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_PHOTO_CUT) {
            if (data != null) {
                return data.getStringExtra("path");
            }
        }
        return "";
    }

    /**
     * 读取权限回调
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {

        // Every asked permission must be granted; the request code is not checked.
        boolean granted = grantResults.length > 0;
        // For example, results [GRANTED, DENIED] leave granted false, and an empty array never
        // counts as granted.
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            photoType();
        } else {
            ToastUtil.makeText(activity, "No read storage permission! Cannot perform the action.");
        }
    }

    /**
     * 检查是否需要权限（照相/文件读取）
     */
    public boolean shouldShowRequestPermissionRationale(@NonNull String permission) {
        // Returns false for the two permissions this class asks for and true for any other, so
        // checkPermissions takes its request branch for them.
        boolean request = false;
        switch (permission) {
            case Manifest.permission.READ_EXTERNAL_STORAGE:
            case Manifest.permission.CAMERA:
                break;
            default:
                request = true;
        }
        return request;
    }

    /**
     * 动态获取权限，Android 6.0 新特性，一些保护权限，除了要在AndroidManifest中声明权限，
     * 还要使用如下代码动态获取
     */
    private void checkPermissions() {
        int readPermissionCheck = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        int cameraPermissionCheck = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.CAMERA);
        boolean needReadPermission = readPermissionCheck != PackageManager.PERMISSION_GRANTED;
        // The camera permission is needed only for the camera; the gallery needs read storage alone.
        boolean needCameraPermission = photoType == 0 && cameraPermissionCheck != PackageManager.PERMISSION_GRANTED;
        if (needReadPermission || needCameraPermission) {
            if (shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)
                    || shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                // A rationale should be shown: no permission request is made here.

            } else {
                // No explanation needed, we can request the permission.
                String[] permissions;
                // Asks only for what is missing: with storage already granted and the camera
                // chosen, the array holds CAMERA alone.
                if (needReadPermission && needCameraPermission) {
                    permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
                } else {
                    permissions = new String[1];
                    permissions[0] = needReadPermission ? Manifest.permission.READ_EXTERNAL_STORAGE : Manifest.permission.CAMERA;
                }
                // The answer reaches the host's onRequestPermissionsResult, which must forward it
                // here to continue with photoType().
                ActivityCompat.requestPermissions(activity, permissions,
                        REQUEST_PHOTO_SELECT);
            }
        } else {
            photoType();
        }
    }

    /**
     * 根据不同类型，启动不同的activity
     */
    private void photoType() {
        if (photoType == 0) {
            takePicture();
        } else {
            selectPicture();
        }
    }

    /**
     * 选择系统相册
     */
    private void selectPicture() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, REQUEST_PHOTO_SELECT);
    }

    /**
     * 打开照相机
     */
    private void takePicture() {
        // A new file per capture in the app's external DCIM directory, named by the current time
        // in milliseconds, so earlier captures are not overwritten.
        captureFile = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DCIM), "/" + new Date().getTime() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(captureFile));
        activity.startActivityForResult(intent, REQUEST_PHOTO_SELECT);
    }

    private void setBitmapJumpActivity(Activity activity, Uri uri, String path) {
        // onActivityResult passes either a uri or a path; CorpActivity prefers path if both are
        // set.
        Intent intent = new Intent(activity, CorpActivity.class);
        if (uri != null) {
            intent.putExtra("uri", uri);
        }
        if (!TextUtils.isEmpty(path)) {
            intent.putExtra("path", path);
        }
        activity.startActivityForResult(intent, REQUEST_PHOTO_CUT);
    }
}
