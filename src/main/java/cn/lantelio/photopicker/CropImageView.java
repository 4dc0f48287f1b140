/*
 * Shows a bitmap scaled to fit and centred, dims everything outside a crop frame, and lets the
 * user move the frame or drag its corners. The frame is kept in bitmap pixels. scale() rebuilds
 * the shared matrix from the current view and bitmap sizes before every draw and touch; the matrix
 * maps the frame to the screen for drawing and hit tests, and finger motion is divided by the
 * scale to get back to bitmap pixels. Setting the bitmap, ratio or mode recentres the frame
 * through resetFrame, and getCroppedBitmap cuts the frame's region out of the full bitmap.
 */
package cn.lantelio.photopicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 裁剪视图：图片等比缩放居中显示，上面是裁剪框。拖框内移动框，拖框角改框的大小；
 * 框以原图像素计，getCroppedBitmap 取框内那部分原图。
 */
public class CropImageView extends View {

    public enum CropMode {
        RATIO_FREE
    }

    public enum RotateDegrees {
        ROTATE_90D
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Bitmap-to-view transform. Every scale() call rewrites it, so read it only after calling
     * scale().
     */
    private final Matrix matrix = new Matrix();
    private Bitmap bitmap;
    /** 裁剪框（原图坐标） */
    private final RectF frame = new RectF();
    /**
     * Read only by resetFrame, so a new value takes effect at the next bitmap, ratio or mode
     * change.
     */
    private float frameScale = 1f;
    /** 框的宽高比；0 为任意 */
    private int ratioX, ratioY;
    /** 拖动中：0 无，1 移动框，2..5 左上、右上、左下、右下角 */
    private int dragging;
    /**
     * Previous touch position in view pixels, updated on every event, so the first move is
     * measured from the down point.
     */
    private float lastX, lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 新图片的框占图片的比例（0..1） */
    public void setInitialFrameScale(float scale) {
        frameScale = scale;
    }

    public void setCustomRatio(int x, int y) {
        ratioX = x;
        ratioY = y;
        // Recentres the frame at once. Before a bitmap is set this does nothing, and the ratio is
        // applied when the bitmap arrives.
        resetFrame();
    }

    public void setCropMode(CropMode mode) {
        // Clears the ratio so the frame is free-form, then recentres it.
        ratioX = ratioY = 0;
        resetFrame();
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        resetFrame();
    }

    /**
     * Rotates by 90 degrees into a new bitmap, which swaps width and height, replaces the old one
     * and recentres the frame.
     */
    public void rotateImage(RotateDegrees degrees) {
        if (bitmap == null) {
            return;
        }
        Matrix rotate = new Matrix();
        rotate.postRotate(90);
        setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), rotate, true));
    }

    public Bitmap getCroppedBitmap() {
        if (bitmap == null) {
            return null;
        }
        // Frame edges are rounded to whole pixels. Width and height are kept at least 1 because
        // createBitmap rejects zero sizes.
        return Bitmap.createBitmap(bitmap, Math.round(frame.left), Math.round(frame.top),
                Math.max(1, Math.round(frame.width())), Math.max(1, Math.round(frame.height())));
    }

    private void resetFrame() {
        if (bitmap == null) {
            return;
        }
        float w = bitmap.getWidth() * frameScale;
        float h = bitmap.getHeight() * frameScale;
        // With a fixed ratio the height is capped so the frame fits both sides, and the width then
        // follows it. Example: a 1000x800 bitmap at scale 0.8 with ratio 1:1 gives w 800 and h
        // 640; h stays 640, w becomes 640, and the frame runs from 180,80 to 820,720.
        if (ratioX > 0 && ratioY > 0) {
            h = Math.min(h, w * ratioY / ratioX);
            w = h * ratioX / ratioY;
        }
        frame.set((bitmap.getWidth() - w) / 2, (bitmap.getHeight() - h) / 2, (bitmap.getWidth() + w) / 2, (bitmap.getHeight() + h) / 2);
        invalidate();
    }

    /** 原图到视图：等比缩放居中；返回缩放比 */
    private float scale() {
        // The fit scale is the smaller of the two axis ratios, and the leftover space is split
        // evenly. Example: view 1080x1920 and bitmap 1000x800 give s 1.08 and a vertical offset of
        // (1920 - 864) / 2 = 528.
        float s = Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
        matrix.setScale(s, s);
        matrix.postTranslate((getWidth() - bitmap.getWidth() * s) / 2, (getHeight() - bitmap.getHeight() * s) / 2);
        return s;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Skips drawing until the view has a size, since scale() would give zero.
        if (bitmap == null || getWidth() == 0) {
            return;
        }
        scale();
        canvas.drawBitmap(bitmap, matrix, null);
        RectF shown = new RectF();
        matrix.mapRect(shown, frame);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        // Four bands above, below, left and right of the mapped frame, so the frame area itself
        // stays undimmed.
        canvas.drawRect(0, 0, getWidth(), shown.top, paint);
        canvas.drawRect(0, shown.bottom, getWidth(), getHeight(), paint);
        canvas.drawRect(0, shown.top, shown.left, shown.bottom, paint);
        canvas.drawRect(shown.right, shown.top, getWidth(), shown.bottom, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        paint.setColor(Color.WHITE);
        canvas.drawRect(shown, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float s = scale();
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                RectF shown = new RectF();
                matrix.mapRect(shown, frame);
                // Corner hit radius: 24 dp converted to pixels.
                float touch = 24 * getResources().getDisplayMetrics().density;
                boolean left = Math.abs(x - shown.left) < touch, right = Math.abs(x - shown.right) < touch;
                boolean top = Math.abs(y - shown.top) < touch, bottom = Math.abs(y - shown.bottom) < touch;
                // Corners are tested before the interior, top-left first, so a touch near a corner
                // resizes even when it is inside the frame. A touch away from both gives 0, and
                // later moves do nothing.
                dragging = top && left ? 2 : top && right ? 3 : bottom && left ? 4 : bottom && right ? 5 : shown.contains(x, y) ? 1 : 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // The minimum frame side is 16 view pixels, expressed here in bitmap pixels.
                float dx = (x - lastX) / s, dy = (y - lastY) / s;
                float min = 16 / s;
                if (dragging == 1) {
                    // Clamps the offset so the whole frame stays inside the bitmap and keeps its
                    // size.
                    dx = Math.max(-frame.left, Math.min(bitmap.getWidth() - frame.right, dx));
                    dy = Math.max(-frame.top, Math.min(bitmap.getHeight() - frame.bottom, dy));
                    frame.offset(dx, dy);
                } else if (dragging > 1) {
                    // Each dragged edge is clamped to the bitmap bounds and kept at least min away
                    // from the opposite edge.
                    if (dragging == 2 || dragging == 4) frame.left = Math.max(0, Math.min(frame.right - min, frame.left + dx));
                    if (dragging == 3 || dragging == 5) frame.right = Math.min(bitmap.getWidth(), Math.max(frame.left + min, frame.right + dx));
                    if (dragging == 2 || dragging == 3) frame.top = Math.max(0, Math.min(frame.bottom - min, frame.top + dy));
                    if (dragging == 4 || dragging == 5) frame.bottom = Math.min(bitmap.getHeight(), Math.max(frame.top + min, frame.bottom + dy));
                }
                invalidate();
                break;
            default:
                // Up, cancel and any other action end the drag.
                dragging = 0;
        }
        lastX = x;
        lastY = y;
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }
}
