/*
 * Runs a two-pass gesture pattern setup on a CustomLockView. After the first completed drawing,
 * the dots it used turn black on a nine-dot preview, the prompt asks for confirmation and the
 * toolbar's right text becomes a reset button. The second completion stores the pattern through
 * LockUtil and closes the screen. Intent extras choose between setting and modifying, whether the
 * left toolbar button is hidden, and whether a modification opens MainActivity. The times counter
 * is shared state between the completion callback and the reset button, which puts it back to
 * zero. EventBus registration in initView is paired with unregistering in onDestroy.
 */
package com.zalnolix.hq.module.mine;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zalnolix.hq.MainActivity;
import com.zalnolix.hq.R;
import com.zalnolix.hq.base.activity.BaseActivity;
import com.zalnolix.hq.utils.StringUtil;
import com.zalnolix.hq.utils.ToastUtils;
import com.zalnolix.hq.utils.gesturesunlock.CustomLockView;
import com.zalnolix.hq.utils.gesturesunlock.LockUtil;
import com.zalnolix.hq.view.LoadDataView;
import com.zalnolix.hq.widget.HQToolbar;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 手势密码
 */
public class DrawUnlockPatternActivity extends BaseActivity {

    @BindView(R.id.tvWarn)
    TextView tvWarn;
    @BindView(R.id.iva)
    View iva;
    @BindView(R.id.ivb)
    View ivb;
    @BindView(R.id.ivc)
    View ivc;
    @BindView(R.id.ivd)
    View ivd;
    @BindView(R.id.ive)
    View ive;
    @BindView(R.id.ivf)
    View ivf;
    @BindView(R.id.ivg)
    View ivg;
    @BindView(R.id.ivh)
    View ivh;
    @BindView(R.id.ivi)
    View ivi;
    @BindView(R.id.cl)
    CustomLockView cl;
    @BindView(R.id.tbBKToolbar)
    HQToolbar tbBKToolbar;
    /**
     * Preview dots in the order a to i; the lock view's reported indexes are used directly as
     * positions in this list, so each index must fall in 0 to 8.
     */
    private List<View> list = new ArrayList<>();
    /**
     * 0 while the first drawing is awaited, 1 while the confirmation is awaited; only the first
     * pass raises it and only the reset button lowers it.
     */
    private int times = 0;
    private int[] mIndexs = null;
    private boolean modification = false;    // 是否是修改手势密码
    private boolean IsGoToMainActivity = false;    //如果是修改手势密码，是否需要回到首页
    private boolean IsBtnBacksetVisibility = false; // 将左上方箭头 隐藏
    @BindView(R.id.llRootView)
    LinearLayout mRootView;
    /**
     * Created along with the activity, so its delayed runnables run on the UI thread and may touch
     * the views.
     */
    private Handler handler = new Handler();

    @Override
    protected int layoutId() {
        return R.layout.activity_gesunlock;
    }

    @Override
    protected ViewGroup loadDataViewLayout() {
        return null;
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        tvWarn.setText("请绘制手势密码");
        // The add order fixes which dot each index lights, so it must match the lock view's point
        // numbering.
        list.add(iva);
        list.add(ivb);
        list.add(ivc);
        list.add(ivd);
        list.add(ive);
        list.add(ivf);
        list.add(ivg);
        list.add(ivh);
        list.add(ivi);
        cl.setOnCompleteListener(new CustomLockView.OnCompleteListener() {
            @Override
            public void onComplete(int[] indexs) {
                mIndexs = indexs;
                // First pass: e.g. indexs {0, 4, 8} blackens dots a, e and i, then times moves to
                // 1.
                if (times == 0) {
                    for (int i = 0; i < indexs.length; i++) {
                        list.get(indexs[i]).setBackground(getResources().getDrawable(R.drawable.ges_point_black));
                    }
                    tvWarn.setText("请确认手势密码");
                    tbBKToolbar.getTvRight().setText("重置");
                    times++;
                } else if (times == 1) {
                    // The pattern is saved before branching, so both the modify path and the
                    // first-time path store it.
                    LockUtil.AddPssword(DrawUnlockPatternActivity.this, indexs);
                    if (modification) {
                        ToastUtils.showShort(DrawUnlockPatternActivity.this,"手势密码修改成功");
                        // With IsGoToMainActivity set, MainActivity is started before finish, so
                        // the user lands there instead of on the previous screen.
                        if (IsGoToMainActivity) {
                            startActivity(new Intent(DrawUnlockPatternActivity.this, MainActivity.class));
                        }
                        finish();
                    } else {
                        ToastUtils.showShort(DrawUnlockPatternActivity.this,"设置手势密码成功");
                        // Posted with the tag cn.hq.login.success, so only subscribers registered
                        // for that tag receive the string.
                        EventBus.getDefault().post("GesturesAuthenticationSuccsee", "cn.hq.login.success");
                        finish();
                    }
                }
            }

            @Override
            public void onError() {
                // Shows the mismatch warning in red and shakes the whole root layout.
                tvWarn.setText("与上次绘制不一致，请重新绘制");
                tvWarn.setTextColor(getResources().getColor(R.color.text_red));
                StringUtil.setScreenWaggle(mRootView);
                // Restores the normal text colour after 1500 ms; the warning text itself stays
                // until the next prompt change.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tvWarn.setTextColor(getResources().getColor(R.color.text_40));
                    }
                }, 1500);
            }

            @Override
            public void onLengthIsShort() {
                // Asks for at least four points; here only the lock view is shaken, not the whole
                // layout.
                tvWarn.setText("至少连接4个点，请重新输入");
                tvWarn.setTextColor(getResources().getColor(R.color.text_red));
                StringUtil.setScreenWaggle(cl);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tvWarn.setTextColor(getResources().getColor(R.color.text_40));
                    }
                }, 1500);
            }
        });
        // A click anywhere on the toolbar closes the screen.
        tbBKToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Without the extra, modification defaults to false, so the screen acts as first-time
        // setup with the set title and success message.
        modification = getIntent().getBooleanExtra("modification", false);

        IsGoToMainActivity = getIntent().getBooleanExtra("IsGoToMainActivity", false);
        IsBtnBacksetVisibility = getIntent().getBooleanExtra("IsBtnBacksetVisibility", false);

        // When the extra is true, the left toolbar button is removed from the layout.
        if (IsBtnBacksetVisibility) {
            tbBKToolbar.getBtnLeft().setVisibility(View.GONE);
        }
        if (modification) {
            tbBKToolbar.getTvTitle().setText("修改手势密码");
        } else {
            tbBKToolbar.getTvTitle().setText("设置手势密码");
        }
        tbBKToolbar.getTvRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset calls LockUtil.ClosePassword, repaints every preview dot with the default
                // drawable, and shows the first prompt again.
                LockUtil.ClosePassword(DrawUnlockPatternActivity.this);
                for (View views : list) {
                    views.setBackground(getResources().getDrawable(R.drawable.ges_point));
                }
                tvWarn.setText("请绘制手势密码");
                // Returning times to 0 makes the next completion count as a first drawing again.
                times = 0;
                cl.clearCurrent();
                cl.setStatus(0);
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void getLoadView(LoadDataView mLoadView) {

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the EventBus subscriber that initView registered, so the finished activity
        // is no longer held by the bus.
        EventBus.getDefault().unregister(this);
    }
}
