/*
 * Shows an image in a crop view and returns the cropped result as a file path. The source image
 * comes from the launching intent, either as a content Uri whose file path is looked up in the
 * media store or as a direct "path" extra, which wins when both are present. The done button saves
 * the crop through PhotoUtil and finishes with RESULT_OK and a "path" extra; the rotate button
 * turns the image by 90 degrees.
 */
package cn.lantelio.photopicker;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import cn.lantelio.photopicker.util.PhotoUtil;
import cn.lantelio.photopicker.util.ToastUtil;

import java.io.File;

/**
 * 图片裁剪效果页.
 */
public class CorpActivity extends AppCompatActivity {

    /**
     * In order to save memory, the picture will be compressed.
     */
    public static final int minification = 3;
    private CropImageView mCropView;

    private FrameLayout mRootLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.liba_login_activity_crop);
        initViews();
        FontUtils.setFont(mRootLayout);
        Uri uri = getIntent().getParcelableExtra("uri");
        File file = null;
        if (uri != null) {
            try {
                ContentResolver cr = getContentResolver();
                // Resolves the content Uri to a file path through the DATA column; any failure
                // here leaves file null, which closes the page below.
                Cursor cursor = cr.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                try {
                    if (cursor.moveToFirst()) {
                        String imagePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                        file = new File(imagePath);
                    }
                    cursor.close();
                }catch (Exception e){
                    e.printStackTrace();
                    if (cursor != null) cursor.close();
                    ToastUtil.makeText(this, "选择图片格式不正确");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String path = getIntent().getStringExtra("path");
        if (!TextUtils.isEmpty(path)) {
            file = new File(path);
        }
        // Without a source file the page closes through back navigation, so the caller gets no
        // RESULT_OK and AvatarUtil.onActivityResult returns an empty string.
        if (file != null) {
            Bitmap bitmap = ImageUtil.loadBitmap(file, minification);
            if (bitmap != null) {
                mCropView.setImageBitmap(bitmap);
                // Replaces the 7:5 custom ratio set in initViews with a free-form crop.
                mCropView.setCropMode(CropImageView.CropMode.RATIO_FREE);
            }
        } else {
            onBackPressed();
        }
    }

    private void initViews() {
        mCropView = (CropImageView) findViewById(R.id.cropImageView);
        // Full-size initial frame for the first image; every later button click lowers it to 0.75.
        mCropView.setInitialFrameScale(1f);
        mCropView.setCustomRatio(7, 5);
        findViewById(R.id.doneButton).setOnClickListener(btnListener);
        findViewById(R.id.rotateButton).setOnClickListener(btnListener);
        mRootLayout = (FrameLayout) findViewById(R.id.layout_root);
    }

    /**
     * 执行返回操作
     */
    private void setResult() {
        Bitmap bitmap = mCropView.getCroppedBitmap();
        String path = PhotoUtil.BitmapToFile(bitmap);
        // If saving yields no path, the page stays open and no result is set.
        if (!TextUtils.isEmpty(path)) {
            Intent intent = new Intent();
            intent.putExtra("path", path);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    private final View.OnClickListener btnListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mCropView.setInitialFrameScale(0.75f);
            int id = v.getId();
            if (id == R.id.doneButton) {
                setResult();
            } else if (id == R.id.rotateButton) {
                mCropView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
            }
        }
    };

}
