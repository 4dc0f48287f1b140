/*
 * Connects RegisterCodeActivity's fields and click handler to the views of a given root. The
 * constructor looks up each view by id, casts it and stores it in the target's field. It also
 * wires ivGetimg and sibmit to target.onClick through debouncing listeners. unbind later nulls
 * those fields, detaches both listeners and drops the target, and a second call throws.
 */
package com.zalnolix.hq.module.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnolix.hq.R;
import com.zalnolix.hq.view.TimeButton;
import com.zalnolix.hq.widget.HQToolbar;

public class RegisterCodeActivity_ViewBinding<T extends RegisterCodeActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listeners it set.
   */
  private View ivGetimgView;

  private View sibmitView;

  @UiThread
  public RegisterCodeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, and the
    // quoted field name appears in the error message.
    target.tbBKToolbar = Utils.findRequiredViewAsType(source, R.id.tbBKToolbar, "field 'tbBKToolbar'", HQToolbar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ivGetimg, "field 'ivGetimg' and method 'onClick'");
    target.ivGetimg = Utils.castView(view, R.id.ivGetimg, "field 'ivGetimg'", ImageView.class);
    ivGetimgView = view;
    // Both clickable views go to the same onClick, which tells them apart by view id; the
    // debouncing listener ignores a click that arrives while another is being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llMsgimg = Utils.findRequiredViewAsType(source, R.id.llMsgimg, "field 'llMsgimg'", LinearLayout.class);
    target.registerGetyzm = Utils.findRequiredViewAsType(source, R.id.register_getyzm, "field 'registerGetyzm'", TimeButton.class);
    view = Utils.findRequiredView(source, R.id.sibmit, "field 'sibmit' and method 'onClick'");
    target.sibmit = Utils.castView(view, R.id.sibmit, "field 'sibmit'", Button.class);
    sibmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPhonenum = Utils.findRequiredViewAsType(source, R.id.tvPhonenum, "field 'tvPhonenum'", TextView.class);
    target.etImgcode = Utils.findRequiredViewAsType(source, R.id.etImgcode, "field 'etImgcode'", EditText.class);
    target.etMsgcode = Utils.findRequiredViewAsType(source, R.id.etMsgcode, "field 'etMsgcode'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tbBKToolbar = null;
    target.ivGetimg = null;
    target.llMsgimg = null;
    target.registerGetyzm = null;
    target.sibmit = null;
    target.tvPhonenum = null;
    target.etImgcode = null;
    target.etMsgcode = null;

    // Removing the listeners stops the views from holding the anonymous listeners that reference
    // the target.
    ivGetimgView.setOnClickListener(null);
    ivGetimgView = null;
    sibmitView.setOnClickListener(null);
    sibmitView = null;

    this.target = null;
  }
}
