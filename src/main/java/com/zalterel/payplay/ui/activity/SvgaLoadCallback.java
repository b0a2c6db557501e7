/*
 * Receives the result of the SVGAParser.parse call started in OnlineStoreActivity.showSvgaBody. On
 * success it wraps the parsed entity in an SVGADrawable, sets it on the activity's svgaImageView
 * and starts the animation; on failure it only logs.
 */
package com.zalterel.payplay.ui.activity;

import android.util.Log;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

class SvgaLoadCallback implements SVGAParser.ParseCompletion {
    final OnlineStoreActivity activity;

    SvgaLoadCallback(OnlineStoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
        Log.d("xxxx", "礼物加载失败");
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        SVGADrawable drawable = new SVGADrawable(videoItem);
        this.activity.svgaImageView.setImageDrawable(drawable);
        this.activity.svgaImageView.startAnimation();
    }
}
