/*
 * Binds SearchResultActivity's annotated view fields to views found by id in a source view, and
 * clears them again on unbind. The constructor fills every field at once, so the activity may use
 * them only after binding. unbind works once and throws if called again.
 */
package com.zalnolix.hq.module.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zalnolix.hq.R;
import com.zalnolix.hq.widget.BottomRecyclerView;

/**
 * T is SearchResultActivity or a subclass; the instance is kept in target until unbind.
 */
public class SearchResultActivity_ViewBinding<T extends SearchResultActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SearchResultActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup finds a view by id and casts it to the field's type, naming the field in the
    // error if the view is missing. column_view uses findRequiredView without a cast because its
    // field is a plain View.
    target.result_main = Utils.findRequiredViewAsType(source, R.id.result_main, "field 'result_main'", LinearLayout.class);
    target.result_back = Utils.findRequiredViewAsType(source, R.id.result_back, "field 'result_back'", TextView.class);
    target.result_text = Utils.findRequiredViewAsType(source, R.id.result_text, "field 'result_text'", EditText.class);
    target.all_textview = Utils.findRequiredViewAsType(source, R.id.all_textview, "field 'all_textview'", TextView.class);
    target.all_layout = Utils.findRequiredViewAsType(source, R.id.all_layout, "field 'all_layout'", LinearLayout.class);
    target.price_layout = Utils.findRequiredViewAsType(source, R.id.price_layout, "field 'price_layout'", LinearLayout.class);
    target.price_textview = Utils.findRequiredViewAsType(source, R.id.price_textview, "field 'price_textview'", TextView.class);
    target.time_layout = Utils.findRequiredViewAsType(source, R.id.time_layout, "field 'time_layout'", LinearLayout.class);
    target.time_textview = Utils.findRequiredViewAsType(source, R.id.time_textview, "field 'time_textview'", TextView.class);
    target.column_view = Utils.findRequiredView(source, R.id.column_view, "field 'column_view'");
    target.price_sort_img = Utils.findRequiredViewAsType(source, R.id.price_sort_img, "field 'price_sort_img'", ImageView.class);
    target.result_tabrefresh = Utils.findRequiredViewAsType(source, R.id.result_tabrefresh, "field 'result_tabrefresh'", TwinklingRefreshLayout.class);
    target.result_itemlist = Utils.findRequiredViewAsType(source, R.id.result_itemlist, "field 'result_itemlist'", BottomRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails here, because the first call sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls every bound field so the activity no longer refers to the views.
    target.result_main = null;
    target.result_back = null;
    target.result_text = null;
    target.all_textview = null;
    target.all_layout = null;
    target.price_layout = null;
    target.price_textview = null;
    target.time_layout = null;
    target.time_textview = null;
    target.column_view = null;
    target.price_sort_img = null;
    target.result_tabrefresh = null;
    target.result_itemlist = null;

    // Marks the binding as spent, which the null check above then enforces.
    this.target = null;
  }
}
