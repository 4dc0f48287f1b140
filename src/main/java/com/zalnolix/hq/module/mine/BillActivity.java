/*
 * Shows the bill screen with two tabs, balance and treasure, whose content is a fragment in
 * flContent. Tapping a tab row calls changeCheck and then restyles the underlines and label
 * colours. changeCheck creates each fragment the first time it is needed and hands it to
 * switchFragment. switchFragment hides the current fragment and adds or shows the new one, so each
 * tab keeps its views between switches. initData opens the balance tab at startup.
 */
package com.zalnolix.hq.module.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalnolix.hq.R;
import com.zalnolix.hq.base.activity.BaseActivity;
import com.zalnolix.hq.view.LoadDataView;
import com.zalnolix.hq.widget.HQToolbar;

/**
 * 说明：账单
 */

public class BillActivity extends BaseActivity {


    @BindView(R.id.rlBalance)
    RelativeLayout rlBalance;
    @BindView(R.id.rlTreasure)
    RelativeLayout rlTreasure;
    @BindView(R.id.vBalancelline)
    View vBalancelline;
    @BindView(R.id.vTreasureline)
    View vTreasureline;
    @BindView(R.id.tvTreasure)
    TextView tvTreasure;
    @BindView(R.id.tvBalance)
    TextView tvBalance;
    @BindView(R.id.flContent)
    FrameLayout flContent;
    /**
     * Fragment now visible in flContent. It is null until the first switch and then compared by
     * identity to choose between add and hide/show.
     */
    private Fragment currentFragment;
    /**
     * Holds the one pending transaction between initFragmentTransaction and its commit. It is
     * reset to null after every switch, because a committed transaction cannot be reused and the
     * next switch must begin a fresh one.
     */
    private FragmentTransaction fragmentTransaction;
    private BalanceFragment balanceFragment;
    private TreasureFragment treasureFragment;
    /**
     * Selected tab index: -1 before any selection, 0 for balance, 1 for treasure.
     */
    private int checkItem = -1;
    @BindView(R.id.tbHQToolbar)
    HQToolbar tbHQToolbar;

    @Override
    protected int layoutId() {
        return R.layout.activity_bill;
    }

    @Override
    protected LinearLayout loadDataViewLayout() {
        return null;
    }

    @Override
    protected void initView() {
        tbHQToolbar.setBackgroundColor(Color.parseColor("#f7f7f7"));
        tbHQToolbar.getBtnLeft().setOnClickListener(view -> finish());
    }

    @Override
    protected void initData() {
        // checkItem is still -1 here, so changeCheck always goes through and the balance fragment
        // is added as the first fragment.
        changeCheck(0);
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
    }

    /**
     * Each branch switches the content first, then shows only the tapped tab's underline and gives
     * its label an accent colour while the other label turns grey.
     */
    @OnClick({R.id.rlBalance, R.id.rlTreasure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlBalance:
                changeCheck(0);
                vTreasureline.setVisibility(View.GONE);
                vBalancelline.setVisibility(View.VISIBLE);
                tvBalance.setTextColor(Color.parseColor("#508ced"));
                tvTreasure.setTextColor(Color.parseColor("#b2b2b2"));
                break;
            case R.id.rlTreasure:
                changeCheck(1);
                vTreasureline.setVisibility(View.VISIBLE);
                vBalancelline.setVisibility(View.GONE);
                tvBalance.setTextColor(Color.parseColor("#b2b2b2"));
                tvTreasure.setTextColor(Color.parseColor("#fe7c1c"));
                break;
        }
    }


    public void changeCheck(int position) {
        // Skips work when the tab is already selected; for example, tapping balance twice makes
        // the second call see checkItem 0 == 0 and do nothing. A position other than 0 or 1
        // updates checkItem but switches no fragment.
        if (checkItem == -1 || checkItem != position) {
            checkItem = position;
            switch (position) {
                case 0:
                    // Created once and reused, so later switches find the same instance already
                    // added and only show it.
                    if (balanceFragment == null) {
                        balanceFragment = new BalanceFragment();
                    }
                    switchFragment(balanceFragment);
                    break;
                case 1:
                    if (treasureFragment == null) {
                        treasureFragment = new TreasureFragment();
                    }
                    switchFragment(treasureFragment);
                    break;
            }
        }
    }

    /**
     * 动态的切换Fragment
     *
     * @param fragment 需要切换的Fragment
     */
    public void switchFragment(Fragment fragment) {
        initFragmentTransaction();
        // When the target is already current, nothing is committed and the begun transaction is
        // just dropped below.
        if (currentFragment != fragment) {
            // First fragment ever: there is nothing to hide, so it is only added.
            if (currentFragment == null) {
                // commitAllowingStateLoss lets the commit run even after the activity state was
                // saved, at the cost that this change may not survive a restore.
                fragmentTransaction.add(R.id.flContent, fragment).commitAllowingStateLoss();
                currentFragment = fragment;
                fragmentTransaction = null;
                return;
            }
            // A fragment not yet added is added beside the hidden one; an added one is just shown,
            // which keeps both fragments' views alive instead of recreating them.
            if (!fragment.isAdded()) {
                fragmentTransaction.hide(currentFragment).add(R.id.flContent, fragment).commitAllowingStateLoss();
            } else {
                fragmentTransaction.hide(currentFragment).show(fragment).commitAllowingStateLoss();
            }
        }
        currentFragment = fragment;
        fragmentTransaction = null;
    }

    /**
     * 初始化fragment事物
     */
    private void initFragmentTransaction() {
        // Reuses a transaction begun but not yet committed, otherwise starts a new one.
        if (fragmentTransaction == null) {
            fragmentTransaction = getSupportFragmentManager().beginTransaction();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData adds the shown fragment anew, so none is restored from a saved state.
        super.onCreate(null);
        ButterKnife.bind(this);
    }

}
