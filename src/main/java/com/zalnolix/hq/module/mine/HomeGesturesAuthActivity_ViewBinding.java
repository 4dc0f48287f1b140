/*
 * Fills the six @BindView fields of HomeGesturesAuthActivity from a root view, with each one
 * looked up by id and checked against its declared type. unbind sets every field back to null and
 * can run only once.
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
import com.zalnolix.hq.utils.gesturesunlock.CustomLockView;
import com.zalnolix.hq.widget.CircularImage;

public class HomeGesturesAuthActivity_ViewBinding<T extends HomeGesturesAuthActivity> implements Unbinder {
  /**
   * Null after unbind; the null check there stops a second call.
   */
  protected T target;

  @UiThread
  public HomeGesturesAuthActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type fails here, and the message names the field.
    target.tvWarn = Utils.findRequiredViewAsType(source, R.id.tvWarn, "field 'tvWarn'", TextView.class);
    target.mForgetGesPass = Utils.findRequiredViewAsType(source, R.id.tvForgetGesPass, "field 'mForgetGesPass'", TextView.class);
    target.mOtherAccount = Utils.findRequiredViewAsType(source, R.id.tvOtherAccount, "field 'mOtherAccount'", TextView.class);
    target.cl = Utils.findRequiredViewAsType(source, R.id.cl, "field 'cl'", CustomLockView.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.rlRootView, "field 'mRootView'", RelativeLayout.class);
    target.mHeaderIcon = Utils.findRequiredViewAsType(source, R.id.imgHead, "field 'mHeaderIcon'", CircularImage.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvWarn = null;
    target.mForgetGesPass = null;
    target.mOtherAccount = null;
    target.cl = null;
    target.mRootView = null;
    target.mHeaderIcon = null;

    this.target = null;
  }
}
