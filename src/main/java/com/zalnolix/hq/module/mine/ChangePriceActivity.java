/*
 * Lets the user set a lowest and a highest sale price for one stored goods holding passed in
 * through the intent, then submits both to the server. initView fills the header from the bean and
 * works out the cost figures. initData fetches the allowed price bounds through the presenter and
 * wires the submit button. Each of the two price rows opens a dialog whose entry is checked
 * against those bounds and against the other price before it is shown. Every accepted entry asks
 * the server to recalculate the expected total, and the submit button is enabled only after both
 * prices have been accepted at least once.
 */
package com.zalnolix.hq.module.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.lantelio.photopicker.util.ToastUtil;

import com.bumptech.glide.Glide;
import com.zalnolix.hq.R;
import com.zalnolix.hq.base.activity.BaseActivity;
import com.zalnolix.hq.module.mine.presenter.StoreGoodsPresent;
import com.zalnolix.hq.module.mine.presenter.view.ChangeSyView;
import com.zalnolix.hq.module.mine.presenter.view.IChangePriceView;
import com.zalnolix.hq.module.mine.presenter.view.IChangeView;
import com.zalnolix.hq.module.mine.protocol.ChangePrice;
import com.zalnolix.hq.module.mine.protocol.StoreGoodsBean;
import com.zalnolix.hq.utils.PriceUtil;
import com.zalnolix.hq.utils.StringUtil;
import com.zalnolix.hq.utils.ViewStatus;
import com.zalnolix.hq.view.LoadDataView;
import com.zalnolix.hq.widget.HQToolbar;
import com.zalnolix.hq.widget.MyPopupWindow;
import com.zalnolix.hq.widget.progress.HQProgressDialog;

public class ChangePriceActivity extends BaseActivity {

    @BindView(R.id.main_layout)
    LinearLayout main_layout;

    @BindView(R.id.change_bar)
    HQToolbar change_bar;

    @BindView(R.id.change_title)
    TextView change_title;

    @BindView(R.id.change_icon)
    ImageView change_icon;

    @BindView(R.id.change_chujia_layout)
    LinearLayout change_chujia_layout;

    @BindView(R.id.change_pirce_out)
    TextView change_pirce_out;

    @BindView(R.id.change_explain)
    TextView change_explain;

    @BindView(R.id.change_zuidi_layout)
    LinearLayout change_zuidi_layout;

    @BindView(R.id.change_pirce_minimum)
    TextView change_pirce_minimum;

    @BindView(R.id.change_queren)
    TextView change_queren;

    @BindView(R.id.change_zonge)
    TextView change_zonge;

    @BindView(R.id.change_price)
    TextView change_price;

    @BindView(R.id.change_zongqian)
    TextView change_zongqian;

    @BindView(R.id.storegoods_shengyu)
    TextView storegoods_shengyu;

    @BindView(R.id.storegoods_quan)
    ImageView storegoods_quan;

    private LoadDataView mLoadDataView;

    /**
     * Goods bean read from the "goodsID" extra; its stockpile_rec_id, futures_code and pricing
     * fields feed every server request made here.
     */
    StoreGoodsBean.DataBean GoodsId;
    /**
     * Progress dialog shown only while getSyPrice waits for the recalculated total.
     */
    private HQProgressDialog dialog;

    /**
     * Presenter that carries all three requests: the bounds lookup, the total recalculation and
     * the final price change.
     */
    private StoreGoodsPresent changePrice;

    private MyPopupWindow maxPricePop;
    private MyPopupWindow minPricePop;
    private String max_data;
    private String min_data;
    /**
     * Each flag is set to true when its dialog accepts a price and is never reset, so once both
     * are true, later accepted edits leave submit enabled.
     */
    private boolean MinIsChange = false;
    private boolean MaxIsChange;
    private boolean isShow = true;
    /**
     * Lowest and highest allowed prices as returned strings; they stay null until getPrice
     * succeeds, and IsGoodPrice parses them on every check.
     */
    private String zuidi;
    private String zuigao;

    @Override
    protected int layoutId() {
        return R.layout.activity_changeprice;
    }

    @Override
    protected LinearLayout loadDataViewLayout() {
        return main_layout;
    }

