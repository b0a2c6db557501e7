// Stand-in for SVGAPlayer (com.opensource.svgaplayer, not served by any registry): a loaded animation file (read but not decoded).
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    private final int frames = 20;

    SVGAVideoEntity() {
    }

    public int getFrames() {
        return frames;
    }
}
