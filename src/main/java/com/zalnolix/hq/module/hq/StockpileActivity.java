/*
 * Shows one held goods item, fetched by the "ipoId" intent extra, and lets the user confirm a
 * lowest and highest sale price for it. initView sets up the formatter, progress dialog and
 * EventBus; initData starts the details request and wires the click and text listeners.
 * getStockUpDetailsSuccess stores the allowed price bounds and sets flag to "1" (fixed price) or
 * "2" (user range), then asks the presenter for a default expected revenue. Each price edit is
 * checked against the bounds and the opposite price, written back and re-priced. The confirm
 * callbacks post an EventBus event and close the screen.
 */
package com.zalnolix.hq.module.hq;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.lantelio.photopicker.util.ToastUtil;

import com.bumptech.glide.Glide;
import com.zalnolix.hq.R;
import com.zalnolix.hq.base.activity.BaseActivity;
import com.zalnolix.hq.module.hq.presenter.StockUpDetailsPresenter;
import com.zalnolix.hq.module.hq.presenter.view.IStockUpDetailsView;
import com.zalnolix.hq.module.hq.protocol.AreaProfitprice;
import com.zalnolix.hq.module.hq.protocol.StockUpDetailsBean;
import com.zalnolix.hq.utils.AppUtils;
import com.zalnolix.hq.utils.GlideRoundTransform;
import com.zalnolix.hq.utils.StringUtil;
import com.zalnolix.hq.utils.ToastUtils;
import com.zalnolix.hq.utils.ViewStatus;
import com.zalnolix.hq.view.LoadDataView;
import com.zalnolix.hq.view.XRTextView;
import com.zalnolix.hq.widget.HQToolbar;
import com.zalnolix.hq.widget.MyPopupWindow;
import com.zalnolix.hq.widget.progress.HQProgressDialog;

import java.text.DecimalFormat;
import java.util.HashMap;

import org.simple.eventbus.EventBus;

/**
 * Acts as the IStockUpDetailsView for StockUpDetailsPresenter, so the presenter reports the
 * details, confirm and expected-revenue results through the get*Success and get*Failure methods
 * below.
 */
public class StockpileActivity extends BaseActivity implements IStockUpDetailsView {


    @BindView(R.id.home_img)
    ImageView mGoods;
    @BindView(R.id.home_title)
    TextView mGoodsTitle;
    @BindView(R.id.home_type_img)
    ImageView mType;
    @BindView(R.id.home_quan)
    ImageView mQuan;
    @BindView(R.id.tvLowest)
    TextView mLowestPrice;
    @BindView(R.id.etAnticipatedIncome)
    TextView mAnticipatedIncome;
    @BindView(R.id.tvTicketNum)
    TextView mTicketNumber;
    @BindView(R.id.tvFixedthePrice)
    TextView mTextFixedthePrice;
    @BindView(R.id.btnConfirm)
    TextView mConfirmStockUp;
    @BindView(R.id.tvSubscriptionCost)
    TextView mSubscriptionCost;
    @BindView(R.id.tvDrawback)
    TextView mDrawback;
    @BindView(R.id.tbBKToolbar)
    HQToolbar tbHQToolbar;
    @BindView(R.id.rlLoadView)
    LinearLayout rlLoadView;
    @BindView(R.id.tvHighest)
    TextView mHighPrice;
    @BindView(R.id.tvTicket)
    TextView mTicket;
    @BindView(R.id.rlRootView)
    LinearLayout mRootView;
    @BindView(R.id.llLowParicendHiPrice)
    LinearLayout mRlLowestPrice;
    @BindView(R.id.rlFixedthePrice)
    LinearLayout mRlFixedthePrice;
    /**
     * Handed over by the base class through getLoadView; it may be null, which is why most uses
     * check it first.
     */
    private LoadDataView mLoadDataView;
    private StockUpDetailsPresenter mPresenter;
    /**
     * mLowPrice and mHightPrice are the server bounds from pricetips: they serve as hints, as
     * validation limits, and as the values sent on confirm when flag is "1". Tag is "1" while the
     * highest-price dialog is in use and "2" for the lowest one. flag stays null until the details
     * arrive.
     */
    private String ipoId, Tag, flag, mHightPrice, mLowPrice, subscriptionPrice,
            goodsImg, goodsName, available, memberPrice, FixedthePrice, area_profitprice, channel_type;
    private MyPopupWindow timePop;
    private HQProgressDialog dialog;
    private Context cx;
    /**
     * A new input layout is inflated on every tap, so each dialog gets a view that has no earlier
     * parent.
     */
    private View LowPricePOP, HighPOP, StockpileNo;
    /**
     * Copied from pricetips and sent to the revenue request as the strings "true" or "false".
     */
    boolean can_trade;
    boolean is_global;
    @BindView(R.id.tvSetScopeBid2)
    XRTextView mSetScopeBid2;
    @BindView(R.id.lltvSetScopeBid)
    LinearLayout mlltvSetScopeBid;
    /**
     * Keeps two decimals, so a total of 25.0 becomes "25.00"; it must exist before
     * getStockUpDetailsSuccess uses it.
     */
    DecimalFormat df;

