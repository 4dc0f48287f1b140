// Stand-in for TwinklingRefreshLayout's RefreshListenerAdapter (not served by any registry): the callbacks of
// a TwinklingRefreshLayout, each empty until overridden.
package com.lcodecore.tkrefreshlayout;

public abstract class RefreshListenerAdapter {
    public void onPullingDown(TwinklingRefreshLayout refreshLayout, float fraction) {
    }

    public void onPullDownReleasing(TwinklingRefreshLayout refreshLayout, float fraction) {
    }

    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }

    /** Released before the pull reached the header height: no refresh. */
    public void onRefreshCanceled() {
    }

    /** finishRefreshing() has ended a refresh and the header is hidden. */
    public void onFinishRefresh() {
    }
}
