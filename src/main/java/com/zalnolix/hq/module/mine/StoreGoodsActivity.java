/*
 * Shows the details of one inventory item passed in through the "goodsId" intent extra, reloads
 * its full data through StoreGoodsPresent, and lets the user open a price-change screen or share a
 * link. initView wires the click listeners, the scroll listener and the list adapter. initData
 * reads the extra and either finishes or calls getData. getData relies on present from
 * initPresenter and mLoadView from getLoadView, and its success callback fills every view and the
 * shared datalist. Sharing goes popup → SetShareClick → share(), with umShareListener reporting
 * the outcome, and a result from the price screen triggers a reload.
 */
package com.zalnolix.hq.module.mine;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.lantelio.photopicker.util.ToastUtil;

import com.bumptech.glide.Glide;
import com.umeng.socialize.Config;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.utils.Log;
import com.zalnolix.hq.R;
import com.zalnolix.hq.base.activity.BaseActivity;
import com.zalnolix.hq.module.mine.adapter.StroegoodsAdapter;
import com.zalnolix.hq.module.mine.presenter.StoreGoodsPresent;
import com.zalnolix.hq.module.mine.presenter.view.IStoreGoodsView;
import com.zalnolix.hq.module.mine.protocol.StockProtocol;
import com.zalnolix.hq.module.mine.protocol.StoreGoodsBean;
import com.zalnolix.hq.utils.PopWindowHelp;
import com.zalnolix.hq.utils.ToastUtils;
import com.zalnolix.hq.utils.ViewStatus;
import com.zalnolix.hq.view.LoadDataView;
import com.zalnolix.hq.widget.BottomRecyclerView;
import com.zalnolix.hq.widget.MyPopupWindow;
import com.zalnolix.hq.widget.MyScrollView;
import com.zalnolix.hq.widget.progress.HQProgressDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @desc 我的\库存 \商品详情
 */
public class StoreGoodsActivity extends BaseActivity implements MyScrollView.OnScrollListener {

    @BindView(R.id.top_left_textivew)
    ImageView title_back;
    @BindView(R.id.storegoods_scroll)
    MyScrollView storegoods_scroll;
    @BindView(R.id.change_price)
    TextView storegoods_newprice;
    @BindView(R.id.bas_line)
    View bas_line;
    @BindView(R.id.change_title)
    TextView storegoods_title;
    @BindView(R.id.kij_img)
    ImageView kij_img;
    @BindView(R.id.context)
    TextView context;
    @BindView(R.id.storegoods_changer)
    TextView storegoods_changer;
    @BindView(R.id.storegoods_quan)
    ImageView storegoods_quan;
    @BindView(R.id.change_icon)
    ImageView storegoods_img;
    @BindView(R.id.storegoods_share)
    TextView storegoods_share;
    @BindView(R.id.storegoods_recyview)
    BottomRecyclerView storegoods_recyview;
    @BindView(R.id.storegoods_main)
    LinearLayout storegoods_main;
    @BindView(R.id.storegoods_bar)
    View storegoods_bar;
    @BindView(R.id.tvTopTitle)
    TextView tvTopTitle;

    private StroegoodsAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    private StoreGoodsPresent present;
    private LoadDataView mLoadView;
    /**
     * The row passed in from the list screen: its stockpile_rec_id keys every request, and its
     * goods_name, share_code and goodsImg feed sharing rather than the reloaded bean.
     */
    private StockProtocol.PageBean.RowsBean GoodsId;
    /**
     * Detail data from the latest successful load; it stays null until then, which keeps the
     * price-change button inert.
     */
    private StoreGoodsBean.DataBean bean;
    private int width;
    /**
     * Base share link from the response; share() receives it with GoodsId.share_code appended.
     */
    private String sharUrl;
    private MyPopupWindow mySharePop;
    private String ShareName = "";
    private UMShareAPI umShareAPI = null;
    /**
     * The adapter holds this same list instance, so it is always refilled in place, never
     * reassigned.
     */
    private List<List<StoreGoodsBean.pageArray>> datalist = new ArrayList<>();
    private HQProgressDialog dialog;
    /**
     * Set to 2 when the loaded page title is "囤货详情" (stockpile details), otherwise 1.
     */
    private int mark = 1;
    private List<Map<String, Object>> myMap = new ArrayList<>();

    @Override
    protected int layoutId() {
        return R.layout.activity_storegoos;
    }

    @Override
    protected LinearLayout loadDataViewLayout() {
        return storegoods_main;
    }

