/*
 * Shows the detail screen for the item whose id arrives in the "goods_id" extra, laid out as two
 * pages of a vertical pager: the upper page has the image banner, price, dates, quantity row and
 * the first buyer review, and the lower page hosts a web fragment. BaseActivity is expected to
 * call initView, which builds both pages before binding their listeners, and then initData, which
 * starts GetDataForUi. When the detail request succeeds, it fills the upper page and then starts
 * the web fragment and the review request. The fields number, isPay and goodsId connect the
 * quantity popup to the pay button, which opens PayDetailsActivity once the user is logged in and
 * a quantity is chosen. Scrolling the upper page changes the title bar's transparency, and the two
 * title tabs switch pages.
 */
package com.zalnolix.hq.module.home;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import com.zalnolix.hq.utils.vertical.PagerAdapter;
import com.zalnolix.hq.utils.vertical.ScrollViewForBottom;
import com.zalnolix.hq.utils.vertical.ScrollViewForTop;
import com.zalnolix.hq.utils.vertical.VerticalViewPager;
import com.zalnolix.hq.view.LoadDataView;
import com.zalnolix.hq.widget.CircularImage;
import com.zalnolix.hq.widget.CustomViewPager;
import com.zalnolix.hq.widget.LineGridView;
import com.zalnolix.hq.widget.MyPopupWindow;
import com.zalnolix.hq.widget.WebUrlActivity;
import com.zalnolix.hq.widget.progress.HQProgressDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Handles every click on the screen through the single onClick switch, and receives
 * ScrollViewForTop scroll events in onScrollChanged to fade the title bar in.
 */
public class DetailsNewActivity extends BaseActivity implements View.OnClickListener, ScrollViewForTop.OnScroll {

    @BindView(R.id.details_back)
    TextView details_back;
    @BindView(R.id.details_detailstext)
    TextView details_detailstext;
    @BindView(R.id.details_goodstext)
    TextView details_goodstext;
    @BindView(R.id.details_pay)
    Button details_pay;
    //=================================详情===================
    @BindView(R.id.rl_title)
    RelativeLayout rl_title;
    @BindView(R.id.details_line)
    TextView details_line;
    @BindView(R.id.verticalViewPager)
    VerticalViewPager verticalViewPager;
    @BindView(R.id.details_main_layout)
    LinearLayout details_main_layout;
    private CustomViewPager banner_viewpager;
    private ScrollViewForTop detailes_scroll_top;
    private ScrollViewForBottom detailes_scroll_bottom;
    private CircularImage assess_head;//头像
    private TextView assess_name;    //姓名
    private RatingBar assess_start;
    private TextView assess_time;
    private TextView assess_context;  //评论内容
    private TextView assess_othercontext;//用户选择的商品类型
    private TextView assess_goodsnumber;//有用多少
    private RecyclerView assess_rcy;//图片的recycleview
    private LinearLayout details_sendtime_layout;
    private LinearLayout details_choose_layout;
    private LinearLayout details_assess_layout;
    private LinearLayout details_xuzhi_layout;
    private TextView details_assess_number;//评论的条目数
    private TextView details_price;
    private LinearLayout llComParTwo;
    private TextView number_text;
    private TextView details_choose_number;
    private TextView details_sendtime;
    private TextView details_goods_number;
    private LinearLayout text_up;
    private LinearLayout text_down;
    private TextView detailes_up, detailes_no_assess, details_time, details_title;
    private ImageView detailes_up_img;
    private TextView details_number, details_lv;
    private ImageView kij_img;
    private LinearLayout details_number_layout;
    private View detailse_view;
    //=========================================附属属性==================================
    private int width;
    /**
     * Chosen quantity as a string. "0" means nothing is chosen yet, and each successful detail
     * load resets it to "0". Only entries picked from the server's subscription_amounts list
     * replace it, so it is meant to parse as an integer in onClick.
     */
    private String number = "0";
    /**
     * Full delivery date string from the last detail load. It stays "" until that load succeeds,
     * and the arrival-time popup shows whatever value it holds when opened.
     */
    private String sendTiem = "";
    /**
     * Quantity popup, built lazily by getNumberData and set back to null after a new value is
     * picked, so the next open builds a fresh window. timePop, by contrast, is built once and
     * reused.
     */
    private MyPopupWindow popupWindow;
    private MyPopupWindow timePop;
    private LineGridView popgridView;
    private TopBannerAdapter topBannerAdapter;
    /**
     * Review total from the review request. It keeps "0" when the review list is empty or the
     * request fails, and onClick then treats the item as having no reviews.
     */
    private String helpNubmer = "0";
    /**
     * Set from ipo.goodsId on each successful detail load, and sent to AssessActivity under the
     * "goodsNo" key.
     */
    private String AsssessNumber = "";
    private String url_stockpile = "";//购买须知的url
    private String goodsId = "";//上一页面传递过来的goodsId,如果有值,则已刚开始加载的数据置为goodsid对应的数据
    private String goodsNo = "";//上一页面传递过来的goodsNo,如果有值
    //=============================================presenter
    private DetailsPresenter presenter;
    //=============================================view
    private HQProgressDialog dialog;
    private List<View> viewPageList;
    //===============================================图片限定==========================================================
    private ArrayList<DetailsBean.GoodsImgsBean.DataBean.CoveImgBean> img = new ArrayList<>();
    private LoadDataView mLoadView;
    /**
     * Alpha value, out of 255, for the title bar and divider when the upper page is at the top.
     * onScrollChanged also adds it to the scroll offset.
     */
    private int recycle_tou = 127;
    /**
     * Makes a quantity pick in the popup go straight on to PayDetailsActivity. The pay button sets
     * it to true, and the quantity row sets it to false.
     */
    private boolean isPay = false;

