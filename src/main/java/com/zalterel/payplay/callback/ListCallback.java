package com.zalterel.payplay.callback;

import java.util.List;

/**
 * Result of a request whose "data" is an array. ApiClient reads T from the implementing class to parse the items.
 */
public interface ListCallback<T> {
    void onSuccess(List<T> list);

    void onError(int code, String message);
}
