/*
 * Draws a ring arc that starts at the top and runs clockwise for progress percent of a full
 * circle. runAnimate sets the progress over 500 ms and redraws on every frame.
 */
package com.zalnolix.hq.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度：runAnimate(n) 以动画把进度画到 n（0~100）
 */
public class MyRoundProcess extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    /**
     * Percentage the arc covers; it is written only by the animator.
     */
    private float mProgress;

    public MyRoundProcess(Context context) {
        this(context, null);
    }

    public MyRoundProcess(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.WHITE);
    }

    public void runAnimate(int progress) {
        // Each call animates from 0 rather than from the current value, so a second call replays
        // the ring from empty.
        ValueAnimator animator = ValueAnimator.ofFloat(0, progress);
        animator.setDuration(500);
        animator.addUpdateListener(a -> {
            mProgress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is one twelfth of the smaller side; a 120px view gets a 10px stroke.
        float stroke = Math.min(getWidth(), getHeight()) / 12f;
        mPaint.setStrokeWidth(stroke);
        // The stroke is centred on the oval's edge, so insetting by the full stroke leaves a
        // half-stroke margin inside the bounds.
        mRect.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        // At 75 percent the sweep is 360 * 75 / 100 = 270 degrees, drawn from -90, which is 12
        // o'clock, round to 9 o'clock.
        canvas.drawArc(mRect, -90, 360 * mProgress / 100, false, mPaint);
    }
}
