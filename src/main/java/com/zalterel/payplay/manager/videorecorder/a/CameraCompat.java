package com.zalterel.payplay.manager.videorecorder.a;

public class CameraCompat {

    /**
     * This always returns false, so attachSurface always sets the push-buffers surface type.
     */
    public static boolean isLegacySurfaceRequired() {
        return false;
    }
}
