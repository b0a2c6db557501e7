/*
 * Plays one video, given by the "path" extra, in a NiceVideoPlayer and sets a cover image on its
 * controller. Paths starting with "http" are treated as remote: they get one player type and a
 * cover loaded from the "pic" extra. Any other path is read as a local file, and its cover is a
 * frame taken from the video itself. The library's shared player is released in onStop.
 */
package com.zalterel.payplay.ui.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import butterknife.BindView;

import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.zalterel.payplay.util.VideoThumbnail;
import com.zalterel.payplay.R;
import com.zalterel.payplay.base.BaseActivity;
import com.zalterel.payplay.config.ImageOptions;
import com.zalterel.payplay.util.MediaUtils;

public class PlayVideoActivity extends BaseActivity {

    @BindView(R.id.player)
    NiceVideoPlayer mNiceVideoPlayer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_play_video;
    }

    @Override
    protected void initView() {
        String coverUrl = getIntent().getStringExtra("pic");
        String path = getIntent().getStringExtra("path");
        // Without a path there is nothing to play, so the screen closes before touching the
        // player.
        if(TextUtils.isEmpty(path)){
            finish();
            return;
        }
        // Remote videos and local files use different player types
        if (path.startsWith("http")) {
            mNiceVideoPlayer.setPlayerType(111);
        } else {
            mNiceVideoPlayer.setPlayerType(222);
        }
        mNiceVideoPlayer.setUp(path, null);
        com.xiao.nicevideoplayer.TxVideoPlayerController controller = new com.xiao.nicevideoplayer.TxVideoPlayerController(this);
        // Both branches below assign the builder, so it is never null when into() is called.
        com.bumptech.glide.RequestBuilder<Drawable> builder = null;
        if (path.startsWith("http")) {
            builder = com.bumptech.glide.Glide.with(this)
                    .load(coverUrl)
                    .apply(ImageOptions.picCropOptions());
        } else {
            // The frame is taken on this thread before Glide is handed the resulting Bitmap.
            Bitmap bitmap = VideoThumbnail.getVideoFrame(path);
             builder = com.bumptech.glide.Glide.with(this)
                    .load(bitmap);
        }
         builder.into(controller.imageView());
        mNiceVideoPlayer.setController(controller);
    }

    @Override
    protected void onStop() {
        // Releases the player held by NiceVideoPlayerManager each time the screen stops.
        com.xiao.nicevideoplayer.NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        super.onStop();
    }
}
