/*
 * Shows the details of one bill entry passed as the serialized extra "billInfo". initView picks
 * the icon and type label from the account type. It formats the amount to two decimals, with a
 * plus sign for gains, and fills in the title, time and code. The presenter is created in
 * initPresenter only so that onDestroy can release it.
 */
package com.zalnolix.hq.module.mine;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnolix.hq.R;
import com.zalnolix.hq.base.activity.BaseActivity;
import com.zalnolix.hq.module.mine.presenter.MinePresenter;
import com.zalnolix.hq.module.mine.protocol.BillInfo;
import com.zalnolix.hq.view.LoadDataView;
import com.zalnolix.hq.widget.HQToolbar;

/**
 * 说明：交易详情
 */

public class BillInfoActivity extends BaseActivity {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvType)
    TextView tvType;
    @BindView(R.id.tvAmount)
    TextView tvAmount;
    @BindView(R.id.tvCreatetime)
    TextView tvCreatetime;
    @BindView(R.id.tvCode)
    TextView tvCode;
    @BindView(R.id.tbHQToolbar)
    HQToolbar tbHQToolbar;
    MinePresenter minePresenter;
    /**
     * Entry read from the intent in initView; it is used without a null check, so the "billInfo"
     * extra must be present.
     */
    BillInfo.PageBean.ListBean mInfo;

    @Override
    protected int layoutId() {
        return R.layout.activity_bill_details;
    }

    @Override
    protected LinearLayout loadDataViewLayout() {
        return null;
    }

    @Override
    protected void initView() {
        mInfo = (BillInfo.PageBean.ListBean) getIntent().getSerializableExtra("billInfo");

        // Only accountType "2" gets the balance icon and 余额 label; every other value falls to the
        // earnings icon and 收益. accountType must be non-null for equals to be called on it.
        if (mInfo.accountType.equals("2")) {
            Drawable icon_bill_balance = getResources().getDrawable(R.mipmap.icon_bill_balance);
            // setCompoundDrawables draws a drawable at its current bounds, so the bounds are set
            // to its natural size first or the icon would not appear.
            icon_bill_balance.setBounds(0, 0, icon_bill_balance.getMinimumWidth(),
                    icon_bill_balance.getMinimumHeight());
            tvTitle.setCompoundDrawables(icon_bill_balance, null, null, null);
            tvType.setText("余额");
        } else {
            Drawable icon_my_balance = getResources().getDrawable(R.mipmap.icon_bill_wealth);
            icon_my_balance.setBounds(0, 0, icon_my_balance.getMinimumWidth(),
                    icon_my_balance.getMinimumHeight());
            tvTitle.setCompoundDrawables(icon_my_balance, null, null, null);
            tvType.setText("收益");
        }
        // The sign comes from the numeric change field, while the digits come from changeAmount.
        // For example, change 12.5 with changeAmount 12.5 shows "+12.50". A negative amount keeps
        // the minus from formatting, and zero shows "0.00" with no sign.
        if (mInfo.change > 0.00) {
            tvAmount.setText("+" + String.format("%.2f", Double.valueOf(mInfo.changeAmount)) + "");

        } else {
            tvAmount.setText(String.format("%.2f", Double.valueOf(mInfo.changeAmount)) + "");

        }
        tvTitle.setText(mInfo.title);
        tvCreatetime.setText(mInfo.formatedCreateTime);
        tvCode.setText(mInfo.code);

        tbHQToolbar.getBtnLeft().setOnClickListener(view -> finish());
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void getLoadView(LoadDataView mLoadView) {

    }

    @Override
    protected void initPresenter() {
        minePresenter = new MinePresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        minePresenter.destroy();
    }
}
