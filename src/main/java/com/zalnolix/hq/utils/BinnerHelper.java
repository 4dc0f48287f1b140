/*
 * Drives an auto-advancing banner ViewPager and its "n/total" label. start binds the pager, label
 * and page count and must run before beginPagerTimer. The timer task then runs on a
 * java.util.Timer thread, records the current page and posts a what=2 message; the handler, on the
 * thread that built this helper, advances the page and the label. index is written on both
 * threads.
 */
package com.zalnolix.hq.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 轮播的帮助类
 */

public class BinnerHelper {
    private Context context;

    //轮播图片显示索引
    private int index = 0;
    //轮播图片总数
    private int size;
    //当前页号显示文本
    private TextView details_number;
    //广告横幅轮播
    private ViewPager binnerVp;

    private boolean pageTouch;
    //轮播时间
    private final int TIMER_OFFSET = 5000;
    /**
     * Added to the period only, so after the first 5000 ms delay the pages advance every 5500 ms.
     */
    private final int SPEED_OFFSET = 500;
    //自动轮播Timer计时器
    private Timer timer;
    private MyTimerTask mTimerTask;

    /**
     * Each call returns a new helper, so every banner gets its own timer and index.
     */
    public static BinnerHelper getInstance() {
        return new BinnerHelper();
    }

    private BinnerHelper() {
    }

    public void start(Context context, ViewPager viewPager, int bannerSize, TextView details_number, LinearLayout details_number_layout) {
        this.context = context;
        this.size = bannerSize;
        this.details_number = details_number;
        this.binnerVp = viewPager;
        // The offscreen limit equals the page count, so every banner page stays built while the
        // banner cycles.
        binnerVp.setOffscreenPageLimit(bannerSize);
        details_number.setText("1/" + bannerSize);
        binnerVp.setCurrentItem(0, false);
        if (bannerSize >= 1) {
            details_number_layout.setVisibility(View.VISIBLE);
            details_number.setVisibility(View.VISIBLE);
            addChangeListener(bannerSize, details_number);
        }
    }

    private void addChangeListener(final int size, final TextView details_number) {
        binnerVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // During a drag position is the page at the left edge, so the label can lag until
                // the new page fills the view.
                details_number.setText(position + 1 + "/" + size);
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public void beginPagerTimer() {
        // The old timer is cancelled first, so calling this twice never leaves two timers
        // advancing the same pager.
        canelPagerTimer();
        timer = new Timer();
        if (mTimerTask != null) {
            mTimerTask.cancel();
        }
        mTimerTask = new MyTimerTask();
        timer.schedule(mTimerTask, TIMER_OFFSET, TIMER_OFFSET + SPEED_OFFSET);
    }

    public void canelPagerTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Created with the looper of the thread that calls getInstance, which is where view updates
     * run; views must not be touched from the Timer thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    // Steps from the page the task recorded and wraps at size: with 3 pages, index
                    // 2 becomes 3, then 0, and the jump back to page 0 is made without animation
                    // while the label shows "1/3".
                    index++;
                    if (index > size - 1) {
                        index = 0;
                    }
                    if (index == 0) {
                        details_number.setText((index + 1) + "/" + size);
                        binnerVp.setCurrentItem(index, false);
                    } else {
                        details_number.setText((index + 1) + "/" + size);
                        binnerVp.setCurrentItem(index, true);
                    }
                    break;
            }
        }
    };

    /**
     * 广告轮播任务
     */
    class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            Message message = new Message();
            message.what = 2;
            // Reading the current item here means a manual swipe between ticks is honoured, and
            // the next step starts from the page actually shown.
            index = binnerVp.getCurrentItem();
            handler.sendMessage(message);
        }
    }
}
