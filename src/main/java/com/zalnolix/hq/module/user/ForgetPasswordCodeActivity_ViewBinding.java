/*
 * Connects ForgetPasswordCodeActivity to its layout: the constructor looks up each view by id,
 * stores it in the activity's fields, and routes clicks on the captcha image and the submit button
 * to the activity's onClick. unbind undoes all of this and can run only once.
 */
package com.zalnolix.hq.module.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnolix.hq.R;
import com.zalnolix.hq.view.TimeButton;
import com.zalnolix.hq.widget.HQToolbar;

public class ForgetPasswordCodeActivity_ViewBinding<T extends ForgetPasswordCodeActivity> implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value means the bindings are already
     * cleared.
     */
    protected T target;

    /**
     * These two views are kept only so unbind can remove their click listeners.
     */
    private View ivGetimgView;
    private View sibmitView;

    @UiThread
    public ForgetPasswordCodeActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // The required lookups throw with the given field description if the id is missing or the
        // view has the wrong type.
        target.tbBKToolbar = Utils.findRequiredViewAsType(source, R.id.tbBKToolbar, "field 'tbBKToolbar'", HQToolbar.class);
        View view = Utils.findRequiredView(source, R.id.ivGetimg, "field 'ivGetimg' and method 'onClick'");
        target.ivGetimg = Utils.castView(view, R.id.ivGetimg, "field 'ivGetimg'", ImageView.class);
        ivGetimgView = view;
        // The debouncing listener ignores clicks that come too quickly after one another before
        // passing them on to onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.llMsgimg = Utils.findRequiredViewAsType(source, R.id.llMsgimg, "field 'llMsgimg'", LinearLayout.class);
        target.registerGetyzm = Utils.findRequiredViewAsType(source, R.id.register_getyzm, "field 'registerGetyzm'", TimeButton.class);
        // The local view variable is reused for the second clickable view.
        view = Utils.findRequiredView(source, R.id.sibmit, "field 'sibmit' and method 'onClick'");
        target.sibmit = Utils.castView(view, R.id.sibmit, "field 'sibmit'", Button.class);
        sibmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvPhonenum = Utils.findRequiredViewAsType(source, R.id.tvPhonenum, "field 'tvPhonenum'", TextView.class);
        target.etImgcode = Utils.findRequiredViewAsType(source, R.id.etImgcode, "field 'etImgcode'", EditText.class);
        target.etMsgcode = Utils.findRequiredViewAsType(source, R.id.etMsgcode, "field 'etMsgcode'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call fails here, not later on a null view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tbBKToolbar = null;
        target.ivGetimg = null;
        target.llMsgimg = null;
        target.registerGetyzm = null;
        target.sibmit = null;
        target.tvPhonenum = null;
        target.etImgcode = null;
        target.etMsgcode = null;

        // Removing the listeners drops the views' hold on the activity through the anonymous
        // listeners.
        ivGetimgView.setOnClickListener(null);
        ivGetimgView = null;
        sibmitView.setOnClickListener(null);
        sibmitView = null;

        this.target = null;
    }
}
