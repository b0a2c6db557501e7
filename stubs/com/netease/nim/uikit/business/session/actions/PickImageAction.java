// Stand-in for NetEase's UIKit (not served by any registry): picks an image to send. There is no gallery or camera
// here, so the pick hands back a small image it draws into the cache folder.
package com.netease.nim.uikit.business.session.actions;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public abstract class PickImageAction extends BaseAction {
    protected PickImageAction(int iconResId, int titleId, boolean multiSelect) {
        super(iconResId, titleId);
    }

    protected abstract void onPicked(File file);

    @Override
    public void onClick() {
        File file = new File(getActivity().getCacheDir(), "pick_" + System.currentTimeMillis() + ".png");
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(66, 133, 244));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return;
        } finally {
            bitmap.recycle();
        }
        onPicked(file);
    }
}
