/*
 * Looks up each view that HqFragment marks with @BindView inside the given root view and stores it
 * in the matching field. The constructor does all of the binding at once, and unbind sets those
 * fields and its own target to null. A binding can therefore be unbound only once.
 */
package com.zalnolix.hq.module.hq;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zalnolix.hq.R;
import com.zalnolix.hq.widget.BottomRecyclerView;

public class HqFragment_ViewBinding<T extends HqFragment> implements Unbinder {
  protected T target;

  @UiThread
  public HqFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, and the quoted field
    // name goes into that error message.
    target.mFresh = Utils.findRequiredViewAsType(source, R.id.reFresh, "field 'mFresh'", TwinklingRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcView, "field 'mRecyclerView'", BottomRecyclerView.class);
    target.hq_myline = Utils.findRequiredViewAsType(source, R.id.hq_myline, "field 'hq_myline'", TextView.class);
    target.mToDrawIcon = Utils.findRequiredViewAsType(source, R.id.toDrawIcon, "field 'mToDrawIcon'", ImageView.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rlTop, "field 'rlTop'", LinearLayout.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.rlRootView, "field 'mRootView'", RelativeLayout.class);
    target.mLoadViews = Utils.findRequiredView(source, R.id.llLoadView, "field 'mLoadViews'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mFresh = null;
    target.mRecyclerView = null;
    target.hq_myline = null;
    target.mToDrawIcon = null;
    target.rlTop = null;
    target.mRootView = null;
    target.mLoadViews = null;

    this.target = null;
  }
}
