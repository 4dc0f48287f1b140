/*
 * Binds the bill screen's two tab rows, their underline views, labels, content frame and toolbar
 * into BillActivity. The two rows also route clicks to the activity's onClick. Their views are
 * kept in private fields so unbind can detach the listeners after clearing the activity's fields.
 * Construction must run on the UI thread after inflation, and unbind may run once.
 */
package com.zalnolix.hq.module.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnolix.hq.R;
import com.zalnolix.hq.widget.HQToolbar;

/**
 * Binds the view fields of BillActivity; both tabs call onClick.
 */
public class BillActivity_ViewBinding<T extends BillActivity> implements Unbinder {
  protected T target;

  /**
   * This copy is kept only so unbind can remove the listener, because target.rlBalance is nulled
   * earlier in unbind.
   */
  private View rlBalanceView;

  private View rlTreasureView;

  @UiThread
  public BillActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The untyped lookup is used because the raw View is needed to attach the click listener;
    // castView then checks the type.
    view = Utils.findRequiredView(source, R.id.rlBalance, "field 'rlBalance' and method 'onClick'");
    target.rlBalance = Utils.castView(view, R.id.rlBalance, "field 'rlBalance'", RelativeLayout.class);
    rlBalanceView = view;
    // Debouncing drops repeat clicks that arrive before the previous click's frame has passed, so
    // a quick double tap on a tab reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view itself is passed, so a single onClick serves both rows.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlTreasure, "field 'rlTreasure' and method 'onClick'");
    target.rlTreasure = Utils.castView(view, R.id.rlTreasure, "field 'rlTreasure'", RelativeLayout.class);
    rlTreasureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.vBalancelline = Utils.findRequiredView(source, R.id.vBalancelline, "field 'vBalancelline'");
    target.vTreasureline = Utils.findRequiredView(source, R.id.vTreasureline, "field 'vTreasureline'");
    target.tvTreasure = Utils.findRequiredViewAsType(source, R.id.tvTreasure, "field 'tvTreasure'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tvBalance, "field 'tvBalance'", TextView.class);
    target.flContent = Utils.findRequiredViewAsType(source, R.id.flContent, "field 'flContent'", FrameLayout.class);
    target.tbHQToolbar = Utils.findRequiredViewAsType(source, R.id.tbHQToolbar, "field 'tbHQToolbar'", HQToolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind. target is nulled only at the end, after the listeners are
    // removed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlBalance = null;
    target.rlTreasure = null;
    target.vBalancelline = null;
    target.vTreasureline = null;
    target.tvTreasure = null;
    target.tvBalance = null;
    target.flContent = null;
    target.tbHQToolbar = null;

    // Removing the listener stops the anonymous class, which holds target, from calling into the
    // activity after unbind.
    rlBalanceView.setOnClickListener(null);
    rlBalanceView = null;
    rlTreasureView.setOnClickListener(null);
    rlTreasureView = null;

    this.target = null;
  }
}
