// Stand-in for NetEase's UIKit (not served by any registry): lets the user record a video or pick one, copies it to the
// cache folder under its MD5 and hands it back.
package com.netease.nim.uikit.business.session.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

public class VideoMessageHelper {
    private final Activity activity;
    private final VideoMessageHelperListener listener;

    public VideoMessageHelper(Activity activity, VideoMessageHelperListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void showVideoSource(int localRequestCode, int captureRequestCode) {
        new AlertDialog.Builder(activity)
                .setItems(new String[]{"拍摄视频", "从相册中选择视频"}, (dialog, which) -> {
                    if (which == 0) {
                        activity.startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), captureRequestCode);
                    } else {
                        activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("video/*"), localRequestCode);
                    }
                })
                .show();
    }

    public void onCaptureVideoResult(Intent data) {
        onGetLocalVideoResult(data);
    }

    public void onGetLocalVideoResult(Intent data) {
        if (data == null || data.getData() == null) {
            return;
        }
        File tmp = new File(activity.getCacheDir(), "video_" + System.currentTimeMillis());
        StringBuilder md5 = new StringBuilder();
        try (InputStream in = activity.getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(tmp)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
                md.update(buf, 0, n);
            }
            for (byte b : md.digest()) {
                md5.append(String.format("%02x", b & 0xff));
            }
        } catch (Exception e) {
            tmp.delete();
            return;
        }
        File file = new File(activity.getCacheDir(), md5 + ".mp4");
        if (tmp.renameTo(file)) {
            listener.onVideoPicked(file, md5.toString());
        }
    }

    public interface VideoMessageHelperListener {
        void onVideoPicked(File file, String md5);
    }
}
