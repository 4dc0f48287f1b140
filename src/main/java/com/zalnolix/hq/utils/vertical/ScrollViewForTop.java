/*
 * Top page of VerticalViewPager, which hands an upward drag to the pager once the content can
 * scroll no further down. It also forwards its scroll changes to an optional OnScroll listener.
 */
package com.zalnolix.hq.utils.vertical;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * VerticalViewPager 的上页：滚到底部后继续上拉时把手势交给 VerticalViewPager
 */
public class ScrollViewForTop extends ScrollView {
    private OnScroll onScroll;
    private float lastY;

    public ScrollViewForTop(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnScroll {
        void onScrollChanged(ScrollViewForTop scrollView, int x, int y, int oldx, int oldy);
    }

    public void setOnScroll(OnScroll onScroll) {
        this.onScroll = onScroll;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Release happens only on a MOVE whose y shrank (the finger moves up) while
        // canScrollVertically(1) says the bottom is reached. Otherwise the parent is barred from
        // intercepting.
        boolean release = ev.getAction() == MotionEvent.ACTION_MOVE && ev.getY() < lastY && !canScrollVertically(1);
        getParent().requestDisallowInterceptTouchEvent(!release);
        lastY = ev.getY();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The listener is optional; with none set, scrolling works as a plain ScrollView.
        if (onScroll != null) {
            onScroll.onScrollChanged(this, l, t, oldl, oldt);
        }
    }
}
