/*
 * Runs the welcome screen: it shows a remote welcome image, then after a countdown or a tap on the
 * skip label it opens the guide page on first launch, or else the main or gesture-unlock screen.
 * initData starts the timing with a Runnable on handler that queues the first what=1 message, and
 * each handled message counts recLen down and queues the next one until it reaches zero. The
 * presenter made in initPresenter must exist before a tap or the countdown ends, because both
 * paths call its checkVersion after leaving. Its view callbacks also pick the next screen from a
 * version comparison.
 */
package com.zalnolix.hq.module.welcome;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.stat.StatService;
import com.zalnolix.lantelio.android.lib.welcome.HQWelcomeImageView;
import com.zalnolix.hq.HQApplication;
import com.zalnolix.hq.MainActivity;
import com.zalnolix.hq.R;
import com.zalnolix.hq.base.activity.WelecomeBaseActivity;
import com.zalnolix.hq.constants.HttpRequestURL;
import com.zalnolix.hq.module.mine.HomeGesturesAuthActivity;
import com.zalnolix.hq.module.welcome.presenter.WelcomePresenter;
import com.zalnolix.hq.module.welcome.presenter.view.IWelcomeView;
import com.zalnolix.hq.module.welcome.procotol.CheckVersionProtocol;
import com.zalnolix.hq.utils.SPUtils;
import com.zalnolix.hq.utils.StringUtil;
import com.zalnolix.hq.utils.gesturesunlock.LockUtil;
import com.zalnolix.hq.view.LoadDataView;

/**
 * 欢迎页
 */
public class WelcomeActivity extends WelecomeBaseActivity implements IWelcomeView, HQWelcomeImageView.HQWelcomeImageCallback {
    /**
     * Seconds shown on the skip label; each what=1 tick subtracts one before displaying it, so the
     * label reads 3s, 2s, 1s and then 0s just before navigation.
     */
    private int recLen = 4;
    private TextView Welcometime;
    private WelcomePresenter mWelcomePresenter;
    /**
     * Read once in initData from the IsFirst preference, defaulting to true, and used to choose
     * the guide page over the main flow.
     */
    private boolean isFirst;

    @Override
    protected int layoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected LinearLayout loadDataViewLayout() {
        return null;
    }

    @Override
    protected void initView() {
        Welcometime = (TextView) findViewById(R.id.Welcometime);
        HQWelcomeImageView welcomeImage = (HQWelcomeImageView) findViewById(R.id.welcomeImage);
        welcomeImage.setCallback(this);
        welcomeImage.setSource(HttpRequestURL.WELCOME_IMAGE);
    }

    @Override
    protected void initData() {
        isFirst = (boolean) SPUtils.get(this, "IsFirst", true);
        // Timing trace: this Runnable fires at 1 s, startToMain queues the first tick for 2 s, and
        // ticks at 2, 3, 4 and 5 s take recLen from 4 to 3, 2, 1 and 0, so navigation happens
        // about 5 s after initData.
        handler.postDelayed(new Runnable() {
            public void run() {
                startToMain();
            }
        }, 1000L);

        Welcometime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops queued what=1 ticks before navigating, so the countdown does not start a
                // second screen after the tap.
                handler.removeMessages(1);
                if (isFirst) {
                    startGuidePageActivity();
                } else {
                    startMainActivity();
                    mWelcomePresenter.checkVersion();
                }
            }
        });

        // For a logged-in user the iSShowDialog preference is set to "1" only when it is found
        // empty, so an existing value is kept.
        if (HQApplication.getIns().isLogin()) {
            if (StringUtil.isEmpty((String) SPUtils.get(this, "iSShowDialog", ""))) {
                SPUtils.put(this, "iSShowDialog", "1");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    protected void getLoadView(LoadDataView mLoadView) {

    }

    @Override
    protected void initPresenter() {
        mWelcomePresenter = new WelcomePresenter(this);
    }

    final void startToMain() {
        Message message = handler.obtainMessage(1);
        handler.sendMessageDelayed(message, 1000L);
    }

    /**
     * The value saved under "account" (empty if absent) is passed to LockUtil; when that reports a
     * gesture password, the gesture check screen opens instead of MainActivity. finish takes the
     * welcome screen off the back stack in both cases.
     */
    private void startMainActivity() {
        String info = SPUtils.get(this, "account", "").toString();
        if (LockUtil.getPwdStatus(info, this)) {
            Intent gesturesIntent = new Intent(this, HomeGesturesAuthActivity.class);
            startActivity(gesturesIntent);
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
        finish();
    }

    private void startGuidePageActivity() {
        Intent intent = new Intent(this, GuidePageActivity.class);
        startActivity(intent);
        finish();
    }

    // 倒计时，结束后自动跳转
    final Handler handler = new Handler() {
        // Each tick shows the label and decrements recLen; above zero it queues another tick, and
        // at zero it navigates once because no further tick is queued.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Welcometime.setVisibility(View.VISIBLE);
                    recLen -= 1;
                    Welcometime.setText(recLen + "s 跳过");
                    if (recLen > 0) {
                        Message message = handler.obtainMessage(1);
                        handler.sendMessageDelayed(message, 1000L);
                    }
                    if (recLen == 0) {
                        if (isFirst) {
                            startGuidePageActivity();
                        } else {
                            startMainActivity();
                            mWelcomePresenter.checkVersion();
                        }
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void checkVersionSuccess(CheckVersionProtocol result) {

        // Only the first two digits after dots are removed are compared: "1.3.4" gives 13, and a
        // remote "1.4.0" gives 14, so 13 < 14 opens the guide page; an equal or lower remote
        // value, or a null result, goes to the main flow.
        if (result != null) {
            //远程Version
            String serviceVersion = result.version_name.replace(".", "").substring(0, 2);
            //本机Version
            String currentVersionStr = "1.3.4".replace(".", "").substring(0, 2);

            if (Integer.valueOf(currentVersionStr) < Integer.valueOf(serviceVersion)) {
                startGuidePageActivity();
            } else {
                startMainActivity();
            }


        } else {
            startMainActivity();
        }
    }

    @Override
    public void checkVersionFailure(String msg) {

        // A failed check still moves on, taking the same path as an up-to-date result.
        startMainActivity();
    }

    @Override
    public void loginInvalid(String token) {
    }

    @Override
    public void onWelcomeImageClick(final String url) {
        // A new Handler is used, so the later clearing of the countdown handler in onDestroy does
        // not cancel this delayed link launch.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        }, 1000L);
    }

    @Override
    public void onWelcomeImageDownloadFinished(long totalLength) {

    }

    @Override
    public void onNoLocalWelcomeImage() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        StatService.trackEndPage(this, "welecome");
        // The presenter is released after the stats page end is recorded; the countdown stops with
        // the screen.
        mWelcomePresenter.destroy();
        // A null token clears every pending callback and message on the countdown handler,
        // including the Runnable from initData as well as any queued ticks.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
