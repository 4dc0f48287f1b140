/*
 * Connects PaySuccessActivity's ten view fields to the views in an inflated layout and later
 * releases them. The constructor looks each id up inside source and stores it, cast to the field's
 * declared type, into target. unbind nulls the same fields and the stored target, after which the
 * binding cannot be used again.
 */
package com.zalnolix.hq.module.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolix.hq.R;
import com.zalnolix.hq.widget.HQToolbar;

public class PaySuccessActivity_ViewBinding<T extends PaySuccessActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PaySuccessActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.success_main = Utils.findRequiredViewAsType(source, R.id.success_main, "field 'success_main'", LinearLayout.class);
    target.success_type = Utils.findRequiredViewAsType(source, R.id.success_type, "field 'success_type'", TextView.class);
    target.paysuccess_img = Utils.findRequiredViewAsType(source, R.id.paysuccess_img, "field 'paysuccess_img'", ImageView.class);
    target.success_kjt = Utils.findRequiredViewAsType(source, R.id.success_kjt, "field 'success_kjt'", ImageView.class);
    target.success_title = Utils.findRequiredViewAsType(source, R.id.success_title, "field 'success_title'", TextView.class);
    target.paysuccess_profit = Utils.findRequiredViewAsType(source, R.id.paysuccess_profit, "field 'paysuccess_profit'", TextView.class);
    target.paysuccess_balance = Utils.findRequiredViewAsType(source, R.id.paysuccess_balance, "field 'paysuccess_balance'", TextView.class);
    target.paysuccess_time = Utils.findRequiredViewAsType(source, R.id.paysuccess_time, "field 'paysuccess_time'", TextView.class);
    target.paysuccess_go = Utils.findRequiredViewAsType(source, R.id.paysuccess_go, "field 'paysuccess_go'", TextView.class);
    target.paysuccess_bar = Utils.findRequiredViewAsType(source, R.id.paysuccess_bar, "field 'paysuccess_bar'", HQToolbar.class);
  }

  /**
   * Subclasses overriding unbind must call this version, because it is what clears the fields
   * listed here.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is set to null at the end, a second call to unbind throws here instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing every field stops the activity from holding on to views after unbinding; code that
    // reads a field after this gets null.
    target.success_main = null;
    target.success_type = null;
    target.paysuccess_img = null;
    target.success_kjt = null;
    target.success_title = null;
    target.paysuccess_profit = null;
    target.paysuccess_balance = null;
    target.paysuccess_time = null;
    target.paysuccess_go = null;
    target.paysuccess_bar = null;

    this.target = null;
  }
}
