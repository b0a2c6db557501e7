// Stand-in for TakePhoto (org.devio.takephoto, not served by any registry): there is no camera or gallery, so each pick hands back a picture file made under the app's cache dir.
package org.devio.takephoto.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class TakePhotoImpl implements TakePhoto {
    private static final int DEFAULT_SIZE = 480;
    private static int sCount;
    private final Activity activity;
    private final TakeResultListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private CompressConfig compressConfig;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onPickMultiple(int limit) {
        if (limit < 1) {
            listener.takeFail(TResult.of(new ArrayList<TImage>()), "limit must be at least 1");
            return;
        }
        deliver(null);
    }

    @Override
    public void onPickFromGallery() {
        deliver(null);
    }

    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        // The crop options are ignored and the picture comes back uncropped, whereas the library
        // crops into outPutUri.
        deliver(outPutUri);
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        deliver(outPutUri);
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        // Nothing is compressed here and showCompressDialog is ignored; the library compresses
        // each picked picture and shows a dialog when asked.
        compressConfig = config;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey("compressMaxSize")) {
            compressConfig = CompressConfig.ofDefaultConfig();
            compressConfig.setMaxSize(savedInstanceState.getInt("compressMaxSize"));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (compressConfig != null) outState.putInt("compressMaxSize", compressConfig.getMaxSize());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Nothing is started for a result: picks are answered in deliver().
    }

    /** Writes the picked picture (to outPutUri when it names a file) and reports it on the main looper. */
    private void deliver(Uri outPutUri) {
        File file;
        if (outPutUri != null && "file".equals(outPutUri.getScheme())) {
            file = new File(outPutUri.getPath());
        } else {
            File dir = new File(activity.getCacheDir(), "takephoto");
            file = new File(dir, "IMG_" + System.currentTimeMillis() + "_" + (++sCount) + ".png");
        }
        try {
            if (file.getParentFile() != null) file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(png(DEFAULT_SIZE, DEFAULT_SIZE));
            }
        } catch (IOException e) {
            mainHandler.post(() -> listener.takeFail(TResult.of(new ArrayList<TImage>()), e.getMessage()));
            return;
        }
        TImage image = new TImage();
        // compressPath is set only when the written file already fits within maxSize, and it then
        // names that same file; the library points it at a compressed copy.
        if (compressConfig != null && file.length() <= compressConfig.getMaxSize()) {
            image.setCompressPath(file.getPath());
        }
        mainHandler.post(() -> listener.takeSuccess(TResult.of(image)));
    }

    /** A solid grey PNG of the given size. */
    private static byte[] png(int width, int height) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            byte[] row = new byte[1 + width * 3];
            java.util.Arrays.fill(row, (byte) 0x99);
            row[0] = 0;
            for (int y = 0; y < height; y++) z.write(row);
        }
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream h = new DataOutputStream(header);
        h.writeInt(width);
        h.writeInt(height);
        h.write(new byte[]{8, 2, 0, 0, 0});
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", header.toByteArray());
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        d.writeInt(data.length);
        byte[] t = type.getBytes("US-ASCII");
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }
}
