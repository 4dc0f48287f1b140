/*
 * Binds DetailsNewActivity's view fields. The constructor looks up each view by id in source,
 * checks its type and assigns it to the matching field. unbind nulls those fields and drops the
 * target, so the binding can be released only once.
 */
package com.zalnolix.hq.module.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolix.hq.R;
import com.zalnolix.hq.utils.vertical.VerticalViewPager;

public class DetailsNewActivity_ViewBinding<T extends DetailsNewActivity> implements Unbinder {
  /**
   * Kept until unbind so the same fields can be cleared.
   */
  protected T target;

  @UiThread
  public DetailsNewActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another type; the quoted field
    // name is used in that error.
    target.details_back = Utils.findRequiredViewAsType(source, R.id.details_back, "field 'details_back'", TextView.class);
    target.details_detailstext = Utils.findRequiredViewAsType(source, R.id.details_detailstext, "field 'details_detailstext'", TextView.class);
    target.details_goodstext = Utils.findRequiredViewAsType(source, R.id.details_goodstext, "field 'details_goodstext'", TextView.class);
    target.details_pay = Utils.findRequiredViewAsType(source, R.id.details_pay, "field 'details_pay'", Button.class);
    target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
    target.details_line = Utils.findRequiredViewAsType(source, R.id.details_line, "field 'details_line'", TextView.class);
    target.verticalViewPager = Utils.findRequiredViewAsType(source, R.id.verticalViewPager, "field 'verticalViewPager'", VerticalViewPager.class);
    target.details_main_layout = Utils.findRequiredViewAsType(source, R.id.details_main_layout, "field 'details_main_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.details_back = null;
    target.details_detailstext = null;
    target.details_goodstext = null;
    target.details_pay = null;
    target.rl_title = null;
    target.details_line = null;
    target.verticalViewPager = null;
    target.details_main_layout = null;

    // Dropped last so the activity is no longer referenced after unbinding.
    this.target = null;
  }
}
