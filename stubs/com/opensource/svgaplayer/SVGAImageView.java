// Stand-in for SVGAPlayer (com.opensource.svgaplayer, not served by any registry): an ImageView that "plays" an SVGADrawable
// for the set loops, each as long as the movie's frames at its fps (no frames rendered), and reports the end.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int loops;
    private SVGACallback callback;
    private boolean animating;
    private final Runnable finish = () -> {
        if (!animating) return;
        animating = false;
        if (callback != null) callback.onFinished();
    };

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public boolean isAnimating() {
        return animating;
    }

    /** Loops of 0 or less play until stopped; otherwise onFinished follows on the main looper when the loops have played. */
    public void startAnimation() {
        if (!(getDrawable() instanceof SVGADrawable)) return;
        mainHandler.removeCallbacks(finish);
        animating = true;
        if (loops > 0) mainHandler.postDelayed(finish, loops * ((SVGADrawable) getDrawable()).getVideoItem().durationMillis());
    }

    public void stopAnimation() {
        stopAnimation(true);
    }

    public void stopAnimation(boolean clear) {
        mainHandler.removeCallbacks(finish);
        if (!animating) return;
        animating = false;
        if (callback != null) callback.onFinished();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation(true);
    }
}
