package com.zalterel.payplay.callback;

import com.zalterel.payplay.http.model.ErrorInfo;

/**
 * Callback of the multipart uploads: onSuccess gets the upload progress, onError the server's reply text.
 */
public interface ErrorCallback {
    void onSuccess(ErrorInfo progress);

    void onError(String body);
}
