/*
 * Butter Knife binding for NewDetailsActivity. The constructor finds each required view by id in
 * source, checks its type, and stores it in the activity's package-visible field. unbind nulls
 * those fields and drops the target, so a binding can be cleared only once.
 */
package com.zalnolix.hq.module.home.newdetails;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolix.hq.R;

public class NewDetailsActivity_ViewBinding<T extends NewDetailsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public NewDetailsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing or the view is not the
    // expected class.
    target.details_back = Utils.findRequiredViewAsType(source, R.id.details_back, "field 'details_back'", TextView.class);
    target.details_goodstext = Utils.findRequiredViewAsType(source, R.id.details_goodstext, "field 'details_goodstext'", TextView.class);
    target.details_detailstext = Utils.findRequiredViewAsType(source, R.id.details_detailstext, "field 'details_detailstext'", TextView.class);
    target.myViewpager = Utils.findRequiredViewAsType(source, R.id.myViewpager, "field 'myViewpager'", ViewPager.class);
    target.goods_linlayout = Utils.findRequiredViewAsType(source, R.id.goods_linlayout, "field 'goods_linlayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call ends here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.details_back = null;
    target.details_goodstext = null;
    target.details_detailstext = null;
    target.myViewpager = null;
    target.goods_linlayout = null;

    // Clearing the target is what makes any later unbind call fail the guard above.
    this.target = null;
  }
}
