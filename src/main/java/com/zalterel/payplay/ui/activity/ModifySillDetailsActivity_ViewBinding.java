/*
 * Binds ModifySillDetailsActivity's views from a root view into the activity's fields and sends
 * clicks on seven views to the activity's single click(View) handler. The one-argument constructor
 * uses the window's decor view as that root. The two-argument constructor looks up each id,
 * failing if a required view is absent. It keeps the clickable views in its own fields so that
 * unbind can detach their listeners. unbind may run once: it clears the target, the injected
 * fields and the listeners, then hands off to the base binding.
 */
package com.zalterel.payplay.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalterel.payplay.R;
import com.zalterel.payplay.base.BaseActivity_ViewBinding;

public class ModifySillDetailsActivity_ViewBinding extends BaseActivity_ViewBinding {
	/**
	 * Held until unbind; null afterwards marks the binding as cleared, which makes a second unbind
	 * throw.
	 */
	private ModifySillDetailsActivity target;

	/**
	 * Clickable views kept only so unbind can remove their listeners; none of them is injected
	 * into the activity.
	 */
	private View tagLayout;
	private View priceLayout;
	private View modifyButton;
	private View editIcon;
	private View picLayout;
	private View videoLayout;
	private View voiceLayout;

	@UiThread
	public ModifySillDetailsActivity_ViewBinding(ModifySillDetailsActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public ModifySillDetailsActivity_ViewBinding(final ModifySillDetailsActivity target, View source) {
		// The base binding gets the same target and root before this class does its own lookups.
		super(target, source);

		this.target = target;

		// Each lookup throws if the id is missing from source or the view is not of the given
		// class; the quoted text names the field in that error.
		target.tvTag1 = Utils.findRequiredViewAsType(source, R.id.tv_tag1, "field 'tvTag1'", TextView.class);
		target.tvTag2 = Utils.findRequiredViewAsType(source, R.id.tv_tag2, "field 'tvTag2'", TextView.class);
		target.etPrice = Utils
				.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", TextView.class);
		target.tvTitle = Utils
				.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
		target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
		target.etSkillDes = Utils.findRequiredViewAsType(source, R.id.et_skill, "field 'etSkillDes'",
				EditText.class);
		target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'",
				ImageView.class);
		target.ivVideo = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'ivVideo'",
				ImageView.class);
		View view;
		// All seven click lookups feed one handler, click(View), which has to tell them apart by
		// the view's id; the debouncing listener drops clicks that come in quick succession.
		view = Utils.findRequiredView(source, R.id.rl_tag, "method 'click'");
		tagLayout = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.click(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.rl_price, "method 'click'");
		priceLayout = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.click(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_modify, "method 'click'");
		modifyButton = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.click(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.iv_edit, "method 'click'");
		editIcon = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.click(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.rl_pic, "method 'click'");
		picLayout = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.click(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.rl_video, "method 'click'");
		videoLayout = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.click(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.rl_voice, "method 'click'");
		voiceLayout = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.click(v);
			}
		});
	}

	@Override
	public void unbind() {
		ModifySillDetailsActivity target = this.target;
		// Guards against a second unbind, since the target is nulled just below.
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Nulling the injected fields stops the activity from holding these views after unbind.
		target.tvTag1 = null;
		target.tvTag2 = null;
		target.etPrice = null;
		target.tvTitle = null;
		target.tvUnit = null;
		target.etSkillDes = null;
		target.ivCover = null;
		target.ivVideo = null;

		// Each listener is removed before the reference is dropped, so the views no longer hold
		// anonymous listeners that point back at the target.
		tagLayout.setOnClickListener(null);
		tagLayout = null;
		priceLayout.setOnClickListener(null);
		priceLayout = null;
		modifyButton.setOnClickListener(null);
		modifyButton = null;
		editIcon.setOnClickListener(null);
		editIcon = null;
		picLayout.setOnClickListener(null);
		picLayout = null;
		videoLayout.setOnClickListener(null);
		videoLayout = null;
		voiceLayout.setOnClickListener(null);
		voiceLayout = null;

		// The base binding is cleared last, after this class's own state.
		super.unbind();
	}
}
