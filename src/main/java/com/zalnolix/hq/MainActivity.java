/*
 * Hosts three tabs, each a fragment created the first time it is selected and then kept, and shows
 * an unread-message badge. BaseActivity calls initPresenter, initView, getLoadView and initData in
 * that order: the version check starts first, initView registers on the event bus and wires the
 * tab clicks, and initData opens tab 0. Event-bus subscribers update the badge or jump back to tab
 * 0, and onDestroy unregisters from the bus and clears the static instance.
 */
package com.zalnolix.hq;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnolix.hq.base.activity.BaseActivity;
import com.zalnolix.hq.module.home.HomeFragment;
import com.zalnolix.hq.module.home.presenter.CheckVersionPresenter;
import com.zalnolix.hq.module.home.presenter.view.ICheckVersionView;
import com.zalnolix.hq.module.home.protocol.CheckVersionProtocol;
import com.zalnolix.hq.module.hq.HqFragment;
import com.zalnolix.hq.module.mine.MineFragment;
import com.zalnolix.hq.view.LoadDataView;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 主页：首页、货权、我的 三个标签
 */
public class MainActivity extends BaseActivity {
    /**
     * Latest instance, set in initView and cleared in onDestroy.
     */
    private static MainActivity ins;
    /**
     * 服务器上的版本号，大于本机版本时提示更新
     */
    public static int mVersionCode;
    /**
     * 未读消息数
     */
    public String msgCount = "0";

    TextView tvHome;
    ImageView imgHome;
    LinearLayout mLayoutHome;
    TextView tvGoods;
    ImageView imgGoods;
    LinearLayout layoutGoods;
    TextView tvMine;
    ImageView imgMine;
    LinearLayout layoutMine;
    TextView tvCount;

    /**
     * One slot per tab, indexed like changeCheck's position. Filled lazily and never cleared, so
     * each tab keeps its state across switches.
     */
    private final Fragment[] mFragments = new Fragment[3];

    public static MainActivity getIns() {
        return ins;
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected ViewGroup loadDataViewLayout() {
        // Null means no loading wrapper, so getLoadView receives null.
        return null;
    }

    @Override
    protected void initView() {
        ins = this;
        // Registered here and unregistered in onDestroy; the subscribers below depend on it.
        EventBus.getDefault().register(this);
        mLayoutHome.setOnClickListener(v -> changeCheck(0));
        layoutGoods.setOnClickListener(v -> changeCheck(1));
        layoutMine.setOnClickListener(v -> changeCheck(2));
    }

    @Override
    protected void initData() {
        changeCheck(0);
    }

    @Override
    protected void initPresenter() {
        new CheckVersionPresenter(new ICheckVersionView() {
            @Override
            public void checkVersionSuccess(CheckVersionProtocol info) {
                // Dots are removed and the remaining digits read as one number, e.g. "1.2.3"
                // becomes 123. A name with any character other than digits, dots and surrounding
                // spaces makes parseInt throw.
                mVersionCode = Integer.parseInt(info.version_name.replace(".", "").trim());
            }

            @Override
            public void checkVersionFailure(String errorMsg) {
            }

            @Override
            public void updateRemindSuccess(String msg) {
            }

            @Override
            public void updateRemindFailure(String errorMsg) {
            }

            @Override
            public void hasNoNewVersion(String msg) {
            }
        }).checkVersion(this);
    }

    @Override
    protected void getLoadView(LoadDataView loadView) {
    }

    /**
     * 切换标签：0 首页，1 货权，2 我的
     */
    public void changeCheck(int position) {
        // Position must be 0, 1 or 2; any other value is outside mFragments and throws.
        tvHome.setSelected(position == 0);
        imgHome.setSelected(position == 0);
        tvGoods.setSelected(position == 1);
        imgGoods.setSelected(position == 1);
        tvMine.setSelected(position == 2);
        imgMine.setSelected(position == 2);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Every existing tab is hidden first, then only the chosen one is shown or added.
        for (Fragment fragment : mFragments) {
            if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        if (mFragments[position] == null) {
            mFragments[position] = newFragment(position);
            transaction.add(R.id.main_container, mFragments[position]);
        } else {
            transaction.show(mFragments[position]);
        }
        // Allows switching after state has been saved, for example from an event-bus callback,
        // without an exception.
        transaction.commitAllowingStateLoss();
    }

    private Fragment newFragment(int position) {
        switch (position) {
            case 0:
                return new HomeFragment();
            case 1:
                return new HqFragment();
            // Covers position 2.
            default:
                return new MineFragment();
        }
    }

    /**
     * 未读消息数（"" 表示沿用当前的数），"0" 时隐藏角标
     */
    @Subscriber(tag = "cn.hq.new.msg", mode = ThreadMode.MAIN)
    private void showMsgCount(String count) {
        // Example: with msgCount "5", an empty string keeps "5" and the badge stays visible; "0"
        // hides the badge.
        msgCount = count.isEmpty() ? msgCount : count;
        tvCount.setText(msgCount);
        tvCount.setVisibility(msgCount.equals("0") ? View.GONE : View.VISIBLE);
    }

    @Subscriber(tag = "cn.hq.new.clearmsg", mode = ThreadMode.MAIN)
    private void clearMsgCount(Object o) {
        showMsgCount("0");
    }

    @Subscriber(tag = "cn.hq.user.gohome", mode = ThreadMode.MAIN)
    private void goHome(Object o) {
        changeCheck(0);
    }

    @Subscriber(tag = "cn.hq.stockpile.subscription", mode = ThreadMode.MAIN)
    private void goSubscribe(Object o) {
        // Also returns to the home tab.
        changeCheck(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cleared only if this is still the registered instance, so a newer activity is not
        // cleared when an older one is destroyed.
        if (ins == this) {
            ins = null;
        }
    }
}
