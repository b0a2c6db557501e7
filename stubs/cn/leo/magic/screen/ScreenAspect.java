// Stand-in for MagicAdapter's ScreenAspect (cn.leo.magic, not served by any registry): adapts density for the woven onCreate, then proceeds.
package cn.leo.magic.screen;

import android.content.Context;

import org.aspectj.lang.ProceedingJoinPoint;

public class ScreenAspect {
    private static final ScreenAspect INSTANCE = new ScreenAspect();

    public static ScreenAspect aspectOf() {
        return INSTANCE;
    }

    public Object around(ProceedingJoinPoint joinPoint) throws Throwable {
        Object target = joinPoint.getThis();
        Context context = null;
        if (target instanceof Context) {
            context = (Context) target;
        } else if (target instanceof android.support.v4.app.Fragment) {
            context = ((android.support.v4.app.Fragment) target).getActivity();
        } else if (target instanceof android.app.Fragment) {
            context = ((android.app.Fragment) target).getActivity();
        }
        MagicScreenAdapter.adapt(context);
        return joinPoint.proceed();
    }
}
