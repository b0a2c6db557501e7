/*
 * Lets the user book a service: it shows the provider and price from the "info" extra, takes a
 * start time and a quantity, and submits the order. Prices arrive as strings and are divided by
 * 100 for display. num holds the chosen quantity and selectedTime the chosen start; both feed the
 * total and the request map. submitOrder validates the time and sends the map through
 * MakeOrderViewModel.loadIds; the resulting Ids reach onOrderCreated, which opens
 * OrderDetailActivity and finishes this screen.
 */
package com.zalterel.payplay.ui.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zalterel.payplay.APP;
import com.zalterel.payplay.R;
import com.zalterel.payplay.base.BaseActivity;
import com.zalterel.payplay.model.Ids;
import com.zalterel.payplay.model.ServiceInfo;
import com.zalterel.payplay.util.DateUtil;
import com.zalterel.payplay.util.ToastUtil;
import com.zalterel.payplay.view.CircleImageView;
import com.zalterel.payplay.view.wheelview.picker.OptionPicker;
import com.zalterel.payplay.view.wheelview.picker.WheelDateTimePicker;
import com.zalterel.payplay.viewmodel.MakeOrderViewModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * 预约约单
 */
public class DateOrderActivity extends BaseActivity {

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
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.et_mark)
    EditText etMark;
    @BindView(R.id.tv_nums)
    TextView tvNums;

    /**
     * Read from the "info" extra; onNumSelected, submitOrder and onOrderCreated use it without a
     * null check, so they rely on it being present.
     */
    private ServiceInfo serviceInfo;

    private MakeOrderViewModel viewModel;
    /**
     * Set only by onTimeSelected as "year/month/day hour:minute"; submitOrder parses it with the
     * pattern yyyy/MM/dd HH:mm.
     */
    private String selectedTime;
    /**
     * Optional; it is added to the request only when non-empty.
     */
    private String roomId;

    /**
     * Starts at 1 and changes only through the number picker; it sets the picker's default (num −
     * 1), the total and the "number" field.
     */
    private int num = 1;

    @Override
    protected void initView() {
        viewModel = ViewModelProviders.of(this).get(MakeOrderViewModel.class);
        serviceInfo = (ServiceInfo) getIntent().getSerializableExtra("info");
        roomId = getIntent().getStringExtra("roomid");

        if (serviceInfo != null) {
            Glide.with(this).load(serviceInfo.getAvatar()).into(ivHeader);
            tvName.setText(serviceInfo.getNickname());
            // A gender id of "1" picks the man icon and background; any other value, null
            // included, picks the woman ones.
            ivSex.setImageResource("1".equals(serviceInfo.getGenderId()) ? R.mipmap.ic_man : R.mipmap.ic_women);
            tvAge.setText(serviceInfo.getAge());
            ll1.setBackgroundResource("1".equals(serviceInfo.getGenderId()) ?
                    R.drawable.bg_sex_age_man : R.drawable.bg_sex_age_woman);
            tvCategory.setText(serviceInfo.getTypename());
            tvTime.setText("请选择时间");
            // The quantity row starts at 1 to match num.
            tvUnit.setText("1" + serviceInfo.getUnit());
            // The price string is divided by 100, so "2500" shows 25.0元; a non-numeric price makes
            // parseFloat throw.
            tvPrice.setText(Float.parseFloat(serviceInfo.getPrice()) / 100 + "元");
            tvTotalPrice.setText(Float.parseFloat(serviceInfo.getPrice()) / 100 + "元");
        }

        if (orderObserver == null) orderObserver = this::onOrderCreated;
        viewModel.getIds().observe(this, orderObserver);

        etMark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only warns once the length reaches 150; nothing here blocks further input.
                if (s.length() >= 150) {
                    ToastUtil.showShortToast("已达到最大输入字数");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counter shows the current length out of 150, e.g. "42/150".
                tvNums.setText(s.length() + "/150");
            }
        });
    }

    private Observer<Ids> orderObserver;

    /**
     * The type, price and total rows are bound but do nothing, and the coupon row only shows a
     * toast.
     */
    @OnClick({R.id.rl_type, R.id.rl_time, R.id.rl_num, R.id.btn_makeorder, R.id.rl_price, R.id.rl_coupon, R.id.rl_toal})
    void click(View view) {
        switch (view.getId()) {
            case R.id.rl_type:
                break;
            case R.id.rl_time:
                initJoinPoints();
                break;
            case R.id.rl_num:
                // Quantities run from 1 to 99, so the item at index k is k + 1, which is why
                // showNumPicker defaults to num − 1.
                List<String> nums = new ArrayList<>();
                for (int i = 1; i < 100; i++) {
                    nums.add("" + i);
                }
                showNumPicker(nums);
                break;
            case R.id.rl_price:
                break;
            case R.id.rl_coupon:
                ToastUtil.showShortToast("暂无优惠券");
                break;
            case R.id.rl_toal:
                break;
            case R.id.btn_makeorder:
                submitOrder();
                break;
        }
    }

    /**
     * Total is computed in float before dividing by 100: quantity 3 with price "2500" gives 7500 /
     * 100 = 75.0元.
     */
    private void onNumSelected(int index, String item) {
        tvUnit.setText(item + serviceInfo.getUnit());
        num = Integer.parseInt(item);

        tvTotalPrice.setText(num * Float.parseFloat(serviceInfo.getPrice()) / 100 + "元");
    }

    private void onOrderCreated(Ids ids) {
        if (ids != null) {
            Intent intent = new Intent(APP.getInstance(), OrderDetailActivity.class);
            // NO_HISTORY keeps the detail screen off the back stack once the user leaves it, and
            // finish removes this screen as well.
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.putExtra("num", num);
            intent.putExtra("order_id", ids.getId());
            // Unlike the displayed totals, this total is not divided by 100. For example, 3 ×
            // "2500" passes 7500, as the int OrderDetailActivity reads.
            intent.putExtra("total", (int) (num * Float.parseFloat(serviceInfo.getPrice())));
            intent.putExtra("detail", serviceInfo);
            startActivity(intent);
            finish();
        }
    }

    private void onTimeSelected(String year, String month, String day, String hour, String minute) {
        // Built from the picker's strings as given; submitOrder later parses this exact layout.
        selectedTime = year + "/" + month + "/" + day + " " + hour + ":" + minute;
        tvTime.setText(selectedTime);
    }

    private void showNumPicker(List<String> itemList) {
        final OptionPicker<String> picker = new OptionPicker<>(this, itemList);
        picker.setAnimationStyle(R.style.Animation_CustomPopup);
        picker.setItemTextColor(getResources().getColor(R.color.theme_color));
        // Reopening the picker starts on the current quantity.
        picker.setDefaultPosition(num - 1);
        picker.setTitle("数量选择");
        picker.setCycleDisable(false);
        picker.setOnOptionSelectedListener(this::onNumSelected);
        picker.show();
    }

    private void initJoinPoints() {
        Calendar calendar = Calendar.getInstance();
        final int currentYear = calendar.get(Calendar.YEAR);
        final int currentMonth = calendar.get(Calendar.MONTH);
        final int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        final int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        final int currentMinute = calendar.get(Calendar.MINUTE);

        // mode 3: year, month, day, hour and minute wheels
        WheelDateTimePicker picker = new WheelDateTimePicker(this, 3);
        picker.setTitle("时间选择");
        picker.setAnimationStyle(R.style.Animation_CustomPopup);
        // Calendar months are 0-based, hence the + 1; the range runs from today to December 31 of
        // next year, at any time of day.
        picker.setDateRangeStart(currentYear, 1 + currentMonth, currentDay);
        picker.setDateRangeEnd(currentYear + 1, 12, 31);
        picker.setTimeRangeStart(0, 0);
        picker.setTimeRangeEnd(23, 59);
        picker.setItemTextColor(getResources().getColor(R.color.theme_color));
        // Preselected to the current moment; submitOrder still requires a time strictly later than
        // now.
        picker.setSelectedItem(currentYear, 1 + currentMonth, currentDay, currentHour, currentMinute);
        picker.setOnDateTimePickListener(this::onTimeSelected);
        picker.show();
    }

    private void submitOrder() {
        // The time is checked before the remark is read, so a missing or past time stops the order
        // early.
        if (TextUtils.isEmpty(selectedTime)) {
            ToastUtil.showShortToast("请选择订单开始时间");
            return;
        }

        // Any time at or before now is rejected, compared in milliseconds.
        if (DateUtil.toMillis(selectedTime, "yyyy/MM/dd HH:mm") <= System.currentTimeMillis()) {
            ToastUtil.showShortToast("请选择晚于当前的时间");
            return;
        }

        String content = etMark.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            // A blank or whitespace-only remark is sent as a fixed placeholder, so remark is never
            // empty.
            content = "无";
        }

        // startTime is converted from the same yyyy/MM/dd HH:mm pattern, and number is sent as a
        // string.
        HashMap map = new HashMap<>();
        map.put("serverid", serviceInfo.getId());
        map.put("startTime", DateUtil.toTimestamp(selectedTime, "yyyy/MM/dd HH:mm"));
        map.put("number", num + "");
        map.put("remark", content);
        if (!TextUtils.isEmpty(roomId)) map.put("roomId", roomId);

        viewModel.loadIds(map);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_date_order;
    }
}
