/*
 * Binds MusicListActivity's fifteen annotated view fields from a root view, using the window's
 * decor view when only the activity is given. It attaches no listeners; the activity wires its own
 * in initView and bindListeners. unbind may run once: it clears the target, nulls every injected
 * field, and then lets the base binding clear its part.
 */
package com.zalterel.payplay.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zalterel.payplay.R;
import com.zalterel.payplay.base.BaseActivity_ViewBinding;
import com.zalterel.payplay.view.CircleImageView;

public class MusicListActivity_ViewBinding extends BaseActivity_ViewBinding {
	/**
	 * Null after unbind, which makes a second call throw.
	 */
	private MusicListActivity target;

	@UiThread
	public MusicListActivity_ViewBinding(MusicListActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public MusicListActivity_ViewBinding(MusicListActivity target, View source) {
		super(target, source);

		this.target = target;

		// A missing id or a wrong view class throws here, so the layout must contain every one of
		// these ids with the matching type.
		target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
		target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", CircleImageView.class);
		target.tvTimeCurrent = Utils.findRequiredViewAsType(source, R.id.tv_time_current, "field 'tvTimeCurrent'", TextView.class);
		target.tvTimeTotal = Utils.findRequiredViewAsType(source, R.id.tv_time_total, "field 'tvTimeTotal'", TextView.class);
		target.playSeekBar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'playSeekBar'", SeekBar.class);
		target.seekBarVolume = Utils.findRequiredViewAsType(source, R.id.seekbar_volume, "field 'seekBarVolume'", SeekBar.class);
		target.tvVolume = Utils.findRequiredViewAsType(source, R.id.tv_volume, "field 'tvVolume'", TextView.class);
		target.tvMusic = Utils.findRequiredViewAsType(source, R.id.tv_music, "field 'tvMusic'", TextView.class);
		target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
		target.ivPause = Utils.findRequiredViewAsType(source, R.id.iv_pause, "field 'ivPause'", ImageView.class);
		target.ivNext = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'ivNext'", ImageView.class);
		target.ivPlayType = Utils.findRequiredViewAsType(source, R.id.iv_play_type, "field 'ivPlayType'", ImageView.class);
		target.tvClear = Utils.findRequiredViewAsType(source, R.id.tv_clear, "field 'tvClear'", TextView.class);
		target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
	}

	@Override
	public void unbind() {
		MusicListActivity target = this.target;
		// Guards against a second unbind, since the target is nulled just below.
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Only the field references are dropped; listeners set in bindListeners stay on the views
		// themselves.
		target.tvAdd = null;
		target.recyclerView = null;
		target.ivHeader = null;
		target.tvTimeCurrent = null;
		target.tvTimeTotal = null;
		// Once this is null, onPositionChanged ignores further position updates.
		target.playSeekBar = null;
		target.seekBarVolume = null;
		target.tvVolume = null;
		target.tvMusic = null;
		target.tvName = null;
		target.ivPause = null;
		target.ivNext = null;
		target.ivPlayType = null;
		target.tvClear = null;
		target.ivBg = null;

		// The base binding is cleared last.
		super.unbind();
	}
}
