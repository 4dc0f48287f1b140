package com.zalnolix.hq.module.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolix.hq.R;
import com.zalnolix.hq.widget.IconfontNewTextView;
import com.zalnolix.hq.widget.WordWrapView;

/**
 * Connects SearchActivity's nine view fields, including the two WordWrapView chip containers, to
 * the views in an inflated layout and later releases them. The constructor looks each id up inside
 * source and stores it, cast to the field's declared type, into target. unbind nulls those same
 * fields and the stored target, so each binding instance can be unbound once.
 */
public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.search_back = Utils.findRequiredViewAsType(source, R.id.search_back, "field 'search_back'", TextView.class);
    target.search_text = Utils.findRequiredViewAsType(source, R.id.search_text, "field 'search_text'", EditText.class);
    target.search_delete = Utils.findRequiredViewAsType(source, R.id.search_delete, "field 'search_delete'", IconfontNewTextView.class);
    target.search_close = Utils.findRequiredViewAsType(source, R.id.search_close, "field 'search_close'", IconfontNewTextView.class);
    target.search_lslayout = Utils.findRequiredViewAsType(source, R.id.search_lslayout, "field 'search_lslayout'", LinearLayout.class);
    target.search_lishilayout = Utils.findRequiredViewAsType(source, R.id.search_lishilayout, "field 'search_lishilayout'", LinearLayout.class);
    target.search_main = Utils.findRequiredViewAsType(source, R.id.search_main, "field 'search_main'", LinearLayout.class);
    target.search_lishi = Utils.findRequiredViewAsType(source, R.id.search_lishi, "field 'search_lishi'", WordWrapView.class);
    target.search_hot = Utils.findRequiredViewAsType(source, R.id.search_hot, "field 'search_hot'", WordWrapView.class);
  }

  /**
   * Any subclass overriding unbind must call this version, because only this method clears the
   * fields below.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the end of the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After these assignments the activity holds no references to its views, and any listener
    // still reading a field gets null.
    target.search_back = null;
    target.search_text = null;
    target.search_delete = null;
    target.search_close = null;
    target.search_lslayout = null;
    target.search_lishilayout = null;
    target.search_main = null;
    target.search_lishi = null;
    target.search_hot = null;

    this.target = null;
  }
}
