/*
 * Connects BindPayActivity's annotated fields to views found under a given root and sends
 * submit-button clicks to the activity's onClick through ButterKnife's debouncing listener. The
 * constructor throws if any required view is missing or has the wrong type. unbind clears the
 * fields and the click listener and can run only once.
 */
package com.zalnolix.hq.module.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnolix.hq.R;
import com.zalnolix.hq.utils.ClearEditText;
import com.zalnolix.hq.widget.HQToolbar;

public class BindPayActivity_ViewBinding<T extends BindPayActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener it set.
   */
  private View sibmitView;

  @UiThread
  public BindPayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tbBKToolbar = Utils.findRequiredViewAsType(source, R.id.tbBKToolbar, "field 'tbBKToolbar'", HQToolbar.class);
    target.edAplname = Utils.findRequiredViewAsType(source, R.id.edAplname, "field 'edAplname'", ClearEditText.class);
    // The description string is used in the error thrown when the view is missing.
    view = Utils.findRequiredView(source, R.id.sibmit, "field 'sibmit' and method 'onClick'");
    target.sibmit = Utils.castView(view, R.id.sibmit, "field 'sibmit'", Button.class);
    sibmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bindLayout = Utils.findRequiredViewAsType(source, R.id.bindLayout, "field 'bindLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tbBKToolbar = null;
    target.edAplname = null;
    target.sibmit = null;
    target.bindLayout = null;

    // Removing the listener stops the button from calling back into the activity after unbinding.
    sibmitView.setOnClickListener(null);
    sibmitView = null;

    this.target = null;
  }
}
