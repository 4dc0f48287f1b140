/*
 * Wires LoginActivity's views: the exit image, mobile and password inputs, login button, register
 * and forgot-password labels, a touch area and the scroll view. Five of them share one debouncing
 * click listener that forwards the clicked view to the activity's onClick, and each of those five
 * is also kept in a private field. unbind nulls the activity's fields, then detaches the listener
 * from the five saved views, and finally drops target.
 */
package com.zalnolix.hq.module.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnolix.hq.R;
import com.zalnolix.hq.utils.ClearEditText;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  private View btLoginExitView;

  private View btnLoginView;

  private View tvRegisterView;

  private View tvForgetPassView;

  private View lltouchView;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One instance serves all five clickable views. The tapped view is handed over as p0, so
    // onClick receives which one was tapped.
    DebouncingOnClickListener onClick = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    };
    // The raw lookup comes first because the same view is needed as a typed field, as a saved
    // reference and as the listener host.
    view = Utils.findRequiredView(source, R.id.bt_login_exit, "field 'btLoginExit' and method 'onClick'");
    target.btLoginExit = Utils.castView(view, R.id.bt_login_exit, "field 'btLoginExit'", ImageView.class);
    btLoginExitView = view;
    view.setOnClickListener(onClick);
    // The input fields are only assigned and get no listeners, so unbind has nothing to detach for
    // them.
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.etMobile, "field 'etMobile'", ClearEditText.class);
    target.etPass = Utils.findRequiredViewAsType(source, R.id.etPass, "field 'etPass'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.btnLogin, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.btnLogin, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    view.setOnClickListener(onClick);
    view = Utils.findRequiredView(source, R.id.tvRegister, "field 'tvRegister' and method 'onClick'");
    target.tvRegister = Utils.castView(view, R.id.tvRegister, "field 'tvRegister'", TextView.class);
    tvRegisterView = view;
    view.setOnClickListener(onClick);
    view = Utils.findRequiredView(source, R.id.tvForgetPass, "field 'tvForgetPass' and method 'onClick'");
    target.tvForgetPass = Utils.castView(view, R.id.tvForgetPass, "field 'tvForgetPass'", TextView.class);
    tvForgetPassView = view;
    view.setOnClickListener(onClick);
    // lltouch is a RelativeLayout, so here a layout container also acts as a click target.
    view = Utils.findRequiredView(source, R.id.lltouch, "field 'lltouch' and method 'onClick'");
    target.lltouch = Utils.castView(view, R.id.lltouch, "field 'lltouch'", RelativeLayout.class);
    lltouchView = view;
    view.setOnClickListener(onClick);
    // The field is mScrollView but the id is scrollView; the description string names the field in
    // error messages.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btLoginExit = null;
    target.etMobile = null;
    target.etPass = null;
    target.btnLogin = null;
    target.tvRegister = null;
    target.tvForgetPass = null;
    target.lltouch = null;
    target.mScrollView = null;

    // Listeners come off only after the target fields are nulled; the private copies keep the
    // views reachable for this step.
    btLoginExitView.setOnClickListener(null);
    btLoginExitView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
    tvForgetPassView.setOnClickListener(null);
    tvForgetPassView = null;
    lltouchView.setOnClickListener(null);
    lltouchView = null;

    // Nulling target last makes any later unbind throw at the check above.
    this.target = null;
  }
}
