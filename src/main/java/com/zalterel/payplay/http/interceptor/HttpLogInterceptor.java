/*
 * Logs the traffic of an OkHttp chain once a log level is set. Before sending, it logs the request
 * line, headers and text body. Afterwards it logs the status, elapsed time, headers and up to 64
 * KiB of a text reply. With no level set, requests pass through untouched.
 */
package com.zalterel.payplay.http.interceptor;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

/**
 * Logs each request and its reply to a java.util.logging logger named by the tag.
 */
public class HttpLogInterceptor implements Interceptor {

    public enum LogLevel {
        /** Request and response lines, headers and text bodies. */
        BODY
    }

    /**
     * Cap on how much of a reply body is copied into the log.
     */
    private static final long MAX_BODY = 64 * 1024;
    private final Logger logger;
    private LogLevel logLevel;
    private Level loggerLevel = Level.INFO;

    public HttpLogInterceptor(String tag) {
        logger = Logger.getLogger(tag);
    }

    public void setLogLevel(LogLevel level) {
        logLevel = level;
    }

    public void setLoggerLevel(Level level) {
        loggerLevel = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // A null level means logging is off, and the request is forwarded unchanged.
        if (logLevel == null) {
            return chain.proceed(request);
        }
        StringBuilder out = new StringBuilder("--> ").append(request.method()).append(' ').append(request.url()).append('\n');
        out.append(request.headers());
        // Only text-like bodies are written out here; a multipart body, whose subtype is
        // form-data, is skipped, so PostRequest's upload progress is not reported for logging.
        if (request.body() != null && isText(request.body().contentType())) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            out.append(buffer.readString(charset(request.body().contentType()))).append('\n');
        }
        logger.log(loggerLevel, out.toString());
        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            logger.log(loggerLevel, "<-- HTTP FAILED: " + e);
            throw e;
        }
        // Elapsed nanoseconds divided by 1,000,000 give milliseconds.
        out = new StringBuilder("<-- ").append(response.code()).append(' ').append(response.message()).append(' ')
                .append(response.request().url()).append(" (").append((System.nanoTime() - start) / 1000000).append("ms)\n");
        out.append(response.headers());
        if (response.body() != null && isText(response.body().contentType())) {
            // peekBody copies at most MAX_BODY bytes without consuming the body, so the caller can
            // still read the whole reply.
            out.append(response.peekBody(MAX_BODY).string());
        }
        logger.log(loggerLevel, out.toString());
        return response;
    }

    private static boolean isText(MediaType type) {
        return type == null || "text".equals(type.type())
                || (type.subtype() != null && (type.subtype().contains("json") || type.subtype().contains("xml")
                || type.subtype().contains("x-www-form-urlencoded")));
    }

    private static Charset charset(MediaType type) {
        // Falls back to UTF-8 when the type names no charset.
        return type == null ? Charset.forName("UTF-8") : type.charset(Charset.forName("UTF-8"));
    }
}
