/*
 * Shows the user's exchangeable gifts in a three-column grid and trades a chosen gift and count
 * for diamonds. `initView` wires the list, buttons and keyboard handling, then asks
 * `ExchangeCenterViewModel` for the exchange info. Its LiveData feeds `onCenterDataLoaded`, which
 * refills `gifts` and preselects the first entry. A tap on exchange opens a confirm dialog whose
 * OK sends `exchange()`. The result LiveData lands in `onExchangeResult`, which adds the returned
 * diamonds to the local balance and reloads the list, profile and package gifts. `selectedGift`
 * and `exchangeNumber` are the shared state that the price line, the input box and the request all
 * read.
 */
package com.zalterel.payplay.ui.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalterel.payplay.APP;
import com.zalterel.payplay.R;
import com.zalterel.payplay.adapter.GiftAdapter;
import com.zalterel.payplay.base.BaseTransparentActivity;
import com.zalterel.payplay.helper.KeyboardHeightHelper;
import com.zalterel.payplay.manager.DialogManager2;
import com.zalterel.payplay.manager.GiftManager;
import com.zalterel.payplay.model.ExchangeBean;
import com.zalterel.payplay.model.GiftBean;
import com.zalterel.payplay.util.DensityUtils;
import com.zalterel.payplay.util.KeyboardUtils;
import com.zalterel.payplay.util.ToastUtil;
import com.zalterel.payplay.view.SpacingItemDecoration;
import com.zalterel.payplay.view.TextEditTextView;
import com.zalterel.payplay.view.dialog.BaseDialog;
import com.zalterel.payplay.view.dialog.ViewHolder;
import com.zalterel.payplay.viewmodel.ExchangeCenterViewModel;
import com.zalterel.payplay.viewmodel.MineInfoViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExchangeCenterActivity extends BaseTransparentActivity {

    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.et_msg)
    TextEditTextView etInput;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.input_layout)
    View inputView;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_exchange)
    TextView tvExchange;
    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.tv_diamond)
    TextView tvDiamond;
    private GiftAdapter adapter;
    /**
     * The same list instance is handed to `GiftAdapter`, so it is cleared and refilled in place
     * rather than replaced; `notifyDataSetChanged` must follow each change.
     */
    private List<GiftBean> gifts;
    /**
     * Null means nothing is chosen; the exchange, "all" and OK handlers check it before touching
     * the gift.
     */
    private GiftBean selectedGift;
    /**
     * Count sent with the exchange request; set to the gift's held number on selection and
     * overwritten by a valid typed count.
     */
    private int exchangeNumber = 1;
    /**
     * Starts from the "diamond" intent extra (0 if absent) and grows locally by each exchange
     * result rather than being reloaded.
     */
    private int diamondCount;
    private ExchangeCenterViewModel viewModel;
    private Observer<ExchangeBean> centerObserver;
    private Observer<String> exchangeResultObserver;

    /**
     * Marks only `position` as selected, makes it current, defaults the count to all held units
     * and redraws the total and the grid.
     */
    private void selectGift(int position) {
        for (int i = 0; i < gifts.size(); i++) {
            if (i == position) {
                if (!gifts.get(position).isSelect()) {
                    gifts.get(position).setSelect(true);
                }
            } else {
                gifts.get(i).setSelect(false);
            }
        }

        selectedGift = gifts.get(position);
        exchangeNumber = selectedGift.getNumber();
        // For a gift priced "10" with 3 held this shows name x3=30钻石; the price string must parse
        // as an int or this throws.
        tvTotalPrice.setText(selectedGift.getName() + "x" + exchangeNumber + "=" + Integer.parseInt(selectedGift.getPrice()) * exchangeNumber + "钻石");
        adapter.notifyDataSetChanged();
    }

    /**
     * Keyboard-hide callback from the input field; it only hides the input bar, keeping the last
     * accepted count.
     */
    private void onKeyBoardHide(int i, KeyEvent keyEvent) {
        inputView.setVisibility(View.GONE);
    }

    /**
     * Without a selected gift the tap does nothing, so `exchange()` never runs with a null gift.
     */
    private void onExchangeClick(View v) {

        if (selectedGift != null)
            showExchangeDialog(this);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int i) {
        selectGift(i);
    }


    /**
     * A null value is ignored; otherwise the grid is replaced by the loaded list and the level
     * text is rebuilt.
     */
    private void onCenterDataLoaded(ExchangeBean dataObservable) {
        if (dataObservable != null) {

            gifts.clear();
            gifts.addAll(dataObservable.getLists());
            adapter.notifyDataSetChanged();

            // Reads the user info and its next level without null checks, so the response must
            // carry both.
            tvDes.setText("当前还差" + dataObservable.getUserInfo().getGapscore() + "财富值升级" + dataObservable.getUserInfo().getLevelInfo().getNextLevel().getName());
            // A non-empty list always reselects index 0 and its full count; an empty one blanks
            // the total line.
            if (gifts.size() != 0) {
                selectGift(0);
            } else {
                tvTotalPrice.setText("");
            }
        }
    }

    /**
     * Null results are ignored. Otherwise the list, basic info and package gifts are reloaded
     * before the balance is updated.
     */
    private void onExchangeResult(String result) {
        if (result != null) {
            refreshData();
            MineInfoViewModel.getInstance(APP.getInstance()).loadBasicInfo();
            GiftManager.getInstance().loadPackageGifts();
            // The result must be JSON with an integer "diamond" field; its value is added to the
            // balance and shown in the result dialog.
            int get = JSON.parseObject(result).getInteger("diamond");
            diamondCount += get;
            DialogManager2.show().showExchangeResult(this, get);
            tvDiamond.setText(diamondCount + "钻石");
            // Clears the choice so exchange does nothing until `selectGift` runs again, on a tap
            // or when reloaded data arrives.
            selectedGift = null;
        }
    }

    private void onOkClick(View v) {
        if (selectedGift == null) {
            ToastUtil.showShortToast("请选择要兑换的物品");
            return;
        }
        // Empty input counts as 1. A count below 1 or larger than the held number is rejected and reset to 1,
        // and the total is only updated for an accepted count.
        String input = etInput.getText().toString().trim();
        try {
            exchangeNumber = Integer.parseInt(TextUtils.isEmpty(input) ? "1" : input);
        } catch (NumberFormatException e) {
            // Non-numeric or out-of-int-range text becomes `Integer.MAX_VALUE`, which is always
            // above the held number and so falls into the rejection branch.
            exchangeNumber = Integer.MAX_VALUE;
        }
        if (exchangeNumber <= 0 || exchangeNumber > selectedGift.getNumber()) {
            ToastUtil.showShortToast("数量不足");
            exchangeNumber = 1;
        } else {
            tvTotalPrice.setText(selectedGift.getName() + "x" + exchangeNumber + "=" + Integer.parseInt(selectedGift.getPrice()) * exchangeNumber + "钻石");
            KeyboardUtils.hideKeyboard(etInput);
        }
    }

    /**
     * Opens the count input bar and keyboard; the typed count only takes effect through the OK
     * button.
     */
    private void onAllClick(View v) {
        if (selectedGift == null) {
            ToastUtil.showShortToast("请选择要兑换的物品");
            return;
        }
        inputView.setVisibility(View.VISIBLE);
        KeyboardUtils.showKeyboard(etInput);
    }

    /**
     * Product id and count go as strings with type fixed at "1"; callers must ensure
     * `selectedGift` is non-null.
     */
    private void exchange() {
        HashMap<String, String> params = new HashMap<>();
        params.put("productId", selectedGift.getId());
        params.put("number", exchangeNumber + "");
        params.put("type", "1");
        viewModel.exchange(params);
    }

    private void refreshData() {
        viewModel.loadExchangeInfo();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exchange_center;
    }

    /**
     * 兑换弹窗
     */
    public void showExchangeDialog(Context context) {
        // The dialog shows price × current count as the diamond cost, e.g. 10 × 3 gives 30钻石.
        new BaseDialog(context, R.layout.dialog_exchange) {
            @Override
            public void bindView(ViewHolder holder) {
                //确定兑换 支付
                holder.setText2(R.id.tv_num, Integer.parseInt(selectedGift.getPrice()) * exchangeNumber + "钻石");
                holder.setOnClickListener2(R.id.tv_cancel, v -> onCancelClick(v));
                // Inside this anonymous dialog `onOkClick` resolves to the dialog's own method
                // below, not the activity's count handler.
                holder.setOnClickListener2(R.id.tv_ok, v -> onOkClick(v));
            }

            private void onCancelClick(View v) {
                dismiss();
            }

            // Sends the exchange and closes at once; the outcome arrives later through the result
            // observer.
            private void onOkClick(View v) {
                exchange();
                dismiss();
            }

        }
                .setCanceledOnTouchOutside(true)
                .setWidthPercent(context, 66)
                .setDimAmount(0.3)
                .show();
    }

    @Override
    protected void initView() {
        gifts = new ArrayList<>();
        // Read before the first `tvDiamond` update so the balance is shown immediately.
        diamondCount = getIntent().getIntExtra("diamond", 0);
        viewModel = ViewModelProviders.of(this).get(ExchangeCenterViewModel.class);
        Glide.with(this).load(APP.getInstance().getUserBean().getAvatar()).into(ivHeader);
        tvDiamond.setText(diamondCount + "钻石");

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new SpacingItemDecoration(DensityUtils.dp2px(this, 4), true));
        adapter = new GiftAdapter(R.layout.item_exchange_list, gifts);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (adapter, view, i) -> onItemClick(adapter, view, i));

        // Data is requested here, before the observers below are attached.
        refreshData();

        etInput.setOnKeyBoardHideListener((i, keyEvent) -> onKeyBoardHide(i, keyEvent));
        tvAll.setOnClickListener(v -> onAllClick(v));
        tvOk.setOnClickListener(v -> onOkClick(v));
        tvExchange.setOnClickListener(v -> onExchangeClick(v));


        // Observers are built once and reused, so a repeated `initView` does not create new lambda
        // instances.
        if (centerObserver == null)
            centerObserver = exchangeBean -> onCenterDataLoaded(exchangeBean);
        if (exchangeResultObserver == null)
            exchangeResultObserver = s -> onExchangeResult(s);
        viewModel.getExchangeInfo().observe(this, centerObserver);
        viewModel.getExchangeResult().observe(this, exchangeResultObserver);

        // Keeps the input bar just above the soft keyboard by repositioning it with a vertical
        // bias each time the keyboard opens.
        KeyboardHeightHelper.register(this, new KeyboardHeightHelper.KeyboardHeightListener() {
            @Override
            public void onKeyboardShow(int keyboardHeight) {
                int screenHeight = getResources().getDisplayMetrics().heightPixels;  //获取屏幕高度
                ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(ExchangeCenterActivity.this, 55));
                layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                // Bias is 1 minus (keyboard height + 15dp) / screen height; with a 2000px screen,
                // an 800px keyboard and 15dp as 45px, that is 1 − 845/2000 = 0.5775.
                layoutParams.verticalBias = 1 - ((keyboardHeight + DensityUtils.dp2px(ExchangeCenterActivity.this, 15)) / (float) screenHeight);
                inputView.setLayoutParams(layoutParams);
            }

            @Override
            public void onKeyboardHide(int keyboardHeight) {
                inputView.setVisibility(View.GONE);
            }
        });
    }
}
