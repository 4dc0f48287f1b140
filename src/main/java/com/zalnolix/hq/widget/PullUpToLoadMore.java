/*
 * Two pages stacked vertically, with this view scrolling between them. A drag is taken from page 0
 * only when it goes up while page 0 can scroll no further down. From page 1 it is taken only when
 * it goes down while page 1 is at its top. onTouchEvent moves the scroll with the finger, then on
 * release the Scroller animates to whichever page wins; computeScroll drives that animation.
 * Listeners hear of page changes and of every new scroll offset.
 */
package com.zalnolix.hq.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 上下两页：第一页滚到底再上拉进入第二页，第二页在顶部下拉回到第一页
 */
public class PullUpToLoadMore extends ViewGroup {
    private final Scroller scroller;
    private final int touchSlop;
    /**
     * Y of the last DOWN; the slop test measures the drag from this point.
     */
    private float downY;
    /**
     * Y of the previous touch point, so each MOVE scrolls by the change since then.
     */
    private float lastY;
    /**
     * 0 上页，1 下页
     */
    private int currPosition;
    private CurrentPageNum currentPageNum;
    private GetOneChangeHight getOneChangeHight;

    public interface CurrentPageNum {
        void getCurrentPageNum(int index);
    }

    public interface GetOneChangeHight {
        void getOneChangeHight(int scrollY);
    }

    public PullUpToLoadMore(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setCurrentPageNum(CurrentPageNum currentPageNum, GetOneChangeHight getOneChangeHight) {
        this.currentPageNum = currentPageNum;
        this.getOneChangeHight = getOneChangeHight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Each child is measured against this view's own specs, so a page may be taller or shorter
        // than this view.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are laid out top to bottom, so page 1 begins at page 0's measured height.
        int top = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(0, top, r - l, top + child.getMeasuredHeight());
            top += child.getMeasuredHeight();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && getChildCount() == 2) {
            float dy = ev.getY() - downY;
            View page = getChildAt(currPosition);
            if (Math.abs(dy) > touchSlop && (currPosition == 0 ? dy < 0 && !page.canScrollVertically(1)
                    : dy > 0 && !page.canScrollVertically(-1))) {
                // lastY starts at the point of interception, since onTouchEvent gets no DOWN for a
                // drag taken mid-gesture.
                lastY = ev.getY();
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Page 0's height is the scroll range, from 0 for page 0 to pageHeight for page 1.
        int pageHeight = getChildAt(0).getMeasuredHeight();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving up makes lastY minus y positive and raises the scroll toward
                // page 1.
                int y = getScrollY() + (int) (lastY - ev.getY());
                // Clamped to [0, pageHeight], so the drag never scrolls past either page.
                scrollTo(0, Math.max(0, Math.min(pageHeight, y)));
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 拖过五分之一页即翻页，否则弹回
                int moved = currPosition == 0 ? getScrollY() : pageHeight - getScrollY();
                if (moved > pageHeight / 5) {
                    currPosition = 1 - currPosition;
                    if (currentPageNum != null) {
                        currentPageNum.getCurrentPageNum(currPosition);
                    }
                }
                // The distance is the target page's offset minus the current one, so the Scroller
                // always ends exactly on a page.
                scroller.startScroll(0, getScrollY(), 0, currPosition * pageHeight - getScrollY());
                invalidate();
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        // Each frame moves to the Scroller's next y and asks for another frame until the animation
        // ends.
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Every scroll, whether from dragging or from the Scroller, reports the new offset.
        if (getOneChangeHight != null) {
            getOneChangeHight.getOneChangeHight(t);
        }
    }
}
