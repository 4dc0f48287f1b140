/*
 * Feeds a RecyclerView with one header row, a run of stock item rows from a list shared with the
 * caller, and one trailing row that is a footer, a loading indicator or, when the list is empty,
 * an empty-state view. getItemViewType maps each position to one of five view type constants,
 * onCreateViewHolder inflates a layout for it, and MineViewHolder finds child views by the
 * inflated root's id, so binding depends on those ids matching. The header reads user values saved
 * through SPUtils and checks the login token on HQApplication to choose between login prompts and
 * account links. Item rows open a detail screen or a shared share popup driven by the UMeng share
 * API, and tapping the header fetches user centre data through UserPresenter before opening the
 * user centre screen.
 */
package com.zalnolix.hq.module.mine.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lantelio.photopicker.util.ToastUtil;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.umeng.socialize.Config;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.zalnolix.hq.HQApplication;
import com.zalnolix.hq.MainActivity;
import com.zalnolix.hq.R;
import com.zalnolix.hq.db.UseInfoTab;
import com.zalnolix.hq.module.mine.BillActivity;
import com.zalnolix.hq.module.mine.MineFragment;
import com.zalnolix.hq.module.mine.StockStatisticsActivity;
import com.zalnolix.hq.module.mine.StoreGoodsActivity;
import com.zalnolix.hq.module.mine.UserCenterActivity;
import com.zalnolix.hq.module.mine.VoucherActivity;
import com.zalnolix.hq.module.mine.presenter.view.IUserCenterView;
import com.zalnolix.hq.module.mine.protocol.StockProtocol;
import com.zalnolix.hq.module.mine.protocol.UserCenterProtocol;
import com.zalnolix.hq.module.user.AssetInformationActivity;
import com.zalnolix.hq.module.user.LoginActivity;
import com.zalnolix.hq.module.user.presenter.UserPresenter;
import com.zalnolix.hq.module.user.presenter.WebViewPresenter;
import com.zalnolix.hq.module.user.presenter.view.IWebView;
import com.zalnolix.hq.utils.LoginInvalidDialog;
import com.zalnolix.hq.utils.PopWindowHelp;
import com.zalnolix.hq.utils.SPUtils;
import com.zalnolix.hq.utils.ToastUtils;
import com.zalnolix.hq.widget.CircularImage;
import com.zalnolix.hq.widget.MyPopupWindow;
import com.zalnolix.hq.widget.progress.HQProgressDialog;

import java.util.List;

/**
 * 我的库存adapter
 */
