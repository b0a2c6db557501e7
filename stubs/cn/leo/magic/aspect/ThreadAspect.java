// Stand-in for MagicAdapter's ThreadAspect (cn.leo.magic, not served by any registry): runs join points on an IO thread or the UI thread.
package cn.leo.magic.aspect;

import android.os.Handler;
import android.os.Looper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadAspect {
    private static final ThreadAspect INSTANCE = new ThreadAspect();
    private static final ExecutorService IO = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "magic-io");
        t.setDaemon(true);
        return t;
    });
    private static Handler mainHandler;

    public static ThreadAspect aspectOf() {
        return INSTANCE;
    }

    /** @RunOnIOThread: the method body runs on an IO thread. */
    public void aroundJoinPointIO(ProceedingJoinPoint joinPoint) {
        IO.execute(() -> proceed(joinPoint));
    }

    /** @RunOnBackGround: off the UI thread; a caller already off it runs the body in place. */
    public void aroundJoinPointBackGround(ProceedingJoinPoint joinPoint) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            IO.execute(() -> proceed(joinPoint));
        } else {
            proceed(joinPoint);
        }
    }

    /** @RunOnUIThread: the method body runs on the UI thread. */
    public void aroundJoinPointUI(ProceedingJoinPoint joinPoint) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            proceed(joinPoint);
        } else {
            synchronized (ThreadAspect.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
            mainHandler.post(() -> proceed(joinPoint));
        }
    }

    public void afterJoinPointIO(JoinPoint joinPoint) {
    }

    private static void proceed(ProceedingJoinPoint joinPoint) {
        try {
            joinPoint.proceed();
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }
}
