/*
 * Shows the detail screen for one subscription item, identified by the goods_id and goodsNo
 * extras, and drives its buy flow. GetDataForUi asks DetailsPresenter for the item, then fills the
 * banner, text fields and pay button, loads the picture-and-text page into the lower half and
 * requests the first buyer review. The pay button, the quantity row and the quantity popup share
 * the fields number, isPay and goodsId, so a chosen quantity either only updates the label or goes
 * straight on to PayDetailsActivity. initView must run before initData, because initView creates
 * mLoadView and fills in goodsId.
 */
package com.zalnolix.hq.module.home;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.lantelio.photopicker.util.ToastUtil;

import com.bumptech.glide.Glide;
import com.zalnolix.hq.HQApplication;
import com.zalnolix.hq.R;
import com.zalnolix.hq.base.activity.BaseActivity;
import com.zalnolix.hq.module.home.adapter.GoodsAssessRecycleViewAdapter;
import com.zalnolix.hq.module.home.adapter.PopDetailsAdapter;
import com.zalnolix.hq.module.home.adapter.TopBannerAdapter;
import com.zalnolix.hq.module.home.presenter.DetailsPresenter;
import com.zalnolix.hq.module.home.presenter.view.IDetailsDataView;
import com.zalnolix.hq.module.home.presenter.view.IGoodsAssessMessageView;
import com.zalnolix.hq.module.home.presenter.view.INumberDataView;
import com.zalnolix.hq.module.home.protocol.AssessOneBean;
import com.zalnolix.hq.module.home.protocol.DetailsBean;
import com.zalnolix.hq.module.home.protocol.DetailsNumberBean;
import com.zalnolix.hq.module.home.protocol.ImagesBean;
import com.zalnolix.hq.module.user.LoginActivity;
import com.zalnolix.hq.utils.BinnerHelper;
import com.zalnolix.hq.utils.PopWindowHelp;
import com.zalnolix.hq.utils.ToastUtils;
import com.zalnolix.hq.utils.ViewStatus;
import com.zalnolix.hq.view.LoadDataView;
import com.zalnolix.hq.widget.CircularImage;
import com.zalnolix.hq.widget.CustomViewPager;
import com.zalnolix.hq.widget.HqMyDialog;
import com.zalnolix.hq.widget.LineGridView;
import com.zalnolix.hq.widget.MyPopupWindow;
import com.zalnolix.hq.widget.MyScrollViewOne;
import com.zalnolix.hq.widget.MyScrollViewTwo;
import com.zalnolix.hq.widget.PullUpToLoadMore;
import com.zalnolix.hq.widget.WebUrlActivity;
import com.zalnolix.hq.widget.progress.HQProgressDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class DetailsActivity extends BaseActivity implements View.OnClickListener, PullUpToLoadMore.CurrentPageNum, PullUpToLoadMore.GetOneChangeHight, MyScrollViewOne.OnScrollListener {
    @BindView(R.id.banner_viewpager)
    CustomViewPager banner_viewpager;

    @BindView(R.id.number_text)
    TextView number_text;

    @BindView(R.id.details_number)
    TextView details_number;

    @BindView(R.id.details_number_layout)
    LinearLayout details_number_layout;

    @BindView(R.id.details_title)
    TextView details_title;

    @BindView(R.id.details_sendtime)
    TextView details_sendtime;

    @BindView(R.id.details_sendtime_layout)
    View details_sendtime_layout;

    @BindView(R.id.details_lv)
    TextView details_lv;

    @BindView(R.id.details_time)
    TextView details_time;

    @BindView(R.id.details_price)
    TextView details_price;

    @BindView(R.id.details_goods_number)
    TextView details_goods_number;

    @BindView(R.id.details_choose_number)
    TextView details_choose_number;

    @BindView(R.id.linDetails)
    ViewGroup linDetails;

    @BindView(R.id.details_assess_number)
    TextView details_assess_number;

    @BindView(R.id.assess_head)
    CircularImage assess_head;

    @BindView(R.id.assess_name)
    TextView assess_name;

    @BindView(R.id.assess_start)
    RatingBar assess_start;

    @BindView(R.id.assess_time)
    TextView assess_time;

    @BindView(R.id.assess_goodsnumber)
    TextView assess_goodsnumber;

    @BindView(R.id.assess_context)
    TextView assess_context;

    @BindView(R.id.assess_othercontext)
    TextView assess_othercontext;


    @BindView(R.id.assess_rcy)
    RecyclerView assess_rcy;

    @BindView(R.id.putlmComPar)
    PullUpToLoadMore putlmComPar;

    @BindView(R.id.details_back)
    TextView details_back;

    @BindView(R.id.details_pay)
    Button details_pay;

    @BindView(R.id.details_xuzhi_layout)
    LinearLayout details_xuzhi_layout;

    @BindView(R.id.details_assess_layout)
    LinearLayout details_assess_layout;

    @BindView(R.id.detailse_view)
    View detailse_view;

    @BindView(R.id.details_choose_layout)
    LinearLayout details_choose_layout;

    @BindView(R.id.details_web)
    MyScrollViewTwo details_web;

    @BindView(R.id.myWebView)
    WebView myWebView;

    @BindView(R.id.rl_title)
    RelativeLayout rl_title;

    @BindView(R.id.title_bar)
    View title_bar;

    @BindView(R.id.details_line)
    TextView details_line;

    @BindView(R.id.kij_img)
    ImageView kij_img;

    @BindView(R.id.msvComParOne)
    MyScrollViewOne msvComParOne;

    @BindView(R.id.details_detailstext)
    TextView details_detailstext;

    @BindView(R.id.details_goodstext)
    TextView details_goodstext;

    @BindView(R.id.item_goods_view)
    View item_goods_view;

    @BindView(R.id.text_down)
    LinearLayout text_down;

    @BindView(R.id.text_up)
    LinearLayout text_up;

    @BindView(R.id.detailes_up)
    TextView detailes_up;

    @BindView(R.id.detailes_no_assess)
    TextView detailes_no_assess;

    @BindView(R.id.detailes_up_img)
    ImageView detailes_up_img;

    @BindView(R.id.llComParATitleButtons)
    LinearLayout llComParATitleButtons;

    @BindView(R.id.tvComParADetailsSingleTitle)
    TextView tvComParADetailsSingleTitle;

    @BindView(R.id.llComParTwo)
    LinearLayout llComParTwo;

    @BindView(R.id.details_main_layout)
    LinearLayout details_main_layout;
    private HQProgressDialog dialog;
    //动画
    private ObjectAnimator oAnim1;
    private ObjectAnimator oAnim2;
    private ObjectAnimator oAnim3;
    private ObjectAnimator oAnim4;
    private AnimatorSet setDown;
    private AnimatorSet setUp;

    // popup
    private MyPopupWindow popupWindow;
    private LineGridView popgridView;
    /**
     * Time popup, built on the first tap of the send-time row and reused afterwards; unlike
     * popupWindow it is never reset to null.
     */
    private MyPopupWindow timePop;

    private DetailsPresenter presenter;
    /**
     * Screen width in pixels, read once in initView and handed to TopBannerAdapter.
     */
    private int width;
    /**
     * Id sent to the presenter for every details load; a successful load can replace it with the
     * latest period's id.
     */
    private String goodsId = "";
    private String goodsNo = "";
    /**
     * Banner image list shared with topBannerAdapter, so changes to it must be followed by
     * notifyDataSetChanged; each successful load appends to it.
     */
    private ArrayList<DetailsBean.GoodsImgsBean.DataBean.CoveImgBean> img =
            new ArrayList<>();
    /**
     * Chosen quantity as a decimal string; "0" means nothing is chosen yet, and each successful
     * load sets it back to "0".
     */
    private String number = "0";
    /**
     * Full delivery date from the last load, shown in the time popup; it stays empty until a load
     * succeeds.
     */
    private String sendTiem = "";

    /**
     * Review total from the review request, kept as a string; "0" makes the review row show a
     * toast instead of opening the list.
     */
    private String helpNubmer = "0";
    /**
     * Goods id taken from the details reply and passed to AssessActivity; while it is empty the
     * review list will not open.
     */
    private String AsssessNumber = "";
    /**
     * Purchase notice page address from the details reply; while it is empty the notice row only
     * shows a toast.
     */
    private String url_stockpile = "";
    /**
     * True when the quantity popup was opened by the pay button, so that choosing a quantity
     * continues to payment.
     */
    private boolean isPay = false;
    /**
     * Starting alpha (out of 255) for the title bar and its divider, and also the offset that
     * onScroll adds to the scroll position.
     */
    private int recycle_tou = 127;
    private TopBannerAdapter topBannerAdapter;
    /**
     * Becomes true only after a successful details load; until then the picture-and-text tab does
     * nothing.
     */
    private boolean isWeb = false;
    /**
     * Wrapper that switches the details content between loading, success and failure states;
     * created in initViewGroup.
     */
    private LoadDataView mLoadView;

    @Override
    protected int layoutId() {
        return R.layout.activity_details;
    }

    @Override
    protected LinearLayout loadDataViewLayout() {
        // This screen builds its own LoadDataView around linDetails in initViewGroup instead of
        // returning a layout here.
        return null;
    }

    @Override
    protected void initView() {
        // Registers for the close event handled by showRed.
        EventBus.getDefault().register(this);
        dialog = new HQProgressDialog(this);
        // Display width in pixels, used by the banner adapter to size its pages.
        width = getWindowManager().getDefaultDisplay().getWidth();
        item_goods_view.setVisibility(View.GONE);

        details_pay.setVisibility(View.INVISIBLE);

        putlmComPar.setCurrentPageNum(this, this);
        details_back.setOnClickListener(this);

        details_sendtime_layout.setOnClickListener(this);
        details_goodstext.setOnClickListener(this);
        details_detailstext.setOnClickListener(this);
        details_assess_layout.setOnClickListener(this);
        details_choose_layout.setOnClickListener(this);
        details_pay.setOnClickListener(this);
        details_xuzhi_layout.setOnClickListener(this);

        msvComParOne.setOnScrollListener(this);

        // Either extra may be missing; the null checks below turn a missing value into "" so later
        // string use and the presenter call get a non-null value.
        goodsId = getIntent().getStringExtra("goods_id");
        goodsNo = getIntent().getStringExtra("goodsNo");

        if (goodsId == null) {
            goodsId = "";
        }
        if (goodsNo == null) {
            goodsNo = "";
        }

        // With recycle_tou at 127 the title bar starts about half transparent, matching onScroll
        // at scroll position 0.
        rl_title.setBackgroundColor(Color.argb(recycle_tou, 243, 243, 243));
        details_line.setBackgroundColor(Color.argb(recycle_tou, 216, 216, 216));

        // The adapter keeps the img list, so later appends to img show up after
        // notifyDataSetChanged.
        topBannerAdapter = new TopBannerAdapter(this, img, width);
        banner_viewpager.setAdapter(topBannerAdapter);

        initViewGroup();
    }

    private void initViewGroup() {
        // linDetails must leave its parent before LoadDataView takes it, since Android throws
        // IllegalStateException when a view that already has a parent is added again; the wrapper
        // then goes back into that same parent.
        ViewGroup parent = (ViewGroup) linDetails.getParent();
        if (parent != null) {
            parent.removeView(linDetails);
        }
        mLoadView = new LoadDataView(this, linDetails);
        // Retry after a failed load: return to the loading state and request the details again.
        mLoadView.setErrorListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoadView.changeStatusView(ViewStatus.START);
                GetDataForUi();
            }
        });
        parent.addView(mLoadView);
    }

    @Override
    protected void initData() {
        // Puts the content into the loading state before the first request; GetDataForUi switches
        // it to success or failure.
        mLoadView.changeStatusView(ViewStatus.START);
        GetDataForUi();
    }


    @Override
    protected void getLoadView(LoadDataView mLoadView) {

    }

    @Override
    protected void initPresenter() {
        presenter = new DetailsPresenter();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.details_sendtime_layout:// 发货时间
                setPopTime();
                break;
            case R.id.details_choose_layout:// 选择购买数量
                // Picking from the quantity row only updates the label, whatever an earlier pay
                // tap set.
                isPay = false;
                getNumberData();
                break;
            case R.id.details_xuzhi_layout:// 认购需知
                // url_stockpile is filled only by a successful load, so before that this branch
                // always shows the toast.
                if (url_stockpile.equals("")) {
                    ToastUtil.makeText(this, "链接有误,请稍后再试");
                } else {
                    Intent intent = new Intent(this, WebUrlActivity.class);
                    intent.putExtra("title", "认购须知");
                    intent.putExtra("posturl", url_stockpile);
                    startActivity(intent);
                }
                break;
            case R.id.details_assess_layout:// 查看买家留言
                // Both checks must pass to open the list: a review total other than "0" from the
                // review request, and a goods id from the details reply.
                if (helpNubmer.equals("0")) {
                    ToastUtil.makeText(this, "该商品暂无评论");
                } else if (AsssessNumber.equals("")) {
                    ToastUtil.makeText(this, "该商品暂无评论");
                } else {
                    Intent intent = new Intent(this, AssessActivity.class);
                    intent.putExtra("goodsNo", AsssessNumber);
                    startActivity(intent);
                }
                break;

            case R.id.details_pay:

                // Until the quantity row is tapped, a quantity chosen from the popup goes straight on
                // to PayDetailsActivity.
                isPay = true;
                // This label is set in GetDataForUi when the period is over and canSub is true;
                // goodsId already holds canSubId by then, so the new screen opens on the latest
                // period.
                if (details_pay.getText().toString().trim().equals("已结束，前往最新一期")) {
                    Intent intent1 = new Intent();
                    intent1.setClass(this, DetailsActivity.class);
                    intent1.putExtra("goods_id", goodsId);
                    intent1.putExtra("goodsNo", goodsNo);
                    startActivity(intent1);
                    // finish() only schedules the close, so the reset and reload below still run
                    // on this instance before it goes; the reload's reply is then dropped.
                    finish();
                    mLoadView.setFirstLoad();
                    details_pay.setVisibility(View.GONE);
                    mLoadView.changeStatusView(ViewStatus.START);
                    myWebView.setVisibility(View.GONE);
                    putlmComPar.setVisibility(View.VISIBLE);
                    detailes_up_img.setImageResource(R.mipmap.details_up);
                    details_goodstext.setVisibility(View.VISIBLE);
                    details_goodstext.setTextColor(getResources().getColor(R.color.lodding_colour_text));
                    details_detailstext.setTextColor(getResources().getColor(R.color.text_b2));
                    img.clear();
                    topBannerAdapter.notifyDataSetChanged();
                    GetDataForUi();

                } else {
                    // Without a login the user goes to LoginActivity, tagged with this screen's
                    // name, and no payment starts.
                    if (!HQApplication.getIns().isLogin()) {
                        Intent intent = new Intent(this, LoginActivity.class);
                        intent.putExtra("detaile_mrk", "DetailsActivity");
                        startActivity(intent);
                        ToastUtil.makeText(this, "请您先进行登录");
                    } else {
                        // Integer.valueOf throws NumberFormatException unless number is a decimal
                        // integer string; number only ever holds "0" or an entry from the popup's
                        // subscription_amounts list.
                        if (Integer.valueOf(number) == 0) {
                            // 未选择数量时先弹出数量选择
                            getNumberData();
                        } else {
                            // A quantity is already chosen, so payment opens at once with that
                            // quantity and the current goodsId.
                            Intent intent = new Intent(this, PayDetailsActivity.class);
                            intent.putExtra("number", number);
                            intent.putExtra("goodsId", goodsId);
                            startActivity(intent);
                        }
                    }
                }

                break;

            case R.id.details_back:
                finish();
                break;
            case R.id.details_goodstext:
                //商品详情
                myWebView.setVisibility(View.GONE);
                putlmComPar.setVisibility(View.VISIBLE);
                details_goodstext.setTextColor(getResources().getColor(R.color.lodding_colour_text));
                details_detailstext.setTextColor(getResources().getColor(R.color.text_b2));

                break;

            case R.id.details_detailstext:
                //图文详情
                if (isWeb) {
                    // details_goodstext is hidden while the pull view shows its second page (see
                    // getCurrentPageNum), and this switch is then skipped.
                    if (details_goodstext.getVisibility() != View.GONE) {
                        details_goodstext.setTextColor(getResources().getColor(R.color.text_b2));
                        details_detailstext.setTextColor(getResources().getColor(R.color.lodding_colour_text));
                        myWebView.setVisibility(View.VISIBLE);
                        putlmComPar.setVisibility(View.GONE);
                    }


                }

                break;
            default:
                break;
        }

    }

    private void PopOnclickListion(MyPopupWindow mMyPopWindow, final List<String> number_list) {
        if (mMyPopWindow != null) {
            // Shows the given popup, then fills its grid with the quantity list; the current
            // number is passed along with it.
            PopWindowHelp.getSingleton().showPop(mMyPopWindow, this);
            popgridView = (LineGridView) mMyPopWindow.getView().findViewById(
                    R.id.pop_grdview);
            // The adapter is given the popupWindow field rather than the parameter; getNumberData
            // is the only caller and always passes that field.
            PopDetailsAdapter popDetailsAdapter = new PopDetailsAdapter(this,
                    popupWindow, number_list, "" + number);
            popgridView.setAdapter(popDetailsAdapter);
            popgridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // Tapping the quantity that is already chosen does nothing and leaves the
                    // popup open; for example, with number "5", tapping "5" neither closes the
                    // popup nor starts payment.
                    if (!number.equals(number_list.get(position))) {
                        number = number_list.get(position);
                        number_text.setText("已选数量");
                        details_choose_number.setText("x" + number);
                        // The field is set to null after dismiss, so the next getNumberData builds
                        // a fresh popup.
                        popupWindow.dismiss();
                        popupWindow = null;
                        // Set by the pay button and cleared by the quantity row, so only a popup
                        // opened from the pay button leads on to payment.
                        if (isPay) {
                            Intent intent = new Intent(DetailsActivity.this, PayDetailsActivity.class);
                            intent.putExtra("number", number);
                            intent.putExtra("goodsId", goodsId);
                            startActivity(intent);
                        }
                    }

                }
            });

        }
    }

    private void setPopTime() {
        // The popup is built once from pop_time, anchored on details_main_layout, and reused on
        // later taps.
        if (timePop == null) {
            timePop = PopWindowHelp.getSingleton().getMyPopWindow(this, R.layout.pop_time, details_main_layout);

        }
        PopOnClickListionTime(timePop);
    }

    private void PopOnClickListionTime(MyPopupWindow mMyPopWindow) {
        if (mMyPopWindow != null) {
            PopWindowHelp.getSingleton().showPop(mMyPopWindow, this);
            TextView time_view = (TextView) mMyPopWindow.getView().findViewById(R.id.time_title);
            // The text is rebuilt on every showing, so it picks up the latest sendTiem; before any
            // load the date part is empty.
            time_view.setText("该货权对应商品的到货日期为：" + sendTiem + "，到货后1-3天发货。");
            TextView ikonw = (TextView) mMyPopWindow.getView().findViewById(R.id.ikonw);
            // Only this button closes the popup here.
            ikonw.setOnClickListener(v -> mMyPopWindow.dismiss());

        }
    }

    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // All offsets start at zero, so only the right edge of items after the first gets
            // space; with three images the gaps fall to the right of the second and third, not the
            // first.
            outRect.left = 0;
            outRect.right = 0;
            outRect.bottom = 0;
            outRect.top = 0;
            // 除第一项外右侧留出间距
            if (parent.getChildPosition(view) == 0)
                outRect.right = 0;
            else {
                outRect.right = 10;
            }
        }
    }

    @Override
    public void getOneChangeHight(int scrollY) {

    }

    @Override
    public void getCurrentPageNum(int index) {
        // Index 0 is the upper page (item info) and 1 the lower page (web details); any other
        // index changes nothing.
        switch (index) {
            case 0:
                text_down.setVisibility(View.GONE);
                text_up.setVisibility(View.VISIBLE);
                detailes_up.setText("上拉查看商品详情");
                detailes_up_img.setImageResource(R.mipmap.details_up);
                details_goodstext.setVisibility(View.VISIBLE);
                details_goodstext.setTextColor(getResources().getColor(R.color.lodding_colour_text));
                details_detailstext.setTextColor(getResources().getColor(R.color.text_b2));
                break;
            case 1:
                // On the lower page the goods tab is hidden and the details tab is shown as
                // selected, which also blocks the details-tab click handler.
                text_down.setVisibility(View.VISIBLE);
                text_up.setVisibility(View.GONE);
                detailes_up.setText("下拉收起商品详情");
                details_web.setVisibility(View.VISIBLE);
                detailes_up_img.setImageResource(R.mipmap.details_down);
                details_goodstext.setVisibility(View.GONE);
                details_goodstext.setTextColor(getResources().getColor(R.color.text_b2));
                details_detailstext.setTextColor(getResources().getColor(R.color.lodding_colour_text));
                break;
        }

    }

    private void getNumberData() {
        // dialog is created in initView, so the check only matters if this runs earlier.
        if (dialog != null) {
            dialog.show();
        }

        presenter.getNumberData(new INumberDataView() {
            @Override
            public void getSuccess(DetailsNumberBean content) {
                dialog.dismiss();
                // A popup is built only when none exists; the item handler sets it to null after a
                // new choice, so a fresh one is built next time.
                if (popupWindow == null) {
                    popupWindow = PopWindowHelp.getSingleton().getMyPopWindow(DetailsActivity.this, R.layout.detailspop_list, details_main_layout);
                }
                // The popup lists the amounts from the reply, and the chosen one becomes number.
                PopOnclickListion(popupWindow, content.subscription_amounts);

            }

            @Override
            public void getFailure(String msg) {
                dialog.dismiss();
                ToastUtils.showLong(DetailsActivity.this, msg);

            }
        });
    }

    private HqMyDialog myDialog;

    private void GetDataForUi() {
        presenter.getDetailsData(new IDetailsDataView() {
            @Override
            public void getGoodsListSuccess(DetailsBean content) {
                // A screen that has moved on to the latest period no longer shows this reply.
                if (isFinishing()) {
                    return;
                }
                // Marks the web details as loaded before the null check on content, so the details
                // tab works even on an empty reply.
                isWeb = true;
                // Stays INVISIBLE from initView until the first successful reply.
                details_pay.setVisibility(View.VISIBLE);
                mLoadView.changeStatusView(ViewStatus.SUCCESS);
                if (content != null) {

                    // drawStatus must parse as an integer; 0 means subscription is still open.
                    if (Integer.valueOf(content.ipo.drawStatus) == 0) {
                        details_pay.setText("立即认购");
                        details_pay.setVisibility(View.VISIBLE);

                    } else {
                        // A finished period whose canSub is true points to the latest one; the
                        // reply's canSubId replaces goodsId so the pay button can reopen this
                        // screen for it.
                        if (content.canSub) {
                            details_pay.setText("已结束，前往最新一期");
                            goodsId = content.canSubId;
                        } else {
                            // Neither open nor linked to a newer period: the button is greyed and
                            // disabled, so it can no longer be tapped.
                            details_pay.setBackgroundColor(getResources().getColor(R.color.text_b2));
                            details_pay.setText("已结束");
                            details_pay.setEnabled(false);
                        }

                    }

                    // Saved for the review row, which passes it to AssessActivity.
                    AsssessNumber = content.ipo.goodsId;
                    url_stockpile = content.url_stockpile;

                    // The title is given leading spaces only when kij_img is shown; for the value
                    // "国内" both go away.
                    if (!content.ipo.channel_type.equals("国内")) {
                        kij_img.setVisibility(View.VISIBLE);
                        details_title.setText("           " + content.ipo.goodsName + " " + content.ipo.properties);
                    } else {
                        kij_img.setVisibility(View.GONE);
                        details_title.setText(content.ipo.goodsName + " " + content.ipo.properties);
                    }

                    details_lv.setText("" + content.ipo.ballotRatioStr);
                    details_time.setText(content.ipo.ballotDateStrMD);
                    details_sendtime.setText(content.ipo.deliveryDateStrMD);
                    details_price.setText(content.ipo.subscriptionPrice);
                    details_goods_number.setText(content.ipo.publishNum);
                    // Any earlier choice is cleared on each load, so the label reads "x0" and the
                    // pay button asks for a quantity again.
                    number = "0";
                    sendTiem = content.ipo.deliveryDateStr;

                    details_choose_number.setText("x" + number);
                    // The detail page URL joins url_imagedetail and goodsNo with a slash; for
                    // example, "base" and "G1" give "base/G1".
                    initBottomDetailsPart(content.url_imagedetail + "/" + content.ipo.goodsNo);
                    getAssessMessage(content.ipo.goodsId);

                    // New cover images are added after the ones already in img, and the banner
                    // helper starts with the new total count.
                    if (content.goods_imgs.data.coveImg != null) {
                        img.addAll(content.goods_imgs.data.coveImg);
                        topBannerAdapter.notifyDataSetChanged();
                        BinnerHelper.getInstance().start(DetailsActivity.this, banner_viewpager, img.size(), details_number, details_number_layout);
                    }
                }
            }

            @Override
            public void getGoodsListFailure(String msg) {
                // A failed load turns off the details tab and shows the failure view; its retry
                // listener calls GetDataForUi again.
                isWeb = false;
                mLoadView.changeStatusView(ViewStatus.FAILURE);
            }
        }, goodsId);
    }

    /**
     * load bottom web
     */
    private void initBottomDetailsPart(String url) {
        // JavaScript is turned on and a single-column layout is used, so the page fits the screen
        // width.
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        myWebView.setVerticalScrollBarEnabled(false);
        myWebView.setVerticalScrollbarOverlay(false);
        myWebView.setHorizontalScrollBarEnabled(false);
        myWebView.setHorizontalScrollbarOverlay(false);
        // Wide viewport with overview mode scales the page down to the screen width when it first
        // loads.
        myWebView.getSettings().setUseWideViewPort(true);
        myWebView.getSettings().setLoadWithOverviewMode(true);
        myWebView.getSettings().setCacheMode(
                WebSettings.LOAD_DEFAULT);
        myWebView.loadUrl(url);

        // The same URL is also loaded into a WebUrlFragment placed in llComParTwo, the lower page
        // of the pull view.
        WebUrlFragment detailsFragment = new WebUrlFragment();
        Bundle webArguments = new Bundle();
        webArguments.putString("loadurl", url);
        Log.e("===url", url);
        detailsFragment.setArguments(webArguments);
        // commitAllowingStateLoss does not throw when the activity state has already been saved,
        // as it can be by the time the reply comes back.
        getSupportFragmentManager().beginTransaction().replace(R.id.llComParTwo, detailsFragment).commitAllowingStateLoss();
    }

    private void getAssessMessage(String goodsId) {
        presenter.getAssessMessage(new IGoodsAssessMessageView() {
            @Override
            public void getGoodsSuccessAssessMessage(AssessOneBean content) {

                // Only the first review is shown; an empty or missing list hides the review row
                // and shows the no-review label.
                if (content.data.list != null && content.data.list.size() != 0) {
                    // Setting the total here allows the review row to open AssessActivity, as
                    // checked in onClick.
                    helpNubmer = content.data.total;
                    details_assess_number.setText("BK买家评论(" + helpNubmer + ")");
                    Log.e("=========", "" + content.data.list.get(0).userPhoto);

                    // Glide shows the default head image while loading and also if the photo fails
                    // to load.
                    Glide.with(DetailsActivity.this).load(content.data.list.get(0).userPhoto).fitCenter().error(R.mipmap.assess_head).placeholder
                            (R.mipmap.assess_head).into(assess_head);
                    assess_name.setText(content.data.list.get(0).userName);
                    assess_start.setRating(content.data.list.get(0).scoringGrades);
                    assess_time.setText(content.data.list.get(0).createdDateStr);
                    assess_goodsnumber.setText(content.data.list.get(0).helpfulnessNum);
                    // Builds "name:value" pairs separated by single spaces with none at the end;
                    // for example, props (color, red) and (size, L) give "color:red size:L".
                    StringBuffer sbPropers = new StringBuffer();
                    if (content.data.list.get(0).propRelStrs != null
                            && content.data.list.get(0).propRelStrs.size() > 0) {
                        // The last pair gets no trailing space; every other pair is followed by
                        // one.
                        for (int i = 0; i < content.data.list.get(0).propRelStrs.size(); i++) {
                            if (i == content.data.list.get(0).propRelStrs.size() - 1) {
                                sbPropers.append(content.data.list.get(0).propRelStrs.get(i).proName
                                        + ":" + content.data.list.get(0).propRelStrs.get(i).proValue);
                            } else {
                                sbPropers.append(content.data.list.get(0).propRelStrs.get(i).proName
                                        + ":" + content.data.list.get(0).propRelStrs.get(i).proValue + " ");
                            }

                        }
                        assess_othercontext.setText(sbPropers.toString());
                    }
                    // canScrollVertically is overridden to return true, even though the list is
                    // set to horizontal below.
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(DetailsActivity.this) {
                        @Override
                        public boolean canScrollVertically() {
                            return true;
                        }
                    };
                    assess_context.setText(content.data.list.get(0).experiences);


                    // The image row is only set up when the first review has images; otherwise
                    // assess_rcy keeps its layout state.
                    if (content.data.list.get(0).images != null) {
                        GoodsAssessRecycleViewAdapter goodsAssessRecycleViewAdapter = new GoodsAssessRecycleViewAdapter(content.data.list.get(0).images,
                                DetailsActivity.this);
                        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        assess_rcy.setLayoutManager(linearLayoutManager);
                        // Each successful review reply adds one more decoration with this call.
                        assess_rcy.addItemDecoration(new SpacesItemDecoration(10));
                        assess_rcy.setVisibility(View.VISIBLE);
                        assess_rcy.setAdapter(goodsAssessRecycleViewAdapter);
                        goodsAssessRecycleViewAdapter.setOnItemClickListener(new GoodsAssessRecycleViewAdapter.MyOnItemClickListener() {
                            @Override
                            public void click(int pageNum) {
                                // The tapped index goes to the preview screen together with the
                                // first review's full image list.
                                toShowImg(pageNum, content.data.list.get(0).images);
                            }
                        });


                    }
                } else {
                    // The divider, the review row and the empty label swap together, so there is
                    // no tappable row when nothing can be opened.
                    detailse_view.setVisibility(View.GONE);
                    details_assess_layout.setVisibility(View.GONE);
                    detailes_no_assess.setVisibility(View.VISIBLE);
                }


            }

            @Override
            public void getGoodsFailureAssessMessage(String msg) {
                // On failure only the divider is hidden; the review row stays, and its click falls
                // back to the toast because helpNubmer is still "0".
                detailse_view.setVisibility(View.GONE);

            }
        }, goodsId);
    }

    private void toShowImg(int pageNUm, List<ImagesBean> evaluation) {
        // A null or empty list opens nothing.
        if (evaluation != null && evaluation.size() > 0) {
            Intent intent = new Intent(this, PreviewActivity.class);
            // The cast throws ClassCastException if the list object is not Serializable.
            intent.putExtra("evaluation", (Serializable) evaluation);
            intent.putExtra("clickedPage", pageNUm);
            startActivity(intent);
        }
    }

    @Override
    public void onScroll(int scrollY) {
        Log.e("=====", "" + scrollY);
        // Alpha comes from scrollY plus 127; for example, scrollY 0 gives 127, scrollY 100 gives
        // 227 × 0.5 = 113, and scrollY 363 gives 490 × 0.5 = 245.
        int temp = scrollY + recycle_tou;
        // Matches only when scrollY is exactly 0, which restores the starting alpha of 127.
        if (temp == recycle_tou) {
            rl_title.setBackgroundColor(Color.argb(recycle_tou, 243, 243, 243));
            details_line.setBackgroundColor(Color.argb(recycle_tou, 216, 216, 216));

        } else if (temp > 0 && temp <= 490) {

            // Sums up to 490 keep the computed alpha at 245 or less, within the 0–255 range that
            // Color.argb takes.
            rl_title.setBackgroundColor(Color.argb((int) (temp * 0.5), 243, 243, 243));
            details_line.setBackgroundColor(Color.argb((int) (temp * 0.5), 216, 216, 216));
        } else {
            // Sums past 490 (scrollY over 363), and sums of zero or below, use full opacity.
            rl_title.setBackgroundColor(Color.argb(255, 243, 243, 243));
            details_line.setBackgroundColor(Color.argb(255, 216, 216, 216));

        }
    }

    /**
     * Any event posted with this tag closes the screen on the main thread; the payload is ignored.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "cn.hq.finsh.details")
    public void showRed(Object str) {
        finish();
    }
}
