/*
 * Shows the details of one listed goods item, lets the user pick how many units to take, and
 * submits the purchase. initView reads the goodsId and number extras, initData loads the details
 * through PayDetailsPresenter and wires the clicks, and setDataForUi fills the views and works out
 * the prepayment from price and number. A pick in the quantity popup rewrites number and
 * recomputes the prepayment from the price text on screen. The pay button sends goodsId and
 * number, and a non-null result opens PaySuccessActivity and closes this screen, with number,
 * send_time and the two popups shared across these callbacks.
 */
package com.zalnolix.hq.module.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.lantelio.photopicker.util.ToastUtil;

import com.bumptech.glide.Glide;
import com.zalnolix.hq.R;
import com.zalnolix.hq.base.activity.BaseActivity;
import com.zalnolix.hq.module.home.adapter.PopDetailsAdapter;
import com.zalnolix.hq.module.home.presenter.PayDetailsPresenter;
import com.zalnolix.hq.module.home.presenter.view.INumberDataView;
import com.zalnolix.hq.module.home.presenter.view.IPayGoodsView;
import com.zalnolix.hq.module.home.presenter.view.IPayView;
import com.zalnolix.hq.module.home.protocol.CreatTimeBean;
import com.zalnolix.hq.module.home.protocol.DetailsNumberBean;
import com.zalnolix.hq.module.home.protocol.PayGoodsBean;
import com.zalnolix.hq.utils.DateHelper;
import com.zalnolix.hq.utils.PopWindowHelp;
import com.zalnolix.hq.utils.ToastUtils;
import com.zalnolix.hq.utils.ViewStatus;
import com.zalnolix.hq.view.LoadDataView;
import com.zalnolix.hq.widget.HQToolbar;
import com.zalnolix.hq.widget.LineGridView;
import com.zalnolix.hq.widget.MyPopupWindow;
import com.zalnolix.hq.widget.progress.HQProgressDialog;

import java.util.List;
import java.util.Locale;

/**
 * 挂单详情
 */
public class PayDetailsActivity extends BaseActivity {
    /**
     * Id of the goods item passed to the details and purchase requests; taken from the "goodsId"
     * extra, or left empty when that extra is absent.
     */
    private String goodsId = "";
    //购买数量
    private String number = "";
    /**
     * Root layout, returned to the base class as the load-status container and also passed as the
     * parent when either popup is built.
     */
    @BindView(R.id.layout_main)
    LinearLayout layout_main;
    //选择数量
    @BindView(R.id.details_choose_layout)
    LinearLayout details_choose_layout;
    @BindView(R.id.home_img)
    ImageView home_img;    //提头 缩略图
    @BindView(R.id.home_quan)
    ImageView home_quan;
    @BindView(R.id.home_type_img)
    ImageView home_type_img;
    @BindView(R.id.home_title)
    TextView home_title;
    @BindView(R.id.home_price)
    TextView home_price;
    @BindView(R.id.home_time)
    TextView home_time;
    @BindView(R.id.home_lv)
    TextView home_lv;
    @BindView(R.id.home_number)
    TextView home_number;
    @BindView(R.id.home_caifu)
    TextView home_caifu;
    @BindView(R.id.home_yue)
    TextView home_yue;
    @BindView(R.id.home_xuzhi)
    TextView home_xuzhi;
    @BindView(R.id.details_pay)
    TextView details_pay;
    @BindView(R.id.details_choose_number)
    TextView details_choose_number;
    //弹出选择数量
    private MyPopupWindow popupWindow;
    /**
     * Grid inside the quantity popup, looked up again each time the popup is shown.
     */
    private LineGridView popgridView;
    @BindView(R.id.bar)
    HQToolbar bar;

    /**
     * Shown while the purchase or quantity-list request is pending and dismissed in each of their
     * callbacks.
     */
    private HQProgressDialog dialog;
    /**
     * Supplied by the base class through getLoadView; getPayGoodsData moves it between START,
     * SUCCESS, EMPTY and FAILURE.
     */
    private LoadDataView mLoadView;
    private PayDetailsPresenter payDetailsPresenter;

    /**
     * Filled from deliveryDateStr on each successful details load and read only by the
     * delivery-time popup.
     */
    private String send_time;//发货时间提示

    @Override
    protected int layoutId() {
        return R.layout.activity_paydetails;
    }

    @Override
    protected LinearLayout loadDataViewLayout() {
        return layout_main;
    }

