/*
 * Shows the confirmation screen for a completed subscription order, built entirely from the
 * CreatTimeBean passed in the launching Intent under "bean". initView closes the screen when that
 * extra is absent; otherwise it fills the toolbar, labels, product image, creation time and up to
 * two payment lines. The fields annotated with BindView must be filled by the matching view
 * binding before initView or loadDataViewLayout read them. The single button posts an EventBus
 * event tagged "cn.hq.finsh.details" and then closes the screen.
 */
package com.zalnolix.hq.module.home;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.zalnolix.hq.R;
import com.zalnolix.hq.base.activity.BaseActivity;
import com.zalnolix.hq.module.home.protocol.CreatTimeBean;
import com.zalnolix.hq.view.LoadDataView;
import com.zalnolix.hq.widget.HQToolbar;

import org.simple.eventbus.EventBus;

public class PaySuccessActivity extends BaseActivity {

    public PaySuccessActivity() {
        //Required empty public constructor
    }

    private CreatTimeBean creatTimeBean;
    private String from;


    @Override
    protected int layoutId() {
        return R.layout.activity_paysuccess;
    }

    @Override
    protected ViewGroup loadDataViewLayout() {
        return success_main;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        from = intent.getStringExtra("type");
        creatTimeBean = (CreatTimeBean) intent.getSerializableExtra("bean");
        // finish() does not leave this method, so the else branch is what keeps the code below
        // from reading a null bean.
        if (creatTimeBean == null) {
            finish();
        } else {
            paysuccess_bar.getTvTitle().setText("认购订单");
            success_type.setText("认购商品");
            // Only for a channel_type other than the fixed domestic label is the success_kjt image
            // shown and the product name prefixed with spaces, so the text starts further right
            // while that image is visible.
            if (!creatTimeBean.ipoDto.ipo.channel_type.equals("国内")) {
                success_kjt.setVisibility(View.VISIBLE);
                success_title.setText("               " + creatTimeBean.ipoDto.ipo.goodsName);
            } else {
                success_kjt.setVisibility(View.GONE);
                success_title.setText(creatTimeBean.ipoDto.ipo.goodsName);
            }
            // The same home_img resource serves as placeholder while loading and as fallback when
            // goodsImg fails, and fitCenter scales the picture to fit inside the view.
            Glide.with(this)
                    .load(creatTimeBean.ipoDto.ipo.goodsImg)
                    .fitCenter()
                    .error(R.mipmap.home_img)
                    .placeholder(R.mipmap.home_img)
                    .into(paysuccess_img);
            paysuccess_time.setText(creatTimeBean.createTimeStr);
            paysuccess_go.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The event is posted before finish(), so any subscriber to that tag is
                    // notified while this screen is still closing.
                    EventBus.getDefault().post("", "cn.hq.finsh.details");
                    finish();
                }
            });
            // Payment lines depend on the list size: with 0 entries both views keep their layout
            // text, with 1 only paysuccess_profit is set, and with 2 or more the first two are
            // shown and the rest ignored. For example, account_name "A" with amount 10 gives "A
            // ¥10元".
            if (creatTimeBean.paymentDetails.info.size() >= 1) {
                paysuccess_profit.setText(creatTimeBean.paymentDetails.info.get(0).account_name + " ¥" + creatTimeBean.paymentDetails.info.get(0).amount + "元");
                if (creatTimeBean.paymentDetails.info.size() >= 2) {
                    paysuccess_balance.setText("    " + creatTimeBean.paymentDetails.info.get(1).account_name + " ¥" + creatTimeBean.paymentDetails.info.get(1).amount + "元");
                }
            }

        }
    }

    @Override
    protected void initData() {

    }

    @BindView(R.id.success_main)
    LinearLayout success_main;
    @BindView(R.id.success_type)
    TextView success_type;
    @BindView(R.id.paysuccess_img)
    ImageView paysuccess_img;
    @BindView(R.id.success_kjt)
    ImageView success_kjt;
    @BindView(R.id.success_title)
    TextView success_title;
    @BindView(R.id.paysuccess_profit)
    TextView paysuccess_profit;
    @BindView(R.id.paysuccess_balance)
    TextView paysuccess_balance;
    @BindView(R.id.paysuccess_time)
    TextView paysuccess_time;
    @BindView(R.id.paysuccess_go)
    TextView paysuccess_go;
    @BindView(R.id.paysuccess_bar)
    HQToolbar paysuccess_bar;

    private LoadDataView mLoadView;

    @Override
    protected void getLoadView(LoadDataView mLoadView) {
        this.mLoadView = mLoadView;
    }

    @Override
    protected void initPresenter() {

    }
}
