/*
 * Feeds a RecyclerView with a header, one row per RowsBean, a bottom view and a loading or no-more
 * footer, or with a single empty view when the list has no items. Rows whose bean has time left
 * register their holder in a SparseArray keyed by bean id. A Timer fires every 10 ms and posts a
 * runnable to a Handler, and that runnable updates each registered countdown or removes expired
 * items from the shared list and redraws. Recycling unregisters holders, and cancelRefreshTime
 * stops the ticker. Row taps open detail, stock-up or record screens, and tapping the delivery
 * date shows a reusable popup.
 */
package com.zalnolix.hq.module.hq.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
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

import cn.iwgang.countdownview.CountdownView;

import com.bumptech.glide.Glide;
import com.zalnolix.hq.HQApplication;
import com.zalnolix.hq.MainActivity;
import com.zalnolix.hq.R;
import com.zalnolix.hq.module.home.DetailsActivity;
import com.zalnolix.hq.module.hq.StockpileActivity;
import com.zalnolix.hq.module.hq.SubscriptionRecordsActivity;
import com.zalnolix.hq.module.hq.protocol.RowsBean;
import com.zalnolix.hq.module.user.LoginActivity;
import com.zalnolix.hq.utils.GlideRoundTransform;
import com.zalnolix.hq.utils.PopWindowHelp;
import com.zalnolix.hq.utils.StringUtil;
import com.zalnolix.hq.widget.MyPopupWindow;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class HqAdapter extends RecyclerView.Adapter<HqAdapter.ViewHolder> {

    /**
     * The caller's list itself is held, so items removed here on expiry disappear from the
     * caller's list as well.
     */
    private ArrayList<RowsBean> listIemBeen;
    private Activity context;
    private RelativeLayout rootView;
    private Animation mAnimation;
    /**
     * Picks the footer type: true gives the MORE loading row, false gives the NOMORE row; changed
     * through setType.
     */
    private boolean isLoding;
    private MyPopupWindow timePop;
    private LayoutInflater inflater;
    private  String topText;
    /**
     * Set to the adapter position of the row whose stock-up button was last tapped.
     */
    private int index;
    private int mark;
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    public static final int MORE = 100;
    public static final int NOMORE = 200;
    public static final int DATA = 300;
    public static final int BOTTOM = 400;
    public static final int TOPVIEW = 50;
    public static final int NODATA = 500;

    private Timer mTimer;

    /**
     * True while no ticker runs; startRefreshTime only acts when it is true, so repeated calls do
     * not stack timers.
     */
    private boolean isCancel=true;
    /**
     * Keys are bean ids, which onBindViewHolder sets to the adapter position, so a holder rebound
     * at the same position replaces the earlier entry.
     */
    private SparseArray<DataHolder> mCountdownVHList;
    /**
     * Cancels any old timer before creating a new one, because a cancelled Timer cannot be
     * scheduled again.
     */
    public void startRefreshTime() {
        if (isCancel){
            if (mTimer!=null){
                mTimer.cancel();
            }
            isCancel=false;
            mTimer = new Timer();
            // The task runs on the Timer's own thread, so it only posts the runnable to the
            // Handler, and the runnable touches the views on the Handler's looper; first run after
            // 0 ms, then every 10 ms.
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    mHandler.post(mRefreshTimeRunnable);
                }
            }, 0l, 10);
        }

    }

    public void cancelRefreshTime(){
        isCancel=true;
        if (mTimer!=null){
            mTimer.cancel();
        }
        // Drops runnables already posted but not yet run, so no refresh arrives after cancelling;
        // isCancel set to true lets startRefreshTime restart later.
        mHandler.removeCallbacks(mRefreshTimeRunnable);
    }


    /**
     * Created with no explicit looper, so it is bound to the looper of the thread that builds the
     * adapter; field initializers run before the constructor body, so it exists before
     * startRefreshTime is called there.
     */
    private Handler mHandler = new Handler();

    public Runnable mRefreshTimeRunnable = new Runnable() {
        @Override
        public void run() {
            // For each registered holder, an item past its end time is zeroed, taken out of the
            // list and the ticker, and the whole list redrawn. Other items get their remaining time
            // updated.
            if (mCountdownVHList.size()!=0) {
                // Locks on the same array that onBindViewHolder locks on when it registers
                // holders.
                synchronized (mCountdownVHList) {
                    long currentTime = System.currentTimeMillis();
                    for (int i = 0; i < mCountdownVHList.size(); i++) {
                        int key = mCountdownVHList.keyAt(i);
                        DataHolder curMyViewHolder = mCountdownVHList.get(key);
                        // End times are compared against wall-clock milliseconds from
                        // System.currentTimeMillis.
                        if (currentTime>=curMyViewHolder.getBean().getEndTime()){
                            curMyViewHolder.getBean().surplusSecond=0;
                            // The decrement keeps the loop on the entry that shifts into the freed
                            // slot: with entries 0, 1, 2, removing 1 moves the old 2 to index 1, i
                            // becomes 0 and the loop increment brings it back to 1.
                            mCountdownVHList.removeAt(i--);
                            // The bean is removed from the list by object equality, which shifts
                            // every later row and is why the whole data set is redrawn.
                            listIemBeen.remove(curMyViewHolder.getBean());
                            notifyDataSetChanged();
                        }else {
                            curMyViewHolder.refreshTime(currentTime);
                        }

                    }
                }
            }
        }
    };
    @Override
    public void onViewRecycled(ViewHolder holder) {
        super.onViewRecycled(holder);
        // Only holders whose view contains R.id.home_title (item rows) are treated as DataHolder.
        // These are unregistered from the ticker by their bean id.
        if (holder.itemView.findViewById(R.id.home_title)!=null){
            DataHolder hd = (DataHolder) holder;
            RowsBean curAnnounceGoodsInfo = hd.getBean();
            if (curAnnounceGoodsInfo != null) {
                // Only beans with time left were registered at bind time, and the id they were
                // registered under is the position stored during binding.
                if (curAnnounceGoodsInfo.surplusSecond>0){
                    mCountdownVHList.remove(curAnnounceGoodsInfo.getId());
                }
            }
        }

    }

    /**
     * The ticker starts here and runs from construction until cancelRefreshTime is called.
     */
    public HqAdapter(Activity context, ArrayList<RowsBean> list, RelativeLayout mRootView) {
        this.context = context;
        this.listIemBeen = list;
        inflater = LayoutInflater.from(context);
        this.rootView=mRootView;
        // A linear interpolator makes the loading animation run at a constant rate.
        mAnimation= AnimationUtils.loadAnimation (context, R.anim.lodding);
        mAnimation.setInterpolator(new LinearInterpolator());
        // The array must exist before startRefreshTime, because the first tick can check it
        // immediately.
        mCountdownVHList = new SparseArray<DataHolder>();
        startRefreshTime();
    }

    @Override
    public HqAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = null;
        switch (viewType) {
            case TOPVIEW:
                // The header, item, bottom and empty layouts all use DataHolder, whose constructor
                // picks which children to look up from the root view's id.
                holder = new DataHolder(inflater.inflate(R.layout.hq_topview, parent, false));
                break;
            case MORE:
                holder = new LodingMoreHolder(inflater.inflate(R.layout.view_list_no_connect, parent, false));
                break;
            case NOMORE:
                holder = new NoLodingMoreHolder(inflater.inflate(R.layout.hq_foot, parent, false));
                break;
            case DATA:
                holder = new DataHolder(inflater.inflate(R.layout.hq_items, parent, false));
                break;
            case BOTTOM:
                holder = new DataHolder(inflater.inflate(R.layout.hq_bottom, parent, false));
                break;
            case NODATA:
                holder = new DataHolder(inflater.inflate(R.layout.stock_goodsisemptyornologin, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The branch follows the holder's own type, not mark, the type last returned by
        // getItemViewType for whichever position the list asked last.
        switch (holder.getItemViewType()) {
            case TOPVIEW:
                DataHolder topHolder = (DataHolder) holder;
                // Until setTop supplies a value, the header keeps whatever text its layout
                // defines.
                if (topText!=null){
                    topHolder.mHighestEarning.setText(topText+"元");
                }
                break;
            case MORE:
                LodingMoreHolder lodingMoreHolder = (LodingMoreHolder) holder;
                // A single Animation object is shared by every loading row this adapter binds.
                lodingMoreHolder.imageView.startAnimation(mAnimation);
                break;
            case NOMORE:
                // The footer sits at list size plus 2, so this check holds for it; for example,
                // with 5 items the footer is at position 7 and the sorry view is shown, while with
                // 4 items it is hidden.
                if (position>=listIemBeen.size()){
                    if (holder.itemView.findViewById(R.id.goods_recover_sorry) != null) {
                        if (listIemBeen.size()<5){
                            holder.itemView.findViewById(R.id.goods_recover_sorry).setVisibility(View.GONE);
                        }else {
                            holder.itemView.findViewById(R.id.goods_recover_sorry).setVisibility(View.VISIBLE);
                        }

                    }
                }
                break;
            case DATA:
                final DataHolder dataHolder = (DataHolder) holder;
                // Position 0 is the header, so rows are offset by one: position 1 shows item 0.
                final RowsBean databean = listIemBeen.get(position - 1);
                Glide.with(context).load(databean.goodsImg).fitCenter().error(R.mipmap.hq_img).transform(new GlideRoundTransform(context, 0))
                   .placeholder( R.mipmap.hq_img).into(dataHolder.icon);

                dataHolder.title.setText((databean.goodsName+"\t" +databean.properties));
                dataHolder.number.setText((databean.available)+"");
                if (!StringUtil.isEmpty(databean.deliveryDate)){
                    dataHolder.time.setText(databean.deliveryDate);
                } else {
                    dataHolder.time.setText("");
                }
                // bindData must run before registration, since it stores the bean the ticker reads
                // and shows zeros when no time is left.
                dataHolder.bindData(databean);

                // The bean id becomes the adapter position, and both the ticker map and
                // onViewRecycled use that value as the key.
                databean.setId(position);
                if (databean.surplusSecond>0){
                    synchronized (mCountdownVHList) {
                        mCountdownVHList.put(databean.getId(), (DataHolder) holder);
                    }
                }

                // Tradable items show their subscription price and hide the ticket icon, while the
                // others show the icon with a fixed price of 0.00 and a different count label.
                if (databean.canTrade) {
                    dataHolder.tvChangeNumber.setText("中签数");
                    dataHolder.quan.setVisibility(View.GONE);
                    dataHolder.price.setText(databean.subscriptionPrice);
                } else {
                    dataHolder.tvChangeNumber.setText("兑换数");
                    dataHolder.quan.setVisibility(View.VISIBLE);
                    dataHolder.price.setText("0.00");
                }

                // Any channel other than the domestic value shows the type badge; channel_type
                // must be non-null, because equals is called on it.
                if (!databean.channel_type.equals("国内")){
                    dataHolder.type.setVisibility(View.VISIBLE);
                }else {
                    dataHolder.type.setVisibility(View.GONE);
                }

                // The listeners capture this bind's bean and position, and each rebind replaces
                // them.
                dataHolder.time.setOnClickListener(v -> setPopTime(databean.deliveryDate));
                dataHolder.llStockupImmediately.setOnClickListener(v -> {
                    index = position;
                    context.startActivity(new Intent(context, StockpileActivity.class).putExtra("ipoId",databean.ipoId));
                });

                // The detail screen receives the bean's ipoId under the goods_id key, together
                // with goodsNo.
                dataHolder.itemView.setOnClickListener((View view) -> {
                        Intent intent = new Intent();
                        intent.setClass(context, DetailsActivity.class);
                        intent.putExtra("goods_id", databean.ipoId);
                        intent.putExtra("goodsNo", databean.goodsNo);
                        context.startActivity(intent);
                });

                break;
            case BOTTOM:
                DataHolder bottomHolder = (DataHolder) holder;
                bottomHolder.mSubscribeRecord.setOnClickListener((v) -> context.startActivity(new Intent(context,SubscriptionRecordsActivity.class)));
                break;
            case NODATA:
                DataHolder noDataHolder = (DataHolder) holder;
                // The empty view's buttons are wired on every bind.
                setLoadView(noDataHolder);

                break;
        }
    }

    /**
     * Both buttons count the user as logged in when the application's tgt string is non-empty, and
     * otherwise open the login screen.
     */
    private void setLoadView(DataHolder dataHolder) {
        dataHolder.btTobuy.setOnClickListener(v -> {
            // When logged in, the context is cast to MainActivity, so this path needs the adapter
            // to be built with that activity.
            if (!TextUtils.isEmpty(HQApplication.getIns().getTgt())) {
                ((MainActivity)context).changeCheck(0);
            } else {
                context.startActivity(new Intent(context, LoginActivity.class));
            }
        });


        dataHolder.mNoDaTaSubscribeRecord.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(HQApplication.getIns().getTgt())) {
                context.startActivity(new Intent(context,SubscriptionRecordsActivity.class));
            } else {
                context.startActivity(new Intent(context, LoginActivity.class));
            }
        });



    }

    // Layout: top view, the items, the bottom view, then the loading/no-more footer.
    @Override
    public int getItemViewType(int position) {
        // With 3 items the count is 6: position 0 is TOPVIEW, 1 to 3 are DATA, 4 is BOTTOM and 5
        // is the footer; with no items the single position 0 is NODATA.
        if (listIemBeen.size()>0&&position==0){
            mark = TOPVIEW;
        }else if (listIemBeen.size()==0){
            mark=NODATA;
        }
        else {
            // The footer is checked before the bottom view because its position bound is higher.
            if (position>= listIemBeen.size()+2){
                mark = isLoding ? MORE : NOMORE;
            }else if (position>=listIemBeen.size()+1){
                mark = BOTTOM;
            }else {
                mark = DATA;
            }
        }

        return mark;
    }

    @Override
    public int getItemCount() {
        // Three extra rows are counted for the header, the bottom view and the footer.
        if (listIemBeen.size()>0){
            return listIemBeen.size()+3;
        }else{
            // With an empty list the single row is the NODATA view.
            return listIemBeen.size()+1;
        }
    }

    /**
     * Stored only, without notifying the list, so the new text appears the next time the header is
     * bound.
     */
    public void setTop(String top) {
        topText = top;
    }

    /**
     * Redraws every row so that the footer switches between its loading and no-more types.
     */
    public void setType (boolean isLoding) {
        this.isLoding = isLoding;
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Each root layout fills only its own fields; the fields of the other layouts stay null, so
     * callers must use only the fields their view type provides.
     */
    static class DataHolder extends ViewHolder {

        ImageView icon;

        TextView title,btTobuy;
        TextView tvChangeNumber;
        TextView price,mNoDaTaSubscribeRecord;
        TextView number;
        TextView time,mSubscribeRecord;
        ImageView quan,type;
        public DataHolder(View itemView) {
            super(itemView);
            // The root view ids of the four layouts decide which children are looked up.
            switch (itemView.getId()) {
                case R.id.llRootViewItem:
                    quan = (ImageView) itemView.findViewById(R.id.home_quan);
                    type = (ImageView) itemView.findViewById(R.id.home_type_img);
                    icon = (ImageView) itemView.findViewById(R.id.home_img);
                    title = (TextView) itemView.findViewById(R.id.home_title);
                    tvChangeNumber = (TextView) itemView.findViewById(R.id.home_number_title);
                    price = (TextView) itemView.findViewById(R.id.home_price);
                    number = (TextView) itemView.findViewById(R.id.home_number);
                    time = (TextView) itemView.findViewById(R.id.home_time);
                    mCountView = (CountdownView) itemView.findViewById(R.id.tvCountDown);
                    llStockupImmediately = (LinearLayout) itemView.findViewById(R.id.llStockupImmediately);
                    mShadow = (LinearLayout) itemView.findViewById(R.id.ll_shadow);

                    break;
                case R.id.ll_bottom:
                    mSubscribeRecord = (TextView) itemView.findViewById(R.id.ivBtnSubscribeRecord);
                    break;
                case R.id.empty_layout:
                    btTobuy = (TextView) itemView.findViewById(R.id.btTobuy);
                    mNoDaTaSubscribeRecord = (TextView) itemView.findViewById(R.id.ivBtnSubscribeRecord);

                    break;
                case R.id.lltopview:
                    mHighestEarning = (TextView) itemView.findViewById(R.id.tvHighestEarning);
                    hq_line = (LinearLayout) itemView.findViewById(R.id.hq_line);
                    break;

            }


        }

        TextView mHighestEarning;
        LinearLayout hq_line;
        LinearLayout llStockupImmediately;
        LinearLayout mShadow;
        CountdownView mCountView;

        private RowsBean mItemInfo;
        /**
         * Requires the item layout, because mCountView is only found there.
         */
        public void bindData(RowsBean bean){
            this.mItemInfo=bean;
            // Beans with no time left show all zeros at once instead of a live countdown.
            if (mItemInfo.surplusSecond>0){
                refreshTime(System.currentTimeMillis());

            }else {
                mCountView.allShowZero();
            }

        }

        /**
         * The remaining time is computed as end time minus now: an end time 10,000 ms away shows
         * 10 seconds. Nothing happens when no bean is bound or no time is left.
         */
        public void refreshTime(long curTimeMillis) {
            if (mItemInfo!=null&&mItemInfo.surplusSecond>0) {
                mCountView.updateShow(mItemInfo.getEndTime() - curTimeMillis);
            }
        }
        public RowsBean getBean(){
            return mItemInfo;
        }

    }

    class NoLodingMoreHolder extends ViewHolder {

        public NoLodingMoreHolder(View itemView) {
            super(itemView);
        }
    }
    class LodingMoreHolder extends ViewHolder{

        ImageView imageView;
        public LodingMoreHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.footer_loading);
        }
    }

    /**
     * The popup is built once on first use and then reused, with its text replaced on each call.
     */
    private void setPopTime(final String deliveryDate) {
        if (timePop == null) {
            timePop = PopWindowHelp.getSingleton().getMyPopWindow(context,R.layout.pop_time, rootView);
        }

        PopOnClickListionTime(timePop,deliveryDate);
    }
    private void PopOnClickListionTime(MyPopupWindow myPopupWindow, String deliveryDate) {

        if (myPopupWindow != null) {
            PopWindowHelp.getSingleton().showPop(myPopupWindow, context);
            TextView time_view = (TextView) myPopupWindow.getView().findViewById(R.id.time_title);
            // The dismiss listener is set again on every show, replacing the previous one.
            myPopupWindow.getView().findViewById(R.id.ikonw).setOnClickListener(v -> myPopupWindow.dismiss());
            time_view.setText("该货权对应商品的到货日期为："+deliveryDate+"，到货后1-3天发货。");

        }
    }
}
