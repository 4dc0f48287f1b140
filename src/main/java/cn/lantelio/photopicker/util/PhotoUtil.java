/*
 * Writes a bitmap to a new temporary JPEG file and hands back its absolute path, so the image can
 * be passed on by path.
 */
package cn.lantelio.photopicker.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片存文件
 */
public class PhotoUtil {

    /**
     * 存为 JPEG 临时文件（应用自己的缓存目录，无需存储权限），返回其路径；失败为 ""
     */
    public static String BitmapToFile(Bitmap bitmap) {
        if (bitmap == null) {
            // A null bitmap gives an empty path, just as a write failure does.
            return "";
        }
        try {
            File file = File.createTempFile("photo", ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // JPEG quality 90. The stream is closed before the path is returned, so the file
                // is complete when callers read it.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
