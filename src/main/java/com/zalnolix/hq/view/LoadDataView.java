/*
 * Wraps a content view in a FrameLayout with two layers above it: a white state layer (spinner,
 * error image, empty image, title, text, button) and a hidden top bar holding a "抽签" label.
 * changeStatusView is the only place that decides what shows. It hides the content for FAILURE and
 * EMPTY, and for START only until a SUCCESS has been seen. Callers fill in the texts and images
 * through the setters and getters, and tapping the state layer runs the error listener only in
 * FAILURE.
 */
package com.zalnolix.hq.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalnolix.hq.R;
import com.zalnolix.hq.utils.ViewStatus;

/**
 * 加载状态视图：包住内容视图，按状态显示加载中、内容、出错（点击重试）或无数据
 */
public class LoadDataView extends FrameLayout {
    private View mContentView;
    private ProgressBar mLoading;
    private LinearLayout mStateLayout;
    private ImageView loadingdata_error_img;
    private ImageView loadingEmptyImageView;
    private TextView loadingEmptyTitle;
    private TextView loadingEmptyTv;
    private TextView loadingEmptyBtn;
    private LinearLayout llTop;
    private TextView toDraw;
    private OnClickListener mErrorListener;
    /**
     * The last status passed to changeStatusView; the click handler reads it to decide whether to
     * retry.
     */
    private ViewStatus mStatus;
    /**
     * Starts true, is set false by the first SUCCESS, and is set true again by setFirstLoad.
     */
    private boolean isFirstLoad = true;

    public LoadDataView(Context context, View contentView) {
        super(context);
        mContentView = contentView;
        // This view takes over the content's layout params so it fills the slot the content would
        // have filled.
        if (contentView.getLayoutParams() != null) {
            setLayoutParams(contentView.getLayoutParams());
        }
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mStateLayout = new LinearLayout(context);
        mStateLayout.setOrientation(LinearLayout.VERTICAL);
        mStateLayout.setGravity(Gravity.CENTER);
        mStateLayout.setBackgroundColor(Color.WHITE);
        // Being clickable, the state layer takes taps while shown, so they never reach the content
        // beneath it.
        mStateLayout.setClickable(true);
        mLoading = new ProgressBar(context);
        loadingdata_error_img = new ImageView(context);
        loadingdata_error_img.setImageResource(R.mipmap.notwork);
        loadingEmptyImageView = new ImageView(context);
        loadingEmptyTitle = textView(context, 16, Color.rgb(0x40, 0x40, 0x40));
        loadingEmptyTitle.setVisibility(GONE);
        loadingEmptyTv = textView(context, 14, Color.rgb(0x88, 0x88, 0x88));
        loadingEmptyBtn = textView(context, 15, Color.WHITE);
        loadingEmptyBtn.setBackgroundColor(getResources().getColor(R.color.lodding_colour_text));
        loadingEmptyBtn.setPadding(dp(24), dp(8), dp(24), dp(8));
        loadingEmptyBtn.setVisibility(GONE);
        mStateLayout.addView(mLoading);
        mStateLayout.addView(loadingdata_error_img);
        mStateLayout.addView(loadingEmptyImageView);
        mStateLayout.addView(loadingEmptyTitle);
        mStateLayout.addView(loadingEmptyTv);
        mStateLayout.addView(loadingEmptyBtn);
        // A tap retries only while the status is FAILURE; in the loading or empty states it is
        // taken and ignored.
        mStateLayout.setOnClickListener(v -> {
            if (mStatus == ViewStatus.FAILURE && mErrorListener != null) {
                mErrorListener.onClick(v);
            }
        });
        // FrameLayout draws later children on top, so the state layer covers the content and the
        // top bar covers both.
        addView(mStateLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        llTop = new LinearLayout(context);
        llTop.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        llTop.setBackgroundColor(Color.WHITE);
        llTop.setVisibility(GONE);
        toDraw = textView(context, 15, getResources().getColor(R.color.lodding_colour_text));
        toDraw.setText("抽签");
        toDraw.setPadding(dp(15), 0, dp(15), 0);
        llTop.addView(toDraw, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        // The bar is 47dp tall and GONE until a caller shows it through getLlTop.
        addView(llTop, new LayoutParams(LayoutParams.MATCH_PARENT, dp(47)));

        // The view starts on SUCCESS, so the content is visible and isFirstLoad is already false
        // until setFirstLoad is called.
        changeStatusView(ViewStatus.SUCCESS);
    }

    private TextView textView(Context context, int sp, int color) {
        TextView tv = new TextView(context);
        tv.setTextSize(sp);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, dp(8), 0, 0);
        return tv;
    }

    /**
     * Converts dp to pixels, rounding to the nearest: at density 1.5, dp(47) = (int) (70.5 + 0.5)
     * = 71.
     */
    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 首次加载时 START 才盖住内容显示加载中；加载成功后再刷新不遮挡内容
     */
    public void changeStatusView(ViewStatus status) {
        // Trace: START on first load covers the content and shows the spinner. SUCCESS uncovers it
        // and clears isFirstLoad. A later START leaves the content showing, and because the
        // spinner lives in the hidden state layer, nothing of the loading state is seen.
        mStatus = status;
        if (status == ViewStatus.SUCCESS) {
            isFirstLoad = false;
        }
        boolean covered = status == ViewStatus.FAILURE || status == ViewStatus.EMPTY
                || (status == ViewStatus.START && isFirstLoad);
        mContentView.setVisibility(covered ? GONE : VISIBLE);
        mStateLayout.setVisibility(covered ? VISIBLE : GONE);
        mLoading.setVisibility(status == ViewStatus.START ? VISIBLE : GONE);
        loadingdata_error_img.setVisibility(status == ViewStatus.FAILURE ? VISIBLE : GONE);
        loadingEmptyImageView.setVisibility(status == ViewStatus.EMPTY ? VISIBLE : GONE);
        // The text line shows in every state except START, so FAILURE and EMPTY share it.
        loadingEmptyTv.setVisibility(status == ViewStatus.START ? GONE : VISIBLE);
        // In EMPTY the title and button keep whatever visibility callers set through the getters;
        // every other status hides them.
        if (status != ViewStatus.EMPTY) {
            loadingEmptyTitle.setVisibility(GONE);
            loadingEmptyBtn.setVisibility(GONE);
        }
    }

    /**
     * Call this before a reload that should cover the content again while START is shown.
     */
    public void setFirstLoad() {
        isFirstLoad = true;
    }

    /**
     * The listener fires only for taps on the state layer while the status is FAILURE.
     */
    public void setErrorListner(OnClickListener listener) {
        mErrorListener = listener;
    }

    public ImageView getLoadingdata_error_img() {
        return loadingdata_error_img;
    }

    public ImageView getLoadingEmptyImageView() {
        return loadingEmptyImageView;
    }

    public TextView getLoadingEmptyTitle() {
        return loadingEmptyTitle;
    }

    public TextView getLoadingEmptyBtn() {
        return loadingEmptyBtn;
    }

    public void setLoadingEmptyTitle(String title) {
        loadingEmptyTitle.setText(title);
    }

    public void setLoadingEmptyTv(String text) {
        loadingEmptyTv.setText(text);
    }

    public View getLlTop() {
        return llTop;
    }

    public View getToDraw() {
        return toDraw;
    }
}
