/*
 * Binds the nickname step of registration by putting the toolbar, submit button and user-name
 * input into RegisterSetNicknameActivity; the submit button forwards clicks through a debouncing
 * listener to onClick. unbind clears the fields, removes the listener from the saved submit view,
 * and then releases target.
 */
package com.zalnolix.hq.module.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnolix.hq.R;
import com.zalnolix.hq.utils.ClearEditText;
import com.zalnolix.hq.widget.HQToolbar;

public class RegisterSetNicknameActivity_ViewBinding<T extends RegisterSetNicknameActivity> implements Unbinder {
  protected T target;

  private View sibmitView;

  @UiThread
  public RegisterSetNicknameActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tbBKToolbar = Utils.findRequiredViewAsType(source, R.id.tbBKToolbar, "field 'tbBKToolbar'", HQToolbar.class);
    // The description names both the field and onClick, so a failure here reports what needed the
    // view.
    view = Utils.findRequiredView(source, R.id.sibmit, "field 'sibmit' and method 'onClick'");
    target.sibmit = Utils.castView(view, R.id.sibmit, "field 'sibmit'", Button.class);
    sibmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edUsername = Utils.findRequiredViewAsType(source, R.id.edUsername, "field 'edUsername'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tbBKToolbar = null;
    target.edUsername = null;
    target.sibmit = null;

    // Without this step, the listener would keep target reachable through the view after unbind.
    sibmitView.setOnClickListener(null);
    sibmitView = null;

    this.target = null;
  }
}
