/*
 * Shows the recharge amounts from MoneyViewModel in a three-column grid, keeps one of them
 * selected, and opens PayManager's pay dialog for that amount when confirm is pressed. initView
 * requests the list with rechargeType 2 and observes both the list and the account. onResume
 * reloads the account every time the screen is resumed, so the balance text refreshes then.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalterel.payplay.R;
import com.zalterel.payplay.adapter.MoneyAdapter2;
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

public class MyMoneyActivity extends BaseTransparentActivity {

    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    /**
     * Index into moneyList of the chosen amount. It starts at 0, which matches the first entry
     * that onMoneyLoaded marks as selected.
     */
    private int selectedIndex;

    private List<MoneyBean> moneyList;
    private MoneyAdapter2 adapter;
    private MoneyViewModel viewModel;

    private Observer<List<MoneyBean>> moneyListObserver;
    private Observer<Accout> accountObserver;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_money;
    }

    @Override
    protected void initView() {
        moneyList = new ArrayList<>();
        viewModel = ViewModelProviders.of(this).get(MoneyViewModel.class);

        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new ColumnSpacingItemDecoration(DensityUtils.dp2px(this, 15.0F), DensityUtils.dp2px(this, 10.0F)));

        adapter = new MoneyAdapter2(R.layout.item_my_money, moneyList);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener((adapter, view, position) -> onItemSelect(adapter, view, position));

        btnConfirm.setOnClickListener(view -> onConfirmClick(view));

        loadMoneyList();

        if (moneyListObserver == null) {
            moneyListObserver = list -> onMoneyLoaded(list);
        }
        if (accountObserver == null) {
            accountObserver = account -> showBalance(account);
        }

        viewModel.getAccount().observe(this, accountObserver);
        viewModel.getMoneyList().observe(this, moneyListObserver);
    }

    private void loadMoneyList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("rechargeType", "2");

        viewModel.loadMoneyList(params);
    }

    /**
     * Set by the first non-empty list. Until then confirm does nothing, so
     * moneyList.get(selectedIndex) is never reached on an empty list.
     */
    private boolean listLoaded = false;

    private void onMoneyLoaded(List<MoneyBean> list) {
        if (list == null || list.size() == 0) {
            return;
        }

        listLoaded = true;

        moneyList.clear();
        // The first amount is preselected on every delivery.
        list.get(0).setSelect(true);
        moneyList.addAll(list);
        adapter.notifyDataSetChanged();
    }

    //余额
    private void showBalance(Accout accout) {
        if (accout != null) {
            // The balance is divided by 100 as a float for display. For example, 12345 shows as ¥
            // 123.45.
            tvMoney.setText("¥ " + accout.getBalance() / 100f);
        }
    }

    private void onItemSelect(BaseQuickAdapter adapter, View view, int position) {
        // Clears every other entry and selects the tapped one. Tapping the entry that is already
        // selected changes nothing.
        for (int i = 0; i < moneyList.size(); i++) {
            if (i == position) {
                if (!moneyList.get(i).isSelect()) {
                    moneyList.get(i).setSelect(true);
                    selectedIndex = position;
                }
            } else {
                moneyList.get(i).setSelect(false);
            }
        }

        this.adapter.notifyDataSetChanged();
    }

    private void onConfirmClick(View view) {
        if (listLoaded) {
            // Passes the money and id of the selected entry to the pay dialog.
            PayManager.getInstance().showPayDialog(this, moneyList.get(selectedIndex).getMoney(), moneyList.get(selectedIndex).getId());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The account is requested on each resume, and showBalance updates the text when it
        // arrives.
        viewModel.loadAccount();
    }
}
