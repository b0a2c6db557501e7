/*
 * Recording limits: 2 * 1024 * 1024 = 2,097,152 for file size and 10,000 ms for duration.
 */
package com.zalterel.payplay.manager.videorecorder.record;

public class RecordConfig {

    public static final int MAX_FILE_SIZE = 2 * 1024 * 1024;

    public static final int MAX_DURATION_MS = 10000;
}
