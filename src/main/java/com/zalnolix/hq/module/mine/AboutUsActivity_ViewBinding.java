/*
 * Looks up the about page's toolbar, version labels and root layout in the inflated view, stores
 * them into AboutUsActivity's fields, and clears them again on unbind. Each lookup is required, so
 * a missing id or a wrong view type throws during construction, naming the quoted field in the
 * message.
 */
package com.zalnolix.hq.module.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolix.hq.R;
import com.zalnolix.hq.widget.HQToolbar;

public class AboutUsActivity_ViewBinding<T extends AboutUsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AboutUsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The toolbar field is filled from the tbBKToolbar id, not from an id matching the field name.
    target.tbHQToolbar = Utils.findRequiredViewAsType(source, R.id.tbBKToolbar, "field 'tbHQToolbar'", HQToolbar.class);
    target.mAppVersion = Utils.findRequiredViewAsType(source, R.id.tvAppVersion, "field 'mAppVersion'", TextView.class);
    target.mCheckNewVersion = Utils.findRequiredViewAsType(source, R.id.tvCheckNewVersion, "field 'mCheckNewVersion'", TextView.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.rlRootView, "field 'mRootView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here. The reference is dropped before the fields are cleared; the
    // local copy keeps them reachable below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbHQToolbar = null;
    target.mAppVersion = null;
    target.mCheckNewVersion = null;
    target.mRootView = null;
  }
}
