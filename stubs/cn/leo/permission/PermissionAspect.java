// Stand-in for MagicPermission's PermissionAspect (cn.leo.permission, not served by any registry): checks and requests @PermissionRequest permissions, then proceeds.
package cn.leo.permission;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class PermissionAspect {
    private static final PermissionAspect INSTANCE = new PermissionAspect();
    private static final String TAG = "PermissionAspect";

    public static PermissionAspect aspectOf() {
        return INSTANCE;
    }

    /**
     * Proceeds at once when every permission is granted; otherwise asks for the missing ones and
     * proceeds once granted, or calls the target's @PermissionRequestFailedCallback method.
     */
    public void aroundJoinPoint(ProceedingJoinPoint joinPoint) throws Throwable {
        Object target = joinPoint.getThis();
        Activity activity = activityOf(target);
        List<String> missing = new ArrayList<>();
        if (activity != null) {
            for (String permission : requested(joinPoint)) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
        }
        if (missing.isEmpty()) {
            joinPoint.proceed();
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.joinPoint = joinPoint;
        fragment.target = target;
        fragment.permissions = missing.toArray(new String[0]);
        activity.getFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    private static String[] requested(ProceedingJoinPoint joinPoint) {
        Signature signature = joinPoint.getSignature();
        if (signature instanceof MethodSignature) {
            Method method = ((MethodSignature) signature).getMethod();
            PermissionRequest request = method == null ? null : method.getAnnotation(PermissionRequest.class);
            if (request != null) {
                return request.value();
            }
        }
        return new String[0];
    }

    private static Activity activityOf(Object target) {
        if (target instanceof Activity) {
            return (Activity) target;
        } else if (target instanceof android.support.v4.app.Fragment) {
            return ((android.support.v4.app.Fragment) target).getActivity();
        } else if (target instanceof Fragment) {
            return ((Fragment) target).getActivity();
        }
        return null;
    }

    static void callFailed(Object target, String[] denied) {
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.isAnnotationPresent(PermissionRequestFailedCallback.class)) {
                    try {
                        m.setAccessible(true);
                        if (m.getParameterTypes().length == 1) {
                            m.invoke(target, (Object) denied);
                        } else {
                            m.invoke(target);
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "failed callback", e);
                    }
                    return;
                }
            }
        }
    }

    /** Headless fragment that asks for the permissions and receives the answer. */
    public static class RequestFragment extends Fragment {
        ProceedingJoinPoint joinPoint;
        Object target;
        String[] permissions;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (joinPoint == null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            } else if (Build.VERSION.SDK_INT >= 23) {
                requestPermissions(permissions, 1);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] requested, int[] results) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < requested.length; i++) {
                if (i >= results.length || results[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(requested[i]);
                }
            }
            if (requested.length > 0 && denied.isEmpty()) {
                try {
                    joinPoint.proceed();
                } catch (RuntimeException | Error e) {
                    throw e;
                } catch (Throwable t) {
                    throw new RuntimeException(t);
                }
            } else {
                callFailed(target, denied.isEmpty() ? permissions : denied.toArray(new String[0]));
            }
        }
    }
}
