/*
 * Connects a CertificationActivity to its layout. The constructor finds each required view by id
 * and stores it in the activity's matching field. For the expiry field, the two photo views and
 * the type row, it also installs a listener that calls the activity's onClick. Those four views
 * are kept in their own fields so that unbind can detach the listeners. unbind then clears every
 * field and may run only once.
 */
package com.zalnolix.hq.module.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnolix.hq.R;
import com.zalnolix.hq.view.IconfontTextView;
import com.zalnolix.hq.widget.HQToolbar;

public class CertificationActivity_ViewBinding<T extends CertificationActivity> implements Unbinder {
	protected T target;

	/**
	 * One field per clickable view; unbind uses each to remove the listener set here.
	 */
	private View etValidityView;
	private View ivPidphotofrontView;
	private View ivPidphotoversoView;
	private View llPidtypeView;

	@UiThread
	public CertificationActivity_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		// Each lookup fails at once if the id is missing or the view has another type, and the
		// message names the field.
		target.tbBKToolbar = Utils.findRequiredViewAsType(source, R.id.tbBKToolbar, "field 'tbBKToolbar'", HQToolbar.class);
		target.tishiTv = Utils.findRequiredViewAsType(source, R.id.tishi_tv, "field 'tishiTv'", TextView.class);
		target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
		target.rbMan = Utils.findRequiredViewAsType(source, R.id.rbMan, "field 'rbMan'", RadioButton.class);
		target.rbWoman = Utils.findRequiredViewAsType(source, R.id.rbWoman, "field 'rbWoman'", RadioButton.class);
		target.rgSex = Utils.findRequiredViewAsType(source, R.id.rgSex, "field 'rgSex'", RadioGroup.class);
		target.etPid = Utils.findRequiredViewAsType(source, R.id.etPid, "field 'etPid'", EditText.class);
		// Each clickable view is found once, cast for the field and then given a listener, so the
		// field and the listener refer to the same view.
		view = Utils.findRequiredView(source, R.id.etValidity, "field 'etValidity' and method 'onClick'");
		target.etValidity = Utils.castView(view, R.id.etValidity, "field 'etValidity'", TextView.class);
		etValidityView = view;
		// Debounced so that a rapid double tap reaches onClick only once; onClick tells the four
		// views apart by id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.tvadrs = Utils.findRequiredViewAsType(source, R.id.tvadrs, "field 'tvadrs'", TextView.class);
		target.etPidaddress = Utils.findRequiredViewAsType(source, R.id.etPidaddress, "field 'etPidaddress'", EditText.class);
		view = Utils.findRequiredView(source, R.id.ivPidphotofront, "field 'ivPidphotofront' and method 'onClick'");
		target.ivPidphotofront = Utils.castView(view, R.id.ivPidphotofront, "field 'ivPidphotofront'", ImageView.class);
		ivPidphotofrontView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.ivPidphotoverso, "field 'ivPidphotoverso' and method 'onClick'");
		target.ivPidphotoverso = Utils.castView(view, R.id.ivPidphotoverso, "field 'ivPidphotoverso'", ImageView.class);
		ivPidphotoversoView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.llPidtype, "field 'llPidtype' and method 'onClick'");
		target.llPidtype = Utils.castView(view, R.id.llPidtype, "field 'llPidtype'", LinearLayout.class);
		llPidtypeView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		// These three views get no handler and are only stored.
		target.certificationMain = Utils.findRequiredViewAsType(source, R.id.certification_main, "field 'certificationMain'", LinearLayout.class);
		target.tvPidtype = Utils.findRequiredViewAsType(source, R.id.tvPidtype, "field 'tvPidtype'", TextView.class);
		target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", IconfontTextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A null target means unbind already ran, so a second call throws rather than touching
		// cleared views.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");


		// Nulling the fields stops the activity from holding views after unbinding.
		target.tbBKToolbar = null;
		target.tishiTv = null;
		target.etName = null;
		target.rbMan = null;
		target.rbWoman = null;
		target.rgSex = null;
		target.etPid = null;
		target.etValidity = null;
		target.tvadrs = null;
		target.etPidaddress = null;
		target.ivPidphotofront = null;
		target.ivPidphotoverso = null;
		target.llPidtype = null;
		target.certificationMain = null;
		target.tvPidtype = null;
		target.arrow = null;

		// Removing each listener drops the reference to the activity that the listener holds.
		etValidityView.setOnClickListener(null);
		etValidityView = null;
		ivPidphotofrontView.setOnClickListener(null);
		ivPidphotofrontView = null;
		ivPidphotoversoView.setOnClickListener(null);
		ivPidphotoversoView = null;
		llPidtypeView.setOnClickListener(null);
		llPidtypeView = null;

		// Done last; this null is what the check at the top of unbind tests.
		this.target = null;
	}
}
