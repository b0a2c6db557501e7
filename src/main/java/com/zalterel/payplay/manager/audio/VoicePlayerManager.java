/*
 * Plays one audio Uri at a time through a single MediaPlayer and reports its progress and end to a
 * PlayerListener. play first stops the current clip, which calls its listener's onStop, then
 * prepares asynchronously; the prepared callback starts playback and posts a main-looper tick that
 * reports the position every 100 ms. player, playingUri and listener are shared state that release
 * clears together. Each MediaPlayer callback checks player == mp, so a late event from a replaced
 * player is ignored.
 */
package com.zalterel.payplay.manager.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

/**
 * Plays one voice clip at a time; a new play stops the one before.
 */
public class VoicePlayerManager {
    private static final VoicePlayerManager INSTANCE = new VoicePlayerManager();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private Uri playingUri;
    private PlayerListener listener;
    /**
     * Reschedules itself only while the player is playing, so pausing or releasing ends the chain;
     * release also removes any pending tick.
     */
    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            if (player != null && player.isPlaying()) {
                listener.onProgress(playingUri, player.getCurrentPosition());
                handler.postDelayed(this, 100);
            }
        }
    };

    public static VoicePlayerManager getInstance() {
        return INSTANCE;
    }

    /** Plays uri once (loop 0) or over and over (loop not 0) until stopped. */
    public void play(Context context, Uri uri, int loop, PlayerListener playerListener) {
        stop(context);
        MediaPlayer mediaPlayer = new MediaPlayer();
        player = mediaPlayer;
        playingUri = uri;
        listener = playerListener;
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // Any non-zero loop, such as 1 or -1, repeats forever; completion then never fires, so
        // only stop or an error ends playback.
        mediaPlayer.setLooping(loop != 0);
        mediaPlayer.setOnPreparedListener(mp -> {
            if (player != mp) {
                return;
            }
            playerListener.onPrepared(uri);
            mp.start();
            playerListener.onStart(uri, mp.getDuration());
            handler.post(progressTick);
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            if (player == mp) {
                release();
                playerListener.onComplete(uri);
            }
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            if (player == mp) {
                release();
                playerListener.onStop(uri);
            }
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            return true;
        });
        try {
            mediaPlayer.setDataSource(context, uri);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            release();
            playerListener.onStop(uri);
        }
    }

    /** Stops the clip playing, if any, and tells its listener. */
    public void stop(Context context) {
        if (player == null) {
            return;
        }
        // Listener and uri are saved first because release clears both fields before onStop is
        // called.
        PlayerListener stopped = listener;
        Uri uri = playingUri;
        release();
        stopped.onStop(uri);
    }

    private void release() {
        handler.removeCallbacks(progressTick);
        if (player != null) {
            player.release();
        }
        player = null;
        playingUri = null;
        listener = null;
    }
}
