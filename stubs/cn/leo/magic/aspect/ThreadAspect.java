// Stand-in for MagicAdapter's ThreadAspect (cn.leo.magic, not served by any registry): runs @RunOnIOThread join points on an IO thread.
package cn.leo.magic.aspect;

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

    public static ThreadAspect aspectOf() {
        return INSTANCE;
    }

    /** @RunOnIOThread: the method body runs on an IO thread. */
    public void aroundJoinPointIO(ProceedingJoinPoint joinPoint) {
        IO.execute(() -> proceed(joinPoint));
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
