/*
 * Binds the reset-password form by putting two password fields, the submit button, the toolbar and
 * the phone number label into ForgetSetPassActivity; the submit button forwards clicks to its
 * onClick. The submit view is also kept privately so unbind can remove its listener after the
 * fields are nulled.
 */
package com.zalnolix.hq.module.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnolix.hq.R;
import com.zalnolix.hq.widget.HQToolbar;

public class ForgetSetPassActivity_ViewBinding<T extends ForgetSetPassActivity> implements Unbinder {
  protected T target;

  /**
   * This copy is separate from target.sibmit, which unbind clears first; it stays set until the
   * listener is removed.
   */
  private View sibmitView;

  @UiThread
  public ForgetSetPassActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.etPass = Utils.findRequiredViewAsType(source, R.id.etPass, "field 'etPass'", EditText.class);
    target.etPasssure = Utils.findRequiredViewAsType(source, R.id.etPasssure, "field 'etPasssure'", EditText.class);
    // The raw view is fetched first because both the field and the listener need it; castView then
    // enforces Button.
    view = Utils.findRequiredView(source, R.id.sibmit, "field 'sibmit' and method 'onClick'");
    target.sibmit = Utils.castView(view, R.id.sibmit, "field 'sibmit'", Button.class);
    sibmitView = view;
    // Debouncing keeps a fast double tap on submit from reaching onClick twice in one frame.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tbBKToolbar = Utils.findRequiredViewAsType(source, R.id.tbBKToolbar, "field 'tbBKToolbar'", HQToolbar.class);
    target.tvPhonenum = Utils.findRequiredViewAsType(source, R.id.tvPhonenum, "field 'tvPhonenum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etPass = null;
    target.etPasssure = null;
    target.tbBKToolbar = null;
    target.tvPhonenum = null;
    target.sibmit = null;

    // Detaching the listener releases the anonymous class that captured target.
    sibmitView.setOnClickListener(null);
    sibmitView = null;

    this.target = null;
  }
}
