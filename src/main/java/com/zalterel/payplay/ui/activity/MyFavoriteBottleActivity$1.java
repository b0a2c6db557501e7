/*
 * Receives the playback callbacks for a voice clip started by MyFavoriteBottleActivity and ignores
 * all three. Start, progress and completion do nothing, so this listener never resets the
 * activity's play flags when a clip ends.
 */
package com.zalterel.payplay.ui.activity;

import android.net.Uri;

import com.zalterel.payplay.manager.audio.PlayerListener;

class MyFavoriteBottleActivity$1 implements PlayerListener {
    final MyFavoriteBottleActivity activity;

    MyFavoriteBottleActivity$1(MyFavoriteBottleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(Uri uri, long duration) {
    }

    @Override
    public void onProgress(Uri uri, long progress) {
    }

    @Override
    public void onComplete(Uri uri) {
    }
}
