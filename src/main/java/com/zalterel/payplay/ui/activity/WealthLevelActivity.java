/*
 * Shows the user's wealth or star level, chosen by the "from" extra: 0 for wealth, any other value
 * for star. initView sets placeholder labels, asks WealthViewModel for the level data with a
 * matching levelType and observes its LiveData. Each non-null result refills the shared configs
 * list, refreshes the adapter and goes to renderLevel. renderLevel draws the level icon, the next
 * level's name, the progress bar and the remaining score. The button opens a different screen in
 * each mode.
 */
package com.zalterel.payplay.ui.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.zalterel.payplay.APP;
import com.zalterel.payplay.R;
import com.zalterel.payplay.adapter.WealthLevelAdapter;
import com.zalterel.payplay.base.BaseActivity;
import com.zalterel.payplay.model.WealthLevel;
import com.zalterel.payplay.viewmodel.MineInfoViewModel;
import com.zalterel.payplay.viewmodel.WealthViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WealthLevelActivity extends BaseActivity {

    @BindView(R.id.rv)
    RecyclerView recyclerView;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_wealth)
    TextView tvWealth;

    @BindView(R.id.tv_current_level)
    TextView tvCurrentLevel;

    @BindView(R.id.tv_next_level)
    TextView tvNextLevel;

    @BindView(R.id.tv_des)
    TextView tvDes;

    @BindView(R.id.tv_money_type)
    TextView tvMoneyType;

    @BindView(R.id.btn_up)
    Button btnUp;

    @BindView(R.id.iv_level)
    ImageView ivLevel;

    @BindView(R.id.pb)
    ProgressBar pb;

    @BindView(R.id.tv_wealth_num)
    TextView tvMyScore;

    @BindView(R.id.tv_remain_num)
    TextView tvRemainScore;

    private WealthViewModel viewModel;

    private Observer<WealthLevel> levelObserver;

    private WealthLevelAdapter adapter;

    private int fromType;

    /**
     * The adapter holds this same list instance, so it is changed in place rather than replaced.
     */
    private List<WealthLevel.ConfigBean> configs;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wealth_level;
    }

    @Override
    protected void initView() {
        viewModel = ViewModelProviders.of(this).get(WealthViewModel.class);

        // A missing extra defaults to 0, the wealth mode.
        fromType = getIntent().getIntExtra("from", 0);
        configs = new ArrayList<>();

        // Carries only levelType, set to "wealth" or "star" below.
        HashMap<String, String> params = new HashMap<>();

        if (fromType == 0) {
            tvTitle.setText(R.string.wealth_level);
            tvWealth.setText(R.string.wealth_value);
            tvCurrentLevel.setText("0富");
            tvNextLevel.setText("1富");
            tvMoneyType.setText(R.string.charge_money);
            tvDes.setText(String.format(getString(R.string.wealth_level_des), "财富", "充值"));
            params.put("levelType", "wealth");
        } else {
            tvTitle.setText(R.string.star_level);
            tvWealth.setText(R.string.star_value);
            tvCurrentLevel.setText("星0");
            tvNextLevel.setText("星1");
            tvMoneyType.setText(R.string.scores);
            tvDes.setText(String.format(getString(R.string.wealth_level_des), "明星", "积分"));
            params.put("levelType", "star");
        }

        btnUp.setOnClickListener(this::onBackClick);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new WealthLevelAdapter(R.layout.item_wealth_star_level, configs);
        recyclerView.setAdapter(adapter);

        viewModel.loadWealthLevel(params);
        if (levelObserver == null) {
            levelObserver = this::onLevelChanged;
        }
        // With this activity as owner, delivery follows its lifecycle, and a value already loaded
        // is delivered as soon as the observer is registered.
        viewModel.getWealthLevel().observe(this, levelObserver);

        MineInfoViewModel.getInstance(APP.getInstance()).loadBasicInfo();
    }

    /**
     * Wealth mode opens MyDiamondActivity; star mode opens OrderCenterListActivity.
     */
    private void onBackClick(View view) {
        Intent intent = fromType == 0 ? new Intent(this, MyDiamondActivity.class) :
                new Intent(this, OrderCenterListActivity.class);
        startActivity(intent);
    }

    private void onLevelChanged(WealthLevel wealthLevel) {
        if (wealthLevel != null) {
            // Cleared before the refill so that a repeated update does not duplicate rows.
            configs.clear();
            configs.addAll(wealthLevel.getConfig());
            // The same domain is the prefix for the row icons and, in renderLevel, for the current
            // level icon.
            adapter.setIconUrlPrefix(wealthLevel.getIcondomain());
            adapter.notifyDataSetChanged();
            renderLevel(wealthLevel);
        }
    }

    private void renderLevel(WealthLevel wealthLevel) {
        WealthLevel.LevelInfoBean levelInfo = wealthLevel.getLevelInfo();
        // The icon URL is the domain, then the level number, then ".png"; level 3 gives domain +
        // "3.png".
        Glide.with(this).load(wealthLevel.getIcondomain() + levelInfo.getLevel() + ".png").into(ivLevel);
        tvCurrentLevel.setText(levelInfo.getName());
        // configs is indexed by level, so the next level is entry level + 1; with 5 entries and
        // level 4, 5 <= 5 shows "已到顶" instead.
        tvNextLevel.setText(configs.size() <= levelInfo.getLevel() + 1 ? "已到顶" :
                configs.get(levelInfo.getLevel() + 1).getName());
        // The position within the current band, scaled to the bar's max and multiplied in long so
        // large scores do not overflow int. With min 100, max 300, my 200 and bar max 100: 100 *
        // 100 / 200 = 50. A score at the band floor goes straight to 0.
        pb.setProgress(levelInfo.getMyScore() - levelInfo.getMinScore() == 0 ? 0 :
                (int) ((long) (levelInfo.getMyScore() - levelInfo.getMinScore()) * pb.getMax()
                        / (levelInfo.getMaxScore() - levelInfo.getMinScore())));
        tvMyScore.setText(levelInfo.getMyScore() + "");
        // When minScore is 0 the target is the next config's minScore, otherwise maxScore; min 0,
        // next min 500 and my 120 give 380.
        tvRemainScore.setText(((levelInfo.getMinScore() == 0 ? configs.get(levelInfo.getLevel() + 1).getMinScore() :
                levelInfo.getMaxScore()) - levelInfo.getMyScore()) + "");
    }
}
