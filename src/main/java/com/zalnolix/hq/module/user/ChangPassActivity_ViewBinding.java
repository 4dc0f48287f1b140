/*
 * Connects the views of ChangPassActivity's layout to its fields and routes taps on the captcha
 * image and the submit button to its onClick. The constructor looks up every view and throws when
 * a required one is missing. unbind nulls the fields and detaches both listeners, and it can run
 * only once.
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
import com.zalnolix.hq.widget.HQToolbar;

public class ChangPassActivity_ViewBinding<T extends ChangPassActivity> implements Unbinder {
  /**
   * Activity being bound; unbind clears it, and a second unbind call sees null and throws.
   */
  protected T target;

  /**
   * Keeps the bound view so unbind can remove its click listener.
   */
  private View view2131558646;

  private View view2131558590;

  @UiThread
  public ChangPassActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The message string names the field in the error raised when the view is absent or of the
    // wrong type.
    target.tbBKToolbar = Utils.findRequiredViewAsType(source, R.id.tbBKToolbar, "field 'tbBKToolbar'", HQToolbar.class);
    target.tvPhonenum = Utils.findRequiredViewAsType(source, R.id.tvPhonenum, "field 'tvPhonenum'", TextView.class);
    target.etImgcode = Utils.findRequiredViewAsType(source, R.id.etImgcode, "field 'etImgcode'", EditText.class);
    target.change_main = Utils.findRequiredViewAsType(source, R.id.change_main, "field 'change_main'", LinearLayout.class);
    // The same view serves as both the ivGetimg field and a click source, so it is found once and
    // then cast.
    view = Utils.findRequiredView(source, R.id.ivGetimg, "field 'ivGetimg' and method 'onClick'");
    target.ivGetimg = Utils.castView(view, R.id.ivGetimg, "field 'ivGetimg'", ImageView.class);
    view2131558646 = view;
    // Debounces repeated taps before forwarding them to onClick, which dispatches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sibmit, "field 'sibmit' and method 'onClick'");
    target.sibmit = Utils.castView(view, R.id.sibmit, "field 'sibmit'", Button.class);
    view2131558590 = view;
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
    // Guards against a second unbind, which would otherwise dereference listener views already set
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tbBKToolbar = null;
    target.tvPhonenum = null;
    target.etImgcode = null;
    target.change_main = null;
    target.ivGetimg = null;
    target.sibmit = null;

    // Detaching the listeners drops their reference to the target along with the cleared fields.
    view2131558646.setOnClickListener(null);
    view2131558646 = null;
    view2131558590.setOnClickListener(null);
    view2131558590 = null;

    this.target = null;
  }
}
