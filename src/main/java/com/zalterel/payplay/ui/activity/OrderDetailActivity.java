/*
 * Shows a service provider's order summary and lets the user pick a payment method and pay.
 * initView reads the service, quantity, order id and total from the intent, starts loading gateway
 * pay types and the account balance, and observes both results plus the pay result. Loaded gateway
 * types go to the front of the list and the balance becomes a separate entry. submitOrder sends a
 * gateway type to PayManager and the balance entry to the view model's pay call, whose result
 * opens a chat with the provider and closes this screen. Back presses ask for confirmation instead
 * of leaving.
 */
package com.zalterel.payplay.ui.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.zalterel.payplay.R;
import com.zalterel.payplay.adapter.PayTypeAdapter;
import com.zalterel.payplay.base.BaseActivity;
import com.zalterel.payplay.model.Accout;
import com.zalterel.payplay.model.PayType;
import com.zalterel.payplay.model.ServiceInfo;
import com.zalterel.payplay.pay.PayManager;
import com.zalterel.payplay.util.DensityUtils;
import com.zalterel.payplay.util.LoadingDialogManager;
import com.zalterel.payplay.util.ToastUtil;
import com.zalterel.payplay.view.CircleImageView;
import com.zalterel.payplay.view.SpacingItemDecoration;
import com.zalterel.payplay.view.dialog.BaseDialog;
import com.zalterel.payplay.view.dialog.ViewHolder;
import com.zalterel.payplay.viewmodel.MoneyViewModel;
import com.zalterel.payplay.viewmodel.PayViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderDetailActivity extends BaseActivity {

    @BindView(R.id.iv_header)
    CircleImageView ivHeader;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_sex)
    ImageView ivSex;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.ll_1)
    LinearLayout ll1;
    @BindView(R.id.tv_category)
    TextView tvCategory;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.btn_makeorder)
    Button btnMakeorder;

    private PayTypeAdapter adapter;
    private ServiceInfo serviceInfo;
    private List<PayType> payTypes;
    /**
     * Order total in hundredths of the displayed amount, because the display code divides it by
     * 100. It is compared directly with the account balance.
     */
    private float totalPrice;
    private Observer<Accout> accoutObserver;
    private Observer<String> payResultObserver;
    private String orderId;//订单id
    private Observer<List<PayType>> payTypesObserver;

    /**
     * The entry submitOrder pays with. It stays null until pay types load, so tapping submit
     * before then does nothing.
     */
    private PayType selectedPayType;
    private PayViewModel payViewModel;
    private MoneyViewModel moneyViewModel;

    @Override
    protected void initView() {
        moneyViewModel = ViewModelProviders.of(this).get(MoneyViewModel.class);
        payViewModel = ViewModelProviders.of(this).get(PayViewModel.class);
        serviceInfo = (ServiceInfo) getIntent().getSerializableExtra("detail");
        int num = getIntent().getIntExtra("num", 1);
        orderId = getIntent().getStringExtra("order_id");
        // The intent's total is used when present. Without one, the service's unit price is used
        // whatever num is. Example: price "2500" and no total gives 2500, shown as 25.0.
        totalPrice = getIntent().getIntExtra("total", Integer.parseInt(serviceInfo.getPrice()));
        Glide.with(this).load(serviceInfo.getAvatar()).into(ivHeader);
        tvName.setText(serviceInfo.getNickname());
        ivSex.setImageResource("1".equals(serviceInfo.getGenderId()) ? R.mipmap.ic_man : R.mipmap.ic_women);
        tvAge.setText(serviceInfo.getAge());
        ll1.setBackgroundResource("1".equals(serviceInfo.getGenderId()) ? R.drawable.bg_sex_age_man : R.drawable.bg_sex_age_woman);
        tvCategory.setText(serviceInfo.getTypename());
        // Prices are stored as integers and divided by 100 in float for display, so a price of
        // 2500 shows as 25.0.
        tvPrice.setText(Float.parseFloat(serviceInfo.getPrice()) / 100 + "元/" + serviceInfo.getUnit());
        tvUnit.setText(num + serviceInfo.getUnit());
        tvTotalPrice.setText(totalPrice / 100 + "元");
        payTypes = new ArrayList<>();
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        rv.addItemDecoration(new SpacingItemDecoration(DensityUtils.dp2px(this, 1.5f)));
        rv.setLayoutManager(layoutManager);
        adapter = new PayTypeAdapter(R.layout.item_pay, payTypes);
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener((com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener) (adapter1, view, position) -> onPayTypeItemClick(adapter1, view, position));
        // The loads start before the observers are attached. The observers still get the results,
        // because a LiveData observer receives the latest value when it becomes active.
        payViewModel.loadPayTypes();
        moneyViewModel.loadAccount();
        if (payTypesObserver == null) {

            payTypesObserver = el -> onPayTypesLoaded(el);
        }
        if (accoutObserver == null) {
            accoutObserver = accout -> onBalanceLoaded(accout);
        }
        if (payResultObserver == null) {
            payResultObserver = el -> onPaySuccess(el);
        }
        // All three observers are tied to this activity's lifecycle, so they stop receiving
        // results once it is destroyed.
        payViewModel.getPayResult().observe(this, payResultObserver);
        payViewModel.getPayTypeList().observe(this, payTypesObserver);
        moneyViewModel.getAccount().observe(this, accoutObserver);
        btnMakeorder.setOnClickListener(v -> submitOrder());
    }

    private void onPayTypesLoaded(List<PayType> payTypes) {
        // The first loaded gateway type is preselected. The types are inserted at index 0, so they
        // stay ahead of the balance entry whichever load finishes first. The parameter shadows the
        // payTypes field, so only the insertion touches the adapter's list.
        if (payTypes != null && payTypes.size() != 0) {
            payTypes.get(0).setSelect(true);
            selectedPayType = payTypes.get(0);
            this.payTypes.addAll(0, payTypes);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Dismisses the loading dialog that submitOrderByBalance shows, opens a peer-to-peer chat with
     * the provider's uid, and then finishes this screen so back does not return to it.
     */
    private void onPaySuccess(String resultStr) {
        LoadingDialogManager.getInstance().dismiss();
        ToastUtil.showShortToast("支付成功");

        Intent intent = new Intent(this, ChatActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("customization", NimUIKitImpl.commonP2PSessionCustomization);
        bundle.putString("account", serviceInfo.getUid());
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    private void onBalanceLoaded(Accout accout) {
        if (accout != null) {
            // The balance entry is marked by id and pay type -1, which submitOrder checks to route
            // payment to the balance. Example: a balance of 1800 against a total of 2500 gives num
            // 18.0 and a disabled entry.
            PayType PayType = new PayType();
            PayType.setId(-1);
            PayType.setPayType(-1);
            PayType.setNum(accout.getBalance() / 100f);
            PayType.setDisabled(accout.getBalance() < totalPrice);
            payTypes.add(PayType);
            adapter.notifyDataSetChanged();
        }
    }

    private void onPayTypeItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        // Keeps a single selection by clearing every other entry. Tapping the entry that is
        // already selected leaves it selected and leaves selectedPayType unchanged.
        for (int i = 0; i < payTypes.size(); i++) {
            if (i == position) {
                if (!payTypes.get(i).isSelect()) {
                    selectedPayType = payTypes.get(i);
                    payTypes.get(i).setSelect(true);
                }
            } else {
                payTypes.get(i).setSelect(false);
            }
        }
        this.adapter.notifyDataSetChanged();
    }

    private void submitOrder() {
        if (selectedPayType != null) {
            // A pay type of -1 marks the balance entry built in onBalanceLoaded. Any other type
            // goes to the external pay flow, with the total cast back to int.
            if (selectedPayType.getPayType() != -1) {
                selectedPayType.setId(110);
                PayManager.getInstance().startPay(this, selectedPayType, (int) totalPrice, orderId);
            } else {
                submitOrderByBalance();
            }
        }
    }

    private void submitOrderByBalance() {
        LoadingDialogManager.getInstance().show(this, "正在支付...");
        HashMap<String, String> hashMap = new HashMap<>();
        // Balance payment sends only the order id; the amount is not part of this request.
        hashMap.put("id", orderId);
        payViewModel.pay(hashMap);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    public void onBackPressed() {
        // Back does not finish the activity directly; the confirmation dialog decides.
        showExitDialog(this);
    }

    public void showExitDialog(Context context) {
        // Confirm finishes the activity, while the think button only dismisses the dialog. Touches
        // outside the dialog are ignored, so the user must choose one of the two.
        new BaseDialog(context, R.layout.dialog_exit_login) {
            @Override
            public void bindView(ViewHolder holder) {
                holder.setText2(R.id.tv_des, "你还没有支付哦，确定返回吗？");
                holder.setText2(R.id.tv_confirm, "返回");
                holder.setOnClickListener2(R.id.tv_think, v -> onThinkClick(v));
                holder.setOnClickListener2(R.id.tv_confirm, v -> onBackConfirm(v));
            }

            private void onBackConfirm(View v) {
                OrderDetailActivity.this.finish();
            }

            private void onThinkClick(View v) {
                dismiss();
            }
        }.setCanceledOnTouchOutside(false)
                .setDefaultWidth(context)
                .setDimAmount(0.3).show();
    }
}
