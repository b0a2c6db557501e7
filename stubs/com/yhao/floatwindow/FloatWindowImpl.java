// Stand-in for the FloatWindow library's window implementation (com.yhao.floatwindow, not served by any registry): shows, hides, drags and filters the view.
package com.yhao.floatwindow;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

class FloatWindowImpl extends IFloatWindow {
    private final FloatWindow.B b;
    private final FloatWindowBase floatView;
    private final Set<Activity> started = new HashSet<>();
    private final Application.ActivityLifecycleCallbacks lifecycle;
    private boolean added;
    private boolean showing;
    private boolean dismissed;

    FloatWindowImpl(FloatWindow.B builder) {
        b = builder;
        floatView = new SystemFloatWindow(b.context, new FloatListener() {
            @Override
            public void onSuccess() {
                added = true;
                showing = true;
                if (b.viewStateListener != null) {
                    b.viewStateListener.onShow();
                }
            }

            @Override
            public void onFail() {
            }
        });
        floatView.setView(b.view);
        floatView.updateSize(b.width, b.height);
        floatView.updatePosition(Gravity.TOP | Gravity.START, b.x, b.y);
        b.view.setOnTouchListener(new DragListener());
        lifecycle = new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle state) { }
            @Override public void onActivityStarted(Activity activity) { started.add(activity); }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            @Override public void onActivityDestroyed(Activity activity) { }

            @Override
            public void onActivityResumed(Activity activity) {
                boolean listed = b.activities != null && Arrays.asList(b.activities).contains(activity.getClass());
                if (listed == b.show) {
                    show();
                } else {
                    hide();
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (started.remove(activity) && started.isEmpty() && !activity.isChangingConfigurations()) {
                    if (b.desktopShow) {
                        show();
                    } else {
                        hide();
                    }
                    if (b.viewStateListener != null) {
                        b.viewStateListener.onBackToDesktop();
                    }
                }
            }
        };
        if (b.context instanceof Application) {
            ((Application) b.context).registerActivityLifecycleCallbacks(lifecycle);
        }
    }

    @Override
    public void show() {
        if (dismissed || (added && showing)) {
            return;
        }
        if (!added) {
            floatView.show();
            return;
        }
        b.view.setVisibility(View.VISIBLE);
        showing = true;
        if (b.viewStateListener != null) {
            b.viewStateListener.onShow();
        }
    }

    @Override
    public void hide() {
        if (dismissed || !added || !showing) {
            return;
        }
        b.view.setVisibility(View.INVISIBLE);
        showing = false;
        if (b.viewStateListener != null) {
            b.viewStateListener.onHide();
        }
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    @Override
    void dismiss() {
        if (dismissed) {
            return;
        }
        dismissed = true;
        showing = false;
        if (b.context instanceof Application) {
            ((Application) b.context).unregisterActivityLifecycleCallbacks(lifecycle);
        }
        if (added) {
            floatView.dismiss();
        }
        if (b.viewStateListener != null) {
            b.viewStateListener.onDismiss();
        }
    }

    /** Moves the window with the finger; a touch that does not move stays a click. */
    private class DragListener implements View.OnTouchListener {
        private float downX;
        private float downY;
        private float lastX;
        private float lastY;
        private boolean dragging;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Every move type can be dragged here. In the library, an inactive window stays in
            // place.
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = lastX = event.getRawX();
                    downY = lastY = event.getRawY();
                    dragging = false;
                    return false;
                case MotionEvent.ACTION_MOVE:
                    int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                    if (!dragging && Math.hypot(event.getRawX() - downX, event.getRawY() - downY) < slop) {
                        return false;
                    }
                    if (!dragging) {
                        dragging = true;
                        v.setPressed(false);
                    }
                    int nx = floatView.getX() + (int) (event.getRawX() - lastX);
                    int ny = floatView.getY() + (int) (event.getRawY() - lastY);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    floatView.moveTo(nx, ny);
                    if (b.viewStateListener != null) {
                        b.viewStateListener.onPositionUpdate(nx, ny);
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (!dragging) {
                        return false;
                    }
                    dragging = false;
                    // Only slide snaps to an edge on release. A back window stays where it was
                    // dropped, while the library returns it to its starting position.
                    if (b.moveType == MoveType.slide) {
                        int screen = v.getResources().getDisplayMetrics().widthPixels;
                        int left = b.slideLeftMargin;
                        int right = screen - v.getWidth() - b.slideRightMargin;
                        int x = floatView.getX();
                        animateTo(x, x + v.getWidth() / 2 < screen / 2 ? left : right, floatView.getY(), floatView.getY());
                    }
                    return true;
                default:
                    return false;
            }
        }

        private void animateTo(final int fromX, final int toX, final int fromY, final int toY) {
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(300);
            animator.addUpdateListener(a -> {
                float f = (float) a.getAnimatedValue();
                int x = (int) (fromX + (toX - fromX) * f);
                int y = (int) (fromY + (toY - fromY) * f);
                floatView.moveTo(x, y);
                if (b.viewStateListener != null) {
                    b.viewStateListener.onPositionUpdate(x, y);
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    if (b.viewStateListener != null) {
                        b.viewStateListener.onMoveAnimStart();
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (b.viewStateListener != null) {
                        b.viewStateListener.onMoveAnimEnd();
                    }
                }
            });
            animator.start();
        }
    }
}