    @Override
    protected void initView() {

        // The bean arrives as a Serializable extra; a missing extra makes it null and the screen
        // closes straight away.
        GoodsId = (StoreGoodsBean.DataBean) getIntent().getSerializableExtra("goodsID");

        dialog = new HQProgressDialog(this);

        if (GoodsId == null) {
            finish();
        }else{
            change_bar.getBtnLeft().setOnClickListener(v -> finish());
            change_bar.getTvTitle().setText("修改出售价");
            // Both rows inflate the same pop layout, so each click builds a new dialog with its
            // own listeners rather than reusing one.
            change_chujia_layout.setOnClickListener(v -> MaxPopOnClickListionTime(getLayoutInflater().inflate(R.layout.pop_changeprice, null)));
            change_zuidi_layout.setOnClickListener(v -> MimuPopOnClickListionTime(getLayoutInflater().inflate(R.layout.pop_changeprice, null)));
            Glide.with(this).load(GoodsId.goodsImg).fitCenter().error(R.mipmap.home_img).placeholder(R.mipmap.home_img).into(change_icon);
            change_title.setText(GoodsId.goods_name + "  " + GoodsId.properties);

            storegoods_shengyu.setText(GoodsId.stockpileAmount);

            // Until a price is accepted and the server replies in getSyPrice, the total shows the
            // bean's own area_profitprice.
            change_zongqian.setText("¥ " + GoodsId.area_profitprice + "元");
            // The price is first rounded to two decimals, then scaled to cents; with price "12.50"
            // and amount "0.7000" this gives 1250 × 0.7 / 100, shown as "¥ 8.75元".
            Double price = Double.valueOf(String.format("%.2f", Double.valueOf(GoodsId.price))) * 100;
            // stockpileAmount is a decimal amount, e.g. "0.7000".
            double number = Double.valueOf(GoodsId.stockpileAmount);

            double zongprice = price * number / 100;
            change_zonge.setText("¥ " + String.format("%.2f", (zongprice)) + "元");

            // can_trade is compared as the text "true", so any other value takes the branch that
            // shows the icon and a zero cost.
            if (GoodsId.can_trade.equals("true")) {

                storegoods_quan.setVisibility(View.GONE);
                // Unlike the total above, this cost uses the unrounded price; with price "12.50"
                // and amount "0.7000" it is also 8.75.
                Double picenew = Double.valueOf(GoodsId.price) * 100;

                Double pice = Double.valueOf(GoodsId.stockpileAmount) * picenew;
                change_price.setText("" + String.format("%.2f", (pice / 100)));
                change_explain.setText("货权售出后退还认购成本（" + String.format("%.2f", (pice / 100)) + "）");

            } else {

                storegoods_quan.setVisibility(View.VISIBLE);
                change_price.setText("0.00");
                change_explain.setText("货权售出后退还认购成本（0.00）");
            }

            // Submit starts disabled and is only enabled from the dialogs, once both MinIsChange
            // and MaxIsChange are true.
            change_queren.setEnabled(false);
        }
    }

    @Override
    protected void initData() {
        // initView has already closed a screen started without its goods bean.
        if (GoodsId == null) {
            return;
        }
        getPrice();
        // The lambda reads both price texts when clicked, not when wired, so it sends whatever the
        // dialogs last wrote, with the ¥ sign removed.
        change_queren.setOnClickListener(v ->
                changePrice.ChangePrice(new IChangeView() {
            @Override
            public void ChangePriceSuccess(String changePrice) {
                ToastUtil.makeText(ChangePriceActivity.this, changePrice);
                                Intent intent = new Intent(ChangePriceActivity.this, StoreGoodsActivity.class);
                                // Hands result code 200 back to the starting activity before
                                // closing, after the server reports success.
                                setResult(200, intent);
                finish();
            }

            @Override
            public void ChangePriceFailure(String msg) {
                ToastUtil.makeText(ChangePriceActivity.this, msg);
            }

            @Override
            public void loginInvalid(String message) {
                showLoginOther(message, () -> finish());
            }
        }, GoodsId.stockpile_rec_id,change_pirce_minimum.getText().toString().trim().replace("¥", "")

               ,change_pirce_out.getText().toString().trim().replace("¥", "")));
    }

