/*
 * Shows a View as a system-level overlay through WindowManager, choosing the window type from the
 * Android version and the permission state. show() either adds the view at once as a toast-type
 * window or goes through FloatPermission or FloatActivity; their FloatListener callbacks add the
 * view and then pass success or failure on to the caller's listener. The shared layoutParams holds
 * format, flags, size, gravity and position. setView must come before show(), since every add path
 * passes the stored view.
 */
package com.yhao.floatwindow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

class SystemFloatWindow extends FloatWindowBase {

    /**
     * Set by dismiss() and never cleared, so after dismissal updateX, updateY and moveTo return
     * early even if show() runs again.
     */
    private boolean dismissed = false;
    private final WindowManager windowManager;
    private final Context context;
    private final WindowManager.LayoutParams layoutParams;
    private View view;
    private int x;
    private int y;
    private FloatListener listener;

    SystemFloatWindow(Context context, FloatListener listener) {
        this.context = context;
        this.listener = listener;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.format = PixelFormat.RGBA_8888;
        // NOT_TOUCH_MODAL lets touches outside the window reach the windows behind it,
        // NOT_FOCUSABLE leaves key input with the app underneath, and LAYOUT_NO_LIMITS lets the
        // window extend past the screen edges.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        layoutParams.windowAnimations = 0;//忽略悬浮窗动画
    }

    private void requestAndAddView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // Android 8.0+
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        FloatActivity.start(context, new FloatListener() {
            @Override
            public void onSuccess() {
                windowManager.addView(view, layoutParams);
                if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onFail() {
                if (listener != null) {
                    listener.onFail();
                }
            }
        });
    }

    @Override
    public void show() {
        // Below API 25 with permission and below API 23, the view is added as TYPE_PHONE through
        // FloatPermission. Below API 25 without permission, a TYPE_TOAST add is tried first, and a
        // successful one returns without calling the listener. All other cases end in
        // requestAndAddView: API 23 or 24 with permission, API 25 and up, and a failed toast add.
        if (Build.VERSION.SDK_INT < 25) {
            if (FloatPermission.hasPermission()) {
                if (Build.VERSION.SDK_INT < 23) {
                    layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                    FloatPermission.requestPermission(context, new FloatListener() {
                        @Override
                        public void onSuccess() {
                            windowManager.addView(view, layoutParams);
                            if (listener != null) {
                                listener.onSuccess();
                            }
                        }

                        @Override
                        public void onFail() {
                            if (listener != null) {
                                listener.onFail();
                            }
                        }
                    });
                    return;
                }
            } else {
                try {
                    layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
                    windowManager.addView(view, layoutParams);
                    return;
                } catch (Exception e) {
                    // Detaches the view in case addView registered it before throwing, so the
                    // later add in requestAndAddView does not find it already added.
                    try {
                        windowManager.removeView(view);
                    } catch (IllegalArgumentException ignored) {
                        // The view was never attached.
                    }
                    LogUtil.log("TYPE_TOAST 失败");
                }
            }
        }
        requestAndAddView();
    }

    @Override
    void updateX(int x) {
        // updateViewLayout throws for a view that is no longer attached, so each move method stops
        // once dismissed is set.
        if (dismissed) {
            return;
        }
        WindowManager.LayoutParams layoutParams = this.layoutParams;
        this.x = x;
        layoutParams.x = x;
        windowManager.updateViewLayout(view, layoutParams);
    }

    @Override
    void updateY(int y) {
        if (dismissed) {
            return;
        }
        WindowManager.LayoutParams layoutParams = this.layoutParams;
        this.y = y;
        layoutParams.y = y;
        windowManager.updateViewLayout(view, layoutParams);
    }

    @Override
    public void moveTo(int x, int y) {
        if (dismissed) {
            return;
        }
        WindowManager.LayoutParams layoutParams = this.layoutParams;
        this.x = x;
        layoutParams.x = x;
        this.y = y;
        layoutParams.y = y;
        windowManager.updateViewLayout(view, layoutParams);
    }

    @Override
    int getX() {
        return x;
    }

    @Override
    int getY() {
        return y;
    }

    @Override
    public void updateSize(int newWidth, int newHeight) {
        // Only stored: no updateViewLayout follows, so the new size reaches the window at the next
        // addView or position update.
        this.layoutParams.width = newWidth;
        this.layoutParams.height = newHeight;
    }

    @Override
    public void updatePosition(int gravity, int x, int y) {
        WindowManager.LayoutParams layoutParams = this.layoutParams;
        layoutParams.gravity = gravity;
        this.x = x;
        layoutParams.x = x;
        this.y = y;
        layoutParams.y = y;
    }

    @Override
    public void setView(View view) {
        this.view = view;
    }

    @Override
    public void dismiss() {
        // The flag is set before removeView, so the move methods are already blocked even if
        // removeView throws.
        dismissed = true;
        windowManager.removeView(view);
    }
}