    @Override
    protected void initView() {
        // These are static settings of the sharing library, cleared here before any share is
        // started.
        Config.dialogSwitch = false;
        Config.dialog = null;

        dialog = new HQProgressDialog(this);

        width = this.getWindowManager().getDefaultDisplay().getWidth();
        umShareAPI = UMShareAPI.get(this);     //分享
        // The popup is built once on first click and kept in mySharePop; every later click reuses
        // it and rebinds its listeners through SetShareClick.
        storegoods_share.setOnClickListener(v -> {    //分享点击
            if (mySharePop == null) {       //如果为空，先生成
                mySharePop = PopWindowHelp.getSingleton().getMyPopWindow(StoreGoodsActivity.this, R.layout.popupwindow_share, storegoods_main);
                SetShareClick(mySharePop);
            }
            SetShareClick(mySharePop);
        });

        title_back.setOnClickListener(v -> finish());

        storegoods_scroll.setOnScrollListener(this);

        // Does nothing until a load has succeeded; request code 100 is what onActivityResult
        // matches to decide on a reload.
        storegoods_changer.setOnClickListener(v -> {
            if (bean != null) {
                Intent intent = new Intent(StoreGoodsActivity.this, ChangePriceActivity.class);
                intent.putExtra("goodsID", bean);
                startActivityForResult(intent, 100);
            }
        });
        adapter = new StroegoodsAdapter(this, datalist);
        storegoods_recyview.setAdapter(adapter);
        //默认的是垂直listview,这样写可以垂直,也可以改成水平listview
        linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        //让RecyclerView真正能滑动
        storegoods_recyview.setLayoutManager(linearLayoutManager);

    }