    @Override
    protected void getLoadView(LoadDataView mLoadView) {
        mLoadDataView = mLoadView;
    }

    @Override
    protected void initPresenter() {
        changePrice = new StoreGoodsPresent();
    }

    /**
     * Switches the load view to START, then to SUCCESS or FAILURE from the callback; it needs
     * changePrice and mLoadDataView, which initPresenter and getLoadView set.
     */
    private void getPrice() {
        mLoadDataView.changeStatusView(ViewStatus.START);
        changePrice.GetPrice(new IChangePriceView() {
            @Override
            public void ChangePriceSuccess(ChangePrice changePrice) {
                mLoadDataView.changeStatusView(ViewStatus.SUCCESS);
                // The bounds become the initial price texts; the ¥ prefix added here is why every
                // reader of these fields strips "¥" before parsing.
                change_pirce_out.setText("¥" + changePrice.highest);
                change_pirce_minimum.setText("¥" + changePrice.lowest);
                change_pirce_minimum.setTextColor(getResources().getColor(R.color.text_88));
                change_pirce_out.setTextColor(getResources().getColor(R.color.text_88));
                // Kept as plain strings for IsGoodPrice and for the limit shown in its error
                // toasts.
                zuidi = changePrice.lowest;
                zuigao = changePrice.highest;
            }

            @Override
            public void ChangePriceFailure(String msg) {
                mLoadDataView.changeStatusView(ViewStatus.FAILURE);
            }

            @Override
            public void loginInvalid(String message) {
                showLoginOther(message, () -> finish());
            }
        }, GoodsId.futures_code);
    }

