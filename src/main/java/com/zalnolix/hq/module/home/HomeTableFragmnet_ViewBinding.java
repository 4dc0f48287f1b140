/*
 * Binds HomeTableFragmnet's three view fields by id from the given root view, and nulls them again
 * on unbind.
 */
package com.zalnolix.hq.module.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zalnolix.hq.R;
import com.zalnolix.hq.widget.BottomRecyclerView;

public class HomeTableFragmnet_ViewBinding<T extends HomeTableFragmnet> implements Unbinder {
  protected T target;

  @UiThread
  public HomeTableFragmnet_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // name is used in that error.
    target.home_tabrefresh = Utils.findRequiredViewAsType(source, R.id.home_tabrefresh, "field 'home_tabrefresh'", TwinklingRefreshLayout.class);
    target.home_line = Utils.findRequiredViewAsType(source, R.id.home_line, "field 'home_line'", TextView.class);
    target.home_tablist = Utils.findRequiredViewAsType(source, R.id.home_tablist, "field 'home_tablist'", BottomRecyclerView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // unbind works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.home_tabrefresh = null;
    target.home_line = null;
    target.home_tablist = null;

    // Dropping the target reference both marks this binding as cleared and releases the fragment.
    this.target = null;
  }
}
