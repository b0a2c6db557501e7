package com.zalterel.payplay.http.callback;

import com.zalterel.payplay.http.model.ErrorInfo;
import com.zalterel.payplay.http.model.HttpResponse;

/**
 * Delivered on the main thread: onSuccess for a 2xx reply, onFailure for any other reply or a network failure,
 * onError with the upload progress of a request body.
 */
public interface HttpCallback {
    void onSuccess(HttpResponse<String> response);

    void onFailure(HttpResponse<String> response);

    default void onError(ErrorInfo progress) {
    }
}
