/*
 * Connects a UserCenterActivity to the views of its inflated layout and sends taps on its rows and
 * its exit button to the activity. The constructor looks up each view by id under a source root
 * and stores it in a field of the activity. For the nine clickable views it also keeps its own
 * reference and attaches a listener that forwards the tap to the activity's single onClick. unbind
 * reverses this: it nulls the activity's view fields, detaches every listener and then clears the
 * target, so each binding can be released only once.
 */
package com.zalnolix.hq.module.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnolix.hq.R;
import com.zalnolix.hq.widget.CircularImage;
import com.zalnolix.hq.widget.HQToolbar;

/**
 * T may be UserCenterActivity or any subclass, so one binding can fill the same fields on a
 * subclass.
 */
public class UserCenterActivity_ViewBinding<T extends UserCenterActivity> implements Unbinder {
    /**
     * Holds the activity until unbind runs; a null here is how unbind detects that the bindings
     * were already cleared.
     */
    protected T target;

    /**
     * These references let unbind remove click listeners directly from the views, even after the
     * matching fields on the target have been set to null.
     */
    private View rlHeaderView;
    private View rlUsernameView;
    private View rlVipView;
    private View rlCertificationView;
    private View rlBindaliView;
    private View btExitView;
    private View rlAboutUsView;
    private View rlClearCacheView;
    private View rlSecurityCenterView;

    /**
     * Must run on the UI thread. Every lookup is required, so the layout under source must contain
     * each id with a compatible type, or construction fails part-way through.
     */
    @UiThread
    public UserCenterActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // The quoted description names the field, so a missing or wrongly typed view produces an
        // error that points at that field.
        target.tbBKToolbar = Utils.findRequiredViewAsType(source, R.id.tbBKToolbar, "field 'tbBKToolbar'", HQToolbar.class);
        target.imgHead = Utils.findRequiredViewAsType(source, R.id.imgHead, "field 'imgHead'", CircularImage.class);
        // The local view is reused for each clickable item: it is looked up once, cast for the
        // field, saved for unbind and then given its listener.
        View view = Utils.findRequiredView(source, R.id.rlHeader, "field 'rlHeader' and method 'onClick'");
        target.rlHeader = Utils.castView(view, R.id.rlHeader, "field 'rlHeader'", RelativeLayout.class);
        rlHeaderView = view;
        // The debouncing listener drops repeat taps that arrive before the current one has been
        // handled, which guards against double-tap actions such as opening a screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Each clickable item forwards to this same onClick, so the activity must tell
                // them apart by the clicked view's id.
                target.onClick(clickedView);
            }
        });
        target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tvUsername, "field 'tvUsername'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rlUsername, "field 'rlUsername' and method 'onClick'");
        target.rlUsername = Utils.castView(view, R.id.rlUsername, "field 'rlUsername'", RelativeLayout.class);
        rlUsernameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlVip, "field 'rlVip' and method 'onClick'");
        target.rlVip = Utils.castView(view, R.id.rlVip, "field 'rlVip'", RelativeLayout.class);
        rlVipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.tvisCertification = Utils.findRequiredViewAsType(source, R.id.tvisCertification, "field 'tvisCertification'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rlCertification, "field 'rlCertification' and method 'onClick'");
        target.rlCertification = Utils.castView(view, R.id.rlCertification, "field 'rlCertification'", RelativeLayout.class);
        rlCertificationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlBindali, "field 'rlBindali' and method 'onClick'");
        target.rlBindali = Utils.castView(view, R.id.rlBindali, "field 'rlBindali'", RelativeLayout.class);
        rlBindaliView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // The exit control is bound as a TextView, not a RelativeLayout, so it needs its own cast
        // type.
        view = Utils.findRequiredView(source, R.id.btExit, "field 'btExit' and method 'onClick'");
        target.btExit = Utils.castView(view, R.id.btExit, "field 'btExit'", TextView.class);
        btExitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.loadDataLayout = Utils.findRequiredViewAsType(source, R.id.loadDataLayout, "field 'loadDataLayout'", LinearLayout.class);
        target.tvBindpay = Utils.findRequiredViewAsType(source, R.id.tvBindpay, "field 'tvBindpay'", TextView.class);
        // The id and the field name differ here (rlAboutUs and mAboutUs); the description uses the
        // field name, so error messages name mAboutUs.
        view = Utils.findRequiredView(source, R.id.rlAboutUs, "field 'mAboutUs' and method 'onClick'");
        target.mAboutUs = Utils.castView(view, R.id.rlAboutUs, "field 'mAboutUs'", RelativeLayout.class);
        rlAboutUsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlClearCache, "field 'mClearCache' and method 'onClick'");
        target.mClearCache = Utils.castView(view, R.id.rlClearCache, "field 'mClearCache'", RelativeLayout.class);
        rlClearCacheView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // The text view with id tvCache is stored in mCache; no click handler is attached because
        // only the enclosing mClearCache row reacts to taps.
        target.mCache = Utils.findRequiredViewAsType(source, R.id.tvCache, "field 'mCache'", TextView.class);
        target.mNewVersion = Utils.findRequiredViewAsType(source, R.id.tvNewVersion, "field 'mNewVersion'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rlSecurityCenter, "field 'mSecurityCenter' and method 'onClick'");
        target.mSecurityCenter = Utils.castView(view, R.id.rlSecurityCenter, "field 'mSecurityCenter'", RelativeLayout.class);
        rlSecurityCenterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    /**
     * Subclasses that override this must call super, and a second call throws instead of silently
     * doing nothing.
     */
    @Override
    @CallSuper
    public void unbind() {
        // The field is read into a local so the null check and the clearing below all use the same
        // instance.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.tbBKToolbar = null;
        target.imgHead = null;
        target.rlHeader = null;
        target.tvUsername = null;
        target.rlUsername = null;
        target.rlVip = null;
        target.tvisCertification = null;
        target.rlCertification = null;
        target.rlBindali = null;
        target.btExit = null;
        target.loadDataLayout = null;
        target.tvBindpay = null;
        target.mAboutUs = null;
        target.mClearCache = null;
        target.mCache = null;
        target.mNewVersion = null;
        target.mSecurityCenter = null;

        // Each anonymous listener captures the target, so removing it stops the views from keeping
        // the activity reachable after unbind.
        rlHeaderView.setOnClickListener(null);
        rlHeaderView = null;
        rlUsernameView.setOnClickListener(null);
        rlUsernameView = null;
        rlVipView.setOnClickListener(null);
        rlVipView = null;
        rlCertificationView.setOnClickListener(null);
        rlCertificationView = null;
        rlBindaliView.setOnClickListener(null);
        rlBindaliView = null;
        btExitView.setOnClickListener(null);
        btExitView = null;
        rlAboutUsView.setOnClickListener(null);
        rlAboutUsView = null;
        rlClearCacheView.setOnClickListener(null);
        rlClearCacheView = null;
        rlSecurityCenterView.setOnClickListener(null);
        rlSecurityCenterView = null;

        // Cleared last, after all other cleanup succeeds, so that any later call to unbind fails
        // the check at the top.
        this.target = null;
    }
}
