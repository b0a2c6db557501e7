package com.zalterel.payplay.http.cache;

public enum CacheMode {
    /** Successful replies are stored; when a request fails on the network the stored reply is used. */
    REQUEST_FAILED_READ_CACHE
}
