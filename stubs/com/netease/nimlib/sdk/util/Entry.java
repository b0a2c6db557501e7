// Stand-in for the NetEase IM SDK (not served by any registry): a key/value pair (one mic-seat queue entry).
package com.netease.nimlib.sdk.util;

import java.io.Serializable;

public class Entry<K, V> implements Serializable {
    public final K key;
    public final V value;

    public Entry(K key, V value) {
        this.key = key;
        this.value = value;
    }
}
