/*
 * Header view for a tkrefreshlayout pull-to-refresh layout, built in code as a centred row of a
 * spinner and a prompt text. The layout drives it through IHeaderView: onPullingDown and
 * onPullReleasing pick the pull or release prompt, startAnim shows the spinner with the refreshing
 * text, and reset hides the spinner again. onFinish ends at once, with no closing animation.
 */
package com.zalnolix.hq.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.IHeaderView;
import com.lcodecore.tkrefreshlayout.OnAnimEndListener;

/**
 * 下拉刷新的头部：下拉提示、释放提示、刷新中
 */
public class SinaRefreshView extends LinearLayout implements IHeaderView {
    protected ProgressBar loadingView;
    protected TextView refreshTextView;

    public SinaRefreshView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        loadingView = new ProgressBar(context);
        loadingView.setVisibility(GONE);
        // Sizes here are raw pixels, not dp, so the spinner is 60 by 60 pixels on every screen
        // density.
        addView(loadingView, new LayoutParams(60, 60));
        refreshTextView = new TextView(context);
        refreshTextView.setTextColor(Color.rgb(0x88, 0x88, 0x88));
        // The 16 pixel left padding keeps the text off the spinner or arrow to its left.
        refreshTextView.setPadding(16, 0, 0, 0);
        addView(refreshTextView);
    }

    public void setTextColor(int color) {
        refreshTextView.setTextColor(color);
    }

    /** 左边留白（像素） */
    public void setLeftSize(int size) {
        // Replaces all four paddings, so any top, right or bottom padding set before is cleared.
        setPadding(size, 0, 0, 0);
    }

    /** 提示文字左边的箭头 */
    public void setArrowResource(int resId) {
        // The drawable goes at the text's start edge at its own size; passing 0 removes it.
        refreshTextView.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    /** 刷新中的动画图（如 animation-list） */
    public void setLoadingView(int resId) {
        // getDrawable(int) on Resources loads the drawable with no theme applied.
        loadingView.setIndeterminateDrawable(getResources().getDrawable(resId));
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPullingDown(float fraction, float maxHeadHeight, float headHeight) {
        // A fraction below 1 asks the user to keep pulling; from 1 upward it asks them to release.
        refreshTextView.setText(fraction < 1f ? "下拉刷新" : "释放刷新");
    }

    @Override
    public void onPullReleasing(float fraction, float maxHeadHeight, float headHeight) {
        // While the header springs back, the prompt follows the same rule as while pulling.
        onPullingDown(fraction, maxHeadHeight, headHeight);
    }

    @Override
    public void startAnim(float maxHeadHeight, float headHeight) {
        // The spinner shows only here, and stays until reset hides it.
        refreshTextView.setText("正在刷新...");
        loadingView.setVisibility(VISIBLE);
    }

    @Override
    public void onFinish(OnAnimEndListener animEndListener) {
        // The end callback runs at once, so the layout carries on without waiting for any header
        // animation.
        animEndListener.onAnimEnd();
    }

    @Override
    public void reset() {
        // Puts the header back as it was before pulling: spinner hidden and pull prompt shown.
        loadingView.setVisibility(GONE);
        refreshTextView.setText("下拉刷新");
    }
}
