/*
 * Binds the billList and billRefresh fields of a BalanceFragment to views found by id under the
 * given root view, each required to exist and to have the matching type. unbind clears both fields
 * and can be called only once.
 */
package com.zalnolix.hq.module.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zalnolix.hq.R;
import com.zalnolix.hq.widget.BottomRecyclerView;

public class BalanceFragment_ViewBinding<T extends BalanceFragment> implements Unbinder {
  protected T target;

  @UiThread
  public BalanceFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.billList = Utils.findRequiredViewAsType(source, R.id.billList, "field 'billList'", BottomRecyclerView.class);
    target.billRefresh = Utils.findRequiredViewAsType(source, R.id.billRefresh, "field 'billRefresh'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.billList = null;
    target.billRefresh = null;

    // Clearing target here is what makes a later unbind call throw.
    this.target = null;
  }
}
