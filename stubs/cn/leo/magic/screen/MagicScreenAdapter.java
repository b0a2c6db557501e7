// Stand-in for MagicAdapter's MagicScreenAdapter (cn.leo.magic, not served by any registry): scales display density so the design width fills the screen.
package cn.leo.magic.screen;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;

public class MagicScreenAdapter {
    private static int designWidthInDp;
    private static boolean registered;

    /**
     * Remembers the design width and adapts the application and every activity created from now
     * on (what the woven ScreenAspect does for each Activity.onCreate).
     */
    public static void initDesignWidthInDp(int widthInDp) {
        designWidthInDp = widthInDp;
        Application app = currentApplication();
        if (app == null) {
            return;
        }
        adapt(app);
        if (!registered) {
            registered = true;
            app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override public void onActivityCreated(Activity activity, Bundle state) { adapt(activity); }
                @Override public void onActivityStarted(Activity activity) { }
                @Override public void onActivityResumed(Activity activity) { }
                @Override public void onActivityPaused(Activity activity) { }
                @Override public void onActivityStopped(Activity activity) { }
                @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
                @Override public void onActivityDestroyed(Activity activity) { }
            });
        }
    }

    /** Sets density so that the screen's short side is designWidthInDp dp wide. */
    public static void adapt(Context context) {
        if (designWidthInDp <= 0 || context == null) {
            return;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        DisplayMetrics sys = Resources.getSystem().getDisplayMetrics();
        float density = (float) Math.min(dm.widthPixels, dm.heightPixels) / designWidthInDp;
        if (density <= 0) {
            return;
        }
        dm.density = density;
        dm.scaledDensity = density * (sys.scaledDensity / sys.density);
        dm.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
    }

    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
