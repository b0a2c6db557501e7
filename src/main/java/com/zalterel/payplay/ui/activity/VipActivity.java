/*
 * Lets the user pick one of three VIP plans and pay for it. MoneyViewModel loads the plans with
 * rechargeType 3 and they fill the month, quarter and year cards; the selected card's index picks
 * the plan handed to PayManager. Payment results arrive as IM custom notifications, which close
 * the loading dialog and reload basic info. The shared MineInfoViewModel then emits, and
 * showVipInfo rewrites the expiry text. The notification observer is registered in initView and
 * removed in onDestroy.
 */
package com.zalterel.payplay.ui.activity;

import android.arch.lifecycle.ViewModelProviders;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.zalterel.payplay.APP;
import com.zalterel.payplay.R;
import com.zalterel.payplay.base.BaseActivity;
import com.zalterel.payplay.model.BasicInfo;
import com.zalterel.payplay.model.MoneyBean;
import com.zalterel.payplay.model.NotificationOrder;
import com.zalterel.payplay.pay.PayManager;
import com.zalterel.payplay.util.DateUtil;
import com.zalterel.payplay.util.LoadingDialogManager;
import com.zalterel.payplay.viewmodel.MineInfoViewModel;
import com.zalterel.payplay.viewmodel.MoneyViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * VIP界面
 */
public class VipActivity extends BaseActivity {
    @BindView(R.id.month_layout)
    View monthView;
    @BindView(R.id.quarter_layout)
    View quarterView;
    @BindView(R.id.year_layout)
    View yearView;
    @BindView(R.id.tv_month_time)
    TextView tvMonthTime;
    @BindView(R.id.tv_quarter_time)
    TextView tvQuarterTime;
    @BindView(R.id.tv_year_time)
    TextView tvYearTime;

