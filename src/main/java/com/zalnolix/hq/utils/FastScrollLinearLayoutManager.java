/*
 * Grid layout manager whose smooth scroll to a position runs faster than the default, using a
 * LinearSmoothScroller with a lower time per pixel.
 */
package com.zalnolix.hq.utils;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

/**
 * 网格布局，smoothScrollToPosition 滚动更快（长列表回到顶部不拖沓）
 */
public class FastScrollLinearLayoutManager extends GridLayoutManager {

    public FastScrollLinearLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            // The value is milliseconds per pixel. At 480 dpi it is 5/480, about 0.0104 ms, so
            // covering 4800 px takes about 50 ms.
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // 默认为每英寸 25ms，这里 5ms
                return 5f / displayMetrics.densityDpi;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
