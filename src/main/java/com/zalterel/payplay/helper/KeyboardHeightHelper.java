package com.zalterel.payplay.helper;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/**
 * Tells when the soft keyboard opens or closes over an activity, with its height in pixels.
 */
public class KeyboardHeightHelper {

    public interface KeyboardHeightListener {
        void onKeyboardShow(int height);

        void onKeyboardHide(int height);
    }

    /** Watches the activity's window until it goes away; a covered part over a quarter of the screen counts as the keyboard. */
    public static void register(Activity activity, KeyboardHeightListener listener) {
        View root = activity.getWindow().getDecorView();
        int[] shownHeight = {0};
        root.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect visible = new Rect();
            root.getWindowVisibleDisplayFrame(visible);
            int screenHeight = root.getRootView().getHeight();
            int covered = screenHeight - visible.bottom;
            if (covered > screenHeight / 4) {
                if (covered != shownHeight[0]) {
                    shownHeight[0] = covered;
                    listener.onKeyboardShow(covered);
                }
            } else if (shownHeight[0] != 0) {
                int height = shownHeight[0];
                shownHeight[0] = 0;
                listener.onKeyboardHide(height);
            }
        });
    }
}
