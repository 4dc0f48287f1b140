// Stand-in for TwinklingRefreshLayout's IHeaderView (not served by any registry): the header shown above the
// content while it is pulled down and while it refreshes. Heights are in pixels; fraction is the pulled
// distance divided by headHeight (1 or more means releasing starts a refresh).
package com.lcodecore.tkrefreshlayout;

import android.view.View;

public interface IHeaderView {
    View getView();

    void onPullingDown(float fraction, float maxHeadHeight, float headHeight);

    void onPullReleasing(float fraction, float maxHeadHeight, float headHeight);

    /** The refresh has started. */
    void startAnim(float maxHeadHeight, float headHeight);

    /** The refresh is over; call animEndListener.onAnimEnd() once the header may be hidden. */
    void onFinish(OnAnimEndListener animEndListener);

    /** The header is hidden again. */
    void reset();
}
