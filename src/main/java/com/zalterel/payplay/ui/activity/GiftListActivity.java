/*
 * Shows a vertical list of gift records for the current user. initView creates an empty backing
 * list and hands it to a GiftAdapter3. It then subscribes to the view model's gift LiveData and
 * asks the view model to load gifts for the user's uid, passing the fixed argument "2". Each
 * non-empty emission replaces the list contents in place and refreshes the adapter, so the adapter
 * keeps working on the same list object.
 */
package com.zalterel.payplay.ui.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.zalterel.payplay.APP;
import com.zalterel.payplay.R;
import com.zalterel.payplay.adapter.GiftAdapter3;
import com.zalterel.payplay.base.BaseActivity;
import com.zalterel.payplay.model.GiveBean;
import com.zalterel.payplay.util.DensityUtils;
import com.zalterel.payplay.view.SpacingItemDecoration;
import com.zalterel.payplay.viewmodel.GiveListViewModel;

import java.util.ArrayList;
import java.util.List;

public class GiftListActivity extends BaseActivity{

    @BindView(R.id.rv)
    RecyclerView recyclerView;

    private GiveListViewModel viewModel;
    private Observer<List<GiveBean>> observer;
    private List<GiveBean> gifts;
    private GiftAdapter3 adapter;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_gift_list;
    }

    @Override
    protected void initView() {
        gifts = new ArrayList<>();
        // ViewModelProviders scopes the view model to this activity, so a configuration change
        // reuses the same instance and its LiveData.
        viewModel = ViewModelProviders.of(this).get(GiveListViewModel.class);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        // Item spacing is 1.5dp converted to pixels for the current screen density.
        recyclerView.addItemDecoration(new SpacingItemDecoration(DensityUtils.dp2px(this,1.5f)));
        adapter = new GiftAdapter3(R.layout.item_gift_list_detail,gifts);
        recyclerView.setAdapter(adapter);
        if (observer == null) {
            observer = this::showGifts;
        }
        // The subscription is tied to this activity's lifecycle, so updates stop reaching
        // showGifts once the activity is destroyed.
        viewModel.getGifts().observe(this,observer);

        viewModel.loadGifts(APP.getInstance().getUid(),"2");
    }

    private void showGifts(List<GiveBean> gifts){
        // Null or empty results are ignored and leave the rows already on screen in place.
        if (gifts != null && gifts.size() != 0) {
            // Clear and addAll instead of reassigning the field, because the adapter holds a
            // reference to this exact list.
            this.gifts.clear();
            this.gifts.addAll(gifts);
            adapter.notifyDataSetChanged();
        }
    }
}