    @Override
    protected int layoutId() {
        // Layout whose views the @BindView fields above are bound to.
        return R.layout.activity_details_new;
    }

    @Override
    protected ViewGroup loadDataViewLayout() {
        // Container handed to BaseActivity together with the LoadDataView that getLoadView
        // receives.
        return details_main_layout;
    }

    @Override
    protected void initView() {
        // Must run first, because the listeners set below belong to views inside the pager pages.
        // Before InitViewTop fills those fields, they are null.
        AddViewForPager();
        dialog = new HQProgressDialog(this);
        width = getWindowManager().getDefaultDisplay().getWidth();

        // Hidden until a detail load succeeds, so a failed load never shows a pay button.
        details_pay.setVisibility(View.INVISIBLE);

        details_sendtime_layout.setOnClickListener(this);
        details_assess_layout.setOnClickListener(this);
        details_choose_layout.setOnClickListener(this);
        details_detailstext.setOnClickListener(this);
        details_goodstext.setOnClickListener(this);
        details_back.setOnClickListener(this);
        details_pay.setOnClickListener(this);
        details_xuzhi_layout.setOnClickListener(this);

        // Missing extras become "" so that later code can pass these values and compare them
        // without null checks.
        goodsId = getIntent().getStringExtra("goods_id");
        goodsNo = getIntent().getStringExtra("goodsNo");
        if (goodsId == null) {
            goodsId = "";
        }
        if (goodsNo == null) {
            goodsNo = "";
        }
        // The title bar starts semi-transparent with alpha 127, which matches what onScrollChanged
        // sets for a zero scroll.
        rl_title.setBackgroundColor(Color.argb(recycle_tou, 0xf3, 0xf3, 0xf3));
        details_line.setBackgroundColor(Color.argb(recycle_tou, 0xd8, 0xd8, 0xd8));
        // The banner adapter wraps img, which is still empty here; GetDataForUi fills it later.
        topBannerAdapter = new TopBannerAdapter(this, img, width);
        banner_viewpager.setAdapter(topBannerAdapter);
    }


    @Override
    protected void initData() {
        // Shows the loading state before the request; the callbacks replace it with SUCCESS or
        // FAILURE.
        mLoadView.changeStatusView(ViewStatus.START);
        GetDataForUi();
    }

    @Override
    protected void getLoadView(LoadDataView mLoadView) {
        // Keeps the LoadDataView that BaseActivity provides. initData and the detail callbacks use
        // it to switch between START, SUCCESS and FAILURE.
        this.mLoadView = mLoadView;
    }

