/*
 * Binds ten view fields of MainActivity from a layout view and clears them again. The constructor
 * looks up each id in source and assigns the cast view to the matching field on the target. unbind
 * nulls those same fields and drops the target, so it works only once after construction.
 */
package com.zalnolix.hq;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup passes the id, a description naming the field for error messages, and the
    // expected view class.
    target.tvHome = Utils.findRequiredViewAsType(source, R.id.tvHome, "field 'tvHome'", TextView.class);
    target.imgHome = Utils.findRequiredViewAsType(source, R.id.imgHome, "field 'imgHome'", ImageView.class);
    target.mLayoutHome = Utils.findRequiredViewAsType(source, R.id.layoutHome, "field 'mLayoutHome'", LinearLayout.class);
    target.tvGoods = Utils.findRequiredViewAsType(source, R.id.tvGoods, "field 'tvGoods'", TextView.class);
    target.imgGoods = Utils.findRequiredViewAsType(source, R.id.imgGoods, "field 'imgGoods'", ImageView.class);
    target.layoutGoods = Utils.findRequiredViewAsType(source, R.id.layoutGoods, "field 'layoutGoods'", LinearLayout.class);
    target.tvMine = Utils.findRequiredViewAsType(source, R.id.tvMine, "field 'tvMine'", TextView.class);
    target.imgMine = Utils.findRequiredViewAsType(source, R.id.imgMine, "field 'imgMine'", ImageView.class);
    target.layoutMine = Utils.findRequiredViewAsType(source, R.id.layoutMine, "field 'layoutMine'", LinearLayout.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws, so unbind must be called exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tvHome = null;
    target.imgHome = null;
    target.mLayoutHome = null;
    target.tvGoods = null;
    target.imgGoods = null;
    target.layoutGoods = null;
    target.tvMine = null;
    target.imgMine = null;
    target.layoutMine = null;
    target.tvCount = null;

    // Clearing the reference lets this binding object no longer keep the activity reachable.
    this.target = null;
  }
}
