/*
 * Fills the four view fields of SubscriptionRecordsActivity from a root view through Butter Knife,
 * and clears them again in unbind, which may run once.
 */
package com.zalnolix.hq.module.hq;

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
 * Provide views for {@link SubscriptionRecordsActivity}
 */
public class SubscriptionRecordsActivity_ViewBinding<T extends SubscriptionRecordsActivity> implements Unbinder {
    protected T target;

    @UiThread
    public SubscriptionRecordsActivity_ViewBinding(T target, View view) {
        // Kept so that unbind can null the same fields later.
        this.target = target;
        // Each lookup throws an exception that names the field if the id is not found in the view.
        target.tbHQToolbar = Utils.findRequiredViewAsType(view, R.id.tbBKToolbar,"field 'tbHQToolbar'", HQToolbar.class);
        target.mFresh = Utils.findRequiredViewAsType(view, R.id.reFresh, "field 'mFresh'", TwinklingRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.rcView, "field 'mRecyclerView'",BottomRecyclerView.class);
        target.mRootView = Utils.findRequiredViewAsType(view, R.id.llRootView, "field 'mRootView'",LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, since the target is set to null below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulls each bound field so the activity no longer refers to these views.
        target.tbHQToolbar = null;
        target.mFresh = null;
        target.mRecyclerView = null;
        target.mRootView = null;

        this.target = null;
    }
}