    @Override
    protected void initView() {
        dialog = new HQProgressDialog(this);
        goodsId = getIntent().getStringExtra("goodsId");
        number = getIntent().getStringExtra("number");
        // Missing extras fall back to "0" and "" so later equals calls and Integer.valueOf(number)
        // get non-null input, and the label starts at x0.
        if (number == null){
            number = "0";
        }
        if (goodsId == null){
            goodsId="";
        }
        details_choose_number.setText("x" + number);
        // A tap anywhere on the toolbar closes the screen.
        bar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // Uses mLoadView and payDetailsPresenter at once, so getLoadView and initPresenter must
        // already have run.
        getPayGoodsData();
        //抢购
        details_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPayNumber();
            }
        });
        //选择份数
        details_choose_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getNumberData();

            }
        });
        // Retrying from the error state repeats the full details load.
        mLoadView.setErrorListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPayGoodsData();
            }
        });
        // Tapping the delivery date opens a popup built from the date string kept in send_time.
        home_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPopTime();
            }
        });
    }
    @Override
    protected void getLoadView(LoadDataView mLoadView) {
        this.mLoadView = mLoadView;
    }

    @Override
    protected void initPresenter() {
        payDetailsPresenter = new PayDetailsPresenter();
    }

    //购买挂单商品
    private void getPayNumber() {
        // Blocks with the progress dialog, then asks the presenter to buy number units of goodsId;
        // every callback dismisses the dialog before acting.
        dialog.show();
        payDetailsPresenter.getPayNumber(new IPayView() {
            @Override
            public void getGoodsListSuccess(CreatTimeBean content) {
                dialog.dismiss();
                // A null result dismisses the dialog but leaves the user on this screen with no
                // message.
                if (content != null) {
                    Intent intent = new Intent();
                    intent.setClass(PayDetailsActivity.this, PaySuccessActivity.class);
                    // Passes type "1" and the returned bean as extras; finish() drops this screen
                    // so back does not return to it.
                    intent.putExtra("type", "1");
                    intent.putExtra("bean", content);
                    startActivity(intent);
                    finish();
                }
            }
            @Override
            public void getGoodsListFailure(String msg) {
                dialog.dismiss();
                ToastUtil.makeText(PayDetailsActivity.this, msg);
            }

            @Override
            public void loginInvalid(String message) {
                dialog.dismiss();
                // No callback is passed here, unlike the details load, which finishes the screen
                // on an invalid login.
                showLoginOther(message);
            }
        }, goodsId, number);
    }
    /**
     * Loads the item details and user balances and drives the load view from START to SUCCESS,
     * EMPTY or FAILURE.
     */
    private void getPayGoodsData() {
        mLoadView.changeStatusView(ViewStatus.START);
        payDetailsPresenter.getPayDetailsGoods(new IPayGoodsView() {
            @Override
            public void getGoodsListSuccess(PayGoodsBean content) {
                if (mLoadView != null) {
                    // SUCCESS is set before the null check, so a null body then switches it on to
                    // EMPTY with a placeholder image and message.
                    mLoadView.changeStatusView(ViewStatus.SUCCESS);
                }
                if (content == null) {
                    mLoadView.getLoadingEmptyImageView().setImageResource(R.mipmap.data_kong);
                    mLoadView.setLoadingEmptyTv("服务器暂时有误");
                    mLoadView.changeStatusView(ViewStatus.EMPTY);
                    return;
                }
                // Stored before rendering so the delivery-time popup can read it later.
                send_time = content.data.ipo.deliveryDateStr;
                setDataForUi(content);
            }

            @Override
            public void getGoodsListFailure(String msg) {
                ToastUtil.makeText(PayDetailsActivity.this, msg);
                // Shows the message and the no-network image; the retry listener from initData
                // reloads.
                mLoadView.getLoadingdata_error_img().setImageResource(R.mipmap.notwork);
                mLoadView.changeStatusView(ViewStatus.FAILURE);
            }

            @Override
            public void loginInvalid(String message) {
                // The callback finishes this screen when onLoginInvalidClick fires, and the load
                // view is set to SUCCESS so it leaves the loading state.
                showLoginOther(message, new OnCallback() {
                    @Override
                    public void onLoginInvalidClick() {
                        finish();
                    }
                });
                mLoadView.changeStatusView(ViewStatus.SUCCESS);
            }

        }, goodsId);

    }

    //设置UI数据
    private void setDataForUi(PayGoodsBean content) {
        // Item fields come from content.data.ipo, the two balances from content.userCac.
        if (content != null) {
            Glide.with(this)
                    .load(content.data.ipo.goodsImg)
                    .fitCenter()
                    .error(R.mipmap.home_img)
                    .placeholder(R.mipmap.home_img)
                    .into(home_img);
            // The type icon shows for any channel_type other than "国内" and hides for that value.
            if (!content.data.ipo.channel_type.equals("国内")) {
                home_type_img.setVisibility(View.VISIBLE);
            } else {
                home_type_img.setVisibility(View.GONE);
            }
            // home_quan is visible only when canTrade is false.
            if (content.data.ipo.canTrade == true) {
                home_quan.setVisibility(View.GONE);
            } else {
                home_quan.setVisibility(View.VISIBLE);
            }
            home_title.setText(content.data.ipo.goodsName+"  "+content.data.ipo.properties);
            // Locale.US keeps the dot that the quantity change parses back.
            home_price.setText(String.format(Locale.US, "%.2f",content.data.ipo.subscriptionPrice));
            // Delivery and ballot timestamps both go through DateHelper.getDateToString.
            home_time.setText(DateHelper.getDateToString(content.data.ipo.deliveryDate));
            home_number.setText(content.data.ipo.publishNum+"");
            home_lv.setText(DateHelper.getDateToString(content.data.ipo.ballotTime));
            // Re-applies the quantity label so it matches number after a reload.
            details_choose_number.setText("x"+number);
            //账户收益
            home_caifu.setText("收益  ￥"+content.userCac.personalAmount);
            //账户余额
            home_yue.setText("余额  ￥"+content.userCac.subscriptionAmount);
            // 需要预付
            double monery = 100*content.data.ipo.subscriptionPrice;
            // Prepayment is price times quantity; for price 12.5 and number "3", monery is 1250.0
            // and newMonery is 3*1250.0/100 = 37.5, shown to two decimals.
            double newMonery = (Integer.valueOf(number))*monery/100;
            home_xuzhi.setText("￥"+String.format("%.2f",newMonery)+"元");
        }

    }

    /**
     * 选择几个数量
     **/
    private void getNumberData() {
        if(dialog!=null) {
            dialog.show();
        }

        // Fetches the allowed quantities; the popup is created once and reused until a quantity is
        // picked.
        payDetailsPresenter.getNumberData(new INumberDataView() {

            @Override
            public void getSuccess(DetailsNumberBean content) {
                dialog.dismiss();
                if (popupWindow == null) {
                    // 获取自定义布局文件
                    popupWindow = PopWindowHelp.getSingleton().getMyPopWindow(PayDetailsActivity.this, R.layout.detailspop_list, layout_main);
                }
                // subscription_amounts supplies the grid entries.
                PopOnclickListion(popupWindow, content.subscription_amounts);
            }
            @Override
            public void getFailure(String msg) {
                dialog.dismiss();
                ToastUtils.showLong(PayDetailsActivity.this, msg);
            }
        });
    }


    /**
     * Shows the popup and gives the grid a new adapter on each call, built with the list and the
     * current number.
     */
    private void PopOnclickListion(final MyPopupWindow myPopupWindow, final List<String> list) {
        //显示PopupWindow
        if (myPopupWindow != null) {
            PopWindowHelp.getSingleton().showPop(myPopupWindow, this);
            popgridView = (LineGridView) myPopupWindow.getView().findViewById(R.id.pop_grdview);
            popgridView.setAdapter(new PopDetailsAdapter(this, popupWindow, list, number));
            popgridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Picking the quantity already chosen does nothing and leaves the popup open.
                    if (!number.equals(list.get(position))) {
                        number = list.get(position);
                        details_choose_number.setText("x" + number);
                        //重新赋值需要预付
                        double monery = 100 * Double.valueOf(home_price.getText().toString().trim());
                        double newMonery = monery * (Integer.valueOf(number)) / 100;
                        home_xuzhi.setText("￥" + String.format("%.2f", newMonery) + "元");
                        // Clearing the field makes the next getNumberData build a new popup
                        // through PopWindowHelp.
                        popupWindow.dismiss();
                        popupWindow = null;
                    }
                }
            });
        }

    }

    //显示交割时间弹框
    private MyPopupWindow timePop;
    /**
     * The time popup is built on the first tap and kept in timePop for later taps.
     */
    private void setPopTime() {
        if (timePop == null) {
            // 获取自定义布局文件
            timePop = PopWindowHelp.getSingleton().getMyPopWindow(this, R.layout.pop_time, layout_main);
        }
        PopOnClickListionTime(timePop);
    }

    private void PopOnClickListionTime(final MyPopupWindow timePop) {
        //显示PopupWindow
        if (timePop != null) {
            PopWindowHelp.getSingleton().showPop(timePop, this);
            TextView time_view = (TextView) timePop.getView().findViewById(R.id.time_title);
            // send_time is set only by a successful details load.
            time_view.setText("该货权对应商品的到货日期为：" + send_time + "，到货后1-3天发货。");
            TextView ikonw = (TextView) timePop.getView().findViewById(R.id.ikonw);
            // The listener is set again on each show and only dismisses the popup, which stays
            // cached.
            ikonw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    timePop.dismiss();
                }
            });
        }

    }

}
