/*
 * Shows a total score taken from the launching Intent, plus the score and detail rows for one
 * selected day. selectedDate starts as today's date and is replaced by the date picker, and each
 * change calls loadScores with it as the "date" option. The view model's ScoreBean goes to
 * handleScoreBean: a bean fills the list and labels, and null shows a score of zero for the
 * selected day. Both paths turn selectedDate back into time text by parsing it with the pattern
 * "yyyyMMdd".
 */
package com.zalterel.payplay.ui.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zalterel.payplay.R;
import com.zalterel.payplay.adapter.ScoreAdapter;
import com.zalterel.payplay.base.BaseTransparentActivity;
import com.zalterel.payplay.model.Score;
import com.zalterel.payplay.model.ScoreBean;
import com.zalterel.payplay.util.DateUtil;
import com.zalterel.payplay.util.DensityUtils;
import com.zalterel.payplay.view.SpacingItemDecoration;
import com.zalterel.payplay.view.wheelview.picker.DatePicker;
import com.zalterel.payplay.viewmodel.ScoreListViewModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class MyScoreActivity extends BaseTransparentActivity {

    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_today_score)
    TextView tvSelectScore;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ic_filter)
    ImageView ivFilter;

    private ScoreListViewModel viewModel;
    private ScoreAdapter scoreAdapter;

    private List<Score> scores;
    /**
     * Read once from the "score" extra and never changed by loads; it is null if the extra is
     * absent.
     */
    private String totalScore;
    /**
     * Parsed with the pattern "yyyyMMdd" wherever the time label is set.
     */
    private String selectedDate;
    private Observer<ScoreBean> scoreObserver;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_score;
    }

    @Override
    protected void initView() {
        scores = new ArrayList<>();
        totalScore = getIntent().getStringExtra("score");
        viewModel = ViewModelProviders.of(this).get(ScoreListViewModel.class);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpacingItemDecoration(DensityUtils.dp2px(this,
                1.5f)));
        scoreAdapter = new ScoreAdapter(R.layout.item_my_score, scores);
        recyclerView.setAdapter(scoreAdapter);

        ivFilter.setOnClickListener(this::onFilterClick);

        // 初始状态下, 以当前时间作为过滤参数
        selectedDate = DateUtil.formatDate(System.currentTimeMillis());
        // The request goes out before the observer is attached; LiveData hands over its latest
        // value when the observer becomes active.
        loadScores();

        if (scoreObserver == null) {
            scoreObserver = scoreBean -> {
                handleScoreBean(scoreBean);
            };
        }
        viewModel.getScoreData().observe(this, scoreObserver);
    }

    /**
     * 处理积分返回
     */
    private void handleScoreBean(ScoreBean scoreBean) {
        if (scoreBean != null) {
            onScoreLoaded(scoreBean);
        } else {
            showEmptyScore();
        }
    }

    /**
     * 显示空的积分
     */
    private void showEmptyScore() {
        // Only the day label and the time change; the detail rows and the total keep what they
        // showed before.
        tvSelectScore.setText("积分" + " " + 0);
        // toMillis gives milliseconds, and dividing by 1000 gives the seconds that formatSeconds
        // takes.
        tvTime.setText(DateUtil.formatSeconds(DateUtil.toMillis(selectedDate,
                "yyyyMMdd") / 1000));
    }

    /**
     * 日期选择
     */
    private void onFilterClick(View view) {
        showDatePicker();
    }

    private void showDatePicker() {
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 1 is added for the picker.
        int currentMonth = calendar.get(Calendar.MONTH) + 1;
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        DatePicker picker = new DatePicker(this);
        picker.setTitle("时间选择");
        picker.setAnimationStyle(R.style.Animation_CustomPopup);
        picker.setDateRangeStart(2018, 1, 1);
        // The range ends on the last day of the current year, so later days of this year can also
        // be picked.
        picker.setDateRangeEnd(currentYear, 12, 31);
        // The picker always opens on today's date, not on the date last chosen.
        picker.setSelectedItem(currentYear, currentMonth, currentDay);
        picker.setDividerColor(getResources().getColor(R.color.theme_color));
        picker.setOnDateSelectedListener((DatePicker.OnDateSelectedListener) (year, month, date) -> {
            onDateSelected(year, month, date);
        });
        picker.show();
    }

    private void onDateSelected(String year, String month, String date) {
        // The three strings are joined without separators, so the result fits "yyyyMMdd" only when
        // month and day come padded to two digits.
        selectedDate = year + month + date;
        loadScores();
    }

    private void loadScores() {
        HashMap<String, String> options = new HashMap<>();
        options.put("date", selectedDate);
        viewModel.loadScores(options);
    }

    private void onScoreLoaded(ScoreBean scoreBean) {
        // The rows are replaced, not appended; getDetails must not return null, because
        // addAll(null) throws.
        scores.clear();
        scores.addAll(scoreBean.getDetails());
        scoreAdapter.notifyDataSetChanged();

        tvScore.setText(totalScore);
        tvSelectScore.setText("积分" + " " + scoreBean.getScore());
        tvTime.setText(DateUtil.formatSeconds(DateUtil.toMillis(selectedDate,
                "yyyyMMdd") / 1000));
    }

}