    @Override
    protected int layoutId() {
        return R.layout.activity_stockpile;
    }

    @Override
    protected LinearLayout loadDataViewLayout() {
        return rlLoadView;
    }

    @Override
    protected void initView() {
        df = new DecimalFormat("######0.00");
        dialog = new HQProgressDialog(this);
        cx = this;
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        tbHQToolbar.getBtnLeft().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Recomputes expected revenue from the prices the user entered. It runs only when both fields
     * hold text once "¥" is removed; a hint is not text, so the request waits until both prices
     * have been set. count comes from the last details response.
     */
    private void Requeset() {
        if (!StringUtil.isEmpty(mLowestPrice.getText().toString().replace("¥", ""))
                && !StringUtil.isEmpty(mHighPrice.getText().toString().replace("¥", ""))) {
            HashMap<String, String> map = new HashMap<>();
            map.put("can_trade", can_trade + "");
            map.put("is_global", is_global + "");
            map.put("count", available);
            map.put("lowest_price", mLowestPrice.getText().toString().replace("¥", ""));
            map.put("highest_price", mHighPrice.getText().toString().replace("¥", ""));
            map.put("price", memberPrice);
            mPresenter.getexpectedrevenues(map);
        }
    }

    @Override
    protected void initData() {
        // Read once here; getData sends it on the first load and on every retry from the error
        // view.
        ipoId = getDaTa("ipoId");
        mLoadDataView.getLoadingdata_error_img().setImageResource(R.mipmap.notwork);
        getData(false);
        mLoadDataView.setErrorListner(new OnClickListener() {
            @Override
            public void onClick(View view) {
                getData(false);
            }
        });
        mConfirmStockUp.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // For flag "2" (user range) both entered prices are required, and the lowest is
                // checked first. For flag "1" (fixed price) the server bounds are sent unchanged.
                // The progress dialog is dismissed in the confirm callbacks.
                HashMap<String, String> map = new HashMap<>();
                String amount = available;
                if (flag.equals("2")) {
                    String highest = mHighPrice.getText().toString().replace("¥", "");
                    String lowest = mLowestPrice.getText().toString().replace("¥", "");
                    if (StringUtil.isEmpty(lowest)) {
                        ToastUtils.showShort(StockpileActivity.this, "请输入最低出售价");
                    } else if (StringUtil.isEmpty(highest)) {
                        ToastUtils.showShort(StockpileActivity.this, "请输入最高出售价");
                    } else {
                        map.put("ipoId", ipoId);
                        map.put("amount", amount);
                        map.put("highest", highest);
                        map.put("lowest", lowest);
                        dialog.show();
                        mPresenter.confirmStockUp(map);
                    }
                } else {
                    map.put("ipoId", ipoId);
                    map.put("amount", amount);
                    map.put("highest", mHightPrice);
                    map.put("lowest", mLowPrice);
                    dialog.show();
                    mPresenter.confirmStockUp(map);
                }

            }
        });
        mLowestPrice.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tag selects the validation branch and the field that the dialog's confirm button
                // writes.
                Tag = "2";
                LowPricePOP = getLayoutInflater().inflate(R.layout.input_dialog, null);
                showEditDialog(LowPricePOP, "最低出售价");
            }
        });
        mHighPrice.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Tag = "1";
                HighPOP = getLayoutInflater().inflate(R.layout.input_dialog, null);
                showEditDialog(HighPOP, "最高出售价");
            }
        });
        //价格设置后启用确认按钮
        mLowestPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // These watchers only ever enable the button and never disable it. Once both
                // fields have been written, which includes the "¥" prefix, the button stays
                // active.
                if (!StringUtil.isEmpty(mLowestPrice.getText().toString())
                        && !StringUtil.isEmpty(mHighPrice.getText().toString())) {
                    mConfirmStockUp.setAlpha(1f);
                    mConfirmStockUp.setClickable(true);
                    mConfirmStockUp.setEnabled(true);
                    mConfirmStockUp.setFocusable(true);
                }
            }
        });
        //价格设置后启用确认按钮
        mHighPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!StringUtil.isEmpty(mLowestPrice.getText().toString())
                        && !StringUtil.isEmpty(mHighPrice.getText().toString())) {
                    mConfirmStockUp.setAlpha(1f);
                    mConfirmStockUp.setClickable(true);
                    mConfirmStockUp.setEnabled(true);
                    mConfirmStockUp.setFocusable(true);
                }
            }
        });
    }

    /**
     * isFresh false puts the loading view into START; every call in this class passes false.
     */
    private void getData(boolean isFresh) {
        if (mLoadDataView != null) {
            mLoadDataView.setFirstLoad();
            if (!isFresh) {
                mLoadDataView.changeStatusView(ViewStatus.START);
            }
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("ipoId", ipoId);
        mPresenter.getStockUpDetails(map);
    }

    //弹出价格输入框
    private void showEditDialog(View popView, String mTitle) {
        PopOnClickListionTime(popView, mTitle);
    }

    /**
     * Builds an AlertDialog around the inflated layout. The hint shows the bound for the field
     * being edited, and a watcher greys out and disables the confirm button while the input is
     * empty. A valid value closes the dialog; a rejected one leaves it open with a toast.
     */
    private void PopOnClickListionTime(View myPopupWindow, String mTitle) {
        if (myPopupWindow != null) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            TextView mTitles = (TextView) myPopupWindow.findViewById(R.id.change_pop_title);
            final EditText mUserInput = (EditText) myPopupWindow.findViewById(R.id.etContent);
            Button cancel = (Button) myPopupWindow.findViewById(R.id.btnLeft);
            cancel.setText("取消");
            final Button ok = (Button) myPopupWindow.findViewById(R.id.btnRight);
            ok.setText("确认");
            if (Tag.equals("1")) {
                mUserInput.setVisibility(View.VISIBLE);
                mUserInput.setInputType(EditorInfo.TYPE_NUMBER_FLAG_DECIMAL);
                mUserInput.setHint(mHightPrice);
                mUserInput.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (StringUtil.isEmpty(s.toString())) {
                            ok.setEnabled(false);
                            ok.setFocusable(false);
                            ok.setClickable(false);
                            ok.setTextColor(getResources().getColor(R.color.text_88));
                        } else {
                            ok.setEnabled(true);
                            ok.setFocusable(true);
                            ok.setClickable(true);
                            ok.setTextColor(getResources().getColor(R.color.lodding_colour_text));
                        }
                    }
                });
            } else if (Tag.equals("2")) {
                mUserInput.setVisibility(View.VISIBLE);
                mUserInput.setInputType(EditorInfo.TYPE_NUMBER_FLAG_DECIMAL);
                mUserInput.setHint(mLowPrice);
                mUserInput.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (StringUtil.isEmpty(s.toString())) {
                            ok.setEnabled(false);
                            ok.setFocusable(false);
                            ok.setClickable(false);
                            ok.setTextColor(getResources().getColor(R.color.text_88));
                        } else {
                            ok.setEnabled(true);
                            ok.setFocusable(true);
                            ok.setClickable(true);
                            ok.setTextColor(getResources().getColor(R.color.lodding_colour_text));
                        }
                    }
                });

            }
            mTitles.setText(mTitle);
            final AlertDialog tempDialog = alertDialog.create();
            ok.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        String mLowestPrice2;
                        String result;
                        if (Tag.equals("1")) {
                            // IsGoodPrice returns 0 for empty input, 1 for below mLowPrice, 2 for
                            // above mHightPrice and 3 for within the bounds; only 3 goes on to
                            // write the value.
                            switch (IsGoodPrice(mUserInput.getText().toString().trim())) {
                                case 0:
                                    ToastUtil.makeText(StockpileActivity.this, "请设置正确的出价范围");
                                    break;
                                case 1:
                                    ToastUtil.makeText(StockpileActivity.this, "输入金额不得低于" + mLowPrice + "元");
                                    break;
                                case 2:
                                    ToastUtil.makeText(StockpileActivity.this, "输入金额不得高于" + mHightPrice + "元");
                                    break;
                                case 3:
                                    //      判断 最高价出价是否低于最低价
                                    if (!StringUtil.isEmpty(mLowestPrice.getText().toString().trim().replace("¥", ""))) {
                                        mLowestPrice2 = mLowestPrice.getText().toString().replace("¥", "");
                                        if (!IsGoodPriceAgain(mLowestPrice2, mUserInput.getText().toString().trim())) {
                                            ToastUtil.makeText(StockpileActivity.this, "最高价不得低于最低价");
                                            break;
                                        }
                                    }
                                    // The input is formatted by StringUtil.FormatDaTa and shown
                                    // with a "¥" prefix. The input is then cleared and the dialog
                                    // closed before Requeset reads both fields to re-price.
                                    result = mUserInput.getText().toString().trim();
                                    mHighPrice.setText("¥" + StringUtil.FormatDaTa(result));
                                    mHighPrice.setTextColor(getResources().getColor(R.color.lodding_colour_text));
                                    mUserInput.setText("");
                                    tempDialog.dismiss();
                                    Requeset();
                                    break;
                            }
                        } else if (Tag.equals("2")) {
                            // Mirrors the highest-price branch, but the entered value is the
                            // minimum and an existing highest price is the maximum.
                            switch (IsGoodPrice(mUserInput.getText().toString().trim())) {
                                case 0:
                                    ToastUtil.makeText(StockpileActivity.this, "请设置正确的出价范围");
                                    break;
                                case 1:
                                    ToastUtil.makeText(StockpileActivity.this, "输入金额不得低于" + mLowPrice + "元");
                                    break;
                                case 2:
                                    ToastUtil.makeText(StockpileActivity.this, "输入金额不得高于" + mHightPrice + "元");
                                    break;
                                case 3:
                                    //判断最低出价是否大于最高价
                                    if (!StringUtil.isEmpty(mHighPrice.getText().toString().replace("¥", ""))) {
                                        String mHightPrice2 = mHighPrice.getText().toString().replace("¥", "");
                                        if (!IsGoodPriceAgain(mUserInput.getText().toString().trim(), mHightPrice2)) {
                                            ToastUtil.makeText(StockpileActivity.this, "最低价不得高于最高价");
                                            break;
                                        }
                                    }
                                    result = mUserInput.getText().toString().trim();
                                    mLowestPrice.setText("¥" + StringUtil.FormatDaTa(result));
                                    mLowestPrice.setTextColor(getResources().getColor(R.color.lodding_colour_text));
                                    mUserInput.setText("");
                                    tempDialog.dismiss();
                                    Requeset();
                                    break;
                            }
                        }
                    } catch (NumberFormatException e) {
                        ToastUtils.showShort(StockpileActivity.this, "输入有误");
                    }

                }
            });
            cancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    tempDialog.dismiss();
                }
            });
            // Replaces the input types set above with a decimal number keyboard for both branches.
            mUserInput.setInputType(EditorInfo.TYPE_CLASS_NUMBER | EditorInfo.TYPE_NUMBER_FLAG_DECIMAL);
            tempDialog.setView(myPopupWindow, 0, 0, 0, 0);
            // The soft keyboard is requested only once the dialog is showing, when the EditText is
            // attached to a window.
            tempDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.showSoftInput(mUserInput, InputMethodManager.SHOW_IMPLICIT);
                }
            });
            tempDialog.show();
        }
    }

    /**
     * 检测是否是合乎要求金额
     */
    private int IsGoodPrice(String contextPrice) {
        int result = 0;
        if (contextPrice.isEmpty()) {
            return result;
        } else {
            int lowCents = (int) (Float.valueOf(mLowPrice) * 100);
            int inputCents = (int) (Float.valueOf(contextPrice) * 100);
            int highCents =(int) (Float.valueOf(mHightPrice) * 100);
            if (lowCents > inputCents) {
                result = 1;
            } else if (inputCents > highCents) {
                result = 2;
            } else if (lowCents <= inputCents && inputCents <= highCents) {
                result = 3;
            }
            return result;
        }
    }

    /**
     * 检测输入的金额
     */
    private boolean IsGoodPriceAgain(String min_data, String max_data) {
        int minCents = (int) (Float.valueOf(min_data) * 100);
        int maxCents = (int) (Float.valueOf(max_data) * 100);
        boolean result = false;
        if (minCents <= maxCents) {
            result = true;
        }
        return result;
    }

    @Override
    protected void getLoadView(LoadDataView mLoadView) {
        mLoadDataView = mLoadView;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new StockUpDetailsPresenter(this);
    }

    /**
     * Returns the string extra from the launching intent, or null if it is absent.
     */
    public String getDaTa(String mStr) {
        return getIntent().getStringExtra(mStr);
    }

    @Override
    public void getStockUpDetailsSuccess(StockUpDetailsBean content) {
        if (content != null) {
            if (mLoadDataView != null) {
                mLoadDataView.changeStatusView(ViewStatus.SUCCESS);
            }
            subscriptionPrice = content.accountGoods.subscriptionPrice;
            goodsImg = content.accountGoods.goodsImg;
            goodsName = content.accountGoods.goodsName;
            available = content.accountGoods.available;
            memberPrice = content.accountGoods.memberPrice;
            mLowPrice = content.pricetips.lowest;
            mHightPrice = content.pricetips.highest;
            can_trade = content.pricetips.can_trade;
            is_global = content.pricetips.is_global;
            channel_type = content.accountGoods.channel_type;
            area_profitprice = content.pricetips.area_profitprice;

            Glide.with(cx).load(goodsImg).fitCenter().error(R.mipmap.hq_img).transform(new GlideRoundTransform(cx, 0)).
                    placeholder(R.mipmap.hq_img).into(mGoods);
            // A channel_type of "全球购" gets the fixed-price layout. The range row is hidden,
            // pricetips.highest is shown as the single price, and confirm is enabled at once
            // because no input is required. Any other channel gets flag "2" and the editable
            // range.
            if (channel_type.equals("全球购")) {
                flag = "1";
                mType.setVisibility(View.VISIBLE);
                mSetScopeBid2.setText("同一跨境淘商品价格不一致，会增加海关审核不通过的概率，为了使最终的购买用户能够顺利收货，跨境淘商品出价统一为最新认购价*120%");
                mSetScopeBid2.setVisibility(View.VISIBLE);
                mlltvSetScopeBid.setVisibility(View.VISIBLE);
                // Text size follows the value from AppUtils.getSreenSize: above 1200 it is 40,
                // above 1000 up to 1200 it is 32, and otherwise it is 24.
                int size = AppUtils.getSreenSize(this);
                if (size > 1000) {
                    if (size > 1200) {
                        mSetScopeBid2.setMYTextSize(40f);
                    } else {
                        mSetScopeBid2.setMYTextSize(32f);
                    }
                } else {
                    mSetScopeBid2.setMYTextSize(24f);
                }
                mRlFixedthePrice.setVisibility(View.VISIBLE);
                mRlLowestPrice.setVisibility(View.GONE);
                mTextFixedthePrice.setText("¥" + content.pricetips.highest);
                mConfirmStockUp.setAlpha(1f);
                mConfirmStockUp.setClickable(true);
                mConfirmStockUp.setEnabled(true);
                mConfirmStockUp.setFocusable(true);
            } else {
                flag = "2";
            }
            if (content.accountGoods.canTrade) {
                mQuan.setVisibility(View.GONE);
            } else {
                mQuan.setVisibility(View.VISIBLE);
            }

            mGoodsTitle.setText(goodsName + "\t" + content.accountGoods.properties);
            mTicketNumber.setText(available);
            // Hints only: the fields have no text yet, which keeps Requeset and the confirm checks
            // waiting for user input.
            mLowestPrice.setHint("¥" + mLowPrice);
            mHighPrice.setHint("¥" + mHightPrice);
            // Subscription cost is memberPrice times available; for example, "12.5" and "2" give
            // 25.0, formatted as "25.00". It is shown only when canTrade is true, and otherwise
            // 0.00 is displayed.
            double mTotalMoney = Double.valueOf(memberPrice) * Double.valueOf(available);
            String data = df.format(mTotalMoney);
            if (content.accountGoods.canTrade) {
                mTicket.setText("中签数");
                mQuan.setVisibility(View.GONE);
                setTextPrice("" + data, true);
            } else {
                mTicket.setText("兑换数");
                mQuan.setVisibility(View.VISIBLE);
                setTextPrice(data, false);
            }
            // Gives an initial revenue estimate from the server bounds, since no prices have been
            // entered yet.
            DefaultCalculateearnings();
        }
    }

    /**
     * Sends the same keys as Requeset, but uses the server bounds instead of the displayed fields.
     */
    private void DefaultCalculateearnings() {
        HashMap<String, String> map = new HashMap<>();
        map.put("can_trade", can_trade + "");
        map.put("is_global", is_global + "");
        map.put("count", available);
        map.put("lowest_price", mLowPrice);
        map.put("highest_price", mHightPrice);
        map.put("price", memberPrice);
        mPresenter.getexpectedrevenues(map);
    }

    /**
     * When b is false the price argument is ignored and both texts show 0.00.
     */
    private void setTextPrice(String mPrice, boolean b) {
        if (b) {
            mSubscriptionCost.setText(mPrice);
            mDrawback.setText("货权售出后退还认购成本（" + mPrice + "）");
        } else {
            mSubscriptionCost.setText("0.00");
            mDrawback.setText("货权售出后退还认购成本（0.00）");
        }
    }

    @Override
    public void getStockUpDetailsFailure(String msg) {
        if (mLoadDataView != null) {
            mLoadDataView.getLoadingdata_error_img().setImageResource(R.mipmap.notwork);
            mLoadDataView.setLoadingEmptyTv(msg);
            mLoadDataView.changeStatusView(ViewStatus.FAILURE);
        }
        EventBus.getDefault().post("Confirmsuccess", "cn.hq.stockpile.Confirmsuccess");
        finish();
    }

    @Override
    public void getConfirmStockUpSuccess(String msg) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (mLoadDataView != null) {
            mLoadDataView.changeStatusView(ViewStatus.SUCCESS);
        }
        if (msg != null) {
            EventBus.getDefault().post("Confirmsuccess", "cn.hq.stockpile.Confirmsuccess");
            ToastUtils.showShort(cx, "设置成功");
            finish();
        }
    }

    @Override
    public void getConfirmStockUpFailure(String msg) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        ToastUtils.showShort(cx, msg);
    }

    @Override
    public void getExpectedRevenuesSuccess(AreaProfitprice msg) {
        if (msg != null) {
            mAnticipatedIncome.setText("¥" + msg.area_profitprice + "元");
        }
    }

    @Override
    public void getExpectedRevenuesFailure(String msg) {
        ToastUtils.showShort(this, msg);
    }

    @Override
    public void loginInvalid(String msg) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        showLoginOther(msg, new OnCallback() {
            @Override
            public void onLoginInvalidClick() {
                finish();
            }
        });
        mLoadDataView.changeStatusView(ViewStatus.SUCCESS);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.destroy();
        EventBus.getDefault().unregister(this);
    }
}