    /**
     * Gets a freshly inflated layout on each click, so nothing from an earlier opening carries
     * over except the current price texts used as hints and for comparison.
     */
    private void MaxPopOnClickListionTime(View myPopupWindow) {

        if (myPopupWindow != null) {

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            TextView title_maxtext = (TextView) myPopupWindow.findViewById(R.id.change_pop_title);
            title_maxtext.setText("最高出售价");

            EditText maxtext_context = (EditText) myPopupWindow.findViewById(R.id.change_pop_text);
            // The hint shows the current highest price without its ¥ sign, so the user sees the
            // value being replaced.
            maxtext_context.setHint(change_pirce_out.getText().toString().trim().replace("¥", ""));
            PriceUtil.setPricePoint(maxtext_context);
            TextView mintext_quxiao = (TextView) myPopupWindow.findViewById(R.id.change_pop_quxiao);
            TextView mintext_ququen = (TextView) myPopupWindow.findViewById(R.id.change_pop_queren);
            mintext_ququen.setTextColor(getResources().getColor(R.color.text_88));
            mintext_ququen.setEnabled(false);
            // The dialog is created empty, and the inflated layout is attached with zero padding
            // so it fills the dialog.
            AlertDialog temDialog = alertDialog.create();

            // 设置弹出相邻可编辑的输入框
            maxtext_context.setInputType(android.text.InputType.TYPE_CLASS_NUMBER | android.text.InputType.TYPE_NUMBER_FLAG_DECIMAL);
            temDialog.setView(myPopupWindow, 0, 0, 0, 0);

            // Asks for the keyboard only once the dialog is showing, so the field can be typed
            // into at once.
            temDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.showSoftInput(maxtext_context, InputMethodManager.SHOW_IMPLICIT);
                }
            });

            temDialog.show();

            // Cancel clears the field and closes the dialog without touching the displayed prices
            // or the flags.
            mintext_quxiao.setOnClickListener(v -> {
                maxtext_context.setText("");
                temDialog.dismiss();
            });


            maxtext_context.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    // Confirm is enabled and coloured only while the field holds text, and returns
                    // to disabled grey when it is emptied.
                    if (s.length() > 0) {
                        mintext_ququen.setEnabled(true);
                        mintext_ququen.setTextColor(getResources().getColor(R.color.lodding_colour_text));

                    } else {
                        mintext_ququen.setEnabled(false);
                        mintext_ququen.setTextColor(getResources().getColor(R.color.text_88));
                    }
                }
            });


            mintext_ququen.setOnClickListener(v -> {

                // The trimmed entry is classified by IsGoodPrice; only case 3, inside the server
                // bounds, goes on to the cross-check with the minimum.
                switch (IsGoodPrice(maxtext_context.getText().toString().trim())) {
                    case 0:
                        ToastUtil.makeText(this, "输入有误");
                        break;
                    case 1:

                        ToastUtil.makeText(this, "输入金额不得低于" + zuidi + "元");

                        break;
                    case 2:

                        ToastUtil.makeText(this, "输入金额不得高于" + zuigao + "元");

                        break;
                    case 3:


                        // The new highest price is checked against the minimum currently shown,
                        // which is the server's lowest until the minimum dialog changes it, so the
                        // maximum can never fall below it.
                        if (IsGoodPriceAgain(change_pirce_minimum.getText().toString().trim().replace("¥", "")
                                , maxtext_context.getText().toString().trim())) {
                            change_pirce_out.setText("¥" + StringUtil.FormatDaTa(maxtext_context.getText().toString().trim().replace("¥", "")));
                            maxtext_context.setText("");
                            temDialog.dismiss();

                            MaxIsChange = true;
                            // Submit turns on only when the minimum has also been accepted;
                            // otherwise it keeps the plain background and stays disabled.
                            if (MinIsChange && MaxIsChange) {
                                change_queren.setBackgroundResource(R.drawable.btn_corners_bg_changge);
                                change_queren.setEnabled(true);

                            } else {
                                change_queren.setBackgroundResource(R.drawable.btn_corners_bg);
                                change_queren.setEnabled(false);
                            }

                            change_pirce_out.setTextColor(getResources().getColor(R.color.lodding_colour_text));
                            // Sends the shown minimum and the new maximum so the server can
                            // recalculate the expected total.
                            getSyPrice(GoodsId, change_pirce_minimum.getText().toString().trim().replace("¥", ""), change_pirce_out.getText().toString().trim().replace("¥", ""));
                        } else {
                            ToastUtil.makeText(this, "最高价不得低于最低价");
                        }
                        break;

                }

            });
        }
    }

    /**
     * Mirrors the maximum dialog for the lowest price, with the cross-check reversed.
     */
    private void MimuPopOnClickListionTime(View myPopupWindow) {

        if (myPopupWindow != null) {

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            TextView title_maxtext = (TextView) myPopupWindow.findViewById(R.id.change_pop_title);
            title_maxtext.setText("最低出售价");

            final EditText mintext_context = (EditText) myPopupWindow.findViewById(R.id.change_pop_text);
            mintext_context.setHint(change_pirce_minimum.getText().toString().trim().replace("¥", ""));
            PriceUtil.setPricePoint(mintext_context);
            TextView mintext_quxiao = (TextView) myPopupWindow.findViewById(R.id.change_pop_quxiao);
            TextView mintext_ququen_min = (TextView) myPopupWindow.findViewById(R.id.change_pop_queren);
            mintext_ququen_min.setTextColor(getResources().getColor(R.color.text_88));
            mintext_ququen_min.setEnabled(false);


            AlertDialog temDialog = alertDialog.create();

            // 设置弹出相邻可编辑的输入框
            mintext_context.setInputType(android.text.InputType.TYPE_CLASS_NUMBER | android.text.InputType.TYPE_NUMBER_FLAG_DECIMAL);
            temDialog.setView(myPopupWindow, 0, 0, 0, 0);

            temDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.showSoftInput(mintext_context, InputMethodManager.SHOW_IMPLICIT);
                }
            });

            temDialog.show();

            mintext_quxiao.setOnClickListener(v -> {
                mintext_context.setText("");
                temDialog.dismiss();
            });

            mintext_context.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    if (s.length() > 0) {
                        mintext_ququen_min.setEnabled(true);
                        mintext_ququen_min.setTextColor(getResources().getColor(R.color.lodding_colour_text));

                    } else {
                        mintext_ququen_min.setEnabled(false);
                        mintext_ququen_min.setTextColor(getResources().getColor(R.color.text_88));
                    }
                }
            });

            mintext_ququen_min.setOnClickListener(v -> {

                switch (IsGoodPrice(mintext_context.getText().toString().trim())) {
                    case 0:
                        ToastUtil.makeText(this, "输入有误");
                        break;
                    case 1:

                        ToastUtil.makeText(this, "输入金额不得低于" + zuidi + "元");

                        break;
                    case 2:

                        ToastUtil.makeText(this, "输入金额不得高于" + zuigao + "元");

                        break;
                    case 3:

                        // The entered minimum must not exceed the maximum currently shown; equal
                        // values pass.
                        if (IsGoodPriceAgain(mintext_context.getText().toString().trim(), change_pirce_out.getText().toString().trim().replace("¥", ""))) {
                            change_pirce_minimum.setText("¥" + StringUtil.FormatDaTa(mintext_context.getText().toString().trim()));
                            mintext_context.setText("");
                            temDialog.dismiss();

                            // Marks the minimum as accepted; submit needs MaxIsChange to be set as
                            // well.
                            MinIsChange = true;

                            if (MinIsChange && MaxIsChange) {
                                change_queren.setBackgroundResource(R.drawable.btn_corners_bg_changge);
                                change_queren.setEnabled(true);

                            } else {
                                change_queren.setBackgroundResource(R.drawable.btn_corners_bg);
                                change_queren.setEnabled(false);
                            }

                            change_pirce_minimum.setTextColor(getResources().getColor(R.color.lodding_colour_text));
                            getSyPrice(GoodsId, change_pirce_minimum.getText().toString().trim().replace("¥", ""), change_pirce_out.getText().toString().trim().replace("¥", ""));
                        } else {
                            ToastUtil.makeText(this, "最低价不得高于最高价");
                        }
                        break;

                }

            });
        }


    }

    /**
     * With a null bean nothing is sent and no progress dialog appears. Every callback dismisses
     * the dialog, and a failure leaves the previous total on screen.
     */
    private void getSyPrice(StoreGoodsBean.DataBean bean, String lowest_price, String highest_price) {
        if (bean != null) {
            dialog.show();
            changePrice.ChangeSyPrice(new ChangeSyView() {
                @Override
                public void getSuccess(String msg) {
                    // The server's reply text is shown as the new total amount.
                    change_zongqian.setText("¥ " + msg + "元");
                    dialog.dismiss();
                }

                @Override
                public void getFailure(String msg) {
                    dialog.dismiss();
                }

                @Override
                public void loginInvalid(String message) {
                    dialog.dismiss();
                    showLoginOther(message, () -> finish());
                }
            }, bean.can_trade, bean.channel_type, bean.stockpileAmount, lowest_price, highest_price, bean.price);
        }
    }

    // 0: empty input, 1: below the lowest price, 2: above the highest price, 3: within range
    private int IsGoodPrice(String contextPrice) {
        // The result stays 0 for an empty entry and is returned without parsing.
        int i = 0;

        if (contextPrice.isEmpty()) {
            return i;
        } else {
            // Values are turned into whole cents by multiplying the float by 100 and truncating,
            // so the comparisons are integer; this relies on getPrice having stored zuidi and
            // zuigao. With bounds "10" and "20", input "25" gives 2500 > 2000 and returns 2, while
            // input "10" gives 1000, equal to the low bound, and returns 3 because both ends are
            // inclusive.
            int lowCents = (int) (Float.valueOf(zuidi) * 100);

            int inputCents = (int) (Float.valueOf(contextPrice) * 100);
            int highCents = (int) (Float.valueOf(zuigao) * 100);

            if (lowCents <= inputCents && inputCents <= highCents) {
                i = 3;


            } else if (lowCents > inputCents) {
                i = 1;

            } else if (inputCents > highCents) {
                i = 2;
            }

            return i;
        }
    }

    /**
     * Uses the same truncated-cent conversion; "8" against "8" gives 800 ≤ 800 and returns true,
     * while "9" against "8" returns false.
     */
    private boolean IsGoodPriceAgain(String min_data, String max_data) {


        int minCents = (int) (Float.valueOf(min_data) * 100);

        int maxCents = (int) (Float.valueOf(max_data) * 100);

        if (minCents <= maxCents) {
            return true;


        } else {
            return false;
        }
    }

    /**
     * Requests focus again after making the field focusable in touch mode, since a view that
     * cannot take focus in touch mode refuses the request, then asks the input method to show the
     * keyboard with no flags.
     */
    private void showEditext(EditText editText) {

        editText.requestFocus();
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);

    }


}
