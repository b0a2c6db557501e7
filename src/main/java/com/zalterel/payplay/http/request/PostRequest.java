/*
 * Collects the method, URL, tag, parameters, files or a ready body of one request, turns them into
 * an OkHttp request when executed, and sends it through the shared HttpClient. Text replies go to
 * an HttpCallback, and a network failure is answered from HttpClient's cache when a stored reply
 * exists. Downloads stream to a file and report progress to a DownloadCallback. Multipart bodies
 * are wrapped so the bytes written are reported as upload progress. Every callback is posted to
 * the main thread through runOnMain.
 */
package com.zalterel.payplay.http.request;

import android.os.Environment;

import com.zalterel.payplay.http.HttpClient;
import com.zalterel.payplay.http.callback.DownloadCallback;
import com.zalterel.payplay.http.callback.HttpCallback;
import com.zalterel.payplay.http.model.ErrorInfo;
import com.zalterel.payplay.http.model.HttpResponse;
import com.zalterel.payplay.http.model.MultipartParams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * One request being built: form or multipart parameters, or a ready body, then executed with a callback.
 */
public class PostRequest {
    private final String method;
    private final String url;
    private Object tag;
    private boolean multipart;
    private RequestBody requestBody;
    /**
     * Text parameters keep insertion order, which is the order they appear in the query, form or
     * multipart body; putting a key again replaces its value.
     */
    private final Map<String, String> params = new LinkedHashMap<>();
    /**
     * File parts by part name; any file here turns a non-GET request into multipart.
     */
    private final Map<String, File> files = new LinkedHashMap<>();

    public PostRequest(String method, String url) {
        this.method = method;
        this.url = url;
    }

    public PostRequest tag(Object tag) {
        this.tag = tag;
        return this;
    }

    /**
     * A null map is ignored; its entries are added to any already set.
     */
    public PostRequest params(Map<String, String> params) {
        if (params != null) {
            this.params.putAll(params);
        }
        return this;
    }

    public PostRequest params(String key, File file) {
        files.put(key, file);
        return this;
    }

    public PostRequest params(MultipartParams fileParams) {
        if (fileParams != null) {
            files.putAll(fileParams);
        }
        return this;
    }

    /**
     * Forces a multipart body even with no files, e.g. text parameters only.
     */
    public PostRequest isMultipart(boolean multipart) {
        this.multipart = multipart;
        return this;
    }

    /**
     * A ready body set here is sent as is and wins over parameters and files; GET ignores it.
     */
    public PostRequest upRequestBody(RequestBody body) {
        requestBody = body;
        return this;
    }

