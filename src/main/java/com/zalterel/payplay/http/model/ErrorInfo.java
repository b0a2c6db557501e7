package com.zalterel.payplay.http.model;

/**
 * Progress of an upload or a download: bytes done so far and the total (-1 when unknown).
 */
public class ErrorInfo {
    public long currentSize;
    public long totalSize;

    public ErrorInfo(long currentSize, long totalSize) {
        this.currentSize = currentSize;
        this.totalSize = totalSize;
    }
}
