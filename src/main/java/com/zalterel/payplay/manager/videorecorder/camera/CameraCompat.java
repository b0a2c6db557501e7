/*
 * Reports whether a legacy preview surface type is needed; the answer is always false.
 */
package com.zalterel.payplay.manager.videorecorder.camera;

public class CameraCompat {

    public static boolean isLegacySurfaceRequired() {
        return false;
    }
}
