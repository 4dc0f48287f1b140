/*
 * Connects the transfer screen to its layout: the constructor looks up five views by id in the
 * given root and stores each one in the matching field of the target activity. unbind clears those
 * fields and the stored target. Each instance can unbind once; a second call throws.
 */
package com.zalnolix.hq.module.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolix.hq.R;
import com.zalnolix.hq.widget.HQToolbar;

public class WealthTransferActivity_ViewBinding<T extends WealthTransferActivity> implements Unbinder {
    protected T target;

    @UiThread
    public WealthTransferActivity_ViewBinding(T target, View source) {
        this.target = target;

        // ButterKnife's findRequiredViewAsType throws if the id is absent or the view has another
        // type; the quoted field name is used in that error.
        target.tbHQToolbar = Utils.findRequiredViewAsType(source, R.id.tbBKToolbar, "field 'tbHQToolbar'", HQToolbar.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.etMoney, "field 'etContent'", EditText.class);
        target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.btnConfirmRecharge, "field 'mBtnConfirm'", TextView.class);
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.llRootView, "field 'mRootView'", LinearLayout.class);
        target.mExplain = Utils.findRequiredViewAsType(source, R.id.tvExplain, "field 'mExplain'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is null only after an earlier unbind, so a second call fails here instead of
        // running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.tbHQToolbar = null;
        target.etContent = null;
        target.mBtnConfirm = null;
        target.mRootView = null;
        target.mExplain = null;

        this.target = null;
    }
}
