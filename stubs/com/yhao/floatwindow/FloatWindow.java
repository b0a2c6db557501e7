// Stand-in for the FloatWindow library's FloatWindow (com.yhao.floatwindow, not served by any registry): builds floating windows and keeps them by tag.
package com.yhao.floatwindow;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public class FloatWindow {
    static final String DEFAULT_TAG = "default_float_window_tag";
    private static final Map<String, IFloatWindow> WINDOWS = new HashMap<>();

    public static IFloatWindow get() {
        return get(DEFAULT_TAG);
    }

    public static synchronized IFloatWindow get(String tag) {
        return WINDOWS.get(tag);
    }

    public static B with(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        FloatPermission.appContext = app;
        return new B(app);
    }

    public static void destroy(String tag) {
        IFloatWindow window;
        synchronized (FloatWindow.class) {
            window = WINDOWS.remove(tag);
        }
        if (window != null) {
            window.dismiss();
        }
    }

    public static class B {
        final Context context;
        View view;
        String tag = DEFAULT_TAG;
        int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        int x;
        int y;
        int moveType = MoveType.slide;
        int slideLeftMargin;
        int slideRightMargin;
        boolean show = true;
        Class<?>[] activities;
        boolean desktopShow;
        ViewStateListener viewStateListener;

        B(Context context) {
            this.context = context;
        }

        private int side(int screenType) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            return screenType == Screen.height ? dm.heightPixels : dm.widthPixels;
        }

        public B setView(View view) {
            this.view = view;
            return this;
        }

        public B setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public B setWidth(int screenType, float ratio) {
            width = (int) (side(screenType) * ratio);
            return this;
        }

        public B setHeight(int screenType, float ratio) {
            height = (int) (side(screenType) * ratio);
            return this;
        }

        public B setX(int screenType, float ratio) {
            x = (int) (side(screenType) * ratio);
            return this;
        }

        public B setY(int screenType, float ratio) {
            y = (int) (side(screenType) * ratio);
            return this;
        }

        public B setMoveType(int moveType, int slideLeftMargin, int slideRightMargin) {
            this.moveType = moveType;
            this.slideLeftMargin = slideLeftMargin;
            this.slideRightMargin = slideRightMargin;
            return this;
        }

        /** show true: visible only over these activities; false: hidden over them. */
        public B setFilter(boolean show, Class<?>... activities) {
            this.show = show;
            this.activities = activities;
            return this;
        }

        public B setDesktopShow(boolean desktopShow) {
            this.desktopShow = desktopShow;
            return this;
        }

        public B setViewStateListener(ViewStateListener listener) {
            viewStateListener = listener;
            return this;
        }

        /** Creates the window under its tag and shows it. */
        public void build() {
            if (view == null) {
                throw new IllegalArgumentException("View has not been set");
            }
            IFloatWindow window;
            synchronized (FloatWindow.class) {
                if (WINDOWS.containsKey(tag)) {
                    throw new IllegalArgumentException("A FloatWindow with tag " + tag + " already exists");
                }
                window = new FloatWindowImpl(this);
                WINDOWS.put(tag, window);
            }
            window.show();
        }
    }
}
