/*
 * Button that counts down once per second after onding(), disabled and showing textAfter followed
 * by the seconds left. At zero, or on reset(), it is enabled again and shows textBefore. A click
 * calls the VailateInterface, and the setters return this so calls can be chained.
 */
package com.zalnolix.hq.view;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * 倒计时按钮：onding() 开始倒计时并不可点，显示“剩余Ns”；结束或 reset() 后显示 textBefore，
 * 再点击回调 VailateSuccess()
 */
public class TimeButton extends AppCompatButton {
    private VailateInterface mInterface;
    private String textAfter = "";
    private String textBefore = "";
    /**
     * Countdown length in milliseconds; the default is 60 seconds.
     */
    private long length = 60 * 1000;
    /**
     * Milliseconds still to count; onding sets it and each tick lowers it by 1000.
     */
    private long left;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            left -= 1000;
            // A length that is not a whole number of seconds runs out below zero: 2500 shows "2s",
            // then "1s", then "0s", and the next tick at -500 resets.
            if (left <= 0) {
                reset();
            } else {
                setText(textAfter + left / 1000 + "s");
                postDelayed(this, 1000);
            }
        }
    };

    public TimeButton(Context context) {
        this(context, null);
    }

    public TimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The callback does not fire during a countdown, because a disabled button does not handle
        // clicks.
        setOnClickListener(v -> {
            if (mInterface != null) {
                mInterface.VailateSuccess();
            }
        });
    }

    public void setInterface(VailateInterface vailateInterface) {
        mInterface = vailateInterface;
    }

    public TimeButton setTextAfter(String textAfter) {
        this.textAfter = textAfter;
        return this;
    }

    public TimeButton setTextBefore(String textBefore) {
        this.textBefore = textBefore;
        return this;
    }

    public TimeButton setLenght(long length) {
        this.length = length;
        return this;
    }

    public void onding() {
        // Removing any pending tick first means calling onding mid-countdown restarts it without
        // leaving two ticks running.
        removeCallbacks(tick);
        left = length;
        setEnabled(false);
        // The first number is shown at once and the first tick follows a second later, so 60000
        // shows "60s", then "59s", down to "1s".
        setText(textAfter + left / 1000 + "s");
        postDelayed(tick, 1000);
    }

    public void reset() {
        removeCallbacks(tick);
        setEnabled(true);
        setText(textBefore);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pending ticks are dropped when the view leaves the window, so none run for a view that
        // is no longer shown.
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    public interface VailateInterface {
        void VailateSuccess();
    }
}
