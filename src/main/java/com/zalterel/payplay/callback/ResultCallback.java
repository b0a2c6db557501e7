package com.zalterel.payplay.callback;

/**
 * Result of a request whose "data" is one object. ApiClient reads T from the implementing class to parse the data.
 */
public interface ResultCallback<T> {
    void onSuccess(T t);

    void onError(int code, String message);
}
