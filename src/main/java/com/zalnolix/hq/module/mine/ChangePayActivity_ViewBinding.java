/*
 * Connects ChangePayActivity's fields to the views under a given root and routes taps on the
 * submit button to the activity's onClick. The constructor looks up each view by ID and fails on a
 * missing or mistyped view. It keeps the button in sibmitView so that unbind can remove the click
 * listener as well as nulling the fields.
 */
package com.zalnolix.hq.module.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnolix.hq.R;
import com.zalnolix.hq.utils.ClearEditText;
import com.zalnolix.hq.widget.HQToolbar;

public class ChangePayActivity_ViewBinding<T extends ChangePayActivity> implements Unbinder {
  protected T target;

  private View sibmitView;

  @UiThread
  public ChangePayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tbBKToolbar = Utils.findRequiredViewAsType(source, R.id.tbBKToolbar, "field 'tbBKToolbar'", HQToolbar.class);
    target.tvAplname = Utils.findRequiredViewAsType(source, R.id.tvAplname, "field 'tvAplname'", TextView.class);
    target.edAplname = Utils.findRequiredViewAsType(source, R.id.edAplname, "field 'edAplname'", ClearEditText.class);
    // The description names both the field and the method, so a lookup failure reports every
    // binding that depends on this ID.
    View view = Utils.findRequiredView(source, R.id.sibmit, "field 'sibmit' and method 'onClick'");
    target.sibmit = Utils.castView(view, R.id.sibmit, "field 'sibmit'", Button.class);
    sibmitView = view;
    // DebouncingOnClickListener drops further taps until the main thread has handled the current
    // one, so a quick double tap does not run bindPay twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvFullname = Utils.findRequiredViewAsType(source, R.id.tvFullname, "field 'tvFullname'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbBKToolbar = null;
    target.tvAplname = null;
    target.edAplname = null;
    target.sibmit = null;
    target.tvFullname = null;

    // The anonymous listener captures target, so removing it stops the button from keeping the
    // activity reachable after unbinding.
    sibmitView.setOnClickListener(null);
    sibmitView = null;
  }
}