    /**
     * Chooses the body in order: GET puts the parameters in the query and sends no body; otherwise
     * a ready body is used, else multipart when forced or when files exist, else a URL-encoded
     * form. The progress callback reaches only multipart bodies.
     */
    private Request build(HttpCallback progressCallback) {
        String target = HttpClient.resolveUrl(url);
        Request.Builder builder = new Request.Builder().tag(tag);
        if ("GET".equals(method)) {
            // Parameters are added to any query the URL already has and are encoded by HttpUrl,
            // e.g. a=1 and b="x y" give ?a=1&b=x%20y; HttpUrl.get throws IllegalArgumentException
            // for a URL it cannot parse.
            HttpUrl.Builder query = HttpUrl.get(target).newBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                query.addQueryParameter(e.getKey(), e.getValue());
            }
            return builder.url(query.build()).get().build();
        }
        RequestBody body = requestBody;
        if (body == null && (multipart || !files.isEmpty())) {
            MultipartBody.Builder parts = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : params.entrySet()) {
                // A null value is sent as an empty field rather than dropped.
                parts.addFormDataPart(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
            for (Map.Entry<String, File> e : files.entrySet()) {
                // The part's type is guessed from the file name's extension; an unknown one falls
                // back to application/octet-stream.
                String type = URLConnection.guessContentTypeFromName(e.getValue().getName());
                parts.addFormDataPart(e.getKey(), e.getValue().getName(),
                        RequestBody.create(MediaType.parse(type == null ? "application/octet-stream" : type), e.getValue()));
            }
            body = new ProgressBody(parts.build(), progressCallback);
        } else if (body == null) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
            body = form.build();
        }
        return builder.url(target).method(method, body).build();
    }

    /**
     * The key is the method and URL plus the text of a non-multipart body, so two POSTs to one URL
     * with different forms are stored apart. A null key turns caching off for that request, since
     * HttpClient finds no file for it.
     */
    private static String cacheKey(Request request) {
        StringBuilder key = new StringBuilder(request.method()).append(' ').append(request.url());
        RequestBody body = request.body();
        // Multipart bodies are never cached; writing one into the buffer would also report upload
        // progress.
        if (body instanceof ProgressBody) {
            return null;
        }
        if (body != null) {
            try {
                Buffer buffer = new Buffer();
                body.writeTo(buffer);
                key.append('\n').append(buffer.readUtf8());
            } catch (IOException e) {
                return null;
            }
        }
        return key.toString();
    }

    /**
     * Builds the request, computes its cache key once and sends it; for a multipart body, the
     * callback's onError receives upload progress.
     */
    public void execute(HttpCallback callback) {
        HttpClient client = HttpClient.getInstance();
        Request request = build(callback);
        String key = cacheKey(request);
        client.call(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                String cached = client.readCache(key);
                if (cached != null) {
                    client.runOnMain(() -> callback.onSuccess(new HttpResponse<>(200, cached)));
                } else {
                    client.runOnMain(() -> callback.onFailure(new HttpResponse<>(-1, null)));
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                String body;
                // The body is read in full and closed here, off the main thread; a read failure is
                // handled like a network failure, so the cache can still answer.
                try (ResponseBody responseBody = response.body()) {
                    body = responseBody == null ? null : responseBody.string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                if (response.isSuccessful()) {
                    // Only 2xx replies are stored; other codes go to onFailure with their body and
                    // never fall back to the cache.
                    client.writeCache(key, body);
                    client.runOnMain(() -> callback.onSuccess(new HttpResponse<>(code, body)));
                } else {
                    client.runOnMain(() -> callback.onFailure(new HttpResponse<>(code, body)));
                }
            }
        });
    }

    /** Saves the reply into the app's download folder under the last segment of the URL. */
    public void execute(DownloadCallback callback) {
        // Needs HttpClient.init to have set the context, which supplies the download folder; the
        // request is built without a progress callback, and the cache is not used.
        HttpClient client = HttpClient.getInstance();
        client.call(build(null), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                client.runOnMain(() -> callback.onError(new HttpResponse<>(-1, null)));
            }

            @Override
            public void onResponse(Call call, Response response) {
                int code = response.code();
                try (ResponseBody body = response.body()) {
                    // A non-2xx reply or a missing body ends in onError with the status code, and
                    // nothing is written.
                    if (!response.isSuccessful() || body == null) {
                        client.runOnMain(() -> callback.onError(new HttpResponse<>(code, null)));
                        return;
                    }
                    File dir = client.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                    // Without external storage, the file goes to a download folder in internal
                    // storage.
                    if (dir == null) {
                        dir = new File(client.getContext().getFilesDir(), "download");
                    }
                    dir.mkdirs();
                    // Only the last name of the decoded segment is used, so a "/" in it cannot point outside the folder.
                    String name = new File(response.request().url().pathSegments().get(response.request().url().pathSize() - 1)).getName();
                    // A URL ending in "/" has an empty last segment and is saved as "download";
                    // e.g. .../files/app.apk becomes app.apk. An existing file with that name is
                    // overwritten.
                    File file = new File(dir, name.isEmpty() ? "download" : name);
                    long total = body.contentLength();
                    long done = 0;
                    long lastReport = 0;
                    byte[] chunk = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        for (int n; (n = in.read(chunk)) != -1; ) {
                            out.write(chunk, 0, n);
                            done += n;
                            long now = System.currentTimeMillis();
                            // Progress is sent at most every 100 ms, plus once at the last byte,
                            // and only when the length is known; a length of -1 gives no progress
                            // at all. Each report gets a new ErrorInfo because the main thread
                            // reads it later.
                            if (total > 0 && (now - lastReport >= 100 || done == total)) {
                                lastReport = now;
                                ErrorInfo progress = new ErrorInfo(done, total);
                                client.runOnMain(() -> callback.downloadProgress(progress));
                            }
                        }
                    }
                    // onSuccess is posted only after both streams are closed, so the file is
                    // complete.
                    client.runOnMain(() -> callback.onSuccess(new HttpResponse<>(code, file)));
                } catch (IOException e) {
                    // A failure while writing reports the reply's status code with a null body.
                    client.runOnMain(() -> callback.onError(new HttpResponse<>(code, null)));
                }
            }
        });
    }

    /** Counts the bytes of a multipart body as they are written and reports them to the callback's onError. */
    private static class ProgressBody extends RequestBody {
        private final RequestBody delegate;
        private final HttpCallback callback;

        ProgressBody(RequestBody delegate, HttpCallback callback) {
            this.delegate = delegate;
            this.callback = callback;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        /**
         * Delegated so the totals match the multipart body; -1 when its length is unknown.
         */
        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // Each call starts new counters, so a body that is written again, e.g. on a retry,
            // reports from zero.
            long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long written;
                // Starts at 0, so the first write is always reported.
                long lastReport;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    long now = System.currentTimeMillis();
                    // Reports at most every 100 ms, plus once when written equals the total; with
                    // an unknown total of -1, only the timed reports are sent.
                    if (callback != null && (now - lastReport >= 100 || written == total)) {
                        lastReport = now;
                        ErrorInfo progress = new ErrorInfo(written, total);
                        HttpClient.getInstance().runOnMain(() -> callback.onError(progress));
                    }
                }
            });
            delegate.writeTo(counting);
            // The Okio buffer holds bytes until it is flushed; without this the tail of the body
            // would not reach the real sink.
            counting.flush();
        }
    }
}
