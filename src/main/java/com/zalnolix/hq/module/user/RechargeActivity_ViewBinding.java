/*
 * Connects four views of a RechargeActivity layout to the activity's fields and clears them again.
 * The constructor looks up each view by id in the given source view and casts it. It fails when a
 * view is missing or of another type, and the quoted field name goes into that error. unbind nulls
 * the same fields and the stored target, so a second call throws.
 */
package com.zalnolix.hq.module.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolix.hq.R;
import com.zalnolix.hq.widget.HQToolbar;

public class RechargeActivity_ViewBinding<T extends RechargeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RechargeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tbHQToolbar = Utils.findRequiredViewAsType(source, R.id.tbBKToolbar, "field 'tbHQToolbar'", HQToolbar.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rvPayCallCostContent, "field 'rvContent'", RecyclerView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.etMoney, "field 'etContent'", EditText.class);
    target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.btnConfirmRecharge, "field 'mBtnConfirm'", TextView.class);
  }

  /**
   * Subclasses that override this must call it.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tbHQToolbar = null;
    target.rvContent = null;
    target.etContent = null;
    target.mBtnConfirm = null;

    this.target = null;
  }
}
