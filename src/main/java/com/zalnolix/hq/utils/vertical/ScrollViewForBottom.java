/*
 * Bottom page of VerticalViewPager; it lets the pager intercept a downward drag once this view is
 * scrolled to the top.
 */
package com.zalnolix.hq.utils.vertical;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * VerticalViewPager 的下页：在顶部继续下拉时把手势交给 VerticalViewPager
 */
public class ScrollViewForBottom extends ScrollView {
    private float lastY;

    public ScrollViewForBottom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Release happens only on a MOVE whose y grew since the last event while no upward scroll
        // is left. Every other event keeps the parent from intercepting.
        boolean release = ev.getAction() == MotionEvent.ACTION_MOVE && ev.getY() > lastY && !canScrollVertically(-1);
        getParent().requestDisallowInterceptTouchEvent(!release);
        // Updated on every event, DOWN included, so the first MOVE compares with the touch-down
        // point.
        lastY = ev.getY();
        return super.dispatchTouchEvent(ev);
    }
}
