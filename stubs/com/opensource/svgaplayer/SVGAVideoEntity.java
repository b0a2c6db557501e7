// Stand-in for SVGAPlayer (com.opensource.svgaplayer, not served by any registry): a loaded animation file; of an
// SVGA 1.x file (a zip with movie.spec) it reads the movie's fps and frame count, and decodes no images or sprites.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    private final int fps;
    private final int frames;

    SVGAVideoEntity(int fps, int frames) {
        this.fps = fps;
        this.frames = frames;
    }

    public int getFPS() {
        return fps;
    }

    public int getFrames() {
        return frames;
    }

    /** How long one loop plays, in ms. */
    long durationMillis() {
        return fps <= 0 ? 0 : frames * 1000L / fps;
    }
}
