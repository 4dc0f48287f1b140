/*
 * RecyclerView decoration that leaves a gap to the right of and below every item, then fills those
 * gaps with #E5E5E5. The offsets and the drawing must use the same mSize, or the colour will miss
 * the gaps or paint over the items.
 */
package com.zalnolix.hq.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格分割线：每个条目右边和下边留出 1dp，画成浅灰色
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint mPaint = new Paint();
    private final int mSize;

    public DividerGridItemDecoration(Context context) {
        mPaint.setColor(Color.parseColor("#E5E5E5"));
        // One pixel at least, with the density cut to a whole number: 2.75 gives 2 and 0.75 gives
        // 1.
        mSize = Math.max(1, (int) context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only right and bottom gaps are reserved, so the first row and first column touch the
        // list's edges.
        outRect.set(0, 0, mSize, mSize);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The right strip runs mSize past the bottom, so it also fills the corner where the
            // two gaps meet.
            c.drawRect(child.getRight(), child.getTop(), child.getRight() + mSize, child.getBottom() + mSize, mPaint);
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + mSize, mPaint);
        }
    }
}
