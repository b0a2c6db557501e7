package com.zalterel.payplay.manager.audio;

import android.net.Uri;

/**
 * Events of one voice playback of VoicePlayerManager; implement the ones needed.
 */
public interface PlayerListener {
    /** The source is loaded. */
    default void onPrepared(Uri uri) {
    }

    /** Playback began; duration in milliseconds. */
    default void onStart(Uri uri, long duration) {
    }

    /** Position in milliseconds, about every 100 ms while playing. */
    default void onProgress(Uri uri, long progress) {
    }

    /** Stopped before the end (stop, another play, or the source could not be played). */
    default void onStop(Uri uri) {
    }

    /** Played to the end. */
    default void onComplete(Uri uri) {
    }
}