public class MineAdapter extends RecyclerView.Adapter<MineAdapter.MineViewHolder> {
    /**
     * View type for position 0; the five constants are only compared with each other, so their
     * values just need to differ.
     */
    public static final int TOPVIEW = 100;
    public static final int BOTTOM = 200;
    /**
     * Trailing row type while isLoadMore is true; its binding starts the shared loading animation
     * on the lodding view.
     */
    public static final int DATA_MORE = 300;
    public static final int DATA = 400;
    /**
     * Type for position 1 when mList is empty, which takes the place of the footer.
     */
    public static final int NODATA = 500;
    private LayoutInflater inflater;
    /**
     * The caller's list reference is kept, not copied, so items the caller adds show up after a
     * notify call such as the one in setType.
     */
    private List<StockProtocol.PageBean.RowsBean> mList;
    /**
     * Chooses between DATA_MORE and BOTTOM for the trailing row; changed only through setType.
     */
    private boolean isLoadMore = false;
    /**
     * Loaded once in the constructor and reused for every DATA_MORE row.
     */
    private Animation mAnimation;
    private Context context;
    private RelativeLayout mine_layout;
    private Activity activity;
    /**
     * Built on the first share tap and then reused for every row, so its buttons are re-registered
     * with the tapped row's goods each time it is shown.
     */
    private MyPopupWindow mySharePop;
    private int type;
    private final UMShareAPI umShareAPI;
    /**
     * Indexed by the saved basic_user_vipnum value; the array holds 13 entries, so values 0 to 12
     * map to a picture. Used when basic_user_isvipdateout is above zero.
     */
    private int[] vip_img = {R.mipmap.btn_my_vip0, R.mipmap.btn_my_vip1, R.mipmap.btn_my_vip2,
            R.mipmap.btn_my_vip3, R.mipmap.btn_my_vip4, R.mipmap.btn_my_vip5, R.mipmap.btn_my_vip6,
            R.mipmap.btn_my_vip7, R.mipmap.btn_my_vip8, R.mipmap.btn_my_vip9, R.mipmap.btn_my_vip10,
            R.mipmap.btn_my_vip11, R.mipmap.btn_my_vip12};
    /**
     * Parallel to vip_img with the same 13 indexes, used when basic_user_isvipdateout is zero or
     * below.
     */
    private int[] vips_img = {R.mipmap.btn_my_vip0s, R.mipmap.btn_my_vip1s, R.mipmap.btn_my_vip2s,
            R.mipmap.btn_my_vip3s, R.mipmap.btn_my_vip4s, R.mipmap.btn_my_vip5s, R.mipmap.btn_my_vip6s,
            R.mipmap.btn_my_vip7s, R.mipmap.btn_my_vip8s, R.mipmap.btn_my_vip9s, R.mipmap.btn_my_vip10s,
            R.mipmap.btn_my_vip11s, R.mipmap.btn_my_vip12s};
    private MineFragment mineFragment;
    private HQProgressDialog dialog;

    public MineAdapter(Context context, List<StockProtocol.PageBean.RowsBean> list, RelativeLayout mine_layout,
                       MineFragment mineFragment, HQProgressDialog dialog) {
        // These assignments write process-wide UMeng share Config fields, so they change every
        // later ShareAction in the app, not just this adapter's.
        Config.dialogSwitch = false;
        Config.dialog = null;
        this.mineFragment = mineFragment;
        this.dialog = dialog;
        this.mList = list;
        this.context = context;
        this.mine_layout = mine_layout;
        // The cast requires the context passed in to be an Activity; any other Context throws
        // ClassCastException here. The share popup and ShareAction both use this reference.
        this.activity = (Activity) context;
        this.inflater = LayoutInflater.from(context);
        umShareAPI = UMShareAPI.get(context);
        //加载动画
        mAnimation = AnimationUtils.loadAnimation(context, R.anim.lodding);
        //匀速
        mAnimation.setInterpolator(new LinearInterpolator());
    }

    @Override
    public int getItemViewType(int position) {
        // Checked in order: position 0 is always the header; an empty list makes every other
        // position NODATA; otherwise positions past the last item are the footer, and the rest are
        // data. With 3 items the count is 5, positions 1 to 3 are DATA and position 4 is BOTTOM or
        // DATA_MORE; with 0 items the count is 2 and position 1 is NODATA.
        type = position == 0 ? TOPVIEW : mList.size() == 0 ? NODATA : position >= mList.size() + 1 ? isLoadMore ? DATA_MORE : BOTTOM : DATA;
        return type;
    }

