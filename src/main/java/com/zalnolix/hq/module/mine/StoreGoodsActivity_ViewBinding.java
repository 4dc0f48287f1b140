/*
 * Copies fifteen views out of the activity's view tree into fields of a StoreGoodsActivity when
 * the binding is constructed, and clears those same fields on unbind. Each lookup is required, so
 * a missing id or a view of another class makes the constructor throw, and the message names the
 * quoted field. The binding keeps its target so that unbind can reach it, and a second unbind
 * throws because the target is already null.
 */
package com.zalnolix.hq.module.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolix.hq.R;
import com.zalnolix.hq.widget.BottomRecyclerView;
import com.zalnolix.hq.widget.MyScrollView;

public class StoreGoodsActivity_ViewBinding<T extends StoreGoodsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public StoreGoodsActivity_ViewBinding(T target, View source) {
    // Held only so unbind can clear the same fields; it becomes null once unbind has run.
    this.target = target;

    target.storegoods_main = Utils.findRequiredViewAsType(source, R.id.storegoods_main, "field 'storegoods_main'", LinearLayout.class);
    // Several fields read ids with other names, such as storegoods_img from change_icon and
    // title_back from top_left_textivew, so renaming an id in the layout means changing the id
    // here, not the field.
    target.storegoods_img = Utils.findRequiredViewAsType(source, R.id.change_icon, "field 'storegoods_img'", ImageView.class);
    target.storegoods_quan = Utils.findRequiredViewAsType(source, R.id.storegoods_quan, "field 'storegoods_quan'", ImageView.class);
    target.storegoods_title = Utils.findRequiredViewAsType(source, R.id.change_title, "field 'storegoods_title'", TextView.class);
    target.storegoods_newprice = Utils.findRequiredViewAsType(source, R.id.change_price, "field 'storegoods_newprice'", TextView.class);
    target.context = Utils.findRequiredViewAsType(source, R.id.context, "field 'context'", TextView.class);
    target.storegoods_changer = Utils.findRequiredViewAsType(source, R.id.storegoods_changer, "field 'storegoods_changer'", TextView.class);
    target.storegoods_share = Utils.findRequiredViewAsType(source, R.id.storegoods_share, "field 'storegoods_share'", TextView.class);
    // storegoods_bar and bas_line are bound as plain View, so no class check is made for them.
    target.storegoods_bar = Utils.findRequiredView(source, R.id.storegoods_bar, "field 'storegoods_bar'");
    target.bas_line = Utils.findRequiredView(source, R.id.bas_line, "field 'bas_line'");
    target.storegoods_scroll = Utils.findRequiredViewAsType(source, R.id.storegoods_scroll, "field 'storegoods_scroll'", MyScrollView.class);
    target.title_back = Utils.findRequiredViewAsType(source, R.id.top_left_textivew, "field 'title_back'", ImageView.class);
    target.kij_img = Utils.findRequiredViewAsType(source, R.id.kij_img, "field 'kij_img'", ImageView.class);
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tvTopTitle, "field 'tvTopTitle'", TextView.class);
    target.storegoods_recyview = Utils.findRequiredViewAsType(source, R.id.storegoods_recyview, "field 'storegoods_recyview'", BottomRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Clearing is allowed only once; a null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.storegoods_main = null;
    target.storegoods_img = null;
    target.storegoods_quan = null;
    target.storegoods_title = null;
    target.storegoods_newprice = null;
    target.context = null;
    target.storegoods_changer = null;
    target.storegoods_share = null;
    target.storegoods_bar = null;
    target.bas_line = null;
    target.storegoods_scroll = null;
    target.title_back = null;
    target.kij_img = null;
    target.tvTopTitle = null;
    target.storegoods_recyview = null;

    // Dropping the target is what makes a second unbind fail at the check above.
    this.target = null;
  }
}
