/*
 * Shows a splash screen when a push notification is opened, then routes to login or the main
 * screen. onCreate does not run its body directly. It packs the activity, the bundle and a join
 * point into OnCreateClosure and hands that to ScreenAspect's around advice; the closure's run
 * calls showSplash. showSplash finishes platform setup, fades in the splash image and schedules
 * openNextScreen two seconds later. openNextScreen starts the next activity, reports the install
 * uuid and closes this one.
 */
package com.zalterel.payplay.push;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import cn.leo.magic.screen.ScreenAspect;

import com.umeng.message.UmengNotifyClickActivity;
import com.zalterel.payplay.APP;
import com.zalterel.payplay.ApiClient;
import com.zalterel.payplay.MainActivity;
import com.zalterel.payplay.R;
import com.zalterel.payplay.callback.ResultCallback;
import com.zalterel.payplay.config.ImageOptions;
import com.zalterel.payplay.ui.activity.LoginActivity;
import com.zalterel.payplay.util.ClickUtils;

import java.util.HashMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MipushActivity extends UmengNotifyClickActivity {

    // Join point of onCreate, run through ScreenAspect's around advice
    private static JoinPoint.StaticPart onCreateStaticPart = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        // Runs once from the static initializer, so the static part exists before any onCreate
        // builds a join point from it.
        Factory factory = new Factory("MipushActivity.java", MipushActivity.class);
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.zalterel.payplay.push.MipushActivity", "android.os.Bundle", "bundle", "", "void"),
                31);
    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        intent.getStringExtra("body");
    }

    private void postUuid() {
        HashMap<String, String> params = new HashMap<>();
        params.put("uuid", ClickUtils.getUuid());
        ApiClient.recordInstall(params, (ResultCallback) null);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onCreateStaticPart, this, this, bundle);
            ScreenAspect aspect = ScreenAspect.aspectOf();
            // OnCreateClosure.run reads these back by index: slot 0 is the activity, 1 the bundle
            // and 2 the join point, so the order must not change.
            Object[] state = {this, bundle, joinPoint};
            aspect.around(new OnCreateClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Whatever the advice throws, checked or not, leaves onCreate as it is rather than
            // wrapped in another exception.
            throw sneakyThrow(throwable);
        }
    }

    // Body of onCreate, invoked by the aspect through OnCreateClosure
    static void showSplash(MipushActivity target, Bundle bundle, JoinPoint joinPoint) {
        // Platform setup has to come before setContentView, and a static method cannot call super,
        // so an instance helper makes the call.
        target.callSuperOnCreate(bundle);
        target.setContentView(R.layout.mipush_splash);
        com.bumptech.glide.Glide.with(target).load(Integer.valueOf(R.mipmap.ic_splash)).apply(ImageOptions.screenOptions(target)).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(1000)).into((ImageView) target.findViewById(R.id.miPushSplashIv));
        // The 2000 ms delay outlasts the 1000 ms cross-fade above, so the image is fully shown
        // before the screen moves on.
        new Handler().postDelayed(target::openNextScreen, 2000L);
    }

    private void openNextScreen() {
        Intent intent;
        // Without a stored user bean the login screen opens; otherwise the main screen opens,
        // started from the application context in a new task.
        if (APP.getInstance().getUserBean() == null) {
            intent = new Intent(this, LoginActivity.class);
        } else {
            intent = new Intent(this.getApplicationContext(), MainActivity.class);
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        startActivity(intent);
        // The null callback means the result of the install report is not handled here.
        postUuid();
        this.finish();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private void callSuperOnCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

}
