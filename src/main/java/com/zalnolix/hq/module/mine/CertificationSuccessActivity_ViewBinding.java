/*
 * Assigns the certification result page's views into CertificationSuccessActivity: the toolbar,
 * error and message labels, an image, the status, user name and id labels, and the load-data
 * layout. Only fields are bound and no listeners are attached, so unbind only has to null them.
 */
package com.zalnolix.hq.module.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolix.hq.R;
import com.zalnolix.hq.widget.HQToolbar;

public class CertificationSuccessActivity_ViewBinding<T extends CertificationSuccessActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CertificationSuccessActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is missing or the view cannot be
    // cast. The first absent view therefore aborts binding, and the fields after it stay null.
    target.tbBKToolbar = Utils.findRequiredViewAsType(source, R.id.tbBKToolbar, "field 'tbBKToolbar'", HQToolbar.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tvError, "field 'tvError'", TextView.class);
    target.tvMsvalue = Utils.findRequiredViewAsType(source, R.id.tvMsvalue, "field 'tvMsvalue'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    // The id uses an underscore form (realAuthStatusStr_tv) while the field is camel case.
    // Renaming either one means updating this line.
    target.realAuthStatusStrTv = Utils.findRequiredViewAsType(source, R.id.realAuthStatusStr_tv, "field 'realAuthStatusStrTv'", TextView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tvUsername, "field 'tvUsername'", TextView.class);
    target.tvPid = Utils.findRequiredViewAsType(source, R.id.tvPid, "field 'tvPid'", TextView.class);
    target.loadDataLayout = Utils.findRequiredViewAsType(source, R.id.load_data_layout, "field 'loadDataLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is marked unbound before its fields are cleared, so a repeated unbind throws at once.
    this.target = null;

    target.tbBKToolbar = null;
    target.tvError = null;
    target.tvMsvalue = null;
    target.imageView = null;
    target.realAuthStatusStrTv = null;
    target.tvUsername = null;
    target.tvPid = null;
    target.loadDataLayout = null;
  }
}
