/*
 * Hosts the order list fragment in the container view and adds a delete icon that tells that
 * fragment to clear its orders. initView reuses a fragment already attached to the container, as
 * happens when the fragment manager restores it after recreation. It adds a new fragment only when
 * none is found, which avoids stacking a second copy on top.
 */
package com.zalterel.payplay.ui.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.ImageView;

import butterknife.BindView;

import com.zalterel.payplay.APP;
import com.zalterel.payplay.R;
import com.zalterel.payplay.base.BaseActivity;
import com.zalterel.payplay.ui.fragment.OrderCenterListFragment;
import com.zalterel.payplay.viewmodel.MineInfoViewModel;

public class OrderCenterListActivity extends BaseActivity {

    @BindView(R.id.ic_delet)
    ImageView ivDelete;

    OrderCenterListFragment fragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_center_list;
    }

    @Override
    protected void initView() {
        FragmentManager fm = getSupportFragmentManager();
        fragment = (OrderCenterListFragment) fm.findFragmentById(R.id.container);
        if (fragment == null) {
            fragment = new OrderCenterListFragment();
            FragmentTransaction mFragmentTransaction = fm.beginTransaction();
            mFragmentTransaction.add(R.id.container, fragment);
            mFragmentTransaction.commit();
        }

        ivDelete.setOnClickListener(v -> {
            if (fragment != null) {
                fragment.clearOrders();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // On exit, the shared view model's order notification is set to null before the activity
        // is torn down.
        MineInfoViewModel.getInstance(APP.getInstance()).postNotificationOrder(null);
        super.onDestroy();
    }
}
