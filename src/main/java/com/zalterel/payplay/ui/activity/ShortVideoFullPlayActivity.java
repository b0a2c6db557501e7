package com.zalterel.payplay.ui.activity;

import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.h;
import com.xiao.nicevideoplayer.i;
import com.zalterel.payplay.R;
import com.zalterel.payplay.base.BaseTransparentActivity;
import com.zalterel.payplay.model.DynamicBean;

/**
 * Plays the single video passed in the "item" extra with its cover, with the full-screen button
 * hidden.
 */
public class ShortVideoFullPlayActivity extends BaseTransparentActivity {

	@BindView(R.id.player)
	NiceVideoPlayer niceVideoPlayer;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_short_video_full_play;
	}

	@Override
	protected void initView() {

		// Without the "item" extra, no source, cover or controller is set and nothing else in this
		// method runs.
		DynamicBean bean = (DynamicBean) getIntent().getSerializableExtra("item");
		if (bean == null) {
			return;
		}

		niceVideoPlayer.setPlayerType(111);
		// Only the first attachment is used. A null or empty list, or a blank URL, leaves no
		// source, but the rest of the setup still runs.
		if (bean.getAttachment() != null && bean.getAttachment().size() != 0) {
			if (!TextUtils.isEmpty(bean.getAttachment().get(0).getUrl())) {
				niceVideoPlayer.a(bean.getAttachment().get(0)
						.getUrl(),null);
			}
		}
		i controller = new i(this);
		controller.setFullScreenBtnVisible(View.GONE);
		// Only the first cover image is requested. Without one, no cover is loaded.
		if (bean.getCoverImg() != null && bean.getCoverImg().size() != 0) {
			com.bumptech.glide.d_2.c(context).
					b(bean.getCoverImg().get(0).getUrl())
					.a(controller.a());
		}
		niceVideoPlayer.setController(controller);
		niceVideoPlayer.a();
	}

	@Override
	public void onBackPressed() {
		// While h.a().f() returns true, back is consumed and the activity stays open.
		if (h.a().f()) {
			return;
		} else
			super.onBackPressed();
	}

	@Override
	protected void onStop() {
		super.onStop();
		h.a().e();
	}
}
