/*
 * Decodes an image file into a bitmap with a downsampling factor, so large photos can be read at
 * reduced size.
 */
package cn.lantelio.photopicker;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 读取图片文件
 */
public class ImageUtil {

    /**
     * 按 inSampleSize 缩小读取（3 即宽高各为原图的 1/3）；读不出时为 null
     */
    public static Bitmap loadBitmap(File file, int inSampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = inSampleSize;
        try (FileInputStream in = new FileInputStream(file)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }
}