    @Override
    public MineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MineViewHolder holder = null;
        // Each type gets its own layout, and the holder constructor binds fields by that layout's
        // root id; an unknown viewType leaves holder null.
        switch (viewType) {
            case TOPVIEW:
                holder = new MineViewHolder(inflater.inflate(R.layout.cle_header, parent, false));
                break;
            case BOTTOM:
                holder = new MineViewHolder(inflater.inflate(R.layout.reclye_foot_mine, parent, false));
                break;
            case DATA_MORE:
                holder = new MineViewHolder(inflater.inflate(R.layout.view_list_no_connect, parent, false));
                break;
            case DATA:
                holder = new MineViewHolder(inflater.inflate(R.layout.item_mine, parent, false));
                break;
            case NODATA:
                holder = new MineViewHolder(inflater.inflate(R.layout.layout_stock_empty, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(MineViewHolder holder, int position) {
        // Switches on the holder's view type, not on the field type, which holds whatever
        // position getItemViewType was last called for.
        switch (holder.getItemViewType()) {
            case TOPVIEW: {
                // An empty token from HQApplication is treated as logged out: every header tap
                // leads to LoginActivity and the balance fields are reset to zero text.
                if (TextUtils.isEmpty(HQApplication.getIns().getTgt())) {
                    holder.rlHeader.setOnClickListener(v -> {
                        context.startActivity(new Intent(context, LoginActivity.class));
                    });
                    holder.llBalance.setOnClickListener(v -> {
                        context.startActivity(new Intent(context, LoginActivity.class));
                    });
                    holder.llBill.setOnClickListener(v -> {
                        context.startActivity(new Intent(context, LoginActivity.class));
                    });
                    holder.llStock.setOnClickListener(v -> {
                        context.startActivity(new Intent(context, LoginActivity.class));
                    });
                    holder.llTransaction.setOnClickListener(v -> {
                        context.startActivity(new Intent(context, LoginActivity.class));
                    });
                    holder.mineVip.setVisibility(View.GONE);
                    holder.tvTreasure.setText("0.00");
                    holder.tvBalance.setText("0.00");
                    holder.tvUsername.setText("登录/注册");
                    holder.imgHead.setImageResource(R.mipmap.my_head);
                } else {
                    // When logged in, the header fetches fresh user centre data first and only
                    // then opens UserCenterActivity, from getUserInfo's callbacks.
                    holder.rlHeader.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            getUserInfo();

                        }
                    });
                    holder.mineVip.setVisibility(View.VISIBLE);
                    // Values come from SPUtils with an empty-string default, so the fields show
                    // blank text if nothing was saved.
                    holder.tvUsername.setText((String) SPUtils.get(context, "basic_user_name", ""));
                    holder.tvBalance.setText((String) SPUtils.get(context, "basic_user_balance", ""));
                    holder.tvTreasure.setText((String) SPUtils.get(context, "basic_user_treasure", ""));
                    Glide.with(context).load((String) SPUtils.get(context, "basic_user_photo", ""))
                            .fitCenter()
                            .error(R.mipmap.my_head_img).placeholder(R.mipmap.my_head_img).into(holder.imgHead);
                    // A negative vipnum shows the generic VIP picture; otherwise isvipdateout
                    // picks the array. For example vipnum 3 with isvipdateout 1 shows btn_my_vip3,
                    // and with isvipdateout 0 shows btn_my_vip3s.
                    if ((int) SPUtils.get(context, "basic_user_vipnum", 0) < 0) {
                        holder.mineVip.setImageResource(R.mipmap.btn_my_vip);
                    } else {
                        if ((int) SPUtils.get(context, "basic_user_isvipdateout", 0) > 0) {
                            holder.mineVip.setImageResource(vip_img[(int) SPUtils.get(context, "basic_user_vipnum", 0)]);
                        } else {
                            holder.mineVip.setImageResource(vips_img[(int) SPUtils.get(context, "basic_user_vipnum", 0)]);
                        }
                    }
                    holder.llStock.setOnClickListener(v -> {
                        context.startActivity(new Intent(context, StockStatisticsActivity.class));
                    });
                    holder.llBill.setOnClickListener(v -> {
                        context.startActivity(new Intent(context, BillActivity.class));
                    });
                    holder.llBalance.setOnClickListener(v -> {
                        context.startActivity(new Intent(context, AssetInformationActivity.class));
                    });
                    holder.llTransaction.setOnClickListener(v -> {
                        context.startActivity(new Intent(context, VoucherActivity.class));
                    });
                    holder.mineVip.setOnClickListener(v -> {
                        // The VIP badge checks the login state through WebViewPresenter; an
                        // invalid login shows the shared login dialog, a failure shows its
                        // message, and a success callback does nothing here.
                        WebViewPresenter webViewPresenter = new WebViewPresenter();
                        webViewPresenter.checkLogin(context, "http://m.shop.example/vip", "", "", false, new IWebView() {

                            @Override
                            public void loginInvalid(String message) {
                                showLoginOther(message);
                            }

                            @Override
                            public void checkSuccess(String msg) {
                            }

                            @Override
                            public void checkFailure(String msg) {
                                ToastUtils.showShort(context, msg);
                            }
                        });

                    });
                }
            }
            break;
            // Data rows start at position 1 because position 0 is the header, so every list access
            // uses position - 1.
            case DATA: {
                if (mList != null && mList.size() > 0) {
                    Glide.with(context).load(mList.get(position - 1).goodsImg)
                            .fitCenter()
                            .error(R.mipmap.min_img).placeholder(R.mipmap.min_img).into(holder.imgGood);
                    // Only the literal in this comparison hides the kjt_img overlay; any other
                    // channel_type shows it and puts leading spaces before the name.
                    if (mList.get(position - 1).channel_type.equals("国内")) {
                        holder.kjt_img.setVisibility(View.GONE);
                        holder.tvGoodname.setText(mList.get(position - 1).goods_name + "  " + mList.get(position - 1).properties);
                    } else {
                        holder.kjt_img.setVisibility(View.VISIBLE);
                        holder.tvGoodname.setText("             " + mList.get(position - 1).goods_name + "  " + mList.get(position - 1).properties);
                    }
                    holder.tvOrders.setText(mList.get(position - 1).lockedAmount);
                    holder.tvReceipt.setText(mList.get(position - 1).selledAmount);
                    holder.tvPrice.setText(mList.get(position - 1).lowest_price + "~" + mList.get(position - 1).highest_price);
                    // can_trade is a string, so only the exact text "false" shows the isCoupon
                    // marker; any other value hides it.
                    if (mList.get(position - 1).can_trade.equals("false")) {
                        holder.isCoupon.setVisibility(View.VISIBLE);
                    } else {
                        holder.isCoupon.setVisibility(View.GONE);
                    }
                }

                // The lambda captures this bind's position, so a tap shares the goods that were at
                // that position when the row was bound.
                holder.share.setOnClickListener(v -> {
                    if (mySharePop == null) {
                        mySharePop = PopWindowHelp.getSingleton().getMyPopWindow(activity, R.layout.popupwindow_share, mine_layout);
                        SetShareClick(mySharePop, position);
                    }
                    SetShareClick(mySharePop, position);
                });
                holder.itemView.setOnClickListener(v -> {
                    // Opens the detail screen with the whole RowsBean as the goodsId extra, so
                    // RowsBean has to fit an Intent extra overload.
                    if (position > 0) {
                        Intent intent = new Intent();
                        intent.setClass(context, StoreGoodsActivity.class);
                        intent.putExtra("goodsId", mList.get(position - 1));
                        context.startActivity(intent);
                    }
                });
                StockProtocol.PageBean.RowsBean bean = mList.get(position - 1);
            }
            break;
            case NODATA:
                // The empty-state button goes to LoginActivity when logged out; when logged in it
                // calls MainActivity.changeCheck(1), which requires the context to be a
                // MainActivity.
                if (TextUtils.isEmpty(HQApplication.getIns().getTgt())) {
                    holder.btTobuy.setOnClickListener(v -> {
                        context.startActivity(new Intent(context, LoginActivity.class));
                    });
                } else {
                    holder.btTobuy.setOnClickListener(v -> {
                        ((MainActivity) context).changeCheck(1);
                    });
                }
                break;
            case DATA_MORE: {
                // Restarts the same Animation instance on each DATA_MORE bind; the constructor
                // gave it a linear interpolator so it runs at a constant rate.
                holder.lodding.startAnimation(mAnimation);
            }
            break;
        }
    }

