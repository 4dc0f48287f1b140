/*
 * Looks up four required child views in a source view by resource id and assigns them, cast to
 * their expected types, to fields of the target activity. Unbind nulls the same fields and drops
 * the target, so it must follow construction and may run only once.
 */
package com.zalnolix.hq.module.hq;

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

public class ToDrawActivity_ViewBinding<T extends ToDrawActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ToDrawActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, using the quoted field description, when the id is absent from the
    // source; the toolbar field is filled from the tbBKToolbar id.
    target.tbHQToolbar = Utils.findRequiredViewAsType(source, R.id.tbBKToolbar, "field 'tbHQToolbar'", HQToolbar.class);
    target.mFresh = Utils.findRequiredViewAsType(source, R.id.reFresh, "field 'mFresh'", TwinklingRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcView, "field 'mRecyclerView'", BottomRecyclerView.class);
    target.mRootView=Utils.findRequiredViewAsType(source, R.id.llRootView, "field 'mRootView'", LinearLayout.class);
  }

  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws rather than clearing fields of
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tbHQToolbar=null;
    target.mFresh=null;
    target.mRecyclerView=null;
    target.mRootView=null;
    this.target = null;
  }
}
