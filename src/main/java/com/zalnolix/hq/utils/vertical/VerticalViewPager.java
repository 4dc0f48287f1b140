/*
 * Turns ViewPager's horizontal paging into vertical paging. Touch coordinates are mapped between
 * axes before reaching ViewPager, and a page transformer moves each page from a horizontal slot to
 * a vertical one.
 */
package com.zalnolix.hq.utils.vertical;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 竖向翻页的 ViewPager：页面竖排，触摸的 x、y 对调后交给 ViewPager
 */
public class VerticalViewPager extends ViewPager {

    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
        // ViewPager places a page at offset width times position. For position 1, translationX of
        // -width pulls it back over the viewport and translationY of +height places it one screen
        // below.
        setPageTransformer(true, (page, position) -> {
            page.setTranslationX(page.getWidth() * -position);
            page.setTranslationY(page.getHeight() * position);
        });
    }

    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        // Rescales as well as swaps, so that each coordinate fits the other axis's range. In a
        // 400x800 view, the point (100, 400) becomes (400/800*400, 100/400*800) = (200, 200).
        ev.setLocation(ev.getY() / height * width, ev.getX() / width * height);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // Swapping again restores the event, because the same object goes on to the children when
        // the pager does not intercept.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapXY(ev));
    }
}
