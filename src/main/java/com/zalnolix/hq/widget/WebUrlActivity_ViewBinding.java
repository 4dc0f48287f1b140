/*
 * Wires the three views of a WebUrlActivity layout into that activity's fields, and clears them
 * again. The constructor looks up each id under source and throws if a view is missing or has
 * another type. unbind nulls the fields and the stored target, so it may run only once per
 * binding.
 */
package com.zalnolix.hq.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolix.hq.R;

public class WebUrlActivity_ViewBinding<T extends WebUrlActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WebUrlActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tbBKToolbar = Utils.findRequiredViewAsType(source, R.id.tbBKToolbar, "field 'tbBKToolbar'", HQToolbar.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and fails here rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tbBKToolbar = null;
    target.progressBar = null;
    target.webView = null;

    this.target = null;
  }
}
