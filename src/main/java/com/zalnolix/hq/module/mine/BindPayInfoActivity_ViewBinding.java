/*
 * Connects a BindPayInfoActivity to its layout. The constructor finds the toolbar, three text
 * views and the sibmit button by id and stores them in the activity's fields. It also routes
 * button taps to the activity's onClick. unbind reverses each step and may run only once.
 */
package com.zalnolix.hq.module.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnolix.hq.R;
import com.zalnolix.hq.widget.HQToolbar;

public class BindPayInfoActivity_ViewBinding<T extends BindPayInfoActivity> implements Unbinder {
	protected T target;

	/**
	 * Kept only so that unbind can remove the listener from the same view.
	 */
	private View sibmitView;

	@UiThread
	public BindPayInfoActivity_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		target.tbBKToolbar = Utils.findRequiredViewAsType(source, R.id.tbBKToolbar, "field 'tbBKToolbar'", HQToolbar.class);
		target.payName = Utils.findRequiredViewAsType(source, R.id.payName, "field 'payName'", TextView.class);
		target.payNumber = Utils.findRequiredViewAsType(source, R.id.payNumber, "field 'payNumber'", TextView.class);
		target.payTime = Utils.findRequiredViewAsType(source, R.id.payTime, "field 'payTime'", TextView.class);
		view = Utils.findRequiredView(source, R.id.sibmit, "field 'sibmit' and method 'onClick'");
		target.sibmit = Utils.castView(view, R.id.sibmit, "field 'sibmit'", Button.class);
		sibmitView = view;
		// Debounced so that a rapid double tap reaches the activity's onClick once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A null target means unbind already ran, so a second call throws instead of touching
		// cleared fields.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");


		target.tbBKToolbar = null;
		target.payName = null;
		target.payNumber = null;
		target.payTime = null;
		target.sibmit = null;

		sibmitView.setOnClickListener(null);
		sibmitView = null;

		this.target = null;
	}
}
