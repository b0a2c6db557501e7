package com.zalterel.payplay.http.model;

/**
 * HTTP status code (-1 when no response arrived) and the body read from the response.
 */
public class HttpResponse<T> {
    private final int code;
    private final T body;

    public HttpResponse(int code, T body) {
        this.code = code;
        this.body = body;
    }

    public int code() {
        return code;
    }

    public T body() {
        return body;
    }
}
