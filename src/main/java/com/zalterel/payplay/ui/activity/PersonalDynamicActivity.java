/*
 * Shows another user's posts by hosting one list fragment in R.id.container and handing it the
 * user id from the "otherId" extra. The publish button opens the screen for writing a new post.
 */
package com.zalterel.payplay.ui.activity;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zalterel.payplay.R;
import com.zalterel.payplay.base.BaseActivity;
import com.zalterel.payplay.ui.fragment.PersonalDynamicFragment;

public class PersonalDynamicActivity extends BaseActivity {

    @BindView(R.id.tv_publish)
    TextView tvPublish;


    private String otherId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_dynamic;
    }

    @Override
    protected void initView() {
        // Null when the launching intent carries no "otherId" extra; the value is passed to the
        // fragment unchanged.
        otherId = getIntent().getStringExtra("otherId");
        // A fragment restored in R.id.container is reused, otherwise a new one is added.
        PersonalDynamicFragment fragment = (PersonalDynamicFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment == null) {
            fragment = new PersonalDynamicFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.container, fragment);
            transaction.commit();
        }
        // The id is set on both a restored and a new fragment, so it is applied again after
        // re-creation. commit() only schedules the add, so the fragment may not be attached yet
        // when this runs.
        fragment.setUserId(otherId);

        // onBackClick starts PublishDynamicActivity and does not finish this screen.
        tvPublish.setOnClickListener(this::onBackClick);
    }

    private void onBackClick(View v) {
        Intent intent = new Intent(this, PublishDynamicActivity.class);
        startActivity(intent);
    }

}
