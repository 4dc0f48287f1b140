package com.zalnolix.hq.module.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zalnolix.hq.R;
import com.zalnolix.hq.widget.BottomRecyclerView;

/**
 * Binds billList and billRefresh by id and throws if either is missing or of another class.
 * unbind() nulls both, and a second call throws IllegalStateException.
 */
public class TreasureFragment_ViewBinding<T extends TreasureFragment> implements Unbinder {
  protected T target;

  @UiThread
  public TreasureFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.billList = Utils.findRequiredViewAsType(source, R.id.billList, "field 'billList'", BottomRecyclerView.class);
    target.billRefresh = Utils.findRequiredViewAsType(source, R.id.billRefresh, "field 'billRefresh'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.billList = null;
    target.billRefresh = null;

    this.target = null;
  }
}
