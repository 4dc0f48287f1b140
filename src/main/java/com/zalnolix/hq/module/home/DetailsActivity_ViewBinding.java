/*
 * Butter Knife binding that fills the view fields of a DetailsActivity from a root view by id, and
 * clears them again. The constructor looks up each of the 48 fields in turn and casts it to the
 * declared type; any missing id or mismatched type throws, with the quoted field name in the
 * message, so the layout must hold every one of these ids. unbind nulls the same 48 fields and
 * then the target, so it can run only once per binding. Only the layout and the activity's field
 * types need to agree; no listeners are attached here.
 */
package com.zalnolix.hq.module.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolix.hq.R;
import com.zalnolix.hq.widget.CircularImage;
import com.zalnolix.hq.widget.CustomViewPager;
import com.zalnolix.hq.widget.MyScrollViewOne;
import com.zalnolix.hq.widget.MyScrollViewTwo;
import com.zalnolix.hq.widget.PullUpToLoadMore;

public class DetailsActivity_ViewBinding<T extends DetailsActivity> implements Unbinder {
  protected T target;

  /**
   * Marked for the UI thread, because it reads the view tree. Lookups run in field order, and the
   * first missing view stops the constructor with an exception, leaving any later fields unset.
   */
  @UiThread
  public DetailsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The banner is bound to the CustomViewPager widget type, so the layout must use that class
    // and not a plain ViewPager, or the cast check fails.
    target.banner_viewpager = Utils.findRequiredViewAsType(source, R.id.banner_viewpager, "field 'banner_viewpager'", CustomViewPager.class);
    // The next six fields are section containers bound as LinearLayout; changing any of these
    // layout tags to another container type breaks the binding.
    target.details_main_layout = Utils.findRequiredViewAsType(source, R.id.details_main_layout, "field 'details_main_layout'", LinearLayout.class);
    target.llComParATitleButtons = Utils.findRequiredViewAsType(source, R.id.llComParATitleButtons, "field 'llComParATitleButtons'", LinearLayout.class);
    target.details_number_layout = Utils.findRequiredViewAsType(source, R.id.details_number_layout, "field 'details_number_layout'", LinearLayout.class);
    target.details_choose_layout = Utils.findRequiredViewAsType(source, R.id.details_choose_layout, "field 'details_choose_layout'", LinearLayout.class);
    target.details_xuzhi_layout = Utils.findRequiredViewAsType(source, R.id.details_xuzhi_layout, "field 'details_xuzhi_layout'", LinearLayout.class);
    target.details_assess_layout = Utils.findRequiredViewAsType(source, R.id.details_assess_layout, "field 'details_assess_layout'", LinearLayout.class);
    // Text fields from here to details_assess_number are bound as TextView; kij_img alone is an
    // ImageView among them.
    target.details_back = Utils.findRequiredViewAsType(source, R.id.details_back, "field 'details_back'", TextView.class);
    target.details_number = Utils.findRequiredViewAsType(source, R.id.details_number, "field 'details_number'", TextView.class);
    target.kij_img = Utils.findRequiredViewAsType(source, R.id.kij_img, "field 'kij_img'", ImageView.class);
    target.details_goodstext = Utils.findRequiredViewAsType(source, R.id.details_goodstext, "field 'details_goodstext'", TextView.class);
    target.detailes_no_assess = Utils.findRequiredViewAsType(source, R.id.detailes_no_assess, "field 'detailes_no_assess'", TextView.class);
    target.tvComParADetailsSingleTitle = Utils.findRequiredViewAsType(source, R.id.tvComParADetailsSingleTitle, "field 'tvComParADetailsSingleTitle'", TextView.class);
    target.details_detailstext = Utils.findRequiredViewAsType(source, R.id.details_detailstext, "field 'details_detailstext'", TextView.class);
    target.details_lv = Utils.findRequiredViewAsType(source, R.id.details_lv, "field 'details_lv'", TextView.class);
    target.details_time = Utils.findRequiredViewAsType(source, R.id.details_time, "field 'details_time'", TextView.class);
    target.details_sendtime = Utils.findRequiredViewAsType(source, R.id.details_sendtime, "field 'details_sendtime'", TextView.class);
    target.details_price = Utils.findRequiredViewAsType(source, R.id.details_price, "field 'details_price'", TextView.class);
    target.details_goods_number = Utils.findRequiredViewAsType(source, R.id.details_goods_number, "field 'details_goods_number'", TextView.class);
    target.details_choose_number = Utils.findRequiredViewAsType(source, R.id.details_choose_number, "field 'details_choose_number'", TextView.class);
    target.details_assess_number = Utils.findRequiredViewAsType(source, R.id.details_assess_number, "field 'details_assess_number'", TextView.class);
    // The pay control must be a Button or one of its subclasses in the layout.
    target.details_pay = Utils.findRequiredViewAsType(source, R.id.details_pay, "field 'details_pay'", Button.class);
    target.assess_name = Utils.findRequiredViewAsType(source, R.id.assess_name, "field 'assess_name'", TextView.class);
    target.assess_time = Utils.findRequiredViewAsType(source, R.id.assess_time, "field 'assess_time'", TextView.class);
    target.assess_goodsnumber = Utils.findRequiredViewAsType(source, R.id.assess_goodsnumber, "field 'assess_goodsnumber'", TextView.class);
    // assess_start is bound as a RatingBar, and assess_head below as the CircularImage widget.
    target.assess_start = Utils.findRequiredViewAsType(source, R.id.assess_start, "field 'assess_start'", RatingBar.class);
    target.detailes_up = Utils.findRequiredViewAsType(source, R.id.detailes_up, "field 'detailes_up'", TextView.class);
    target.detailes_up_img = Utils.findRequiredViewAsType(source, R.id.detailes_up_img, "field 'detailes_up_img'", ImageView.class);
    target.assess_context = Utils.findRequiredViewAsType(source, R.id.assess_context, "field 'assess_context'", TextView.class);
    target.assess_othercontext = Utils.findRequiredViewAsType(source, R.id.assess_othercontext, "field 'assess_othercontext'", TextView.class);
    target.number_text = Utils.findRequiredViewAsType(source, R.id.number_text, "field 'number_text'", TextView.class);
    target.details_title = Utils.findRequiredViewAsType(source, R.id.details_title, "field 'details_title'", TextView.class);
    target.assess_head = Utils.findRequiredViewAsType(source, R.id.assess_head, "field 'assess_head'", CircularImage.class);
    // assess_rcy is a plain RecyclerView, unlike the BottomRecyclerView type used in
    // AssessActivity.
    target.assess_rcy = Utils.findRequiredViewAsType(source, R.id.assess_rcy, "field 'assess_rcy'", RecyclerView.class);
    // putlmComPar must be a PullUpToLoadMore, and details_web a MyScrollViewTwo, not a WebView;
    // the WebView is myWebView further down.
    target.putlmComPar = Utils.findRequiredViewAsType(source, R.id.putlmComPar, "field 'putlmComPar'", PullUpToLoadMore.class);
    target.details_web = Utils.findRequiredViewAsType(source, R.id.details_web, "field 'details_web'", MyScrollViewTwo.class);
    // item_goods_view, title_bar, detailse_view and details_sendtime_layout use findRequiredView
    // with no cast, so any View type satisfies them and only the id must exist.
    target.item_goods_view = Utils.findRequiredView(source, R.id.item_goods_view, "field 'item_goods_view'");
    target.title_bar = Utils.findRequiredView(source, R.id.title_bar, "field 'title_bar'");
    // linDetails accepts any ViewGroup, so its layout tag may be any container.
    target.linDetails = Utils.findRequiredViewAsType(source, R.id.linDetails, "field 'linDetails'", ViewGroup.class);
    target.llComParTwo = Utils.findRequiredViewAsType(source, R.id.llComParTwo, "field 'llComParTwo'", LinearLayout.class);
    target.text_up = Utils.findRequiredViewAsType(source, R.id.text_up, "field 'text_up'", LinearLayout.class);
    target.text_down = Utils.findRequiredViewAsType(source, R.id.text_down, "field 'text_down'", LinearLayout.class);
    target.detailse_view = Utils.findRequiredView(source, R.id.detailse_view, "field 'detailse_view'");
    target.details_line = Utils.findRequiredViewAsType(source, R.id.details_line, "field 'details_line'", TextView.class);
    target.myWebView = Utils.findRequiredViewAsType(source, R.id.myWebView, "field 'myWebView'", WebView.class);
    target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
    target.details_sendtime_layout = Utils.findRequiredView(source, R.id.details_sendtime_layout, "field 'details_sendtime_layout'");
    // The last lookup; msvComParOne must be a MyScrollViewOne.
    target.msvComParOne = Utils.findRequiredViewAsType(source, R.id.msvComParOne, "field 'msvComParOne'", MyScrollViewOne.class);
  }

  /**
   * Subclasses that override this must call it, as the CallSuper annotation requires, or these
   * fields stay set.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each field set in the constructor is nulled here, in the same order, so the activity keeps
    // no views after unbinding.
    target.banner_viewpager = null;
    target.details_main_layout = null;
    target.llComParATitleButtons = null;
    target.details_number_layout = null;
    target.details_choose_layout = null;
    target.details_xuzhi_layout = null;
    target.details_assess_layout = null;
    target.details_back = null;
    target.details_number = null;
    target.kij_img = null;
    target.details_goodstext = null;
    target.detailes_no_assess = null;
    target.tvComParADetailsSingleTitle = null;
    target.details_detailstext = null;
    target.details_lv = null;
    target.details_time = null;
    target.details_sendtime = null;
    target.details_price = null;
    target.details_goods_number = null;
    target.details_choose_number = null;
    target.details_assess_number = null;
    target.details_pay = null;
    target.assess_name = null;
    target.assess_time = null;
    target.assess_goodsnumber = null;
    target.assess_start = null;
    target.detailes_up = null;
    target.detailes_up_img = null;
    target.assess_context = null;
    target.assess_othercontext = null;
    target.number_text = null;
    target.details_title = null;
    target.assess_head = null;
    target.assess_rcy = null;
    target.putlmComPar = null;
    target.details_web = null;
    target.item_goods_view = null;
    target.title_bar = null;
    target.linDetails = null;
    target.llComParTwo = null;
    target.text_up = null;
    target.text_down = null;
    target.detailse_view = null;
    target.details_line = null;
    target.myWebView = null;
    target.rl_title = null;
    target.details_sendtime_layout = null;
    target.msvComParOne = null;

    // Clearing the target both marks the binding as used and drops its reference to the activity.
    this.target = null;
  }
}
