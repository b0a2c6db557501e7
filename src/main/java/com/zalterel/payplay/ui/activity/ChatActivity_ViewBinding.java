/*
 * Binds ChatActivity's annotated view and color fields to a layout and clears them again. The
 * one-argument constructor binds against the activity window's decor view; the two-argument one
 * lets the base binding run first, then looks up each required view by id. unbind may be called
 * once: it nulls every view field, then unbinds the base.
 */
package com.zalterel.payplay.ui.activity;

import android.content.Context;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zalterel.payplay.R;
import com.zalterel.payplay.base.BaseActivity_ViewBinding;
import com.zalterel.payplay.view.StepView.HorizontalStepView;

public class ChatActivity_ViewBinding extends BaseActivity_ViewBinding {
	/**
	 * Non-null only between construction and unbind; unbind uses the null to detect a repeated
	 * call.
	 */
	private ChatActivity target;

	@UiThread
	public ChatActivity_ViewBinding(ChatActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public ChatActivity_ViewBinding(ChatActivity target, View source) {
		super(target, source);
		this.target = target;

		// Each required lookup fails with a message naming the field when the id is absent or the
		// view is of another type, so a layout missing any of these views stops binding.
		target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvName'", TextView.class);
		target.stepView = Utils.findRequiredViewAsType(source, R.id.step_view, "field 'stepView'", HorizontalStepView.class);
		target.ivInfo = Utils.findRequiredViewAsType(source, R.id.iv_info, "field 'ivInfo'", ImageView.class);
		target.tipsView = Utils.findRequiredView(source, R.id.tip_view, "field 'tipsView'");
		target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
		target.tvTypeName = Utils.findRequiredViewAsType(source, R.id.tv_type_name, "field 'tvTypeName'", TextView.class);
		target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
		target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
		target.btnStart = Utils.findRequiredViewAsType(source, R.id.btn_start, "field 'btnStart'", Button.class);
		target.btnComplete = Utils.findRequiredViewAsType(source, R.id.btn_complete, "field 'btnComplete'", Button.class);
		target.ivInRoom = Utils.findRequiredViewAsType(source, R.id.iv_in_room, "field 'ivInRoom'", ImageView.class);
		target.rlBlack = Utils.findRequiredView(source, R.id.rl_black, "field 'rlBlack'");
		target.rlAdd = Utils.findRequiredView(source, R.id.rl_add, "field 'rlAdd'");
		target.friendView = Utils.findRequiredView(source, R.id.friend_layout, "field 'friendView'");
		target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add_friend, "field 'tvAdd'", TextView.class);
		target.tvAddBlack = Utils.findRequiredViewAsType(source, R.id.tv_add_black, "field 'tvAddBlack'", TextView.class);

		// Colors are resolved once from the source view's context; unbind leaves these int fields
		// as they are.
		Context context = source.getContext();
		target.themeColor = ContextCompat.getColor(context, R.color.theme_color);
		target.unCompleteColor = ContextCompat.getColor(context, R.color.tab_text_unselect_color);
	}

	@Override
	public void unbind() {
		ChatActivity target = this.target;
		// A second unbind throws instead of silently doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvName = null;
		target.stepView = null;
		target.ivInfo = null;
		target.tipsView = null;
		target.ivPic = null;
		target.tvTypeName = null;
		target.tvTime = null;
		target.tvNum = null;
		target.btnStart = null;
		target.btnComplete = null;
		target.ivInRoom = null;
		target.rlBlack = null;
		target.rlAdd = null;
		target.friendView = null;
		target.tvAdd = null;
		target.tvAddBlack = null;

		super.unbind();
	}
}
