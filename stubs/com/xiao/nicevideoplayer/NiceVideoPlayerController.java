// Stand-in for NiceVideoPlayer (com.xiao.nicevideoplayer, not served by any registry): base of the controls shown over a player.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

public abstract class NiceVideoPlayerController extends FrameLayout {
    protected NiceVideoPlayer mNiceVideoPlayer;

    public NiceVideoPlayerController(Context context) {
        super(context);
    }

    public void setNiceVideoPlayer(NiceVideoPlayer niceVideoPlayer) {
        mNiceVideoPlayer = niceVideoPlayer;
    }

    public abstract ImageView imageView();

    protected abstract void onPlayStateChanged(int playState);

    protected abstract void reset();
}