    @Override
    protected void initPresenter() {
        presenter = new DetailsPresenter();
    }

    /**
     * Looks up every view of the upper page and registers this activity as its scroll listener.
     * Nothing happens for a null view, and the fields then stay null.
     */
    private void InitViewTop(View view) {
        if (view != null) {
            detailse_view = view.findViewById(R.id.detailse_view);
            detailes_scroll_top = (ScrollViewForTop) view.findViewById(R.id.detailes_scroll_top);
            banner_viewpager = (CustomViewPager) view.findViewById(R.id.banner_viewpager);
            details_number_layout = (LinearLayout) view.findViewById(R.id.details_number_layout);
            details_number = (TextView) view.findViewById(R.id.details_number);
            details_lv = (TextView) view.findViewById(R.id.details_lv);
            detailes_no_assess = (TextView) view.findViewById(R.id.detailes_no_assess);
            details_time = (TextView) view.findViewById(R.id.details_time);
            details_sendtime_layout = (LinearLayout) view.findViewById(R.id.details_sendtime_layout);
            details_sendtime = (TextView) view.findViewById(R.id.details_sendtime);
            details_price = (TextView) view.findViewById(R.id.details_price);
            details_goods_number = (TextView) view.findViewById(R.id.details_goods_number);
            details_choose_layout = (LinearLayout) view.findViewById(R.id.details_choose_layout);
            number_text = (TextView) view.findViewById(R.id.number_text);
            details_choose_number = (TextView) view.findViewById(R.id.details_choose_number);
            details_xuzhi_layout = (LinearLayout) view.findViewById(R.id.details_xuzhi_layout);
            details_assess_layout = (LinearLayout) view.findViewById(R.id.details_assess_layout);
            details_assess_number = (TextView) view.findViewById(R.id.details_assess_number);
            text_up = (LinearLayout) view.findViewById(R.id.text_up);
            detailes_up = (TextView) view.findViewById(R.id.detailes_up);
            detailes_up_img = (ImageView) view.findViewById(R.id.detailes_up_img);
            kij_img = (ImageView) view.findViewById(R.id.kij_img);
            details_title = (TextView) view.findViewById(R.id.details_title);

            assess_head = (CircularImage) view.findViewById(R.id.assess_head);
            assess_name = (TextView) view.findViewById(R.id.assess_name);
            assess_start = (RatingBar) view.findViewById(R.id.assess_start);
            assess_time = (TextView) view.findViewById(R.id.assess_time);
            assess_context = (TextView) view.findViewById(R.id.assess_context);
            assess_rcy = (RecyclerView) view.findViewById(R.id.assess_rcy);
            assess_goodsnumber = (TextView) view.findViewById(R.id.assess_goodsnumber);
            assess_othercontext = (TextView) view.findViewById(R.id.assess_othercontext);
            assess_context = (TextView) view.findViewById(R.id.assess_context);
            detailes_scroll_top.setOnScroll(this);
        }
    }

    /**
     * Looks up the lower page's scroll view, the llComParTwo container used by
     * initBottomDetailsPart, and the text_down label toggled by setTitleColour.
     */
    private void InitViewBottom(View view) {
        if (view != null) {
            detailes_scroll_bottom = (ScrollViewForBottom) view.findViewById(R.id.detailes_scroll_bottom);
            llComParTwo = (LinearLayout) view.findViewById(R.id.llComParTwo);
            text_down = (LinearLayout) view.findViewById(R.id.text_down);
        }
    }


