/*
 * Hosts VisitorListFragment in R.id.container and uses the tvClear button to clear the visitor
 * list through that fragment and then close the screen.
 */
package com.zalterel.payplay.ui.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zalterel.payplay.R;
import com.zalterel.payplay.base.BaseActivity;
import com.zalterel.payplay.ui.fragment.VisitorListFragment;

public class VisitorListActivity extends BaseActivity {
    @BindView(R.id.tv_clear)
    TextView tvClear;
    private VisitorListFragment visitorListFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_visitor_list;
    }

    @Override
    protected void initView() {
        // A fragment restored in R.id.container is reused, otherwise a new one is added.
        FragmentManager manager = getSupportFragmentManager();
        visitorListFragment = (VisitorListFragment) manager.findFragmentById(R.id.container);
        if (visitorListFragment == null) {
            visitorListFragment = new VisitorListFragment();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(R.id.container,visitorListFragment);
            transaction.commit();
        }
        // The handler is attached here because the binding only assigns tvClear and sets no
        // listener on it.
        tvClear.setOnClickListener(this::onBackClick);
    }

    private void onBackClick(View view) {
        // clearVisitors runs before finish, so the fragment is still in place when it clears the
        // list.
        if (visitorListFragment != null) {
            visitorListFragment.clearVisitors();
            finish();
        }
    }
}
