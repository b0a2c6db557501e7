/*
 * Shows the daily-task screen: the user's coin balance, a seven-day sign-in strip and a list of
 * shareable tasks. initView builds both RecyclerViews over lists the activity owns, asks
 * DailyTaskViewModel to load account, tasks and sign-in state, then observes its LiveData. Each
 * observer copies new data into the shared lists or views and refreshes the adapters. A sign-in
 * tap sends a request whose result reloads sign-in state and balance. A finished share reports the
 * platform back through completeTask.
 */
package com.zalterel.payplay.ui.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zalterel.payplay.ApiClient;
import com.zalterel.payplay.R;
import com.zalterel.payplay.adapter.DailyTaskAdapter;
import com.zalterel.payplay.adapter.SignInAdapter;
import com.zalterel.payplay.base.BaseActivity;
import com.zalterel.payplay.http.HttpClient;
import com.zalterel.payplay.manager.DialogManager2;
import com.zalterel.payplay.model.Accout;
import com.zalterel.payplay.model.DailyTaskBean;
import com.zalterel.payplay.model.SignInBean;
import com.zalterel.payplay.model.SignInTask;
import com.zalterel.payplay.pay.WebViewActivity;
import com.zalterel.payplay.util.DateUtil;
import com.zalterel.payplay.util.DensityUtils;
import com.zalterel.payplay.util.LogUtils;
import com.zalterel.payplay.util.ShareHelper;
import com.zalterel.payplay.util.ToastUtil;
import com.zalterel.payplay.view.SpacingItemDecoration;
import com.zalterel.payplay.viewmodel.DailyTaskViewModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DailyTaskActivity extends BaseActivity {

    @BindView(R.id.iv_bg)
    ImageView ivBg;

    @BindView(R.id.tv_current)
    TextView tvCurrent;

    @BindView(R.id.rv_sign)
    RecyclerView rvSign;

    @BindView(R.id.rv)
    RecyclerView rvTask;

    @BindView(R.id.tv_sign)
    TextView tvSign;

    @BindView(R.id.tv_sign_des)
    TextView tvSignDes;

    @BindView(R.id.tv_rule)
    TextView tvRule;

    private DailyTaskViewModel viewModel;

    /**
     * Backing list owned by taskAdapter; updateTaskList replaces its contents in place so the
     * adapter keeps the same list object, and share clicks index into it by adapter position.
     */
    private List<DailyTaskBean> taskList;

    private SignInAdapter signAdapter;
    private DailyTaskAdapter taskAdapter;

    /**
     * Holds one placeholder entry per grid column; updateSignView only rewrites their dates and
     * reads indexes 0 to 6 directly.
     */
    private List<SignInTask.SignListsBean> signList;

    @Override
    protected void initView() {

        Glide.with(this).load(R.mipmap.ic_daily_task_bg).into(ivBg);

        signList = new ArrayList<>();
        taskList = new ArrayList<>();

        viewModel = ViewModelProviders.of(this).get(DailyTaskViewModel.class);

        // The seven placeholders must exist before the adapter is attached, because updateSignView
        // calls get(i) for i from 0 to 6 without growing the list.
        for (int i = 0; i < 7; i++) {
            signList.add(new SignInTask.SignListsBean());
        }

        // Seven columns put the seven sign-in days in a single row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 7);
        rvSign.setLayoutManager(layoutManager);

        signAdapter = new SignInAdapter(R.layout.item_daily_task_sign, signList);
        rvSign.setAdapter(signAdapter);

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        rvTask.setLayoutManager(layoutManager2);

        SpacingItemDecoration decoration = new SpacingItemDecoration(DensityUtils.dp2px(this, 1.0F));
        rvTask.addItemDecoration(decoration);

        taskAdapter = new DailyTaskAdapter(R.layout.item_daily_task, taskList);
        rvTask.setAdapter(taskAdapter);

        // Tapping the rule text runs onBackClick, which opens the rules page in WebViewActivity.
        tvRule.setOnClickListener(this::onBackClick);

        taskAdapter.setOnItemChildClickListener(this::onTaskChildClick);

        // Loads start before the observers are attached; if a LiveData already holds a value when
        // observation begins, it is delivered once the activity is active, so an early result is
        // still shown.
        viewModel.loadAccount();
        viewModel.loadTasks();

        viewModel.loadSignInTask();

        // Observers are kept in fields and created once, so the same instance is passed to each
        // observe call.
        if (taskListObserver == null) taskListObserver = this::onTaskListLoaded;
        if (signTaskObserver == null) signTaskObserver = this::onSignTaskLoaded;
        if (signResultObserver == null) signResultObserver = this::showSignResult;
        if (accountObserver == null) accountObserver = this::showAccount;

        viewModel.getAccount().observe(this, accountObserver);
        viewModel.getSignInBean().observe(this, signResultObserver);
        viewModel.getSignInTask().observe(this, signTaskObserver);
        viewModel.getTasks().observe(this, taskListObserver);

    }

    private Observer<List<DailyTaskBean>> taskListObserver;
    private Observer<SignInTask> signTaskObserver;
    private Observer<SignInBean> signResultObserver;
    private Observer<Accout> accountObserver;

    /**
     * A null or empty list leaves the previous tasks on screen rather than clearing them.
     */
    private void onTaskListLoaded(List<DailyTaskBean> tasks) {
        if (tasks != null && tasks.size() > 0) {
            updateTaskList(tasks);
        }
    }

    private void onSignTaskLoaded(SignInTask task) {
        if (task != null) updateSignView(task);
    }

    /**
     * Only the share button inside a task row is handled; the row's task id and info go to
     * ShareHelper, and shareListener receives the outcome.
     */
    private void onTaskChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.tv_share:
                ShareHelper.INSTANCE.share(this,
                        taskList.get(position).getId(),
                        taskList.get(position).getTaskInfo(),
                        shareListener);
                break;
        }
    }

    /**
     * Starts WebViewActivity with the rules URL resolved by HttpClient, a title and type "0".
     */
    private void onBackClick(View view) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", HttpClient.resolveUrl(ApiClient.RULES_URL));
        intent.putExtra("title", "规则");
        intent.putExtra("type", "0");
        startActivity(intent);
    }

    /**
     * Only a day not yet signed (flag 0) sends the sign-in request, whose result arrives through
     * signResultObserver; otherwise a toast says today is already signed.
     */
    private void onSignClick(SignInTask task, View v) {
        if (task.getIsSignToday() == 0) {
            viewModel.loadSignInBean();
        } else {
            ToastUtil.showShortToast("今天已经签到了");
        }
    }

    /**
     * Umeng share callbacks; only onResult changes state, the rest just log.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            LogUtils.log(platform.name() + "开始");
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            LogUtils.log(platform.name() + "分享成功");
            // Maps the platform to the code passed to completeTask: WeChat 1, WeChat Moments 2, QQ
            // 3, QZone 4; any other platform passes null.
            String type = null;
            if (platform == SHARE_MEDIA.WEIXIN) {
                type = "1";
            } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                type = "2";
            } else if (platform == SHARE_MEDIA.QQ) {
                type = "3";
            } else if (platform == SHARE_MEDIA.QZONE) {
                type = "4";
            }
            viewModel.completeTask(type);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            LogUtils.log(platform.name() + "失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            LogUtils.log(platform.name() + "分享取消");
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_daily_task;
    }

    /**
     * Flag 1 means today is signed, which selects the button and switches its text; the listener
     * at the end is reset on every update so a tap always checks the latest SignInTask.
     */
    private void updateSignView(SignInTask task) {
        tvSign.setSelected(task.getIsSignToday() == 1);
        tvSign.setText(task.getIsSignToday() == 1 ? "已签到" : "签到");
        tvSignDes.setText(String.format(getResources().getString(R.string.sign_des),
                (task.getNextRewardType() == 1 ? task.getNextReward() + "金币" : task.getNextReward())));

        if (task.getSignLists() != null && task.getSignLists().size() != 0) {
            // With n entries and today unsigned, slot i shows today + (i − n): for n = 3, slots
            // 0–2 are the three previous days and slot 3 is today.
            if (task.getIsSignToday() == 0) {
                int size = task.getSignLists().size();
                for (int i = 0; i < 7; i++) {
                    signList.get(i).setDate(DateUtil.formatDate(DateUtil.addDays(new Date(), i - size)));
                }
            } else {
                // Once today is signed it is one of the n entries, so the strip shifts by one day:
                // slot i is today + (i − n + 1), which puts today at slot n − 1 (slot 2 for n =
                // 3).
                int size = task.getSignLists().size();
                for (int i = 0; i < 7; i++) {
                    signList.get(i).setDate(DateUtil.formatDate(DateUtil.addDays(new Date(), i - size + 1)));
                }
            }
            // Both branches highlight the last signed entry, index n − 1.
            signAdapter.setSelectedPosition(task.getSignLists().size() - 1);
        } else {
            // With no history the strip starts today and runs six days ahead, and -1 highlights
            // nothing.
            for (int i = 0; i < 7; i++) {
                signList.get(i).setDate(DateUtil.formatDate(DateUtil.addDays(new Date(), i)));
            }
            signAdapter.setSelectedPosition(-1);
        }
        signAdapter.notifyDataSetChanged();

        tvSign.setOnClickListener(v -> onSignClick(task, v));
    }

    /**
     * Clears then refills the same list object the adapter holds, so the adapter never needs
     * replacing.
     */
    private void updateTaskList(List<DailyTaskBean> dailyTaskBeans) {
        taskList.clear();
        taskList.addAll(dailyTaskBeans);
        taskAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the Umeng SDK so it can finish the share flow and call
        // shareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A non-null result refreshes the sign-in strip and the balance, then shows the sign-in dialog
     * built from the returned bean.
     */
    private void showSignResult(SignInBean bean) {
        if (bean != null) {
            viewModel.loadSignInTask();
            viewModel.loadAccount();

            DialogManager2.show().showSignIn(this, bean);
        }
    }

    private void showAccount(Accout accout) {
        if (accout != null) {
            // The balance goes into a format string that is parsed as HTML, so markup in that
            // string resource is rendered.
            tvCurrent.setText(Html.fromHtml(String.format(
                    getString(R.string.daily_task_current),
                    accout.getGoldCoin() + "")));
        }
    }
}
