/*
 * Attaches the security-center layout's views and click handling to a SecurityCenterActivity using
 * Butter Knife helpers. The constructor looks up each required view in the source hierarchy,
 * stores it in the activity's fields, and adds debounced click listeners on the two password rows
 * that forward to the activity's onClick. unbind undoes this by clearing the fields and listeners,
 * and it may run only once per instance.
 */
package com.zalnolix.hq.module.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnolix.hq.R;
import com.zalnolix.hq.widget.HQToolbar;
import com.zalnolix.hq.widget.Switch;

public class SecurityCenterActivity_ViewBinding<T extends SecurityCenterActivity> implements Unbinder {
  /**
   * Kept so unbind can clear the activity's fields; a null value marks the bindings as already
   * cleared.
   */
  protected T target;

  /**
   * Held only so unbind can detach this row's click listener.
   */
  private View view2131558808;

  /**
   * Bound for clicks only, so no activity field receives this view.
   */
  private View view2131558805;

  @UiThread
  public SecurityCenterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tbBKToolbar = Utils.findRequiredViewAsType(source, R.id.tbBKToolbar, "field 'tbBKToolbar'", HQToolbar.class);
    target.mSb = Utils.findRequiredViewAsType(source, R.id.llSwitch, "field 'mSb'", Switch.class);
    // One lookup serves both the field and the click listener, so the view is found once and then
    // cast.
    View view = Utils.findRequiredView(source, R.id.rlChangeGesturePassword, "field 'mChangGesPass' and method 'onClick'");
    target.mChangGesPass = Utils.castView(view, R.id.rlChangeGesturePassword, "field 'mChangGesPass'", RelativeLayout.class);
    view2131558808 = view;
    // The debouncing listener ignores rapid repeat taps, so onClick is not called twice for one
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mGesturePassword = Utils.findRequiredViewAsType(source, R.id.rlGesturePassword, "field 'mGesturePassword'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rlChangeLoginPassword, "method 'onClick'");
    view2131558805 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tbBKToolbar = null;
    target.mSb = null;
    target.mChangGesPass = null;
    target.mGesturePassword = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer hold on to the activity.
    view2131558808.setOnClickListener(null);
    view2131558808 = null;
    view2131558805.setOnClickListener(null);
    view2131558805 = null;

    this.target = null;
  }
}