    /**
     * 加载商品详情数据到页面
     */
    private void GetDataForUi() {
        // Requests details for the current goodsId. After a restart from the pay button, this is
        // the id taken from canSubId.
        presenter.getDetailsData(new IDetailsDataView() {
            @Override
            public void getGoodsListSuccess(DetailsBean content) {
                // A screen that has moved on to the latest period no longer shows this reply.
                if (isFinishing()) {
                    return;
                }
                // The loading view switches to SUCCESS even when content is null, but the fields
                // are only filled inside the null check below.
                details_pay.setVisibility(View.VISIBLE);
                mLoadView.changeStatusView(ViewStatus.SUCCESS);
                if (content != null) {
                    // ipo.drawStatus must parse as an integer, or Integer.valueOf throws
                    // NumberFormatException. Zero offers subscription; any other value ends the
                    // period.
                    if (Integer.valueOf(content.ipo.drawStatus) == 0) {
                        details_pay.setText("立即认购");
                        details_pay.setVisibility(View.VISIBLE);
                    } else {
                        // When canSub is set, goodsId is switched to canSubId. The pay button's
                        // text then routes its click into the restart branch of onClick instead of
                        // the purchase branch.
                        if (content.canSub) {
                            details_pay.setText("已结束,前往最新一期");
                            goodsId = content.canSubId;
                        } else {
                            // With no follow-up period, the button is greyed out and disabled, so
                            // onClick never sees it.
                            details_pay.setBackgroundColor(getResources().getColor(R.color.text_b2));
                            details_pay.setText("已结束");//已结束
                            details_pay.setEnabled(false);
                        }
                    }
                    // This id is kept for the review screen and also passed to getAssessMessage
                    // below.
                    AsssessNumber = content.ipo.goodsId;
                    url_stockpile = content.url_stockpile;
                    // When channel_type is not exactly "国内", kij_img is shown and the title gets
                    // leading blanks; otherwise the icon is hidden and the title has no padding.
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
                    // Every successful load clears any earlier pick, so the pay button asks for a
                    // quantity again.
                    number = "0";
                    sendTiem = content.ipo.deliveryDateStr;
                    details_choose_number.setText("x" + number);
                    //---------------------加载下面部分
                    initBottomDetailsPart(content.url_imagedetail + "/" + content.ipo.goodsNo);
                    // Reviews load only after the details succeed, because the id comes from this
                    // response.
                    getAssessMessage(content.ipo.goodsId);
                    // addAll appends to img, so the pay button's restart clears img before loading
                    // again. The banner helper is given the new image count.
                    if (content.goods_imgs.data.coveImg != null) {
                        img.addAll(content.goods_imgs.data.coveImg);
                        topBannerAdapter.notifyDataSetChanged();
                        BinnerHelper.getInstance().start(DetailsNewActivity.this, banner_viewpager, img.size(),
                                details_number, details_number_layout);
                    }
                }
            }

            @Override
            public void getGoodsListFailure(String msg) {
                // On failure the pay button stays invisible, and the review and web parts are
                // never requested.
                mLoadView.changeStatusView(ViewStatus.FAILURE);
            }
        }, goodsId);
    }