    @Override
    protected void initData() {
        //拿到传过来的订单数据
        GoodsId = (StockProtocol.PageBean.RowsBean) getIntent().getSerializableExtra("goodsId");
        if (GoodsId == null) {
            finish();
        } else {
            getData();
            // Tapping the error view repeats the same request.
            mLoadView.setErrorListner(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getData();
                }
            });
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (dialog != null) {
        }
    }

    @Override
    protected void getLoadView(LoadDataView mLoadView) {
        this.mLoadView = mLoadView;
        // Replaces the base error image with the network-error drawable for this screen.
        this.mLoadView.getLoadingdata_error_img().setImageResource(R.mipmap.notwork);
    }

    @Override
    protected void initPresenter() {
        present = new StoreGoodsPresent();
    }

    @Override
    public void onScroll(int scrollY) {      //页面滑动回调
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded first so share targets that return through an activity result can finish their
        // callback.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        mLoadView.changeStatusView(ViewStatus.START);
        // Only a result code of 200 from request 100 (the price screen) reloads the data.
        if (requestCode == 100 && resultCode == 200) {
            getData();
        }
    }


    private void getData() {
        // Shows the loading state; the anonymous IStoreGoodsView decides which final state
        // follows.
        mLoadView.changeStatusView(ViewStatus.START);
        present.GetStoreGoodsData(new IStoreGoodsView() {
            @Override
            public void StoreGoodsSuccess(StoreGoodsBean changePrice) {
                sharUrl = changePrice.shareURL;
                tvTopTitle.setText(changePrice.pageTitle);
                // The page title returned by the server selects mark.
                if (changePrice.pageTitle.equals("囤货详情")) {
                    mark = 2;
                } else {
                    mark = 1;
                }
                bean = changePrice.data;
                mLoadView.changeStatusView(ViewStatus.SUCCESS);
                // The same drawable serves as placeholder and error image, so a failed load still
                // shows a picture.
                Glide.with(StoreGoodsActivity.this).load(changePrice.data.goodsImg).fitCenter().error(R.mipmap.details_img).placeholder(R.mipmap.details_img).into(storegoods_img);

                // Prefixes the member price with a yuan sign, e.g. "12.5" becomes "¥12.5".
                storegoods_newprice.setText("¥" + changePrice.pricetips.member_price);
                //判断可不可以转让
                if (changePrice.data.can_trade.equals("true")) {
                    storegoods_quan.setVisibility(View.GONE);
                } else {
                    storegoods_quan.setVisibility(View.VISIBLE);
                }
                //判断商品类别
                if (changePrice.data.channel_type.equals("国内")) {//国内
                    context.setVisibility(View.GONE);
                    storegoods_title.setText(changePrice.data.goods_name + "  " + changePrice.data.properties);
                    storegoods_changer.setVisibility(View.VISIBLE);
                } else {
                    kij_img.setVisibility(View.VISIBLE);
                    storegoods_title.setText("             " + changePrice.data.goods_name + "  " + changePrice.data.properties);
                    context.setVisibility(View.VISIBLE);
                    storegoods_changer.setVisibility(View.GONE);
                }
                // Clearing before adding means a reload replaces the old sections instead of
                // appending to them.
                datalist.clear();
                datalist.addAll(changePrice.pageArray);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void StoreGoodsFailure(String msg) {
                ToastUtil.makeText(StoreGoodsActivity.this, msg);
                // FAILURE shows the error view, whose listener from initData retries.
                mLoadView.changeStatusView(ViewStatus.FAILURE);
            }

            @Override
            public void loginInvalid(String message) {
                // On an invalidated login the base dialog is shown, and this screen closes when
                // its callback runs.
                showLoginOther(message, () -> {
                    finish();
                });
            }
        }, GoodsId.stockpile_rec_id);
    }


    /**
     * 分享到哪儿
     *
     * @param platform 哪个平台
     * @param title    title
     * @param context  context
     * @param url      url
     * @param photo    photo
     */
    private void share(SHARE_MEDIA platform, String title, String context, String url, String photo) {
        // Nothing is shared unless all four strings are non-empty. Every "https:" in the image
        // address is rewritten to "http:" before building the UMImage.
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(context) && !TextUtils.isEmpty(url) && !TextUtils.isEmpty(photo)) {
            new ShareAction(StoreGoodsActivity.this).setPlatform(platform).setCallback(umShareListener).withTitle(title)
                    .withText(context).withTargetUrl(url).withMedia(new UMImage(this, photo.replace("https:", "http:"))).share();
        }
    }


    /**
     * 分享点击
     *
     * @param mPop 弹框
     */
    private void SetShareClick(MyPopupWindow mPop) {
        // Shows the popup first, then looks up the four target rows and the cancel button inside
        // its view and binds each one.
        if (mPop != null) {
            PopWindowHelp.getSingleton().showPop(mPop, this);
            View view = mPop.getView();
            RelativeLayout rl_share_wechat = (RelativeLayout) view.findViewById(R.id.rl_share_wechat);
            RelativeLayout rl_share_wechat_circle = (RelativeLayout) view.findViewById(R.id.rl_share_wechat_circle);
            RelativeLayout rl_share_qq = (RelativeLayout) view.findViewById(R.id.rl_share_qq);
            RelativeLayout rl_share_qqzone = (RelativeLayout) view.findViewById(R.id.rl_share_qqzone);
            TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
            //这是微信
            rl_share_wechat.setOnClickListener(v -> {
                mPop.dismiss();
                // Each target dismisses the popup and checks that its client app is installed,
                // showing a toast instead of sharing when it is missing.
                boolean WxR = umShareAPI.isInstall(StoreGoodsActivity.this, SHARE_MEDIA.WEIXIN);
                if (!WxR) {
                    ToastUtils.showShort(StoreGoodsActivity.this, "请安装微信客户端");
                } else {
                    ShareName = "微信";
                    share(SHARE_MEDIA.WEIXIN, GoodsId.goods_name, "快来我的货权链接里买买买吧！", sharUrl + GoodsId.share_code, GoodsId.goodsImg);
                }

            });
            rl_share_wechat_circle.setOnClickListener(v -> {
                mPop.dismiss();
                // WEIXIN_CIRCLE has no separate install check; it relies on the WEIXIN client.
                boolean WxR = umShareAPI.isInstall(StoreGoodsActivity.this, SHARE_MEDIA.WEIXIN);//检测微信
                if (!WxR) {
                    ToastUtils.showShort(StoreGoodsActivity.this, "请安装微信客户端");
                } else {
                    // ShareName records a label for the chosen target; here it is the same one
                    // used for WEIXIN.
                    ShareName = "微信";
                    share(SHARE_MEDIA.WEIXIN_CIRCLE, GoodsId.goods_name, "快来我的货权链接里买买买吧！", sharUrl + GoodsId.share_code, GoodsId.goodsImg);
                }
            });
            rl_share_qq.setOnClickListener(v -> {
                mPop.dismiss();
                boolean WxR = umShareAPI.isInstall(StoreGoodsActivity.this, SHARE_MEDIA.QQ);
                if (!WxR) {
                    ToastUtils.showShort(StoreGoodsActivity.this, "请安装QQ客户端");
                } else {
                    ShareName = "QQ";
                    share(SHARE_MEDIA.QQ, GoodsId.goods_name, "快来我的货权链接里买买买吧！", sharUrl + GoodsId.share_code, GoodsId.goodsImg);
                }
            });
            rl_share_qqzone.setOnClickListener(v -> {
                mPop.dismiss();
                // QZONE likewise checks for the QQ client.
                boolean WxR = umShareAPI.isInstall(StoreGoodsActivity.this, SHARE_MEDIA.QQ);
                if (!WxR) {
                    ToastUtils.showShort(StoreGoodsActivity.this, "请安装QQ客户端");
                } else {
                    ShareName = "QQ空间";
                    share(SHARE_MEDIA.QZONE, GoodsId.goods_name, "快来我的货权链接里买买买吧！", sharUrl + GoodsId.share_code, GoodsId.goodsImg);
                }
            });
            // Dismisses mySharePop, the popup instance that the share button always passes in.
            tv_cancel.setOnClickListener(v -> mySharePop.dismiss());
        }
    }

    /**
     * 分享结果监听
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            dialog.dismiss();
            Toast.makeText(StoreGoodsActivity.this, "分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(StoreGoodsActivity.this, "分享失败啦", Toast.LENGTH_SHORT).show();
            dialog.dismiss();
            if (t != null) {
                // The throwable's message is logged only when one is supplied.
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            dialog.dismiss();
            Toast.makeText(StoreGoodsActivity.this, "分享取消了", Toast.LENGTH_SHORT).show();
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the sharing API obtained for this activity in initView.
        UMShareAPI.get(this).release();
    }
}
