/*
 * Lists recharge options in a three-column grid, keeps exactly one option selected, and opens the
 * payment dialog for the selected amount. The options and the account's diamond balance come from
 * MoneyViewModel through two LiveData observers. The balance is requested again in every onResume.
 * The moneys list is shared with the adapter, and selectedIndex indexes into it.
 */
package com.zalterel.payplay.ui.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.zalterel.payplay.R;
import com.zalterel.payplay.adapter.MoneyAdapter;
import com.zalterel.payplay.base.BaseTransparentActivity;
import com.zalterel.payplay.model.Accout;
import com.zalterel.payplay.model.MoneyBean;
import com.zalterel.payplay.pay.PayManager;
import com.zalterel.payplay.util.DensityUtils;
import com.zalterel.payplay.view.ColumnSpacingItemDecoration;
import com.zalterel.payplay.viewmodel.MoneyViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyDiamondActivity extends BaseTransparentActivity {
    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.tv_diamond)
    TextView tvDiamond;

    private MoneyViewModel viewModel;
    private MoneyAdapter adapter;
    private Observer<List<MoneyBean>> moneysObserver;
    private Observer<Accout> accountObserver;

    private List<MoneyBean> moneys;

    /**
     * Defaults to 0, which matches showMoneys marking the first option as selected.
     */
    private int selectedIndex;
    /**
     * Stays false until a non-empty list arrives, so a confirm tap before then does nothing.
     */
    private boolean hasMoneys=false;

    private void onConfirm(View view) {
        if(hasMoneys)
            PayManager.getInstance().showPayDialog(this, moneys.get(selectedIndex).getMoney(), moneys.get(selectedIndex).getId());
    }

    private void onItemSelected(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        // Clears every other option's selection. Tapping the already-selected option leaves it
        // selected and keeps selectedIndex unchanged.
        for (int i = 0; i < moneys.size(); i++) {
            if (i == position) {
                if (!moneys.get(i).isSelect()) {
                    moneys.get(i).setSelect(true);
                    selectedIndex = position;
                }
            } else {
                moneys.get(i).setSelect(false);
            }
        }
        this.adapter.notifyDataSetChanged();
    }

    private void showDiamond(Accout accout) {
        if(accout!=null)
        tvDiamond.setText(accout.getDiamond()+"");
    }

    private void showMoneys(List<MoneyBean> list) {
        // A null or empty result is ignored, and any previously shown options stay.
        if (list != null && list.size() != 0){
            hasMoneys=true;
            moneys.clear();
            // The first option is pre-selected so that confirming without a tap pays for index 0.
            list.get(0).setSelect(true);
            moneys.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

    private void loadMoneys() {
        HashMap<String,String> p=new HashMap<>();
        // The request parameter is passed through to loadMoneyList unchanged.
        p.put("rechargeType","1");
        viewModel.loadMoneyList(p);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_diamond;
    }

    @Override
    protected void initData() {
        moneys = new ArrayList<>();
        viewModel = ViewModelProviders.of(this).get(MoneyViewModel.class);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new ColumnSpacingItemDecoration(DensityUtils.dp2px(this, 15), DensityUtils.dp2px(this, 10)));
        adapter = new MoneyAdapter(R.layout.item_diamond, moneys);
        recyclerView.setAdapter(adapter);
        // The adapter's click callback is routed to onItemSelected, which handles the
        // single-selection logic.
        adapter.setOnItemClickListener((com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener) (quickAdapter, itemView, position) ->onItemSelected(quickAdapter, itemView, position));

        btnConfirm.setOnClickListener(v->onConfirm(v));

        // The request is sent before the observers are attached. The list reaches showMoneys once
        // getMoneyList() is observed below.
        loadMoneys();

        if (moneysObserver == null)
            moneysObserver =moneys -> showMoneys(moneys);

        if (accountObserver == null)
            accountObserver =accout -> showDiamond(accout);

        viewModel.getAccount().observe(this,accountObserver);
        viewModel.getMoneyList().observe(this, moneysObserver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading the account in onResume refreshes the balance when this screen becomes visible
        // again.
        viewModel.loadAccount();
    }
}
