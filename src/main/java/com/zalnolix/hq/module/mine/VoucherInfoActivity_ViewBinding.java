/*
 * Fills VoucherInfoActivity's fields for the voucher detail page (shop image, toolbar, use button,
 * content and voucher layouts, and the title, usage, time and state labels) and nulls them on
 * unbind. btUse is bound only as a field; this class sets no click listener on it, so any handling
 * for it must be attached by the activity.
 */
package com.zalnolix.hq.module.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolix.hq.R;
import com.zalnolix.hq.widget.HQToolbar;

/**
 * Binds the view fields of VoucherInfoActivity; every lookup is required.
 */
public class VoucherInfoActivity_ViewBinding<T extends VoucherInfoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public VoucherInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.imgShop = Utils.findRequiredViewAsType(source, R.id.imgShop, "field 'imgShop'", ImageView.class);
    target.tbHQToolbar = Utils.findRequiredViewAsType(source, R.id.tbHQToolbar, "field 'tbHQToolbar'", HQToolbar.class);
    // The typed lookup accepts any subclass of TextView, so the layout may declare a Button under
    // btUse.
    target.btUse = Utils.findRequiredViewAsType(source, R.id.btUse, "field 'btUse'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'llContent'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvUse = Utils.findRequiredViewAsType(source, R.id.tvUse, "field 'tvUse'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tvState, "field 'tvState'", TextView.class);
    // If an id is missing, the constructor throws after the earlier fields were already assigned,
    // leaving the activity partially bound.
    target.llVoucher = Utils.findRequiredViewAsType(source, R.id.llVoucher, "field 'llVoucher'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbind may run only once; a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgShop = null;
    target.tbHQToolbar = null;
    target.btUse = null;
    target.llContent = null;
    target.tvTitle = null;
    target.tvUse = null;
    target.tvTime = null;
    target.tvState = null;
    target.llVoucher = null;

    this.target = null;
  }
}