    @Override
    public void onClick(View v) {
        // Branches on the clicked view's id. The two branches that return early, for the
        // purchase-notice URL and for reviews, only show a toast.
        switch (v.getId()) {
            //到货时间说明
            case R.id.details_sendtime_layout:

                // Shows the arrival-time popup with the current sendTiem.
                setPopTime();
                break;
            //选数量框
            case R.id.details_choose_layout:
                // Picking from the quantity row only updates the label, whatever an earlier pay
                // tap set.
                isPay = false;
                getNumberData();
                break;
            //购买须知
            case R.id.details_xuzhi_layout:
                // url_stockpile stays "" until a detail load succeeds, so this check also covers
                // taps made before the data arrives.
                if (url_stockpile.equals("")) {
                    ToastUtil.makeText(DetailsNewActivity.this, "链接有误,请稍后再试");
                    return;
                }
                Intent in = new Intent(DetailsNewActivity.this, WebUrlActivity.class);
                in.putExtra("title", "认购须知");
                in.putExtra("posturl", url_stockpile);
                startActivity(in);
                break;
            case R.id.details_assess_layout:
                // Both checks must pass. A zero review total or a missing id stops the tap with
                // the same toast.
                if (helpNubmer.equals("0")) {
                    ToastUtil.makeText(this, "该商品暂无评论");
                    return;
                }
                if (AsssessNumber.equals("")) {
                    ToastUtil.makeText(this, "该商品暂无评论");
                    return;
                }
                Intent intent2 = new Intent(this, AssessActivity.class);
                intent2.putExtra("goodsNo", AsssessNumber);
                startActivity(intent2);
                break;
            //立即支付
            case R.id.details_pay:
                // Set before the branches below, so that a quantity picked from the popup opened
                // at the end of this case leads straight to payment.
                isPay = true;
                // This text is set only when the period has ended and canSub is true, so goodsId
                // already holds canSubId here.
                if (details_pay.getText().toString().trim().equals("已结束,前往最新一期")) {
                    Intent intent = new Intent();
                    intent.setClass(this, DetailsActivity.class);
                    intent.putExtra("goods_id", goodsId);
                    intent.putExtra("goodsNo", goodsNo);
                    startActivity(intent);
                    finish();
                    // Puts the screen back to its loading state: the pay button is hidden, the
                    // goods tab is highlighted and the arrow icon is reset. Then the screen
                    // requests the data again.
                    mLoadView.setFirstLoad();
                    details_pay.setVisibility(View.GONE);
                    mLoadView.changeStatusView(ViewStatus.START);
                    detailes_up_img.setImageResource(R.mipmap.details_up);
                    details_goodstext.setVisibility(View.VISIBLE);
                    details_goodstext.setTextColor(getResources().getColor(R.color.lodding_colour_text));
                    details_detailstext.setTextColor(getResources().getColor(R.color.text_b2));
                    // Emptied so that the next addAll in GetDataForUi does not append to the old
                    // banner images.
                    img.clear();
                    topBannerAdapter.notifyDataSetChanged();
                    GetDataForUi();
                    return;
                }
                // Users who are not logged in are sent to LoginActivity with a marker extra, and
                // no quantity is checked.
                if (!HQApplication.getIns().isLogin()) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.putExtra("detaile_mrk", "DetailsActivity");
                    startActivity(intent);
                    ToastUtil.makeText(this, "请您先进行登录");
                } else {
                    // With no quantity chosen, the popup opens instead. isPay is true, so the pick
                    // there goes on to payment.
                    if (Integer.valueOf(number) == 0) {
                        getNumberData();
                        return;
                    }
                    // Both the chosen quantity and the current goodsId go to the payment screen as
                    // string extras.
                    Intent intent = new Intent(this, PayDetailsActivity.class);
                    intent.putExtra("number", number);
                    intent.putExtra("goodsId", goodsId);
                    startActivity(intent);
                }
                break;
            //返回上个页面
            case R.id.details_back:
                finish();
                break;
            case R.id.details_goodstext:
                // Goes back to the upper page, scrolls it to the top and sets the title bar to the
                // same alpha 127 it has there at rest.
                verticalViewPager.setCurrentItem(0);
                detailes_scroll_top.fullScroll(ScrollView.FOCUS_UP);
                rl_title.setBackgroundColor(Color.argb(127, 0xf3, 0xf3, 0xf3));
                details_line.setBackgroundColor(Color.argb(127, 0xd8, 0xd8, 0xd8));
                break;
            case R.id.details_detailstext:
                // Goes to the lower page, scrolls it to the top and makes the title bar fully
                // opaque with alpha 255.
                verticalViewPager.setCurrentItem(1);
                detailes_scroll_bottom.fullScroll(ScrollView.FOCUS_UP);
                rl_title.setBackgroundColor(Color.argb(255, 0xf3, 0xf3, 0xf3));
                details_line.setBackgroundColor(Color.argb(255, 0xd8, 0xd8, 0xd8));
                break;

        }
    }

    /**
     * Builds the two pager pages, the upper one at index 0 and the lower one at index 1, fills
     * their view fields, and attaches the adapter and page listener. Nothing is set up unless both
     * layouts inflate.
     */
    private void AddViewForPager() {
        viewPageList = new ArrayList<>();
        // Inflated with no parent, because the pager adapter adds each page to its container in
        // instantiateItem.
        View view_top = getLayoutInflater().inflate(R.layout.details_topview, null);
        View view_tottom = getLayoutInflater().inflate(R.layout.details_bottomview, null);
        if ((view_top != null) && (view_tottom != null)) {
            viewPageList.add(view_top);
            viewPageList.add(view_tottom);
            InitViewTop(view_top);
            InitViewBottom(view_tottom);
            verticalViewPager.setAdapter(new PagerAdapter() {

                @Override
                public int getCount() {
                    return viewPageList.size();
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    super.destroyItem(container, position, object);
                    container.removeView(viewPageList.get(position % viewPageList.size()));
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    // With a count of two, positions are only 0 and 1, so the modulo leaves them
                    // unchanged. The page's own View is returned as the key that isViewFromObject
                    // compares against.
                    container.addView(viewPageList.get(position % viewPageList.size()));
                    return viewPageList.get(position);
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    // A page matches its key only when it is the same View instance returned by
                    // instantiateItem.
                    return view == object;
                }
            });
            verticalViewPager.setOnPageChangeListener(new VerticalViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Keeps the tab colours and the up/down hint in step with swipes as well as
                    // tab taps.
                    setTitleColour(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
    }

    /**
     * 加载底部的网页详情
     */
    private void initBottomDetailsPart(String url) {
        // Passes the URL to a new WebUrlFragment under the "loadurl" key.
        WebUrlFragment detailsFragment = new WebUrlFragment();
        Bundle webArguments = new Bundle();
        webArguments.putString("loadurl", url);
        Log.e("===url", url);
        detailsFragment.setArguments(webArguments);
        // The transaction replaces whatever fragment is in llComParTwo. It uses
        // commitAllowingStateLoss because the detail callback may arrive after the activity state
        // is saved, when a plain commit throws IllegalStateException.
        getSupportFragmentManager().beginTransaction().replace(R.id.llComParTwo, detailsFragment).commitAllowingStateLoss();
    }

    /**
     * 获取评论的信息
     *
     * @param goodsId
     */
    private void getAssessMessage(final String goodsId) {
        // Requests reviews for the given id and shows only the first entry of the returned list.
        presenter.getAssessMessage(new IGoodsAssessMessageView() {

            @Override
            public void getGoodsSuccessAssessMessage(final AssessOneBean content) {
                // An empty or null list hides the review block and shows the "no reviews" label.
                // helpNubmer keeps its value, so review taps still show the toast.
                if (content.data.list == null || (content.data.list.size() == 0)) {
                    detailse_view.setVisibility(View.GONE);
                    details_assess_layout.setVisibility(View.GONE);
                    detailes_no_assess.setVisibility(View.VISIBLE);
                } else {
                    // The total is stored as a string. onClick compares it with "0" to decide
                    // whether the review screen opens.
                    helpNubmer = content.data.total;
                    details_assess_number.setText("BK买家评论(" + helpNubmer + ")");
                    Log.e("=========", "" + content.data.list.get(0).userPhoto);
                    // Until the image arrives, the avatar shows the default head image, and it
                    // keeps that image if loading fails.
                    Glide.with(DetailsNewActivity.this).load(content.data.list.get(0).userPhoto).fitCenter()
                            .error(R.mipmap.assess_head)
                            .placeholder(R.mipmap.assess_head)
                            .into(assess_head);
                    assess_name.setText(content.data.list.get(0).userName);//名字
                    assess_start.setRating(content.data.list.get(0).scoringGrades);//评价的分数
                    assess_time.setText(content.data.list.get(0).createdDateStr);//时间
                    assess_goodsnumber.setText(content.data.list.get(0).helpfulnessNum);//有用的number
                    // Joins each property as "name:value" with single spaces between entries and
                    // none at the end; for example, entries size:L and colour:red give "size:L
                    // colour:red". The text is left unchanged when there are no properties.
                    StringBuffer sbPropers = new StringBuffer();
                    if (content.data.list.get(0).propRelStrs != null && content.data.list.get(0).propRelStrs.size() > 0) {
                        for (int i = 0; i < content.data.list.get(0).propRelStrs.size(); i++) {
                            if (i == (content.data.list.get(0).propRelStrs.size() - 1)) {
                                sbPropers.append(content.data.list.get(0).propRelStrs.get(i).proName + ":" + content.data.list.get(0).propRelStrs.get(i).proValue);
                            } else {
                                sbPropers.append(content.data.list.get(0).propRelStrs.get(i).proName + ":" +
                                        content.data.list.get(0).propRelStrs.get(i).proValue + " ");
                            }
                        }
                        assess_othercontext.setText(sbPropers.toString());//商品评论的属性
                    }
                    // The orientation is set to horizontal below, before the manager is attached,
                    // and only when the review has images.
                    final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(DetailsNewActivity.this) {
                        @Override
                        public boolean canScrollVertically() {
                            return true;//禁止竖向滑动则返回false
                        }
                    };
                    assess_context.setText(content.data.list.get(0).experiences);//商品评价的内容
                    if (content.data.list.get(0).images != null) {
                        GoodsAssessRecycleViewAdapter goodsAssessRecycleViewAdapter =
                                new GoodsAssessRecycleViewAdapter(content.data.list.get(0).images, DetailsNewActivity.this);
                        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        assess_rcy.setLayoutManager(linearLayoutManager);
                        // Adds spacing between the image items; see SpacesItemDecoration.
                        assess_rcy.addItemDecoration(new SpacesItemDecoration(10));
                        assess_rcy.setVisibility(View.VISIBLE);
                        assess_rcy.setAdapter(goodsAssessRecycleViewAdapter);
                        // A tapped image position opens the preview on that page of the first
                        // review's images.
                        goodsAssessRecycleViewAdapter.setOnItemClickListener(new GoodsAssessRecycleViewAdapter.MyOnItemClickListener() {
                            @Override
                            public void click(int pageNum) {
                                toShowImg(pageNum, content.data.list.get(0).images);
                            }
                        });
                    }
                }
            }

            @Override
            public void getGoodsFailureAssessMessage(String msg) {
                // On failure only the divider view is hidden, and the review layout keeps its
                // default state.
                detailse_view.setVisibility(View.GONE);
            }
        }, goodsId);
    }

    /**
     * Maps the upper page's scroll offset to the title bar alpha. A raw scrollY of 0 becomes 127
     * and keeps the resting alpha 127. A raw 100 becomes 227, which gives alpha (int)(227 * 0.5) =
     * 113. Any raw value past 363 goes above 490, and the bar becomes fully opaque.
     */
    @Override
    public void onScrollChanged(ScrollViewForTop scrollView, int x, int scrollY, int oldx, int oldy) {
        scrollY = scrollY + recycle_tou;
        if (scrollY == recycle_tou) {
            rl_title.setBackgroundColor(Color.argb(recycle_tou, 0xf3, 0xf3, 0xf3));
            details_line.setBackgroundColor(Color.argb(recycle_tou, 0xd8, 0xd8, 0xd8));
        } else if ((scrollY > 0) && (scrollY <= 490)) {
            rl_title.setBackgroundColor(Color.argb((int) (scrollY * 0.5), 0xf3, 0xf3, 0xf3));
            details_line.setBackgroundColor(Color.argb((int) (scrollY * 0.5), 0xd8, 0xd8, 0xd8));
        } else {
            rl_title.setBackgroundColor(Color.argb(255, 0xf3, 0xf3, 0xf3));
            details_line.setBackgroundColor(Color.argb(255, 0xd8, 0xd8, 0xd8));
        }
    }

    /**
     * Opens PreviewActivity at the tapped page; a null or empty list does nothing.
     */
    private void toShowImg(int pageNum, List<ImagesBean> evaluation) {
        if ((evaluation == null) || (evaluation.size() <= 0)) {
            return;
        }
        Intent intent = new Intent(this, PreviewActivity.class);
        // The list is sent as a Serializable extra, so it must be a Serializable list
        // implementation or the cast throws ClassCastException.
        intent.putExtra("evaluation", (Serializable) evaluation);
        intent.putExtra("clickedPage", pageNum);
        startActivity(intent);
    }

    /**
     * 根据viewpager滑动动的页面设置相应的字体颜色
     *
     * @param type
     */
    private void setTitleColour(int type) {
        // Page 0, the upper page, highlights the goods tab and shows the text_up hint. Any other
        // page highlights the details tab and shows text_down.
        if (type == 0) {
            text_down.setVisibility(View.GONE);
            text_up.setVisibility(View.VISIBLE);
            details_goodstext.setTextColor(getResources().getColor(R.color.lodding_colour_text));
            details_detailstext.setTextColor(getResources().getColor(R.color.text_b2));
        } else {
            text_down.setVisibility(View.VISIBLE);
            text_up.setVisibility(View.GONE);
            details_goodstext.setTextColor(getResources().getColor(R.color.text_b2));
            details_detailstext.setTextColor(getResources().getColor(R.color.lodding_colour_text));
        }
    }

    /**
     * 获取认购份额
     */
    private void getNumberData() {
        // The progress dialog is shown before the request and dismissed in both callbacks.
        if (dialog != null) {
            dialog.show();
        }

        presenter.getNumberData(new INumberDataView() {
            @Override
            public void getSuccess(final DetailsNumberBean content) {
                dialog.dismiss();
                // The popup is created only when none exists; picking a new quantity sets it back
                // to null.
                if (popupWindow == null) {
                    popupWindow = PopWindowHelp.getSingleton().getMyPopWindow(DetailsNewActivity.this,
                            R.layout.detailspop_list, details_main_layout);
                }
                // Shows the popup filled with the server's list of allowed quantities.
                PopOnclickListion(popupWindow, content.subscription_amounts);
            }

            @Override
            public void getFailure(String msg) {
                dialog.dismiss();
                ToastUtils.showLong(DetailsNewActivity.this, msg);
            }
        });
    }

    /**
     * 显示popwindow
     *
     * @param myPopupWindow
     */
    private void PopOnclickListion(MyPopupWindow myPopupWindow, final List<String> list) {
        // Shows the popup and fills its grid. The adapter is given the current number as a string,
        // and the item listener handles the pick.
        if (myPopupWindow != null) {
            PopWindowHelp.getSingleton().showPop(myPopupWindow, this);
            popgridView = (LineGridView) myPopupWindow.getView().findViewById(R.id.pop_grdview);
            popgridView.setAdapter(new PopDetailsAdapter(this, popupWindow, list, "" + number));
            popgridView.setOnItemClickListener((parent, view, position, id) -> {
                // Tapping the value that is already chosen does nothing and leaves the popup open.
                // A different value updates the label, closes the popup and clears the field.
                if (!number.equals(list.get(position))) {
                    number = list.get(position);
                    number_text.setText("已选数量");
                    details_choose_number.setText("x" + number);
                    popupWindow.dismiss();//数字的popupwindow
                    popupWindow = null;
                    // After a pay tap, the new quantity goes straight to the payment screen; after
                    // a tap on the quantity row, only the label changes.
                    if (isPay) {
                        Intent intent = new Intent(this, PayDetailsActivity.class);
                        intent.putExtra("number", number);
                        intent.putExtra("goodsId", goodsId);
                        startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * 显示到货时间说明的pop
     */
    private void setPopTime() {
        // Built once and reused, because this popup's content depends only on sendTiem, which is
        // read again each time it is shown.
        if (timePop == null) {
            timePop = PopWindowHelp.getSingleton().getMyPopWindow(DetailsNewActivity.this,
                    R.layout.pop_time, details_main_layout);
        }
        PopOnClickListionTime(timePop);
    }

    private void PopOnClickListionTime(final MyPopupWindow myPopupWindow) {
        if (myPopupWindow != null) {
            PopWindowHelp.getSingleton().showPop(myPopupWindow, this);
            TextView time_view = (TextView) myPopupWindow.getView().findViewById(R.id.time_title);
            // The message is rebuilt on every show, so it reflects the latest delivery date. It
            // contains an empty date if the details have not loaded yet.
            time_view.setText("该货权对应商品的到货日期为：" + sendTiem + "，到货后1-3天发货。");
            TextView ikonw = (TextView) myPopupWindow.getView().findViewById(R.id.ikonw);
            // The ikonw view only closes the popup.
            ikonw.setOnClickListener(v -> myPopupWindow.dismiss());
        }
    }

    /**
     * recyclerview的条目间距
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // All four sides are reset first, because the RecyclerView reuses outRect between
            // calls.
            outRect.left = 0;
            outRect.right = 0;
            outRect.bottom = 0;
            outRect.top = 0;

            if (parent.getChildPosition(view) == 0) {
                outRect.right = 0;
            } else {
                outRect.right = 10;
            }
        }
    }
}
