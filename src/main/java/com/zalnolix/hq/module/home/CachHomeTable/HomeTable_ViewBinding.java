/*
 * Connects HomeTable's fields to views in an inflated layout. The constructor looks up each view
 * by id under the source view and stores it in the matching field of the target. unbind sets every
 * one of those fields back to null and then drops the target, so the fragment stops holding the
 * view tree. Only one unbind call is allowed per binding; a second throws because the target
 * reference is already gone.
 */
package com.zalnolix.hq.module.home.CachHomeTable;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolix.hq.R;
import com.zalnolix.hq.utils.adtextviewlib.view.ADTextView;

public class HomeTable_ViewBinding<T extends HomeTable> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  protected T target;

  /**
   * Annotated for the UI thread, since it reads views from the source hierarchy.
   */
  @UiThread
  public HomeTable_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.vp_news_table = Utils.findRequiredViewAsType(source, R.id.vp_news_table, "field 'vp_news_table'", TabLayout.class);
    target.vp_news_items = Utils.findRequiredViewAsType(source, R.id.vp_news_items, "field 'vp_news_items'", ViewPager.class);
    target.all_textview = Utils.findRequiredViewAsType(source, R.id.all_textview, "field 'all_textview'", TextView.class);
    target.all_layout = Utils.findRequiredViewAsType(source, R.id.all_layout, "field 'all_layout'", LinearLayout.class);
    target.adt_layout = Utils.findRequiredViewAsType(source, R.id.adt_layout, "field 'adt_layout'", LinearLayout.class);
    target.time_textview = Utils.findRequiredViewAsType(source, R.id.time_textview, "field 'time_textview'", TextView.class);
    target.adt_diss = Utils.findRequiredViewAsType(source, R.id.adt_diss, "field 'adt_diss'", ImageView.class);
    target.time_layout = Utils.findRequiredViewAsType(source, R.id.time_layout, "field 'time_layout'", LinearLayout.class);
    target.price_textview = Utils.findRequiredViewAsType(source, R.id.price_textview, "field 'price_textview'", TextView.class);
    target.home_search = Utils.findRequiredViewAsType(source, R.id.home_search, "field 'home_search'", LinearLayout.class);
    target.price_layout = Utils.findRequiredViewAsType(source, R.id.price_layout, "field 'price_layout'", LinearLayout.class);
    target.price_sort_img = Utils.findRequiredViewAsType(source, R.id.price_sort_img, "field 'price_sort_img'", ImageView.class);
    target.ad_textview = Utils.findRequiredViewAsType(source, R.id.ad_textview, "field 'ad_textview'", ADTextView.class);
    // The root layout with id llRootView goes into the field called view.
    target.view = Utils.findRequiredViewAsType(source, R.id.llRootView, "field 'view'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    // Local copy so the null check and the field clearing below work on one value.
    T target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field stops the fragment from keeping references to views that are being
    // discarded.
    target.vp_news_table = null;
    target.vp_news_items = null;
    target.all_textview = null;
    target.all_layout = null;
    target.adt_layout = null;
    target.time_textview = null;
    target.adt_diss = null;
    target.time_layout = null;
    target.price_textview = null;
    target.home_search = null;
    target.price_layout = null;
    target.price_sort_img = null;
    target.ad_textview = null;
    target.view = null;

    // Clearing the reference is what makes a later unbind call throw.
    this.target = null;
  }
}
