/*
 * Binds the withdraw screen's views to fields of a WithdrawActivity and releases them again. The
 * constructor looks up each view by id in the given source view and assigns it to the matching
 * field of the target. unbind nulls those fields and drops the target. It must therefore follow
 * construction and can succeed only once.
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

public class WithdrawActivity_ViewBinding<T extends WithdrawActivity> implements Unbinder
{
    /**
     * Set by the constructor and nulled by unbind. A null value marks the bindings as already
     * released.
     */
    protected T target;

    @UiThread
    public WithdrawActivity_ViewBinding(T target, View source)
    {
        this.target = target;
        // Each lookup throws if the id is missing from source or the view is not of the requested
        // class, so the layout must contain all seven ids.
        target.tbHQToolbar = Utils.findRequiredViewAsType(source, R.id.tbBKToolbar, "field 'tbHQToolbar'", HQToolbar.class);
        target.mAccount = Utils.findRequiredViewAsType(source, R.id.tvAccount, "field 'mAccount'", TextView.class);
        target.mUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'mUserName'", TextView.class);
        target.mMoney = Utils.findRequiredViewAsType(source, R.id.etMoney, "field 'mMoney'", EditText.class);
        target.mWithdrawMoney = Utils.findRequiredViewAsType(source, R.id.etWithdrawMoney, "field 'mWithdrawMoney'", TextView.class);
        target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.btnConfirmRecharge, "field 'mBtnConfirm'", TextView.class);
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.llRootView, "field 'mRootView'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        T target = this.target;
        // A second call finds target null and throws, rather than quietly doing nothing.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        target.tbHQToolbar = null;
        target.mAccount = null;
        target.mUserName = null;
        target.mMoney = null;
        target.mWithdrawMoney = null;
        target.mBtnConfirm = null;
        target.mRootView = null;
        this.target = null;
    }
}
