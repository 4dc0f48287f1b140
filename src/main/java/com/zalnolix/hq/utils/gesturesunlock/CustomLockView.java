/*
 * Draws a 3x3 grid of points and records the points the finger passes over, in order. When the
 * finger lifts, the sequence is reported to the listener. onTouchEvent collects indices into
 * drawn, and finishDrawing judges them against mIndexs according to status. onDraw paints the hit
 * points, the joining lines and a line to the finger. cell, x and y centre a square grid inside
 * the view, so touch tests and drawing use the same geometry. setStatus and setmIndexs are read
 * when the finger lifts.
 */
package com.zalnolix.hq.utils.gesturesunlock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 手势密码九宫格：手指连过的点按顺序记为 0..8（左上起逐行）。
 * status 0 设置：第一次画的记下，第二次须与之一致；1 验证：与 setmIndexs 给的比较，错一次少一次机会。
 * 少于 4 个点两种状态都不算。
 */
public class CustomLockView extends View {

    /**
     * Exactly one callback runs per lift that hit at least one point: onLengthIsShort, onComplete
     * or onError.
     */
    public interface OnCompleteListener {
        void onComplete(int[] indexs);

        void onError();

        void onLengthIsShort();
    }

    private static final int MIN_POINTS = 4;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Integer> drawn = new ArrayList<>();
    private OnCompleteListener listener;
    private int status;
    /** 设置时为第一次画的，验证时为保存的手势 */
    private int[] mIndexs;
    /**
     * Starts at 5 and drops only in status 1; nothing in this class resets it.
     */
    private int errorTimes = 5;
    private boolean touching;
    private float fingerX, fingerY;

    public CustomLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(6);
    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        this.listener = listener;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setmIndexs(int[] indexs) {
        mIndexs = indexs;
    }

    /** 验证还可以输入的次数 */
    public int getErrorTimes() {
        return errorTimes;
    }

    /** 清除画出的线；设置时也忘掉第一次画的 */
    public void clearCurrent() {
        drawn.clear();
        if (status == 0) {
            mIndexs = null;
        }
        invalidate();
    }

    private float cell() {
        // Side of one cell: a third of the shorter side of the view.
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    private float x(int index) {
        // The column is index % 3, and the first term centres the grid. In a 300x400 view the cell
        // is 100, so index 5 has x = 0 + 100 * 2.5 = 250 and y = 50 + 100 * 1.5 = 200.
        return (getWidth() - 3 * cell()) / 2 + cell() * (index % 3 + 0.5f);
    }

    private float y(int index) {
        return (getHeight() - 3 * cell()) / 2 + cell() * (index / 3 + 0.5f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        fingerX = event.getX();
        fingerY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // There is no break: ACTION_DOWN falls through to the MOVE code, so the point
                // under the first touch is picked up at once.
                drawn.clear();
                touching = true;
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < 9; i++) {
                    // A point is hit when the finger is within a third of a cell of its centre,
                    // about 33 px for a 100 px cell. The contains check adds each point only once,
                    // even if it is crossed again.
                    if (Math.hypot(fingerX - x(i), fingerY - y(i)) < cell() / 3 && !drawn.contains(i)) {
                        drawn.add(i);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                touching = false;
                finishDrawing();
                break;
            default:
                // Cancel and any other action drop the gesture without calling the listener.
                touching = false;
                drawn.clear();
        }
        invalidate();
        return true;
    }

    private void finishDrawing() {
        int[] indexs = new int[drawn.size()];
        for (int i = 0; i < indexs.length; i++) {
            indexs[i] = drawn.get(i);
        }
        // A lift with no point hit, or with no listener set, is ignored.
        if (listener == null || indexs.length == 0) {
            return;
        }
        if (indexs.length < MIN_POINTS) {
            listener.onLengthIsShort();
        } else if (status == 0 && mIndexs == null) {
            mIndexs = indexs;
            listener.onComplete(indexs);
        } else if (Arrays.equals(indexs, mIndexs)) {
            listener.onComplete(indexs);
        } else {
            // In setting mode a mismatch keeps the first drawing, so the user can retry the
            // confirmation.
            if (status == 1) {
                errorTimes--;
            }
            listener.onError();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Point radius is a fifth of a cell, smaller than the hit radius of a third.
        float radius = cell() / 5;
        for (int i = 0; i < 9; i++) {
            boolean on = drawn.contains(i);
            paint.setStyle(on ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setColor(on ? 0xFFE8483F : 0xFFB2B2B2);
            canvas.drawCircle(x(i), y(i), radius, paint);
        }
        paint.setColor(0xFFE8483F);
        for (int i = 1; i < drawn.size(); i++) {
            canvas.drawLine(x(drawn.get(i - 1)), y(drawn.get(i - 1)), x(drawn.get(i)), y(drawn.get(i)), paint);
        }
        // The line to the finger shows only while the finger is down and at least one point is
        // hit.
        if (touching && !drawn.isEmpty()) {
            int last = drawn.get(drawn.size() - 1);
            canvas.drawLine(x(last), y(last), fingerX, fingerY, paint);
        }
    }
}
