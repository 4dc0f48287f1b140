/*
 * Connects each view field of PayDetailsActivity to the view with the matching id under source,
 * and clears them again. The constructor runs Utils.findRequiredViewAsType for all sixteen fields,
 * each call naming its field for error reporting. unbind nulls the same sixteen fields and then
 * the stored target, so a second unbind finds no target and throws IllegalStateException. Both
 * steps are marked for the UI thread.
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

public class PayDetailsActivity_ViewBinding<T extends PayDetailsActivity> implements Unbinder {
  /**
   * Activity whose fields are bound; null once unbind has run.
   */
  protected T target;

  @UiThread
  public PayDetailsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name goes into the error ButterKnife raises when the id is absent or the
    // view has another type.
    target.layout_main = Utils.findRequiredViewAsType(source, R.id.layout_main, "field 'layout_main'", LinearLayout.class);
    target.details_choose_layout = Utils.findRequiredViewAsType(source, R.id.details_choose_layout, "field 'details_choose_layout'", LinearLayout.class);
    target.home_img = Utils.findRequiredViewAsType(source, R.id.home_img, "field 'home_img'", ImageView.class);
    target.home_quan = Utils.findRequiredViewAsType(source, R.id.home_quan, "field 'home_quan'", ImageView.class);
    target.home_type_img = Utils.findRequiredViewAsType(source, R.id.home_type_img, "field 'home_type_img'", ImageView.class);
    target.home_title = Utils.findRequiredViewAsType(source, R.id.home_title, "field 'home_title'", TextView.class);
    target.home_price = Utils.findRequiredViewAsType(source, R.id.home_price, "field 'home_price'", TextView.class);
    target.home_time = Utils.findRequiredViewAsType(source, R.id.home_time, "field 'home_time'", TextView.class);
    target.home_lv = Utils.findRequiredViewAsType(source, R.id.home_lv, "field 'home_lv'", TextView.class);
    target.home_number = Utils.findRequiredViewAsType(source, R.id.home_number, "field 'home_number'", TextView.class);
    target.home_caifu = Utils.findRequiredViewAsType(source, R.id.home_caifu, "field 'home_caifu'", TextView.class);
    target.home_yue = Utils.findRequiredViewAsType(source, R.id.home_yue, "field 'home_yue'", TextView.class);
    target.home_xuzhi = Utils.findRequiredViewAsType(source, R.id.home_xuzhi, "field 'home_xuzhi'", TextView.class);
    target.details_pay = Utils.findRequiredViewAsType(source, R.id.details_pay, "field 'details_pay'", TextView.class);
    target.details_choose_number = Utils.findRequiredViewAsType(source, R.id.details_choose_number, "field 'details_choose_number'", TextView.class);
    target.bar = Utils.findRequiredViewAsType(source, R.id.bar, "field 'bar'", HQToolbar.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Dropping every view reference lets the views be released after the activity is done with
    // them.
    target.layout_main = null;
    target.details_choose_layout = null;
    target.home_img = null;
    target.home_quan = null;
    target.home_type_img = null;
    target.home_title = null;
    target.home_price = null;
    target.home_time = null;
    target.home_lv = null;
    target.home_number = null;
    target.home_caifu = null;
    target.home_yue = null;
    target.home_xuzhi = null;
    target.details_pay = null;
    target.details_choose_number = null;
    target.bar = null;

    // Clearing target marks this binding as spent.
    this.target = null;
  }
}
