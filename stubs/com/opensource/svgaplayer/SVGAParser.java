// Stand-in for SVGAPlayer (com.opensource.svgaplayer, not served by any registry): loads an animation file from assets or a URL; results arrive on the main thread.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class SVGAParser {
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public SVGAParser(Context context) {
        this.context = context;
    }

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public void parse(String assetsName, ParseCompletion callback) {
        byte[] data;
        // Unlike the library, which parses off the main thread, this stub reads the asset on the
        // calling thread; only the callback is posted to the main looper.
        try (InputStream in = context.getAssets().open(assetsName)) {
            data = readAll(in);
        } catch (IOException e) {
            data = null;
        }
        deliver(data, callback);
    }

    public void parse(final URL url, final ParseCompletion callback) {
        if ("file".equals(url.getProtocol())) {
            deliver(read(url), callback);
            return;
        }
        new Thread(() -> deliver(read(url), callback), "SVGAParser").start();
    }

    private static byte[] read(URL url) {
        try (InputStream in = url.openStream()) {
            return readAll(in);
        } catch (IOException e) {
            return null;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    /** Reads movie.fps and movie.frames from an SVGA 1.x file (a zip holding movie.spec); other data plays no frames. */
    private static SVGAVideoEntity decode(byte[] data) {
        // Data that is not a zip holding movie.spec, such as an SVGA 2.x file, completes with a
        // zero-frame entity instead of onError, and the library would decode it.
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(data))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                if ("movie.spec".equals(e.getName())) {
                    JSONObject movie = JSON.parseObject(new String(readAll(zip), StandardCharsets.UTF_8)).getJSONObject("movie");
                    return new SVGAVideoEntity(movie.getIntValue("fps"), movie.getIntValue("frames"));
                }
            }
        } catch (IOException | RuntimeException e) {
            // not an SVGA 1.x file
        }
        return new SVGAVideoEntity(0, 0);
    }

    private void deliver(final byte[] data, final ParseCompletion callback) {
        mainHandler.post(() -> {
            if (data == null || data.length == 0) callback.onError();
            else callback.onComplete(decode(data));
        });
    }
}