    @Override
    public int getItemCount() {
        // Always two more than the list: one header plus one trailing row, which is either the
        // footer or, with an empty list, the NODATA view.
        return mList.size() + 2;
    }

    /**
     * One holder class serves all five layouts; only the fields for the inflated layout are set
     * and the rest stay null, so binding code must touch only the fields of its own view type.
     */
    class MineViewHolder extends RecyclerView.ViewHolder {
        TextView tvMystock;
        RelativeLayout rlHeader;
        TextView tvUsername;
        ImageView mineVip;
        TextView tvBalance;
        TextView tvTreasure;
        CircularImage imgHead;
        LinearLayout llBalance;
        LinearLayout llTreasure;
        LinearLayout llTransaction;
        LinearLayout llBill;
        LinearLayout llStock;
        LinearLayout llLine;
        ImageView kjt_img;
        ImageView isCoupon;
        TextView tvGoodname;
        TextView tvOrders;
        TextView tvReceipt;
        TextView tvPrice;
        ImageView imgGood;
        ImageView share;

        ImageView lodding;
        TextView btTobuy;

        public MineViewHolder(View view) {
            super(view);
            // Switches on the root view's id, so each layout's root must carry one of these four
            // ids; a root with another id gets a holder whose fields are all null.
            switch (view.getId()) {
                case R.id.llHeader:
                    tvMystock = (TextView) view.findViewById(R.id.tvMystock);
                    rlHeader = (RelativeLayout) view.findViewById(R.id.rlHeader);
                    tvUsername = (TextView) view.findViewById(R.id.tvUsername);
                    mineVip = (ImageView) view.findViewById(R.id.mineVip);
                    tvBalance = (TextView) view.findViewById(R.id.tvBalance);
                    tvTreasure = (TextView) view.findViewById(R.id.tvTreasure);
                    imgHead = (CircularImage) view.findViewById(R.id.imgHead);
                    llBalance = (LinearLayout) view.findViewById(R.id.llBalance);
                    llTreasure = (LinearLayout) view.findViewById(R.id.llTreasure);
                    llTransaction = (LinearLayout) view.findViewById(R.id.llTransaction);
                    llBill = (LinearLayout) view.findViewById(R.id.llBill);
                    llStock = (LinearLayout) view.findViewById(R.id.llStock);
                    llLine = (LinearLayout) view.findViewById(R.id.llLine);
                    break;
                case R.id.item_home_ll:
                    kjt_img = (ImageView) view.findViewById(R.id.kjt_img);
                    isCoupon = (ImageView) view.findViewById(R.id.imgIsCoupon);
                    tvGoodname = (TextView) view.findViewById(R.id.tvGoodname);
                    tvOrders = (TextView) view.findViewById(R.id.tvOrders);
                    tvReceipt = (TextView) view.findViewById(R.id.tvReceipt);
                    tvPrice = (TextView) view.findViewById(R.id.tvPrice);
                    imgGood = (ImageView) view.findViewById(R.id.imgGoods);
                    share = (ImageView) view.findViewById(R.id.goods_share_imageview);
                    break;
                case R.id.empty_layout:
                    btTobuy = (TextView) view.findViewById(R.id.btTobuy);
                    break;
                case R.id.foot_view_layout:
                    lodding = (ImageView) view.findViewById(R.id.footer_loading);
                    break;
            }
        }
    }


