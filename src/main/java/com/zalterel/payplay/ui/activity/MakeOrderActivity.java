/*
 * Collects an order for the room whose id arrives in the "roomId" extra: service category, gender,
 * guest count, start time and a remark, each picked in a wheel picker or typed. Categories come
 * from CategoryManager2's map, and the first one is preselected. submitOrder checks that a start
 * time is set and in the future, builds a string map and hands it to MakeOrderViewModel. The
 * observer on getOrderResult shows a toast and finishes the activity on any value it receives.
 */
package com.zalterel.payplay.ui.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import com.zalterel.payplay.R;
import com.zalterel.payplay.base.BaseActivity;
import com.zalterel.payplay.manager.CategoryManager2;
import com.zalterel.payplay.model.Category;
import com.zalterel.payplay.util.DateUtil;
import com.zalterel.payplay.util.ToastUtil;
import com.zalterel.payplay.view.wheelview.picker.OptionPicker;
import com.zalterel.payplay.view.wheelview.picker.WheelDateTimePicker;
import com.zalterel.payplay.viewmodel.MakeOrderViewModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MakeOrderActivity extends BaseActivity {
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.et_mark)
    EditText etMark;
    @BindColor(R.color.tab_normal_color)
    int textGray;
    @BindColor(R.color.gray_color)
    int gray;
    @BindColor(R.color.theme_color)
    int themeColor;
    private List<Category> categories;
    /**
     * Kept in the same order as categories, so a picker index into these names also indexes
     * categories.
     */
    private List<String> categoryNames;
    private String selectedCategoryId;
    private String startTime;
    private int guestCount = 1;
    /**
     * Gender code: "1" for 男, "2" for 女, "0" for 全部; only "1" and "2" are sent.
     */
    private String genderId = "2";
    private String roomId;
    private MakeOrderViewModel viewModel;
    private Observer<String> observer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_make_order;
    }

    @Override
    protected void initView() {
        categories = new ArrayList<>();
        categoryNames = new ArrayList<>();
        roomId = getIntent().getStringExtra("roomId");
        viewModel = ViewModelProviders.of(this).get(MakeOrderViewModel.class);
        // With no map, both lists stay empty and selectedCategoryId stays null.
        if (CategoryManager2.getInstance().getCategoryMap() != null) {
            categories.addAll(CategoryManager2.getInstance().getCategoryMap().values());
            for (Category category : categories)
                categoryNames.add(category.getName());
            if (categories.size() != 0) {
                selectedCategoryId = categories.get(0).getId();
                tvType.setText(categories.get(0).getName());
            }
            tvTime.setText("请选择时间");
        }
        // Created once, then registered against this activity's lifecycle.
        if (observer == null)
            observer = this::onPublished;
        viewModel.getOrderResult().observe(this, observer);
    }

    @OnClick({R.id.rl_type, R.id.rl_sex, R.id.rl_time, R.id.rl_num, R.id.rl_tag, R.id.btn_makeorder})
    void click(View view) {
        List<String> list = new ArrayList<>();
        String title = "";
        int type = 1;
        // R.id.rl_tag is bound to this method but has no case, so clicking it does nothing.
        switch (view.getId()) {
            case R.id.rl_time:
                initJoinPoints();
                break;
            case R.id.rl_sex:
                type = 1;
                list.clear();
                list.add("全部");
                list.add("男");
                list.add("女");
                title = "性别选择";
                showPicker(list, title, type);
                break;
            case R.id.rl_num:
                type = 2;
                // Options "1" to "99"; each one parses back cleanly in onPickerSelected.
                for (int i = 1; i < 100; i++)
                    list.add(i + "");
                title = "数量选择";
                showPicker(list, title, type);
                break;
            case R.id.rl_type:
                type = 0;
                // Passes categoryNames itself, keeping picker indexes aligned with categories.
                list = categoryNames;
                title = "服务选择";
                showPicker(list, title, type);
                break;
            case R.id.btn_makeorder:
                submitOrder();
                break;
        }

    }


    private void initJoinPoints() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so adding 1 gives the month number the picker expects.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        WheelDateTimePicker picker = new WheelDateTimePicker(this, 3);
        picker.setTitle("时间选择");
        picker.setAnimationStyle(R.style.Animation_CustomPopup);
        // Selectable dates run from January 1 of the current year to December 31 of the next, and
        // the current moment is preselected.
        picker.setDateRangeStart(year, 1, 1);
        picker.setDateRangeEnd(year + 1, 12, 31);
        picker.setTimeRangeStart(1, 0);
        picker.setTimeRangeEnd(23, 59);
        picker.setThemeColor(themeColor);
        picker.setSelectedItem(year, month, day, hour, minute);
        picker.setOnDateTimePickListener((year1, month1, day1, hour1, minute1) -> updateStartTime(year1, month1, day1, hour1, minute1));
        picker.show();
    }

    /**
     * @param type type为0时为category，为1时为gender，为2时为num
     */
    private void showPicker(List<String> list, String title, int type) {
        OptionPicker<String> picker = new OptionPicker<>(this, list);
        picker.setAnimationStyle(R.style.Animation_CustomPopup);
        picker.setThemeColor(themeColor);
        picker.setOffset(1);
        picker.setTitle(title);
        picker.setCanceledOnTouchOutside(true);
        picker.setOnOptionSelectedListener((index, item) -> onPickerSelected(type, index, item));
        picker.show();
    }

    private void onPickerSelected(int type, int index, String item) {
        switch (type) {
            case 0:
                tvType.setText(item);
                tvType.setTextColor(gray);
                // Changing the category re-renders the count with the new category's unit, so 3
                // guests shows as "3" followed by that unit.
                selectedCategoryId = categories.get(index).getId();
                tvNum.setText(guestCount + CategoryManager2.getInstance().getCategoryUnit(selectedCategoryId));
                break;
            case 1:
                tvSex.setText(item);
                // "男" maps to "1", "女" to "2", and anything else, i.e. "全部", to "0".
                genderId = item.equals("男") ? "1" : item.equals("女") ? "2" : "0";
                break;
            case 2:
                guestCount = Integer.parseInt(item);
                tvNum.setText(item + CategoryManager2.getInstance().getCategoryUnit(selectedCategoryId));
                break;
        }
    }


    private void updateStartTime(String year, String month, String day, String hour, String minute) {
       // Joins the picker strings as year/month/day hour:minute, the shape that submitOrder parses
       // with the pattern "yyyy/MM/dd HH:mm".
       startTime = year + "/" + month + "/" + day +" " + hour + ":" + minute ;
        this.tvTime.setText(startTime);

    }

    private void submitOrder() {
        if (TextUtils.isEmpty(startTime)) {
            ToastUtil.showShortToast("请选择订单开始时间");
            return;
        } else {
            // A time equal to or before now is rejected.
            long time_start = DateUtil.toMillis(startTime, "yyyy/MM/dd HH:mm");
            if (time_start <= System.currentTimeMillis()) {
                ToastUtil.showShortToast("请选择晚于当前的时间");
                return;
            }
        }
        String remark = etMark.getText().toString().trim();
        if (TextUtils.isEmpty(remark)) {
            // An empty or whitespace-only remark is sent as "无".
            remark = "无";
        }

        Map<String, String> map = new HashMap<>();
        map.put("roomId", roomId);
        map.put("startTime", DateUtil.toTimestamp(startTime, "yyyy/MM/dd HH:mm"));
        map.put("number", "" + guestCount);
        map.put("type", selectedCategoryId);
        // For gender "0" the genderId key is left out of the request entirely.
        if ("1".equals(genderId) || "2".equals(genderId))
            map.put("genderId", genderId);
        map.put("groupId", "");
        map.put("tag", "");
        map.put("remark", remark);
        viewModel.submitOrder(map);
    }

    /**
     * The message is not read; any emitted value is treated as a successful publish.
     */
    private void onPublished(String message) {
        ToastUtil.showShortToast("发布成功");
        finish();
    }
}
