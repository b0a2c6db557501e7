package com.zalterel.payplay.http;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.zalterel.payplay.ApiClient;
import com.zalterel.payplay.http.cache.CacheMode;
import com.zalterel.payplay.http.request.PostRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSource;
import okio.Okio;

/**
 * Request facade over OkHttp: global client, cache mode, cache time and retry count, callbacks on the main thread.
 */
public class HttpClient {
    /** System property naming the backend to use instead of ApiClient.BASE_URL (e.g. http://127.0.0.1:8080/). */
    private static final String API_PROPERTY = "payplay.api";
    private static final HttpClient INSTANCE = new HttpClient();

    private Application context;
    private OkHttpClient okHttpClient;
    private CacheMode cacheMode;
    private long cacheTime = -1;
    private int retryCount;
    private Handler mainHandler;

    public static HttpClient getInstance() {
        return INSTANCE;
    }

    public HttpClient init(Application application) {
        context = application;
        return this;
    }

    public HttpClient setOkHttpClient(OkHttpClient client) {
        okHttpClient = client;
        return this;
    }

    public HttpClient setCacheMode(CacheMode mode) {
        cacheMode = mode;
        return this;
    }

    /** Age in milliseconds after which a stored reply is no longer used; -1 keeps it forever. */
    public HttpClient setCacheTime(long time) {
        cacheTime = time;
        return this;
    }

    /** Extra attempts made after a network failure. */
    public HttpClient setRetryCount(int count) {
        retryCount = count;
        return this;
    }

    public static PostRequest post(String url) {
        return new PostRequest("POST", url);
    }

    public static PostRequest get(String url) {
        return new PostRequest("GET", url);
    }

    /**
     * The URL a request goes to: ApiClient.BASE_URL is replaced by the backend named in the system property
     * "payplay.api" when that is set, and a URL without scheme is taken relative to that backend.
     */
    public static String resolveUrl(String url) {
        String base = System.getProperty(API_PROPERTY, ApiClient.BASE_URL);
        if (!base.endsWith("/")) {
            base += "/";
        }
        if (url.startsWith(ApiClient.BASE_URL)) {
            return base + url.substring(ApiClient.BASE_URL.length());
        }
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            return base + (url.startsWith("/") ? url.substring(1) : url);
        }
        return url;
    }

    public Application getContext() {
        return context;
    }

    public void runOnMain(Runnable runnable) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(runnable);
    }

    /** Sends the request; a network failure is retried up to the retry count before the callback hears of it. */
    public void call(Request request, Callback callback) {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient();
        }
        enqueue(okHttpClient.newCall(request), retryCount, callback);
    }

    private void enqueue(Call call, int retriesLeft, Callback callback) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call failed, IOException e) {
                if (retriesLeft > 0 && !failed.isCanceled()) {
                    enqueue(failed.clone(), retriesLeft - 1, callback);
                } else {
                    callback.onFailure(failed, e);
                }
            }

            @Override
            public void onResponse(Call done, Response response) throws IOException {
                callback.onResponse(done, response);
            }
        });
    }

    private File cacheFile(String key) {
        if (cacheMode != CacheMode.REQUEST_FAILED_READ_CACHE || context == null || key == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            StringBuilder name = new StringBuilder();
            for (byte b : digest) {
                name.append(String.format("%02x", b));
            }
            return new File(new File(context.getCacheDir(), "http"), name.toString());
        } catch (Exception e) {
            return null;
        }
    }

    public void writeCache(String key, String body) {
        File file = cacheFile(key);
        if (file == null || body == null) {
            return;
        }
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The stored reply for the key, or null when caching is off, nothing is stored or it is older than the cache time. */
    public String readCache(String key) {
        File file = cacheFile(key);
        if (file == null || !file.exists()
                || (cacheTime >= 0 && System.currentTimeMillis() - file.lastModified() > cacheTime)) {
            return null;
        }
        try (BufferedSource source = Okio.buffer(Okio.source(file))) {
            return source.readUtf8();
        } catch (IOException e) {
            return null;
        }
    }
}
