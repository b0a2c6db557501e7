// Stand-in for SVGAPlayer (com.opensource.svgaplayer, not served by any registry): a loaded animation file (read but not decoded).
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    SVGAVideoEntity() {
    }
}
