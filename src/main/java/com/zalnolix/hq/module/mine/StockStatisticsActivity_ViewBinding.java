/*
 * Attaches all fifteen views of the stock statistics layout to a StockStatisticsActivity using
 * Butter Knife helpers: the toolbar, the thirteen text views for counts, costs and income, the
 * scroll view used for load states, and the web view. No listeners are added, so unbind only has
 * to clear the activity's fields and its own reference. unbind may run only once per instance.
 */
package com.zalnolix.hq.module.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolix.hq.R;
import com.zalnolix.hq.widget.HQToolbar;

public class StockStatisticsActivity_ViewBinding<T extends StockStatisticsActivity> implements Unbinder {
  /**
   * A null value marks the bindings as already cleared; unbind checks it before doing anything.
   */
  protected T target;

  @UiThread
  public StockStatisticsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, and the
    // description string names the field in that error.
    target.tbBKToolbar = Utils.findRequiredViewAsType(source, R.id.tbBKToolbar, "field 'tbBKToolbar'", HQToolbar.class);
    target.tvAllstock = Utils.findRequiredViewAsType(source, R.id.tvAllstock, "field 'tvAllstock'", TextView.class);
    target.tvOrders = Utils.findRequiredViewAsType(source, R.id.tvOrders, "field 'tvOrders'", TextView.class);
    target.tvGets = Utils.findRequiredViewAsType(source, R.id.tvGets, "field 'tvGets'", TextView.class);
    target.tvWaitsell = Utils.findRequiredViewAsType(source, R.id.tvWaitsell, "field 'tvWaitsell'", TextView.class);
    target.tvAllinvest = Utils.findRequiredViewAsType(source, R.id.tvAllinvest, "field 'tvAllinvest'", TextView.class);
    target.tvGetcost = Utils.findRequiredViewAsType(source, R.id.tvGetcost, "field 'tvGetcost'", TextView.class);
    target.tvWaitordercost = Utils.findRequiredViewAsType(source, R.id.tvWaitordercost, "field 'tvWaitordercost'", TextView.class);
    target.tvUnstockcost = Utils.findRequiredViewAsType(source, R.id.tvUnstockcost, "field 'tvUnstockcost'", TextView.class);
    target.tvAllgains = Utils.findRequiredViewAsType(source, R.id.tvAllgains, "field 'tvAllgains'", TextView.class);
    target.tvGains = Utils.findRequiredViewAsType(source, R.id.tvGains, "field 'tvGains'", TextView.class);
    target.tvOrdersagins = Utils.findRequiredViewAsType(source, R.id.tvOrdersagins, "field 'tvOrdersagins'", TextView.class);
    target.tvWaitsellstcokagins = Utils.findRequiredViewAsType(source, R.id.tvWaitsellstcokagins, "field 'tvWaitsellstcokagins'", TextView.class);
    target.loadDataLayout = Utils.findRequiredViewAsType(source, R.id.loadDataLayout, "field 'loadDataLayout'", ScrollView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Setting every field to null lets the views be collected even while the activity object is
    // still reachable.
    target.tbBKToolbar = null;
    target.tvAllstock = null;
    target.tvOrders = null;
    target.tvGets = null;
    target.tvWaitsell = null;
    target.tvAllinvest = null;
    target.tvGetcost = null;
    target.tvWaitordercost = null;
    target.tvUnstockcost = null;
    target.tvAllgains = null;
    target.tvGains = null;
    target.tvOrdersagins = null;
    target.tvWaitsellstcokagins = null;
    target.loadDataLayout = null;
    target.webView = null;

    // Clearing the reference last makes any later unbind call fail at the check above.
    this.target = null;
  }
}
