package com.zalterel.payplay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zalterel.payplay.config.SettingsStore;
import com.zalterel.payplay.ui.activity.LoginActivity;
import com.zalterel.payplay.ui.activity.NavigationActivity;

/**
 * Launcher: the guide on the first run, then login without a saved user, else the main screen.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Class<?> next;
        if (!SettingsStore.isFirstInstall()) {
            next = NavigationActivity.class;
        } else if (APP.getInstance().getUserBean() == null) {
            next = LoginActivity.class;
        } else {
            next = MainActivity.class;
        }
        startActivity(new Intent(this, next));
        finish();
    }
}
