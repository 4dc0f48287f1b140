/*
 * Fills the activity's nine annotated view fields by looking up each id in a source view and
 * casting it to the field's type. The constructor does every lookup at once, so a missing or
 * wrongly typed view fails binding. unbind sets those fields to null and drops the target, so
 * calling it a second time throws.
 */
package com.zalnolix.hq.module.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolix.hq.R;
import com.zalnolix.hq.widget.HQToolbar;

public class AssetInformationActivity_ViewBinding<T extends AssetInformationActivity> implements Unbinder {
  /**
   * Kept until unbind clears it. A null value marks the bindings as already cleared.
   */
  protected T target;

  @UiThread
  public AssetInformationActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The text string names the field in the error that is thrown when the id is missing or the
    // view has a different type.
    target.tbHQToolbar = Utils.findRequiredViewAsType(source, R.id.tbBKToolbar, "field 'tbHQToolbar'", HQToolbar.class);
    target.mTotalMoney = Utils.findRequiredViewAsType(source, R.id.tvTotalMoney, "field 'mTotalMoney'", TextView.class);
    target.mMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'mMoney'", TextView.class);
    target.mRecharge = Utils.findRequiredViewAsType(source, R.id.tvRecharge, "field 'mRecharge'", TextView.class);
    target.mWithdraw = Utils.findRequiredViewAsType(source, R.id.tvWithdraw, "field 'mWithdraw'", TextView.class);
    target.mTreasure = Utils.findRequiredViewAsType(source, R.id.tvTreasure, "field 'mTreasure'", TextView.class);
    target.mTurnsoutBalance = Utils.findRequiredViewAsType(source, R.id.llTurnsoutBalance, "field 'mTurnsoutBalance'", LinearLayout.class);
    target.rlLoadView = Utils.findRequiredViewAsType(source, R.id.rlLoadView, "field 'rlLoadView'", LinearLayout.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.llRootView, "field 'mRootView'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tbHQToolbar = null;
    target.mTotalMoney = null;
    target.mMoney = null;
    target.mRecharge = null;
    target.mWithdraw = null;
    target.mTreasure = null;
    target.mTurnsoutBalance = null;
    target.rlLoadView = null;
    target.mRootView = null;

    this.target = null;
  }
}
