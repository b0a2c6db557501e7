/*
 * Plays the first attachment of a DynamicBean, passed in the "item" extra, in a NiceVideoPlayer,
 * and loads its first cover image into the controller's image view. initView sets up the player,
 * attaches a TxVideoPlayerController with the full-screen button hidden, and starts playback. Back
 * presses go to NiceVideoPlayerManager first, and onStop releases the player that the manager
 * holds.
 */
package com.zalterel.payplay.ui.activity;

import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;
import com.zalterel.payplay.R;
import com.zalterel.payplay.base.BaseTransparentActivity;
import com.zalterel.payplay.model.DynamicBean;

public class ShortVideoFullPlayActivity extends BaseTransparentActivity {

	@BindView(R.id.player)
	NiceVideoPlayer niceVideoPlayer;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_short_video_full_play;
	}

	@Override
	protected void initView() {

		// With no item the method returns at once, so the player never gets a URL, a controller or
		// a start call.
		DynamicBean bean = (DynamicBean) getIntent().getSerializableExtra("item");
		if (bean == null) {
			return;
		}

		niceVideoPlayer.setPlayerType(111);
		// Only the first attachment is played. A null or empty list, or an empty URL, skips setUp,
		// but the controller is still attached and start() is still called below.
		if (bean.getAttachment() != null && bean.getAttachment().size() != 0) {
			if (!TextUtils.isEmpty(bean.getAttachment().get(0).getUrl())) {
				niceVideoPlayer.setUp(bean.getAttachment().get(0)
						.getUrl(),null);
			}
		}
		TxVideoPlayerController controller = new TxVideoPlayerController(this);
		controller.setFullScreenBtnVisible(View.GONE);
		// Only the first cover image is used. Without one, the controller's image view is left as
		// it is.
		if (bean.getCoverImg() != null && bean.getCoverImg().size() != 0) {
			com.bumptech.glide.Glide.with(context).
					load(bean.getCoverImg().get(0).getUrl())
					.into(controller.imageView());
		}
		niceVideoPlayer.setController(controller);
		niceVideoPlayer.start();
	}

	@Override
	public void onBackPressed() {
		// While NiceVideoPlayerManager.instance().onBackPressd() returns true, back is consumed and the activity stays open.
		if (NiceVideoPlayerManager.instance().onBackPressd()) {
			return;
		} else
			super.onBackPressed();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Releases the managed player every time the activity stops, not only when it is
		// destroyed.
		NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
	}
}
