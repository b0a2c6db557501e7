/*
 * Receives a result as a plain string; it has no error method.
 */
package com.zalterel.payplay.callback;

public interface SuccessCallback {
    void onSuccess(String result);
}
