/*
 * Binds ForgetPasswordActivity's toolbar, two input fields, submit button and captcha image, and
 * forwards taps on submit and the image to the activity's onClick. Missing views make the
 * constructor throw. unbind nulls every field, detaches both listeners and forbids a second call.
 */
package com.zalnolix.hq.module.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnolix.hq.R;
import com.zalnolix.hq.widget.HQToolbar;

public class ForgetPasswordActivity_ViewBinding<T extends ForgetPasswordActivity> implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Keeps the submit view so its listener can be removed in unbind.
   */
  private View view2131558683;

  private View view2131558646;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Lookups throw with the quoted field name when the layout lacks the id or the view has
    // another type.
    target.tbBKToolbar = Utils.findRequiredViewAsType(source, R.id.tbBKToolbar, "field 'tbBKToolbar'", HQToolbar.class);
    target.edPhonenum = Utils.findRequiredViewAsType(source, R.id.edPhonenum, "field 'edPhonenum'", EditText.class);
    // Submit is both a field and a click source, so the view is found once, cast, and given a
    // listener.
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClick'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", Button.class);
    view2131558683 = view;
    // Debounces repeated taps, then hands the view to onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etImgcode = Utils.findRequiredViewAsType(source, R.id.etImgcode, "field 'etImgcode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ivGetimg, "field 'ivGetimg' and method 'onClick'");
    target.ivGetimg = Utils.castView(view, R.id.ivGetimg, "field 'ivGetimg'", ImageView.class);
    view2131558646 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Stops a second unbind before it reaches the already-cleared listener views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tbBKToolbar = null;
    target.edPhonenum = null;
    target.submit = null;
    target.etImgcode = null;
    target.ivGetimg = null;

    // Removing the listeners ends their hold on the target after the fields are cleared.
    view2131558683.setOnClickListener(null);
    view2131558683 = null;
    view2131558646.setOnClickListener(null);
    view2131558646 = null;

    this.target = null;
  }
}
