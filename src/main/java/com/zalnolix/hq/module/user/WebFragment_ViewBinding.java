/*
 * Assigns WebFragment's web view, progress bar, toolbar and back image from its inflated view, and
 * nulls them on unbind. A fragment's view can be destroyed while the fragment lives on, so unbind
 * is what releases the old views. Because target is cleared, the same binding cannot be reused,
 * and a new view needs a new binding.
 */
package com.zalnolix.hq.module.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolix.hq.R;
import com.zalnolix.hq.widget.HQToolbar;

public class WebFragment_ViewBinding<T extends WebFragment> implements Unbinder {
  protected T target;

  @UiThread
  public WebFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.tbBKToolbar = Utils.findRequiredViewAsType(source, R.id.tbBKToolbar, "field 'tbBKToolbar'", HQToolbar.class);
    // web_back is bound as a plain ImageView field, and this class attaches no listener to it.
    target.web_back = Utils.findRequiredViewAsType(source, R.id.web_back, "field 'web_back'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webView = null;
    target.progressBar = null;
    target.tbBKToolbar = null;
    target.web_back = null;

    this.target = null;
  }
}
