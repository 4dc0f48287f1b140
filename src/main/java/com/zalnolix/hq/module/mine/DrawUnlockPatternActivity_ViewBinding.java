/*
 * Binds the DrawUnlockPatternActivity's toolbar, prompt text, nine preview dots, lock view and
 * root layout (thirteen fields in all) from a source view. unbind later nulls the same fields and
 * releases the activity. The activity's code relies on all of these being set before initView
 * touches them.
 */
package com.zalnolix.hq.module.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolix.hq.R;
import com.zalnolix.hq.utils.gesturesunlock.CustomLockView;
import com.zalnolix.hq.widget.HQToolbar;

public class DrawUnlockPatternActivity_ViewBinding<T extends DrawUnlockPatternActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DrawUnlockPatternActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tbBKToolbar = Utils.findRequiredViewAsType(source, R.id.tbBKToolbar, "field 'tbBKToolbar'", HQToolbar.class);
    target.tvWarn = Utils.findRequiredViewAsType(source, R.id.tvWarn, "field 'tvWarn'", TextView.class);
    // The dot fields are plain View, so they are fetched without a cast; any view class under
    // these ids is accepted.
    target.iva = Utils.findRequiredView(source, R.id.iva, "field 'iva'");
    target.ivb = Utils.findRequiredView(source, R.id.ivb, "field 'ivb'");
    target.ivc = Utils.findRequiredView(source, R.id.ivc, "field 'ivc'");
    target.ivd = Utils.findRequiredView(source, R.id.ivd, "field 'ivd'");
    target.ive = Utils.findRequiredView(source, R.id.ive, "field 'ive'");
    target.ivf = Utils.findRequiredView(source, R.id.ivf, "field 'ivf'");
    target.ivg = Utils.findRequiredView(source, R.id.ivg, "field 'ivg'");
    target.ivh = Utils.findRequiredView(source, R.id.ivh, "field 'ivh'");
    target.ivi = Utils.findRequiredView(source, R.id.ivi, "field 'ivi'");
    target.cl = Utils.findRequiredViewAsType(source, R.id.cl, "field 'cl'", CustomLockView.class);
    // The field name differs from its id: mRootView is bound to llRootView, and the message names
    // the field.
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.llRootView, "field 'mRootView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target cleared and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tbBKToolbar = null;
    target.tvWarn = null;
    target.iva = null;
    target.ivb = null;
    target.ivc = null;
    target.ivd = null;
    target.ive = null;
    target.ivf = null;
    target.ivg = null;
    target.ivh = null;
    target.ivi = null;
    target.cl = null;
    target.mRootView = null;

    // Dropping the activity reference last makes any repeated unbind fail at the check above.
    this.target = null;
  }
}
