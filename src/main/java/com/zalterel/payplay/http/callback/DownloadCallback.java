package com.zalterel.payplay.http.callback;

import com.zalterel.payplay.http.model.ErrorInfo;
import com.zalterel.payplay.http.model.HttpResponse;

import java.io.File;

/**
 * Delivered on the main thread: the downloaded file, a failed download, or the progress so far.
 */
public interface DownloadCallback {
    void onSuccess(HttpResponse<File> response);

    void onError(HttpResponse<File> response);

    void downloadProgress(ErrorInfo progress);
}
