/*
 * Binds each @BindView field of a HomeFragment to the view with its id inside the given root, and
 * sets those fields back to null on unbind. The constructor must run before the fragment touches
 * any bound view, and unbind may run only once.
 */
package com.zalnolix.hq.module.home;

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

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
    /**
     * Kept so unbind can reach the fragment's fields; unbind sets it to null once they are
     * cleared.
     */
    protected T target;

    @UiThread
    public HomeFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws when the id is missing from the layout or the view is of a different
        // type, and the message names the field, so layout and field must change together.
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
        // The root layout goes into the field named view, which setPop uses as the popup's anchor.
        target.view = Utils.findRequiredViewAsType(source, R.id.llRootView, "field 'view'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields drops the fragment's references to this view tree, so the views can
        // be released once the fragment's view is gone.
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

        this.target = null;
    }
}