    /**
     * Gives the header and the trailing row 2 spans and each item 1 span, which suits a
     * GridLayoutManager with 2 spans: items sit two per row while the header and footer fill the
     * width. With an empty list position 1 is at least size + 1, so the NODATA view also gets 2
     * spans.
     */
    public class GooodsCategorySpan extends GridLayoutManager.SpanSizeLookup {
        @Override
        public int getSpanSize(int position) {
            return position == 0 ? 2 : position >= mList.size() + 1 ? 2 : 1;
        }

    }

    /**
     * Switches the trailing row between DATA_MORE and BOTTOM and rebinds every row, because
     * getItemViewType reads isLoadMore on each call.
     */
    public void setType(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
        notifyDataSetChanged();
    }

    /**
     * 分享
     */
    private void share(SHARE_MEDIA share_media, String title, String context, String url, String pic, Activity activity) {
        // All four strings must be non-empty or nothing is shared and no message is shown. The
        // context parameter here is the share text and hides the adapter's context field inside
        // this method.
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(context) && !TextUtils.isEmpty(url) && !TextUtils.isEmpty(pic)) {
            // Share results go to mineFragment as the callback, and the image URL has its https:
            // scheme swapped for http: before UMImage is built.
            new ShareAction(activity).setPlatform(share_media).setCallback(mineFragment)
                    .withTitle(title)
                    .withText(context)
                    .withTargetUrl(url)
                    .withMedia(new UMImage(activity, pic.replace("https:", "http:"))).share();
        }
    }


    /**
     * 注册分享点击事件
     */
    private void SetShareClick(MyPopupWindow popupWindow, int postion) {
        // Does nothing when the popup is null; otherwise it shows the popup and replaces all five
        // button listeners so they act on the goods at postion - 1.
        if (popupWindow != null) {
            StockProtocol.PageBean.RowsBean GoodsId = mList.get(postion - 1);
            PopWindowHelp.getSingleton().showPop(popupWindow, activity);
            View viewLayout = popupWindow.getView();
            RelativeLayout rlWeChat = (RelativeLayout) viewLayout.findViewById(R.id.rl_share_wechat);
            RelativeLayout rlWeChatCircle = (RelativeLayout) viewLayout.findViewById(R.id.rl_share_wechat_circle);
            RelativeLayout rlQQ = (RelativeLayout) viewLayout.findViewById(R.id.rl_share_qq);
            RelativeLayout rlQQZone = (RelativeLayout) viewLayout.findViewById(R.id.rl_share_qqzone);
            TextView tvCancel = (TextView) viewLayout.findViewById(R.id.tv_cancel);
            rlWeChat.setOnClickListener(view -> {
                popupWindow.dismiss();
                // Each share button dismisses the popup first, then does nothing more when the
                // share URL from MineFragment is empty. The link is that URL with the goods
                // share_code appended, for example base B and code 42 give B42.
                String shareurl = MineFragment.getShareUrl();
                if (!shareurl.isEmpty()) {
                    // isInstall checks for the client app on the device before sharing; when it is
                    // missing a toast is shown and the share is skipped.
                    final boolean installApp = umShareAPI.isInstall((Activity) context, SHARE_MEDIA.WEIXIN);
                    if (!installApp) {
                        ToastUtils.showShort(context, "请安装微信客户端");
                    } else {
                        share(SHARE_MEDIA.WEIXIN, GoodsId.goods_name, "快来我的货权链接里买买买吧！", MineFragment.getShareUrl() + GoodsId.share_code, GoodsId.goodsImg, activity);
                    }

                }
            });
            // Same flow as the previous button but posts to WEIXIN_CIRCLE, with the install check
            // still done for WEIXIN.
            rlWeChatCircle.setOnClickListener(view -> {
                popupWindow.dismiss();
                String shareurl = MineFragment.getShareUrl();
                if (!shareurl.isEmpty()) {
                    final boolean installApp = umShareAPI.isInstall((Activity) context, SHARE_MEDIA.WEIXIN);
                    if (!installApp) {
                        ToastUtils.showShort(context, "请安装微信客户端");
                    } else {
                        share(SHARE_MEDIA.WEIXIN_CIRCLE, GoodsId.goods_name, "快来我的货权链接里买买买吧！", MineFragment.getShareUrl() + GoodsId.share_code, GoodsId.goodsImg, activity);
                    }
                }
            });
            // Same flow for QQ, with the QQ install check and its own toast text.
            rlQQ.setOnClickListener(view -> {
                popupWindow.dismiss();
                String shareurl = MineFragment.getShareUrl();
                if (!shareurl.isEmpty()) {
                    final boolean installApp = umShareAPI.isInstall((Activity) context, SHARE_MEDIA.QQ);
                    if (!installApp) {
                        ToastUtils.showShort(context, "请安装QQ客户端");
                    } else {
                        share(SHARE_MEDIA.QQ, GoodsId.goods_name, "快来我的货权链接里买买买吧！", MineFragment.getShareUrl() + GoodsId.share_code, GoodsId.goodsImg, activity);
                    }
                }
            });
            // Same flow for QZONE, reusing the QQ install check.
            rlQQZone.setOnClickListener(view -> {
                popupWindow.dismiss();
                String shareurl = MineFragment.getShareUrl();
                if (!shareurl.isEmpty()) {
                    final boolean installApp = umShareAPI.isInstall((Activity) context, SHARE_MEDIA.QQ);
                    if (!installApp) {
                        ToastUtils.showShort(context, "请安装QQ客户端");
                    } else {
                        share(SHARE_MEDIA.QZONE, GoodsId.goods_name, "快来我的货权链接里买买买吧！", MineFragment.getShareUrl() + GoodsId.share_code, GoodsId.goodsImg, activity);
                    }
                }
            });
            // Dismisses through the mySharePop field, which is the same popup passed in when this
            // is called from the share tap.
            tvCancel.setOnClickListener(v -> mySharePop.dismiss());
        }
    }

    /**
     * Created on first use and kept, so repeated invalid-login callbacks reuse one dialog instead
     * of building new ones.
     */
    AlertDialog loginInvalidDialog;

    protected void showLoginOther(String message) {
        // Skips the dialog when it is already showing, so several failing calls at once change
        // nothing on screen, and any exception from creating or showing it is swallowed.
        if (context != null) { // 提示登录失效
            try {
                if (loginInvalidDialog == null) {
                    loginInvalidDialog = new LoginInvalidDialog(context).create();
                }
                if (loginInvalidDialog != null && !loginInvalidDialog.isShowing()) {
                    loginInvalidDialog.setMessage(message);
                    loginInvalidDialog.show();
                }
            } catch (Exception ignored) {
            }
        }

    }

    /**
     * Each call makes a new UserPresenter and reports through the anonymous IUserCenterView below,
     * so the screen opens only from inside a callback.
     */
    public void getUserInfo() {
        UserPresenter userPresenter = new UserPresenter();
        userPresenter.getUserCenter(new IUserCenterView() {
            @Override
            public void loginInvalid(String message) {
                showLoginOther(message);
            }

            @Override
            public void getUserCenterInfoSuccess(UserCenterProtocol info) {
                // Clears every cached UseInfoTab row before saving, so the cache holds at most one
                // row: the Gson JSON of the latest user centre response.
                UseInfoTab.deleteAll(UseInfoTab.class);
                UseInfoTab useInfoTab = new UseInfoTab();
                Gson gson = new Gson();
                String Userjson = gson.toJson(info);
                useInfoTab.user_context = Userjson;
                useInfoTab.save();
                context.startActivity(new Intent(context, UserCenterActivity.class));
            }

            @Override
            public void getUserCenterInfoFailure(String msg) {
                ToastUtil.makeText(context, msg);
                // On failure the message is shown; if an earlier success left a cached row,
                // UserCenterActivity is still opened, and with no cached row the user stays on
                // this screen.
                List<UseInfoTab> CacheList = UseInfoTab.listAll(UseInfoTab.class);
                if (CacheList == null || CacheList.size() == 0) {
                    ToastUtil.makeText(context, msg);
                } else {
                    context.startActivity(new Intent(context, UserCenterActivity.class));
                }
            }
        });
    }

}
