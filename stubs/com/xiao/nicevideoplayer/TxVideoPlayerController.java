// Stand-in for NiceVideoPlayer (com.xiao.nicevideoplayer, not served by any registry): cover image, play button and full-screen button over a player.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;

/**
 * The library's controller also shows a title, a seek bar and play times. This one has only a
 * cover image, a play button and a full-screen button.
 */
public class TxVideoPlayerController extends NiceVideoPlayerController {
    /** Told when playback starts and when the player goes back to its cover. */
    public interface OnPlayStateListener {
        void onPlayStarted();

        void onPlayStopped();
    }

    private final ImageView mImage;
    private final ImageView mCenterStart;
    private final ImageView mFullScreen;
    private final OnPlayStateListener mListener;
    private boolean mStarted;

    public TxVideoPlayerController(Context context) {
        this(context, null);
    }

    public TxVideoPlayerController(Context context, OnPlayStateListener listener) {
        super(context);
        mListener = listener;
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        mImage = new ImageView(context);
        mImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mCenterStart = new ImageView(context);
        mCenterStart.setImageResource(android.R.drawable.ic_media_play);
        addView(mCenterStart, new LayoutParams(size, size, Gravity.CENTER));
        mFullScreen = new ImageView(context);
        mFullScreen.setImageResource(android.R.drawable.ic_menu_zoom);
        addView(mFullScreen, new LayoutParams(size, size, Gravity.BOTTOM | Gravity.RIGHT));
        mCenterStart.setOnClickListener(v -> {
            if (mNiceVideoPlayer == null) return;
            if (mNiceVideoPlayer.isIdle()) mNiceVideoPlayer.start();
            else mNiceVideoPlayer.restart();
        });
        mFullScreen.setOnClickListener(v -> {
            if (mNiceVideoPlayer == null) return;
            if (mNiceVideoPlayer.isFullScreen()) mNiceVideoPlayer.exitFullScreen();
            else mNiceVideoPlayer.enterFullScreen();
        });
        setOnClickListener(v -> {
            if (mNiceVideoPlayer != null && mNiceVideoPlayer.isPlaying()) mNiceVideoPlayer.pause();
        });
    }

    @Override
    public ImageView imageView() {
        return mImage;
    }

    public void setFullScreenBtnVisible(int visibility) {
        mFullScreen.setVisibility(visibility);
    }

    @Override
    protected void onPlayStateChanged(int playState) {
        switch (playState) {
            case NiceVideoPlayer.STATE_PREPARING:
                mImage.setVisibility(GONE);
                mCenterStart.setVisibility(GONE);
                break;
            case NiceVideoPlayer.STATE_PLAYING:
                mCenterStart.setVisibility(GONE);
                if (!mStarted) {
                    mStarted = true;
                    if (mListener != null) mListener.onPlayStarted();
                }
                break;
            case NiceVideoPlayer.STATE_PAUSED:
                mCenterStart.setVisibility(VISIBLE);
                break;
            case NiceVideoPlayer.STATE_COMPLETED:
            case NiceVideoPlayer.STATE_ERROR:
                reset();
                break;
        }
    }

    @Override
    protected void reset() {
        mImage.setVisibility(VISIBLE);
        mCenterStart.setVisibility(VISIBLE);
        if (mStarted) {
            mStarted = false;
            if (mListener != null) mListener.onPlayStopped();
        }
    }
}
