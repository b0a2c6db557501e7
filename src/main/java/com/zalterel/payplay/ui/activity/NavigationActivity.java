/*
 * Shows a swipeable guide of three full-screen images and marks first-install in SettingsStore as
 * soon as the screen starts. initPages builds one ImageView per image in guideImages, and only the
 * last page gets a touch listener. When a finger lifts on that page, onGuideTouch opens the login
 * screen if APP has no user, or the main screen if it has one, and then finishes.
 */
package com.zalterel.payplay.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.zalterel.payplay.APP;
import com.zalterel.payplay.MainActivity;
import com.zalterel.payplay.R;
import com.zalterel.payplay.adapter.ImagePagerAdapter;
import com.zalterel.payplay.base.BaseTransparentActivity;
import com.zalterel.payplay.config.SettingsStore;
import com.zalterel.payplay.view.ViewPagerFixed;

import java.util.ArrayList;
import java.util.List;

public class NavigationActivity extends BaseTransparentActivity {

    private ImagePagerAdapter pagerAdapter;
    private List<ImageView> pageViews;

    /**
     * One page is built per entry, so its length sets the page count and picks the last page.
     */
    private int[] guideImages = new int[]{R.mipmap.navigation_01,
            R.mipmap.navigation_02,
            R.mipmap.navigation_03};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_navigation;
    }

    @Override
    protected void initView() {
        // Set at the start, before the user reaches the last page, so leaving the guide early
        // still sets it.
        SettingsStore.setFirstInstall(true);
        pageViews = new ArrayList<>();
        ViewPagerFixed viewPager = (ViewPagerFixed) findViewById(R.id.viewPager);
        initPages();
        pagerAdapter = new ImagePagerAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initPages() {
        // All the pages share this single LayoutParams instance.
        ViewPager.LayoutParams params = new ViewPager.LayoutParams();
        // The list from initView is replaced here; the adapter is created afterwards, so it gets
        // this new list.
        pageViews = new ArrayList<>();
        for (int i = 0; i < guideImages.length; i++) {
            ImageView page = new ImageView(this);
            page.setLayoutParams(params);
            page.setScaleType(ImageView.ScaleType.FIT_XY);
            // Glide loads each mipmap resource id into its page.
            com.bumptech.glide.Glide.with(this).load(Integer.valueOf(guideImages[i]))
                    .into(page);
            pageViews.add(page);
            if (i == guideImages.length - 1) {
                // Lifting the finger after a tap triggers navigation, and returning true
                // consumes the event.
                page.setOnTouchListener((view, event) -> {
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        onGuideTouch(view, event);
                    }
                    return true;
                });
            }
        }
    }

    /**
     * The return value is not used by the touch listener, which returns true on its own.
     */
    private boolean onGuideTouch(View view, MotionEvent event) {
        Intent intent;
        if (APP.getInstance().getUserBean() == null) {
            intent = new Intent(this, LoginActivity.class);
        } else {
            intent = new Intent(getApplicationContext(), MainActivity
                    .class);
            // The main screen is started from the application context, which needs
            // FLAG_ACTIVITY_NEW_TASK outside an activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        startActivity(intent);
        // Finishing removes the guide, so back does not return to it.
        finish();
        return true;
    }
}
