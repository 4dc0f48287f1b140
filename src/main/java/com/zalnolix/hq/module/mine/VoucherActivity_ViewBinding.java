/*
 * Binds the voucher list page by putting the toolbar, pull-to-refresh container, recycler list and
 * content layout into VoucherActivity's fields. No clicks are wired, so unbind only nulls these
 * four fields and then drops target.
 */
package com.zalnolix.hq.module.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zalnolix.hq.R;
import com.zalnolix.hq.widget.BottomRecyclerView;
import com.zalnolix.hq.widget.HQToolbar;

/**
 * Binds the view fields of VoucherActivity; every lookup is required.
 */
public class VoucherActivity_ViewBinding<T extends VoucherActivity> implements Unbinder {
  protected T target;

  @UiThread
  public VoucherActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tbHQToolbar = Utils.findRequiredViewAsType(source, R.id.tbHQToolbar, "field 'tbHQToolbar'", HQToolbar.class);
    // Each lookup searches the whole source view, so the nesting between refresh and voucherList
    // in the layout does not affect binding.
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", TwinklingRefreshLayout.class);
    target.voucherList = Utils.findRequiredViewAsType(source, R.id.voucherList, "field 'voucherList'", BottomRecyclerView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'llContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tbHQToolbar = null;
    target.refresh = null;
    target.voucherList = null;
    target.llContent = null;

    // Dropping target last means a second unbind throws IllegalStateException rather than nulling
    // the fields again.
    this.target = null;
  }
}
