/*
 * Shows a chat room's ranking board with two kinds of ranking (1 from the charm tab, 2 from the
 * contribution tab) and three periods (1 day, 2 week, 3 month). Day lists always come from
 * RankListViewModel: requestRankData shows a loading dialog and asks the view model to load, and
 * its LiveData result reaches onRankLoaded. Week and month lists for both kinds are prefetched in
 * initView through ApiClient and cached in fields. Switching to one of those tabs shows the cache
 * at once, or, if it has not arrived, sets waitingForData and requests it. showRankData fills the
 * viewer's own card, the three podium slots in the list header, and the adapter's list from the
 * fourth entry on.
 */
package com.zalterel.payplay.ui.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zalterel.payplay.APP;
import com.zalterel.payplay.ApiClient;
import com.zalterel.payplay.R;
import com.zalterel.payplay.adapter.RankListAdapter;
import com.zalterel.payplay.base.BaseChatRoomActivity;
import com.zalterel.payplay.callback.ResultCallback;
import com.zalterel.payplay.config.ImageOptions;
import com.zalterel.payplay.model.RankListBean;
import com.zalterel.payplay.util.DensityUtils;
import com.zalterel.payplay.util.LoadingDialogManager;
import com.zalterel.payplay.util.ToastUtil;
import com.zalterel.payplay.view.shape.ShapeBuilder;
import com.zalterel.payplay.viewmodel.RankListViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RankListActivity extends BaseChatRoomActivity {

    /**
     * Week and month caches for kinds 1 and 2 are written by loadRankList's success callback and
     * read by refreshRankData; each stays null until its request succeeds, and showRankData treats
     * null as not loaded yet.
     */
    private RankListBean charmMonthBean;
    private RankListBean charmWeekBean;
    private RankListBean charmDayBean;
    private RankListBean contributionMonthBean;
    private RankListBean contributionWeekBean;
    /**
     * Container of the three period tabs; initView gives it a 0.7dp white border with 5dp rounded
     * corners.
     */
    @BindView(R.id.layout_tabs)
    View layoutTab;
    @BindView(R.id.tv_month)
    TextView tvMonth;
    @BindView(R.id.tv_day)
    TextView tvDay;
    @BindView(R.id.tv_week)
    TextView tvWeek;
    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.tv_charm)
    TextView tvCharm;
    @BindView(R.id.tv_contribution)
    TextView tvContribution;
    @BindView(R.id.line_1)
    View line1;
    @BindView(R.id.line_2)
    View line2;
    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_value)
    TextView tvValue;
    @BindView(R.id.tv_rank)
    TextView tvRank;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    /**
     * Built over rankItems with headerView added as its header, so the rows below the podium come
     * from rankItems.
     */
    private RankListAdapter adapter;

    private RankListViewModel viewModel;
    private String roomId;
    /**
     * Created once in initView and observed for this activity's lifecycle; it routes every view
     * model result to onRankLoaded.
     */
    private Observer<RankListBean> rankObserver;
    /**
     * Both selection fields are set again in initView (period 1, kind 2) before the first request.
     * The click handler, refreshRankData, showRankData and getLevelIconId all read them.
     */
    private int rankType = 1;  // 1魅力值  2财富值
    private int dateType = 1;  // 1日  2周 3月
    private View headerView;
    /**
     * Podium views inside headerView, bound by findHeaderViews; showRankData puts first place in
     * the slots with suffix 2, second place in suffix 1 and third place in suffix 3.
     */
    private ImageView headerImage1, headerImage2, headerImage3;
    private TextView nameText1, nameText2, nameText3;
    private TextView diamondText1, diamondText2, diamondText3;
    private ImageView sexIcon1, sexIcon2, sexIcon3;
    private ImageView levelIcon1, levelIcon2, levelIcon3;
    /**
     * Entries from fourth place on; this list object is the one handed to the adapter, so
     * showRankData clears and refills it in place instead of replacing it.
     */
    private List<RankListBean.ListsBean> rankItems;
    /**
     * Set when showRankData found no cached list for the selected tab. While it is true, a
     * prefetch result for the selected kind and period is shown when it arrives.
     */
    private boolean waitingForData = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rank_list;
    }

    @Override
    protected void initView() {
        viewModel = ViewModelProviders.of(this).get(RankListViewModel.class);
        // roomId goes into every ranking request; bg is an image source loaded as the screen
        // background.
        roomId = getIntent().getStringExtra("roomId");
        String bg = getIntent().getStringExtra("bg");
        rankItems = new ArrayList<>();
        Glide.with(this).load(bg)
                .apply(ImageOptions.chatRoomBackgroundOptions(this))
                .into(ivBg);

        setTabBackground(R.color.no_color, 0.7f, R.color.white, 5, 5, 5, 5, layoutTab);
        // These calls set dateType and rankType, which requestRankData reads below, so they must
        // run before it.
        selectDateType(1);
        selectRankType(2);

        // Header inflated without a parent; findHeaderViews must run on it before showRankData
        // touches the podium fields.
        headerView = getLayoutInflater().inflate(R.layout.rank_list_header, null);
        findHeaderViews();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // rankItems must already exist here because the adapter is built over it.
        adapter = new RankListAdapter(R.layout.item_rank_list, rankItems);
        adapter.addHeaderView(headerView);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Loads the initial tab (kind 2, day) through the view model, then prefetches the four
        // week and month lists; the prefetches run independently and may finish in any order.
        requestRankData(rankType, dateType);
        loadRankList(2, 2);
        loadRankList(2, 3);
        loadRankList(1, 2);
        loadRankList(1, 3);

        // observe ties the observer to this activity's lifecycle, and a value the view model
        // already holds is delivered once the activity is active.
        if (rankObserver == null) {
            rankObserver = rankListBean -> onRankLoaded(rankListBean);
        }
        viewModel.getRankListData().observe(this, rankObserver);

    }

    /**
     * Dismisses the loading dialog for every emission, null included, but only displays non-null
     * results.
     */
    private void onRankLoaded(RankListBean rankListBean) {
        LoadingDialogManager.getInstance().dismiss();
        if (rankListBean != null) {
            showRankData(rankListBean);
        }
    }


    /**
     * The kind tabs and the week and month tabs update the selection and then call
     * refreshRankData. The day tab requests directly and returns, because refreshRankData would
     * only send the same request again. Unknown ids change nothing.
     */
    @OnClick({R.id.tv_month, R.id.tv_day, R.id.tv_week, R.id.tv_charm, R.id.tv_contribution})
    void click(View view) {
        switch (view.getId()) {
            case R.id.tv_charm:
                selectRankType(1);
                break;
            case R.id.tv_contribution:
                selectRankType(2);
                break;
            case R.id.tv_week:
                selectDateType(2);
                break;
            case R.id.tv_month:
                selectDateType(3);
                break;
            case R.id.tv_day:
                selectDateType(1);
                requestRankData(rankType, dateType);
                return;
            default:
                return;
        }
        refreshRankData();
    }

    /*
    * 刷新当前页面的排行榜*/
    private void refreshRankData() {
        // Day lists are always requested fresh; week and month use the cached bean for the
        // selected kind. Example: kind 1 with period 3 shows charmMonthBean, and if that is still
        // null, showRankData starts a request instead.
        RankListBean bean;
        if(rankType == 1){
            if(dateType == 1){
                requestRankData(rankType,dateType);
            }else{
                bean =  dateType == 2? charmWeekBean: charmMonthBean;
                showRankData(bean);
            }
        }else{
            if(dateType == 1){
                requestRankData(rankType,dateType);
            }else{
                bean =  dateType == 2? contributionWeekBean: contributionMonthBean;
                showRankData(bean);
            }
        }

    }

    /**
     * Any value other than 1 selects kind 2. The selected tab gets 18sp text and its underline,
     * and the other gets 16sp and no underline. No data is loaded here, so click follows with
     * refreshRankData.
     */
    private void selectRankType(int type) {
        if (type == 1) {
            rankType = 1;
            tvCharm.setSelected(true);
            tvContribution.setSelected(false);
            tvCharm.setTextSize(18);
            tvContribution.setTextSize(16);
            line1.setVisibility(View.VISIBLE);
            line2.setVisibility(View.GONE);
        } else {
            rankType = 2;
            tvCharm.setSelected(false);
            tvContribution.setSelected(true);
            tvCharm.setTextSize(16);
            tvContribution.setTextSize(18);
            line1.setVisibility(View.GONE);
            line2.setVisibility(View.VISIBLE);
        }
    }

    /*设置选择时间的位置*/
    private void selectDateType(int type) {
        // Any value other than 1 or 2 selects month. The month tab's style is chosen in these
        // locals and applied once at the end. The selected tab gets the white_percent_30 fill with
        // no border; the others get no_color with a 0.5dp white border.
        float borderWidth;
        int backgroundColor;
        if (type == 1) {
            dateType = 1;
            tvDay.setSelected(true);
            tvWeek.setSelected(false);
            tvMonth.setSelected(false);
            // Day rounds only its left corners and month only its right ones (5dp), while week
            // stays square, so the three tabs line up inside layoutTab.
            setTabBackground(R.color.white_percent_30, 0, R.color.white, 5, 0, 0, 5, tvDay);
            backgroundColor = R.color.no_color;
            borderWidth = 0.5f;
            setTabBackground(R.color.no_color, 0.5f, R.color.white, 0, 0, 0, 0, tvWeek);
        } else if (type == 2) {
            dateType = 2;
            tvDay.setSelected(false);
            tvWeek.setSelected(true);
            tvMonth.setSelected(false);
            setTabBackground(R.color.no_color, 0.5f, R.color.white, 5, 0, 0, 5, tvDay);
            setTabBackground(R.color.white_percent_30, 0, R.color.white, 0, 0, 0, 0, tvWeek);
            backgroundColor = R.color.no_color;
            borderWidth = 0.5f;
        } else {
            dateType = 3;
            tvDay.setSelected(false);
            tvWeek.setSelected(false);
            tvMonth.setSelected(true);
            setTabBackground(R.color.no_color, 0.5f, R.color.white, 5, 0, 0, 5, tvDay);
            setTabBackground(R.color.no_color, 0.5f, R.color.white, 0, 0, 0, 0, tvWeek);
            backgroundColor = R.color.white_percent_30;
            borderWidth = 0;
        }
        setTabBackground(backgroundColor, borderWidth, R.color.white, 0, 5, 5, 0, tvMonth);
    }

    /**
     * Colours are resource ids resolved here. The stroke width and the four corner radii are dp
     * values converted to pixels, in the order left-top, right-top, right-bottom, left-bottom.
     * Example: 5,0,0,5 rounds only the left side.
     */
    private void setTabBackground(int backgroundColor, float borderWidth, int boarderColor,
                                  int leftTop, int rightTop, int rightBottom, int leftBottom,
                                  View view) {
        ShapeBuilder.create().setShape(GradientDrawable.RECTANGLE)
                .setSolidColor(getResources().getColor(backgroundColor))
                .setStroke(DensityUtils.dp2px(this,borderWidth),
                        getResources().getColor(boarderColor))
                .setCornerRadius((float) DensityUtils.dp2px(this, (float) leftTop),
                        (float) DensityUtils.dp2px(this, (float) rightTop),
                        (float) DensityUtils.dp2px(this, (float) rightBottom),
                        (float) DensityUtils.dp2px(this, (float) leftBottom)).apply(view);

    }

    /**
     * Prefetch of one kind and period, sent with uid, roomId, rType and dateType. On error the
     * server message is shown as a toast and the cache stays null.
     */
    private void loadRankList(int rankType, int dateType) {
        HashMap<String, String> map = new HashMap<>(4);
        map.put("uid", APP.getInstance().getUid());
        map.put("roomId", roomId);
        map.put("rType", rankType + "");
        map.put("dateType", dateType + "");
        ApiClient.getRoomRanking(map, new ResultCallback<RankListBean>() {
            @Override
            public void onError(int id, String message) {
                ToastUtil.showShortToast(message);
            }

            @Override
            public void onSuccess(RankListBean rankListBean) {
                // The parameters shadow the fields, so these tests use the requested kind and
                // period. Any period other than 2 is stored as month, which matches the 2 and 3
                // passed from initView. Example: loadRankList(1, 3) fills charmMonthBean.
                if (rankType == 1) {
                    if (dateType == 2) {
                        charmWeekBean = rankListBean;
                    } else {
                        charmMonthBean = rankListBean;
                    }
                } else {
                    if (dateType == 2) {
                        contributionWeekBean = rankListBean;
                    } else {
                        contributionMonthBean = rankListBean;
                    }
                }
                // The result is shown only while showRankData is waiting and the activity's
                // current kind and period still match this request; otherwise it just stays in the
                // cache.
                if (waitingForData && rankType == RankListActivity.this.rankType
                        && dateType == RankListActivity.this.dateType) {
                    showRankData(rankListBean);
                }
            }
        });
    }

    /**
     * A null bean means the cache is empty: waitingForData is set and the list is requested
     * through the view model, so either that response or the matching prefetch may fill the
     * screen.
     */
    private void showRankData(RankListBean rlb) {
        if (rlb == null) {
            waitingForData = true;
            requestRankData(rankType, dateType);
            return;
        }
        waitingForData = false;
        RankListBean.MyInfoBean myInfoBean = rlb.getMyInfo();
        List<RankListBean.ListsBean> rankItemList = rlb.getLists();
        // The viewer's card changes only when myInfo is present; otherwise it keeps the previous
        // values.
        if (myInfoBean != null) {
            Glide.with(this).load(myInfoBean.getAvatar()).into(ivHeader);
            tvName.setText(myInfoBean.getNickname());
            tvValue.setText((rankType == 1 ? "明星值:" : "财富值:") + myInfoBean.getScore());
            // Sort 0 means the viewer is not ranked. Otherwise getDvalue is the gap to the entry
            // above, and a gap of 0 gets the top-place message.
            tvRank.setText(myInfoBean.getSort() == 0 ? "当前排名:暂未上榜"
                    : "当前排名:" + myInfoBean.getSort() + "名");
            if (myInfoBean.getSort() == 0) {
                tvDes.setText("暂未上榜，仍需努力～");
            } else {
                tvDes.setText(myInfoBean.getDvalue() == 0 ? "好嗨哦,恭喜你已经达到了巅峰"
                        : ("距上一名还有" + myInfoBean.getDvalue() + ",还需努力~"));
            }
        }
        // An empty or missing list hides the list and shows tvTips, then returns before the podium
        // and rankItems change, so they keep the previous tab's content behind the hidden view.
        if (rankItemList == null || rankItemList.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            tvTips.setVisibility(View.VISIBLE);
            return;
        }
        recyclerView.setVisibility(View.VISIBLE);
        tvTips.setVisibility(View.GONE);
        rankItems.clear();
        // Entry 0 goes to slot 2, entry 1 to slot 1 and entry 2 to slot 3; unused slots show the
        // placeholder. Example: five entries fill all three slots and leave entries 3 and 4 in
        // rankItems, while two entries leave slot 3 and rankItems empty.
        if (rankItemList.size() == 1) {
            bindRankItem(rankItemList.get(0), headerImage2, levelIcon2, sexIcon2, nameText2, diamondText2);
            bindRankItem(null, headerImage1, levelIcon1, sexIcon1, nameText1, diamondText1);
            bindRankItem(null, headerImage3, levelIcon3, sexIcon3, nameText3, diamondText3);
        } else if (rankItemList.size() == 2) {
            bindRankItem(rankItemList.get(0), headerImage2, levelIcon2, sexIcon2, nameText2, diamondText2);
            bindRankItem(rankItemList.get(1), headerImage1, levelIcon1, sexIcon1, nameText1, diamondText1);
            bindRankItem(null, headerImage3, levelIcon3, sexIcon3, nameText3, diamondText3);
        } else {
            bindRankItem(rankItemList.get(0), headerImage2, levelIcon2, sexIcon2, nameText2, diamondText2);
            bindRankItem(rankItemList.get(1), headerImage1, levelIcon1, sexIcon1, nameText1, diamondText1);
            bindRankItem(rankItemList.get(2), headerImage3, levelIcon3, sexIcon3, nameText3, diamondText3);
            rankItems.addAll(rankItemList.subList(3, rankItemList.size()));
        }
        // Passes the kind now shown to the adapter after rankItems has been rebuilt.
        adapter.setRankType(rankType);

    }

    /**
     * A null entry empties the slot: the placeholder image is loaded and the other views become
     * INVISIBLE, keeping their space. A real entry makes them visible again, so a slot can switch
     * between the two states across tabs.
     */
    private void bindRankItem(RankListBean.ListsBean rankItem, ImageView headerImage,
                              ImageView levelIcon, ImageView sexIcon, TextView nameText, TextView diamondText) {
        if (rankItem == null) {
            Glide.with(this).load(R.mipmap.ic_empty_rank).into(headerImage);
            sexIcon.setVisibility(View.INVISIBLE);
            levelIcon.setVisibility(View.INVISIBLE);
            nameText.setVisibility(View.INVISIBLE);
            diamondText.setVisibility(View.INVISIBLE);
        } else {
            sexIcon.setVisibility(View.VISIBLE);
            levelIcon.setVisibility(View.VISIBLE);
            nameText.setVisibility(View.VISIBLE);
            diamondText.setVisibility(View.VISIBLE);
            Glide.with(this).load(rankItem.getAvatar()).into(headerImage);
            Glide.with(this).load(getLevelIconId(rankItem)).into(levelIcon);
            // Only genderId "1" picks the male icon; any other value, null included, picks the
            // other icon.
            Glide.with(this).load("1".equals(rankItem.getGenderId()) ? R.mipmap.ic_male : R.mipmap.ic_femal).into(sexIcon);
            nameText.setText(rankItem.getNickname());
            diamondText.setText(rankItem.getScore() + "");
        }
    }

    /**
     * Builds a drawable name from the entry's level for the current kind and looks it up in the
     * app package. Example: level 5 gives sw_star_5 for kind 1 and sw_wealth_5 for kind 2.
     * getIdentifier returns 0 when no such drawable exists.
     */
    private int getLevelIconId(RankListBean.ListsBean rankItem) {
        Resources r = context.getResources();
        String iconName = rankType == 1 ? "sw_star_" + rankItem.getStarLevel().getLevelInfo().getLevel()
                : "sw_wealth_" + rankItem.getWealthLevel().getLevelInfo().getLevel();
        return r.getIdentifier(iconName, "drawable", APP.getInstance().getPackageName());
    }

    /**
     * Shows the loading dialog that onRankLoaded dismisses. Unlike loadRankList it sends no uid,
     * and the result arrives through the LiveData observed in initView, not through a callback.
     */
    private void requestRankData(int rankType, int dateType) {
        LoadingDialogManager.getInstance().show(this, "正在加载...");
        HashMap<String, String> map = new HashMap<>();
        map.put("roomId", roomId);
        map.put("rType", rankType + "");
        map.put("dateType", dateType + "");
        viewModel.loadRankList(map);
    }

    /**
     * Searches inside headerView, not the activity layout, so it must follow the inflate in
     * initView.
     */
    private void findHeaderViews() {
        headerImage1 = headerView.findViewById(R.id.iv_header1);
        headerImage2 = headerView.findViewById(R.id.iv_header2);
        headerImage3 = headerView.findViewById(R.id.iv_header3);
        nameText1 = headerView.findViewById(R.id.tv_name1);
        nameText2 = headerView.findViewById(R.id.tv_name2);
        nameText3 = headerView.findViewById(R.id.tv_name3);
        diamondText1 = headerView.findViewById(R.id.tv_diamond1);
        diamondText2 = headerView.findViewById(R.id.tv_diamond2);
        diamondText3 = headerView.findViewById(R.id.tv_diamond3);
        sexIcon1 = headerView.findViewById(R.id.iv_sex1);
        sexIcon2 = headerView.findViewById(R.id.iv_sex2);
        sexIcon3 = headerView.findViewById(R.id.iv_sex3);
        levelIcon1 = headerView.findViewById(R.id.iv_level1);
        levelIcon2 = headerView.findViewById(R.id.iv_level2);
        levelIcon3 = headerView.findViewById(R.id.iv_level3);
    }
}