    @BindView(R.id.tv_month_price)
    TextView tvMonthPrice;
    @BindView(R.id.tv_quarter_price)
    TextView tvQuarterPrice;
    @BindView(R.id.tv_year_price)
    TextView tvYearPrice;
    @BindView(R.id.tv_time)
    TextView tvTime;
    private MoneyViewModel moneyViewModel;
    /**
     * Plans in the order received; index 0, 1 and 2 back the month, quarter and year cards.
     */
    private List<MoneyBean> moneyList;
    /**
     * Zero-based index into moneyList, set to the tab number minus one.
     */
    private int selectedIndex;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip;
    }

    @Override
    protected void initView() {
        moneyList = new ArrayList<>();
        moneyViewModel = ViewModelProviders.of(this).get(MoneyViewModel.class);
        // Registration passes true; onDestroy passes false with this same observer field to
        // unregister it.
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(notificationObserver, true); //监听支付云信消息通知
        initJoinPoints(); //初始化订单接口 和 VIP信息
        // The cached basic info gives an immediate expiry line before the observer below delivers
        // fresh data.
        tvTime.setText(APP.getInstance().getBasicInfo().getIsVip() == 1 ? "有效期至 " + DateUtil.formatDate(Long.parseLong(APP.getInstance().getBasicInfo().getVipExpireTime())) : "你还没有开通VIP");
        if (moneyObserver == null) {
            moneyObserver = list -> onMoneyListLoaded(list);
        }
        if (infoObserver == null) {
            infoObserver = basicInfo -> showVipInfo(basicInfo);
        }
        MineInfoViewModel.getInstance(APP.getInstance()).getBasicInfo().observe(this, infoObserver);
        moneyViewModel.getMoneyList().observe(this, moneyObserver);
    }

    /**
     * Kept in a field so registration and removal use one instance.
     */
    private Observer<CustomNotification> notificationObserver = notification -> onCustomNotification(notification);

    /**
     * Being static, the handler holds no reference to the activity and only reaches shared
     * singletons; the reloaded basic info reaches the screen through infoObserver.
     */
    private static void onCustomNotification(CustomNotification notification) { //支付消息通知
        LoadingDialogManager.getInstance().dismiss();
        NotificationOrder notificationOrder = JSON.parseObject(notification.getContent(), NotificationOrder.class);
        MineInfoViewModel.getInstance(APP.getInstance()).loadBasicInfo();
        if(notificationOrder!=null){
            notificationOrder.getCommand();
        }

    }

    private android.arch.lifecycle.Observer<BasicInfo> infoObserver;
    private android.arch.lifecycle.Observer<List<MoneyBean>> moneyObserver;

    private void showVipInfo(BasicInfo basicInfo) {
        if (basicInfo != null) {
            if(basicInfo.getIsVip()==1){
                tvTime.setText("有效期至 "+DateUtil.formatDate(Long.parseLong(basicInfo.getVipExpireTime())));
            }else {
                tvTime.setText("你还没有开通VIP");
            }
        }
    }

    private void onMoneyListLoaded(List<MoneyBean> list) {
        // A null or empty list leaves the previous plans and selection unchanged.
        if (list != null && list.size() != 0) {
            moneyList.clear();
            // The first plan is flagged selected and the month tab is chosen, so selectedIndex is
            // 0 after each load.
            list.get(0).setSelect(true);
            moneyList.addAll(list);
            selectTab(1);
            showPrices();
        }
    }

    private void showPrices() {
        // With fewer than three plans the card texts stay as they were.
        if(moneyList.size()>=3){
            tvMonthTime.setText(moneyList.get(0).getNumber()+"天VIP");
            // money is divided by 100 and shown with two decimals, so 1800 becomes ¥18.00.
            tvMonthPrice.setText("¥"+String.format(Locale.CHINA,"%.2f",moneyList.get(0).getMoney() /100f));
            tvQuarterTime.setText(moneyList.get(1).getNumber()+"天VIP");
            tvQuarterPrice.setText("¥"+String.format(Locale.CHINA,"%.2f",moneyList.get(1).getMoney() /100f));
            tvYearTime.setText(moneyList.get(2).getNumber()+"天VIP");
            tvYearPrice.setText("¥"+String.format(Locale.CHINA,"%.2f",moneyList.get(2).getMoney() /100f));
        }
    }

    private void initJoinPoints() {
        HashMap<String,String> params=new HashMap<>();
        params.put("rechargeType","3");
        moneyViewModel.loadMoneyList(params);

    }

    @OnClick({R.id.month_layout, R.id.quarter_layout, R.id.year_layout, R.id.tv_charge})
    void click(View view) {
        switch (view.getId()) {
            case R.id.month_layout:
                selectTab(1);
                break;
            case R.id.quarter_layout:
                selectTab(2);
                break;
            case R.id.year_layout:
                selectTab(3);
                break;
            case R.id.tv_charge: //充值
                // Stops a pay tap before plans arrive or when the chosen tab has no plan; for
                // example, with only two plans and the year tab chosen, index 2 is not below the
                // size of 2.
                if(moneyList.size()==0||moneyList.size()<=selectedIndex||moneyList.get(selectedIndex)==null){
                    return;
                }
                PayManager.getInstance().showPayDialog(this, moneyList.get(selectedIndex).getMoney(),moneyList.get(selectedIndex).getId());
                break;
        }
    }

    /**
     * Any value other than 1 or 2 selects the year card, while selectedIndex is still set to type
     * minus one.
     */
    private void selectTab(int type) { //1-月 2-季度 3-年
        if (type == 1) {
            monthView.setSelected(true);
            quarterView.setSelected(false);
            yearView.setSelected(false);
        } else if (type == 2) {
            monthView.setSelected(false);
            quarterView.setSelected(true);
            yearView.setSelected(false);

        } else {
            monthView.setSelected(false);
            quarterView.setSelected(false);
            yearView.setSelected(true);
        }
        selectedIndex = type - 1;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(notificationObserver, false); //监听取消
    }
}
