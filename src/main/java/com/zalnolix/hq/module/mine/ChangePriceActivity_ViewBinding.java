/*
 * Binds fifteen fields of a ChangePriceActivity (or a subclass) to views found by id under a
 * source view, and clears them again in unbind. The constructor looks up each view with
 * Butterknife's required lookup and casts it to the field's declared type, so the fields are
 * usable only after construction. unbind nulls the same fields and drops the held activity so its
 * views are no longer referenced. After that, a second unbind call fails.
 */
package com.zalnolix.hq.module.mine;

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

/**
 * T is bounded by ChangePriceActivity, so one binding class serves the activity and any subclass
 * that keeps these fields.
 */
public class ChangePriceActivity_ViewBinding<T extends ChangePriceActivity> implements Unbinder {
  /**
   * Holds the activity between construction and unbind; null here means the bindings were already
   * cleared.
   */
  protected T target;

  @UiThread
  public ChangePriceActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when the id has no view or the view is
    // not of the requested class.
    target.change_pirce_minimum = Utils.findRequiredViewAsType(source, R.id.change_pirce_minimum, "field 'change_pirce_minimum'", TextView.class);
    target.change_pirce_out = Utils.findRequiredViewAsType(source, R.id.change_pirce_out, "field 'change_pirce_out'", TextView.class);
    target.main_layout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'main_layout'", LinearLayout.class);
    target.change_icon = Utils.findRequiredViewAsType(source, R.id.change_icon, "field 'change_icon'", ImageView.class);
    target.change_title = Utils.findRequiredViewAsType(source, R.id.change_title, "field 'change_title'", TextView.class);
    target.change_price = Utils.findRequiredViewAsType(source, R.id.change_price, "field 'change_price'", TextView.class);
    target.change_zonge = Utils.findRequiredViewAsType(source, R.id.change_zonge, "field 'change_zonge'", TextView.class);
    target.storegoods_shengyu = Utils.findRequiredViewAsType(source, R.id.storegoods_shengyu, "field 'storegoods_shengyu'", TextView.class);
    target.change_explain = Utils.findRequiredViewAsType(source, R.id.change_explain, "field 'change_explain'", TextView.class);
    target.change_zongqian = Utils.findRequiredViewAsType(source, R.id.change_zongqian, "field 'change_zongqian'", TextView.class);
    target.change_queren = Utils.findRequiredViewAsType(source, R.id.change_queren, "field 'change_queren'", TextView.class);
    target.change_zuidi_layout = Utils.findRequiredViewAsType(source, R.id.change_zuidi_layout, "field 'change_zuidi_layout'", LinearLayout.class);
    target.change_chujia_layout = Utils.findRequiredViewAsType(source, R.id.change_chujia_layout, "field 'change_chujia_layout'", LinearLayout.class);
    // The toolbar is looked up as the app's own HQToolbar type, so the layout must declare that
    // class under change_bar.
    target.change_bar = Utils.findRequiredViewAsType(source, R.id.change_bar, "field 'change_bar'", HQToolbar.class);
    target.storegoods_quan = Utils.findRequiredViewAsType(source, R.id.storegoods_quan, "field 'storegoods_quan'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local first, so the null check and the field clearing all act on
    // the same reference.
    T target = this.target;
    // A repeated unbind finds target already null and throws IllegalStateException instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.change_pirce_minimum = null;
    target.change_pirce_out = null;
    target.main_layout = null;
    target.change_icon = null;
    target.change_title = null;
    target.change_price = null;
    target.change_zonge = null;
    target.storegoods_shengyu = null;
    target.change_explain = null;
    target.change_zongqian = null;
    target.change_queren = null;
    target.change_zuidi_layout = null;
    target.change_chujia_layout = null;
    target.change_bar = null;
    target.storegoods_quan = null;

    // Clearing the reference last means any later unbind call hits the check above.
    this.target = null;
  }
}
