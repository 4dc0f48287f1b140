/*
 * Binds nine views from a MineFragment's layout to that fragment's fields, then clears them again.
 * The constructor runs on the UI thread and looks up each id under the given source view. unbind
 * sets the same fields to null and drops the target, so a binding can be cleared only once.
 */
package com.zalnolix.hq.module.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zalnolix.hq.R;
import com.zalnolix.hq.widget.BottomRecyclerView;
import com.zalnolix.hq.widget.CircularImage;

public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
    protected T target;

    @UiThread
    public MineFragment_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing or the view has another type, and the
        // quoted field name appears in that error.
        target.mineList = Utils.findRequiredViewAsType(source, R.id.mineList, "field 'mineList'", BottomRecyclerView.class);
        target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshView'", TwinklingRefreshLayout.class);
        target.tvTopHead = Utils.findRequiredViewAsType(source, R.id.tvTopHead, "field 'tvTopHead'", CircularImage.class);
        target.tvToptitle = Utils.findRequiredViewAsType(source, R.id.tvToptitle, "field 'tvToptitle'", TextView.class);
        target.tvTopmineinfo = Utils.findRequiredViewAsType(source, R.id.tvTopmineinfo, "field 'tvTopmineinfo'", ImageView.class);
        target.tvTopRed = Utils.findRequiredViewAsType(source, R.id.tvTopRed, "field 'tvTopRed'", TextView.class);
        target.rlTopbar = Utils.findRequiredViewAsType(source, R.id.rlTopbar, "field 'rlTopbar'", RelativeLayout.class);
        target.mine_layout = Utils.findRequiredViewAsType(source, R.id.mine_layout, "field 'mine_layout'", RelativeLayout.class);
        target.llLine = Utils.findRequiredViewAsType(source, R.id.llLine, "field 'llLine'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call finds target already null and throws instead of clearing anything
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mineList = null;
        target.refreshView = null;
        target.tvTopHead = null;
        target.tvToptitle = null;
        target.tvTopmineinfo = null;
        target.tvTopRed = null;
        target.rlTopbar = null;
        target.mine_layout = null;
        target.llLine = null;

        // The target is released last, after its fields are cleared, so this binding no longer
        // holds the fragment.
        this.target = null;
    }
}
