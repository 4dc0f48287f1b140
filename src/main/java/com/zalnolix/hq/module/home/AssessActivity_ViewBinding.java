/*
 * Butter Knife binding that fills four view fields of an AssessActivity from a root view by id,
 * and clears them again. Each lookup throws if its id is missing or the view has another type, and
 * the quoted field name is used in that error message. unbind may run once only; a second call
 * throws because target is already null.
 */
package com.zalnolix.hq.module.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolix.hq.R;
import com.zalnolix.hq.widget.BottomRecyclerView;
import com.zalnolix.hq.widget.HQToolbar;

public class AssessActivity_ViewBinding<T extends AssessActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AssessActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.assess_recylist = Utils.findRequiredViewAsType(source, R.id.assess_recylist, "field 'assess_recylist'", BottomRecyclerView.class);
    target.assess_refresh = Utils.findRequiredViewAsType(source, R.id.assess_refresh, "field 'assess_refresh'", SwipeRefreshLayout.class);
    target.assess_main = Utils.findRequiredViewAsType(source, R.id.assess_main, "field 'assess_main'", LinearLayout.class);
    target.assess_bar = Utils.findRequiredViewAsType(source, R.id.assess_bar, "field 'assess_bar'", HQToolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise pass a null target silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.assess_recylist = null;
    target.assess_refresh = null;
    target.assess_main = null;
    target.assess_bar = null;

    // Dropping the target marks this binding as used up and lets the activity be collected.
    this.target = null;
  }
}
