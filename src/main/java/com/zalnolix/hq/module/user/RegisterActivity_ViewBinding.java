/*
 * Binds RegisterActivity's toolbar, check image, register button, user-terms label and phone
 * input. The check image, button and label share one debouncing listener that sends the tapped
 * view to the activity's onClick, and their views are saved privately so unbind can detach it.
 * Construction must follow inflation on the UI thread, and unbind works only once.
 */
package com.zalnolix.hq.module.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnolix.hq.R;
import com.zalnolix.hq.utils.ClearEditText;
import com.zalnolix.hq.widget.HQToolbar;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  protected T target;

  private View imgIscheckView;

  private View btnRegisterView;

  private View tvUserknowView;

  @UiThread
  public RegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The listener is built before any lookup, so each of the three clickable views gets the same
    // instance.
    DebouncingOnClickListener onClick = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    };
    target.tbBKToolbar = Utils.findRequiredViewAsType(source, R.id.tbBKToolbar, "field 'tbBKToolbar'", HQToolbar.class);
    // The check image is clickable, so tapping it reaches the same onClick as the register button,
    // which receives the image view itself.
    view = Utils.findRequiredView(source, R.id.imgIscheck, "field 'imgIscheck' and method 'onClick'");
    target.imgIscheck = Utils.castView(view, R.id.imgIscheck, "field 'imgIscheck'", ImageView.class);
    imgIscheckView = view;
    view.setOnClickListener(onClick);
    view = Utils.findRequiredView(source, R.id.btnRegister, "field 'btnRegister' and method 'onClick'");
    target.btnRegister = Utils.castView(view, R.id.btnRegister, "field 'btnRegister'", Button.class);
    btnRegisterView = view;
    view.setOnClickListener(onClick);
    view = Utils.findRequiredView(source, R.id.tvUserknow, "field 'tvUserknow' and method 'onClick'");
    target.tvUserknow = Utils.castView(view, R.id.tvUserknow, "field 'tvUserknow'", TextView.class);
    tvUserknowView = view;
    view.setOnClickListener(onClick);
    // edPhonenum is typed as ClearEditText, so the layout must declare that class or a subclass
    // under this id.
    target.edPhonenum = Utils.findRequiredViewAsType(source, R.id.edPhonenum, "field 'edPhonenum'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tbBKToolbar = null;
    target.imgIscheck = null;
    target.btnRegister = null;
    target.tvUserknow = null;
    target.edPhonenum = null;

    // Each saved view loses its listener, which drops the reference to target held by the shared
    // listener.
    imgIscheckView.setOnClickListener(null);
    imgIscheckView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
    tvUserknowView.setOnClickListener(null);
    tvUserknowView = null;

    this.target = null;
  }
}
