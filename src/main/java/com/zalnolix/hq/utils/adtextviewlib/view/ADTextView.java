/*
 * Shows one notice at a time and scrolls up to the next. A Runnable posted on the view raises the
 * offset mY each frame. Once a full view height has passed, it moves to the next index and waits
 * interval before scrolling again. onDraw paints the current entry shifted up by mY and the next
 * entry one height below it. setTexts restarts the cycle and onDetachedFromWindow stops it.
 */
package com.zalnolix.hq.utils.adtextviewlib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zalnolix.hq.utils.adtextviewlib.entity.AdEntity;
import com.zalnolix.hq.utils.adtextviewlib.util.SizeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖向滚动的公告：每条停留 interval 毫秒，再以每帧 speed 像素向上滚出，下一条从下方滚入
 */
public class ADTextView extends View {
    /**
     * Delay between scroll steps in milliseconds, about one frame at 60 fps.
     */
    private static final int FRAME = 16;
    private List<AdEntity> mTexts = new ArrayList<>();
    private int mSpeed = 3;
    private int mInterval = 2000;
    private int mFrontColor = Color.WHITE;
    private int mBackColor = Color.WHITE;
    private int mIndex;
    private int mY;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Runnable mRoll = new Runnable() {
        @Override
        public void run() {
            // With a height of 60 px and speed 3, one transition takes 20 steps, about 320 ms.
            mY += mSpeed;
            if (mY >= getHeight()) {
                mY = 0;
                // The index wraps to 0 after the last entry, so the list repeats.
                mIndex = (mIndex + 1) % mTexts.size();
                postDelayed(this, mInterval);
            } else {
                postDelayed(this, FRAME);
            }
            invalidate();
        }
    };

    public ADTextView(Context context) {
        this(context, null);
    }

    public ADTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextSize(SizeUtil.Sp2Px(context, 14));
    }

    public void setSpeed(int speed) {
        mSpeed = speed;
    }

    public void setInterval(int interval) {
        mInterval = interval;
    }

    public void setFrontColor(int color) {
        mFrontColor = color;
    }

    public void setBackColor(int color) {
        mBackColor = color;
    }

    public void setTexts(List<AdEntity> texts) {
        // Any pending roll is removed first, so repeated calls never run two loops at once.
        removeCallbacks(mRoll);
        mTexts = texts;
        mIndex = 0;
        mY = 0;
        // An empty or single-entry list never scrolls. With more entries, the first roll starts
        // after one interval.
        if (texts.size() > 1) {
            postDelayed(mRoll, mInterval);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mTexts.isEmpty()) {
            return;
        }
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // Because ascent is negative, (height - ascent - descent) / 2 centres the text vertically.
        // Subtracting mY moves it up as the scroll goes on.
        float baseline = (getHeight() - fm.ascent - fm.descent) / 2 - mY;
        draw(canvas, mTexts.get(mIndex), baseline);
        // While scrolling, the next entry sits exactly one view height lower, so it enters from
        // the bottom as the current one leaves.
        if (mY > 0) {
            draw(canvas, mTexts.get((mIndex + 1) % mTexts.size()), baseline + getHeight());
        }
    }

    private void draw(Canvas canvas, AdEntity entity, float y) {
        mPaint.setColor(mFrontColor);
        canvas.drawText(entity.mFront, getPaddingLeft(), y, mPaint);
        mPaint.setColor(mBackColor);
        // mBack starts where the measured width of mFront ends, at the same text size.
        canvas.drawText(entity.mBack, getPaddingLeft() + mPaint.measureText(entity.mFront), y, mPaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(mRoll);
    }
}
