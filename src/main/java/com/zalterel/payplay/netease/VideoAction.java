/*
 * Input-panel video button that applies the same VIP, friend, audit or wealth gate as the photo
 * and call actions. It then lets the user record or pick a video, reads the file's duration and
 * size, and sends it as a video message. A lazily built VideoMessageHelper starts the capture or
 * picker, onActivityResult routes the result back to it, and its listener builds and sends the
 * message.
 */
package com.zalterel.payplay.netease;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;

import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.helper.VideoMessageHelper;
import com.netease.nim.uikit.common.FriendsManager;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.zalterel.payplay.APP;
import com.zalterel.payplay.R;
import com.zalterel.payplay.manager.DialogManager2;
import com.zalterel.payplay.model.UserBean;

import java.io.File;

public class VideoAction extends BaseAction {
    /**
     * Null until getVideoHelper first runs.
     */
    protected VideoMessageHelper videoMessageHelper;
    private String otherId;

    public VideoAction(String otherId) {
        super(R.drawable.nim_message_plus_video_selector, R.string.input_panel_video);
        this.otherId = otherId;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // 1 and 2 are the raw values given to makeRequestCode in onClick, and any other
            // request code is ignored.
            case 1:
                this.getVideoHelper().onCaptureVideoResult(data);
                break;
            case 2:
                this.getVideoHelper().onGetLocalVideoResult(data);
                break;
        }
    }

    public void onClick() {
        UserBean userBean = APP.getInstance().getUserBean();
        if (userBean.getIsVip() == 1
                || FriendsManager.INSTANCE.isFriend(otherId)
                || userBean.getIsAudit() == 1
                || userBean.getWealthLevel() > 0
                ) {
            // Changing either argument means changing the matching case in onActivityResult.
            this.getVideoHelper().showVideoSource(this.makeRequestCode(2), this.makeRequestCode(1));
        } else {
            DialogManager2.show().showVipDialog(getActivity());
        }
    }

    private MediaPlayer createPlayer(File file) {
        MediaPlayer player = null;

        try {
            // A failure inside create is caught and yields null, and callers treat that the same
            // as a file the player cannot read.
            player = MediaPlayer.create(this.getActivity(), Uri.fromFile(file));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return player;
    }

    private void initVideoHelper() {
        this.videoMessageHelper = new VideoMessageHelper(this.getActivity(), new VideoMessageHelper.VideoMessageHelperListener() {
            public void onVideoPicked(File file, String displayName) {
                MediaPlayer player = VideoAction.this.createPlayer(file);
                // Without a player the video is still sent, with duration, width and height all
                // set to 0.
                long duration = player == null ? 0L : (long) player.getDuration();
                int height = player == null ? 0 : player.getVideoHeight();
                int width = player == null ? 0 : player.getVideoWidth();
                // the player is only needed to read the video's metadata
                if (player != null) {
                    player.release();
                }
                // Addressed to this action's account and session type, not otherId.
                IMMessage message = MessageBuilder.createVideoMessage(VideoAction.this.getAccount(), VideoAction.this.getSessionType(), file, duration, width, height, displayName);
                VideoAction.this.sendMessage(message);
            }
        });
    }

    private VideoMessageHelper getVideoHelper() {
        // Built on first use with the activity that is current at that moment, then reused by
        // later calls.
        if (this.videoMessageHelper == null) {
            this.initVideoHelper();
        }

        return this.videoMessageHelper;
    }
}
