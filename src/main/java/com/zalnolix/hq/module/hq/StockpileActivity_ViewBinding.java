/*
 * Fills twenty view fields of StockpileActivity from the given root view by resource id in the
 * constructor, and clears all of them in unbind. The binding holds its target only between those
 * two calls, so unbind works once and a second call throws IllegalStateException. Every view is
 * looked up as required, so a layout that lacks one of these ids, or holds a view of another type
 * under it, makes the binding fail at construction.
 */
package com.zalnolix.hq.module.hq;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolix.hq.R;
import com.zalnolix.hq.view.XRTextView;
import com.zalnolix.hq.widget.HQToolbar;

public class StockpileActivity_ViewBinding<T extends StockpileActivity> implements Unbinder {
  protected T target;

  /**
   * Marked to run on the UI thread, since it reads views from the hierarchy.
   */
  @UiThread
  public StockpileActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Field names do not always match their ids: tbHQToolbar comes from tbBKToolbar,
    // mRlLowestPrice from llLowParicendHiPrice and mAnticipatedIncome from etAnticipatedIncome, so
    // look fields up by id when changing the layout.
    target.tbHQToolbar = Utils.findRequiredViewAsType(source, R.id.tbBKToolbar, "field 'tbHQToolbar'", HQToolbar.class);
    target.mType = Utils.findRequiredViewAsType(source, R.id.home_type_img, "field 'mType'", ImageView.class);
    target.mGoods = Utils.findRequiredViewAsType(source, R.id.home_img, "field 'mGoods'", ImageView.class);
    target.mQuan = Utils.findRequiredViewAsType(source, R.id.home_quan, "field 'mQuan'", ImageView.class);
    target.mGoodsTitle = Utils.findRequiredViewAsType(source, R.id.home_title, "field 'mGoodsTitle'", TextView.class);
    target.mTicket = Utils.findRequiredViewAsType(source, R.id.tvTicket, "field 'mTicket'", TextView.class);
    target.mTicketNumber = Utils.findRequiredViewAsType(source, R.id.tvTicketNum, "field 'mTicketNumber'", TextView.class);
    target.mConfirmStockUp = Utils.findRequiredViewAsType(source, R.id.btnConfirm, "field 'mConfirmStockUp'", TextView.class);
    target.mLowestPrice = Utils.findRequiredViewAsType(source, R.id.tvLowest, "field 'mLowestPrice'", TextView.class);
    target.mRlLowestPrice = Utils.findRequiredViewAsType(source, R.id.llLowParicendHiPrice, "field 'mRlLowestPrice'", LinearLayout.class);
    target.mHighPrice = Utils.findRequiredViewAsType(source, R.id.tvHighest, "field 'mHighPrice'", TextView.class);
    target.mDrawback = Utils.findRequiredViewAsType(source, R.id.tvDrawback, "field 'mDrawback'", TextView.class);
    target.mSubscriptionCost = Utils.findRequiredViewAsType(source, R.id.tvSubscriptionCost, "field 'mSubscriptionCost'", TextView.class);
    // mRootView and rlLoadView are LinearLayouts here, unlike the RelativeLayout root bound for
    // HqFragment.
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.rlRootView, "field 'mRootView'", LinearLayout.class);
    target.rlLoadView = Utils.findRequiredViewAsType(source, R.id.rlLoadView, "field 'rlLoadView'", LinearLayout.class);
    target.mAnticipatedIncome = Utils.findRequiredViewAsType(source, R.id.etAnticipatedIncome, "field 'mAnticipatedIncome'", TextView.class);
    target.mRlFixedthePrice = Utils.findRequiredViewAsType(source, R.id.rlFixedthePrice, "field 'mRlFixedthePrice'", LinearLayout.class);
    target.mTextFixedthePrice = Utils.findRequiredViewAsType(source, R.id.tvFixedthePrice, "field 'mTextFixedthePrice'", TextView.class);
    // mSetScopeBid2 is typed as the app's XRTextView, so the view under tvSetScopeBid2 must be of
    // that class.
    target.mSetScopeBid2 = Utils.findRequiredViewAsType(source, R.id.tvSetScopeBid2, "field 'mSetScopeBid2'", XRTextView.class);
    target.mlltvSetScopeBid = Utils.findRequiredViewAsType(source, R.id.lltvSetScopeBid, "field 'mlltvSetScopeBid'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice; the target reference is only set to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tbHQToolbar = null;
    target.mType = null;
    target.mGoods = null;
    target.mQuan = null;
    target.mGoodsTitle = null;
    target.mTicket = null;
    target.mTicketNumber = null;
    target.mConfirmStockUp = null;
    target.mLowestPrice = null;
    target.mRlLowestPrice = null;
    target.mHighPrice = null;
    target.mDrawback = null;
    target.mSubscriptionCost = null;
    target.mRootView = null;
    target.rlLoadView = null;
    target.mAnticipatedIncome = null;
    target.mRlFixedthePrice = null;
    target.mTextFixedthePrice = null;
    target.mSetScopeBid2 = null;
    target.mlltvSetScopeBid = null;

    // Dropping target releases the activity from this binding.
    this.target = null;
  }
}
