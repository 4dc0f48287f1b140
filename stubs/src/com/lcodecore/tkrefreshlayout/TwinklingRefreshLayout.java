// Stand-in for TwinklingRefreshLayout (not served by any registry): a small working pull-to-refresh layout.
// It holds the content view from XML; dragging the content down from its top past the header height starts a
// refresh (onRefresh) until finishRefreshing(), and dragging it up at its bottom as far calls onLoadMore.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class TwinklingRefreshLayout extends FrameLayout {
    private final float headHeight;
    private final float maxHeadHeight;
    private final int touchSlop;
    private View content;
    /**
     * Null until setHeaderView(), and without one this stub never starts a pull-down, while
     * TwinklingRefreshLayout supplies a default header.
     */
    private IHeaderView header;
    private RefreshListenerAdapter listener;
    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean refreshing;
    private boolean dragging;
    private boolean pullingDown;
    private float downY;
    private float offset;

    /**
     * Only the XML constructor exists here; TwinklingRefreshLayout also has constructors that take
     * just a Context, or a default style as well.
     */
    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        headHeight = 60 * density;
        maxHeadHeight = 120 * density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildAt(0);
    }

    public void setHeaderView(IHeaderView headerView) {
        if (header != null) {
            removeView(header.getView());
        }
        header = headerView;
        // Behind the content, just above its top edge: out of sight until the content is pulled down.
        addView(header.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, (int) headHeight));
        place(offset);
    }

    /** This layout never shows the header on an over-scroll fling, so there is nothing to switch. */
    public void setOverScrollRefreshShow(boolean show) {
    }

    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    public void setEnableRefresh(boolean enable) {
        enableRefresh = enable;
    }

    public void setOnRefreshListener(RefreshListenerAdapter refreshListener) {
        listener = refreshListener;
    }

    public void finishRefreshing() {
        if (!refreshing) {
            return;
        }
        OnAnimEndListener end = () -> {
            if (refreshing) {
                refreshing = false;
                place(0);
                header.reset();
                if (listener != null) {
                    listener.onFinishRefresh();
                }
            }
        };
        header.onFinish(end);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return track(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        track(ev);
        return true;
    }

    /** Follows one gesture; true while it drags the content. */
    private boolean track(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (!dragging && !refreshing) {
                    // Down only from the content's top (with a header), up only at its bottom.
                    if (dy > touchSlop && enableRefresh && header != null && !canScroll(-1)) {
                        dragging = pullingDown = true;
                    } else if (dy < -touchSlop && enableLoadmore && !canScroll(1)) {
                        dragging = true;
                        pullingDown = false;
                    }
                }
                if (dragging) {
                    pull(dy);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                    return true;
                }
                break;
        }
        return dragging;
    }

    private boolean canScroll(int direction) {
        return content != null && content.canScrollVertically(direction);
    }

    private void pull(float dy) {
        if (pullingDown) {
            place(Math.max(0, Math.min(dy, maxHeadHeight)));
            float fraction = offset / headHeight;
            header.onPullingDown(fraction, maxHeadHeight, headHeight);
            if (listener != null) {
                listener.onPullingDown(this, fraction);
            }
        } else {
            place(Math.min(0, Math.max(dy, -maxHeadHeight)));
        }
    }

    private void release() {
        float pulled = Math.abs(offset);
        // Load-more has no footer and no loading state here, so onLoadMore is called once on
        // release; TwinklingRefreshLayout shows its bottom view and keeps loading until the app
        // finishes it.
        if (!pullingDown) {
            place(0);
            if (pulled >= headHeight && listener != null) {
                listener.onLoadMore(this);
            }
            return;
        }
        float fraction = pulled / headHeight;
        header.onPullReleasing(fraction, maxHeadHeight, headHeight);
        if (listener != null) {
            listener.onPullDownReleasing(this, fraction);
        }
        if (pulled >= headHeight) {
            refreshing = true;
            place(headHeight);
            header.startAnim(maxHeadHeight, headHeight);
            if (listener != null) {
                listener.onRefresh(this);
            }
        } else {
            place(0);
            header.reset();
            if (listener != null) {
                listener.onRefreshCanceled();
            }
        }
    }

    /** Moves the content down by y (up when negative), with the header just above it. */
    private void place(float y) {
        offset = y;
        if (content != null) {
            content.setTranslationY(y);
        }
        if (header != null) {
            header.getView().setTranslationY(Math.max(y, 0) - headHeight);
        }
    }
}
