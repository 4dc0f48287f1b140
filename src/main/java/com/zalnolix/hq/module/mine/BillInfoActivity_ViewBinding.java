/*
 * Finds the six views of the bill detail page (title, type, amount, creation time, code and
 * toolbar), assigns them into BillInfoActivity, and nulls them on unbind. No click handlers are
 * wired, so the binding keeps no view references of its own.
 */
package com.zalnolix.hq.module.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolix.hq.R;
import com.zalnolix.hq.widget.HQToolbar;

/**
 * Binds the view fields of BillInfoActivity; every lookup is required.
 */
public class BillInfoActivity_ViewBinding<T extends BillInfoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BillInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the inflated layout or holds another view type,
    // so the layout and the field types must change together.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'tvAmount'", TextView.class);
    target.tvCreatetime = Utils.findRequiredViewAsType(source, R.id.tvCreatetime, "field 'tvCreatetime'", TextView.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tvCode, "field 'tvCode'", TextView.class);
    target.tbHQToolbar = Utils.findRequiredViewAsType(source, R.id.tbHQToolbar, "field 'tbHQToolbar'", HQToolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvType = null;
    target.tvAmount = null;
    target.tvCreatetime = null;
    target.tvCode = null;
    target.tbHQToolbar = null;

    // target is cleared last, so a later unbind throws from the check above.
    this.target = null;
  }
}
