/*
 * Assigns MessageActivity's toolbar, message list, load-data layout and pull-to-refresh container
 * from the inflated view, and nulls them on unbind. Every lookup is typed, so the layout must
 * declare msgList as a BottomRecyclerView and refresh as a TwinklingRefreshLayout, or construction
 * throws.
 */
package com.zalnolix.hq.module.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zalnolix.hq.R;
import com.zalnolix.hq.widget.BottomRecyclerView;
import com.zalnolix.hq.widget.HQToolbar;

/**
 * Binds the view fields of MessageActivity; every lookup is required.
 */
public class MessageActivity_ViewBinding<T extends MessageActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MessageActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tbBKToolbar = Utils.findRequiredViewAsType(source, R.id.tbBKToolbar, "field 'tbBKToolbar'", HQToolbar.class);
    target.msgList = Utils.findRequiredViewAsType(source, R.id.msgList, "field 'msgList'", BottomRecyclerView.class);
    // Here loadDataLayout is a LinearLayout found by the loadDataLayout id. The certification page
    // binds a field of the same name as a RelativeLayout under load_data_layout.
    target.loadDataLayout = Utils.findRequiredViewAsType(source, R.id.loadDataLayout, "field 'loadDataLayout'", LinearLayout.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The null check makes unbind a one-shot call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tbBKToolbar = null;
    target.msgList = null;
    target.loadDataLayout = null;
    target.refresh = null;

    this.target = null;
  }
}
