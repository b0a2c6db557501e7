/*
 * Shows a ranking screen with two rank types (charm, contribution) and three periods (day, week,
 * month), putting the top three entries into a list header and the rest into a RecyclerView. On
 * start it asks the view model for the contribution day list and fetches both rank types' week and
 * month lists ahead of time into four cache fields. Day lists are always fetched through the view
 * model, whose observer feeds showRankList. Week and month tab changes read the caches, and a
 * missing cache sets waitingForData so that whichever fetch returns first for the current tab is
 * drawn.
 */
package com.zalterel.payplay.ui.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.res.Resources;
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
import com.zalterel.payplay.callback.ListCallback;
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

/**
 * 排行榜（总榜）
 */
public class TotalRankListActivity extends BaseChatRoomActivity {

    @BindView(R.id.iv_bg)
    ImageView ivBg;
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
    @BindView(R.id.tv_tips)
    TextView tvTips;


    private View headerView;
    private ImageView firstPlaceAvatar;
    private ImageView secondPlaceAvatar;
    private ImageView thirdPlaceAvatar;
    private ImageView firstPlaceLevel;
    private ImageView secondPlaceLevel;
    private ImageView thirdPlaceLevel;
    private ImageView firstPlaceSex;
    private ImageView secondPlaceSex;
    private ImageView thirdPlaceSex;
    private TextView firstPlaceName;
    private TextView secondPlaceName;
    private TextView thirdPlaceName;
    private TextView firstPlaceDiamond;
    private TextView secondPlaceDiamond;
    private TextView thirdPlaceDiamond;
    private RankListAdapter rankAdapter;
    /**
     * Only 1 selects charm in selectRankType; any other value there stores 2.
     */
    private int rankType = 1;// 1 表示魅力榜,2 表示贡献榜
    private int dateType = 1;// 1 表示日总榜,2 表示周总榜,3 表示月总榜
    /**
     * Set when showRankList gets a null cache and has started a fetch; cleared as soon as any list
     * is drawn. It lets a late background fetch in loadRankList draw itself only while the visible
     * tab still lacks data.
     */
    private boolean waitingForData = false;

    /**
     * Week and month caches per rank type, filled by loadRankList and null until that fetch
     * succeeds. rankList is the list the adapter was built with and holds only ranks four and
     * below.
     */
    private List<RankListBean.ListsBean> contributionMonthList,
            contributionWeekList,
            charmMonthList, charmWeekList,
            rankList;
    private RankListBean rankListBean;


    /**
     * Builds a drawable name from the entry's level and resolves it at runtime, e.g. charm level 5
     * gives "sw_star_5" and wealth level 5 gives "sw_wealth_5". getIdentifier returns 0 when no
     * drawable has that name.
     */
    private int getLevelDrawableId(RankListBean.ListsBean bean) {
        Resources resources = context.getResources();
        int resourceID;
        // Charm entries use the star level and every other rank type uses the wealth level, so
        // getStarLevel or getWealthLevel must be set for the active type.
        if (rankType == 1) {
            resourceID = resources.getIdentifier("sw_star_" + bean.getStarLevel().getLevelInfo().getLevel(), "drawable", APP.getInstance().getPackageName());
        } else {
            resourceID = resources.getIdentifier("sw_wealth_" + bean.getWealthLevel().getLevelInfo().getLevel(), "drawable", APP.getInstance().getPackageName());
        }
        return resourceID;
    }

    /**
     * Only id 1 selects charm; any other id falls into the contribution branch. This updates
     * rankType and the tab visuals but loads no data, so callers follow it with refreshCurrentList
     * or a request.
     */
    private void selectRankType(int id) {
        switch (id) {
            //魅力的
            case 1: {
                rankType = 1;
                tvCharm.setSelected(true);
                tvContribution.setSelected(false);
                // Text sizes are in sp: the selected tab grows to 18 and the other drops to 16,
                // and only the selected tab's underline is visible.
                tvCharm.setTextSize(18);
                tvContribution.setTextSize(16);
                line1.setVisibility(View.VISIBLE);
                line2.setVisibility(View.GONE);
                break;
            }
            //贡献的
            default: {
                rankType = 2;
                tvCharm.setSelected(false);
                tvContribution.setSelected(true);
                tvCharm.setTextSize(16);
                tvContribution.setTextSize(18);
                line1.setVisibility(View.GONE);
                line2.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    /**
     * Corner radii go top-left, top-right, bottom-right, bottom-left, and every dp value is
     * converted to pixels for the current screen before it is applied.
     */
    private void applyTabStyle(int solidColorRes,
                               float strokeWidthDp,
                               int strokeColorRes,
                               int radiusTopLeftDp,
                               int radiusTopRightDp,
                               int radiusBottomRightDp,
                               int radiusBottomLeftDp,
                               View view) {
        ShapeBuilder.getInstance()
                .setShape(0)
                .setSolidColor(getResources().getColor(solidColorRes))
                .setStroke(DensityUtils.dp2px(this, strokeWidthDp), getResources().getColor(strokeColorRes))
                .setCornerRadii(DensityUtils.dp2px(this, radiusTopLeftDp),
                        DensityUtils.dp2px(this, radiusTopRightDp),
                        DensityUtils.dp2px(this, radiusBottomRightDp),
                        DensityUtils.dp2px(this, radiusBottomLeftDp))
                .apply(view);
    }


    /**
     * Fetches one list in the background and only caches it, unless the visible tab is waiting on
     * exactly that list. rType 1 fills the charm caches and any other value fills the contribution
     * caches.
     */
    private void loadRankList(int rType, int dateType) {
        HashMap<String, String> params = new HashMap<>(4);
        params.put("uid", APP.getInstance().getUid());
        params.put("rType", rType + "");
        params.put("dateType", dateType + "");
        ApiClient.getRankingAllLists(params, new ListCallback<RankListBean.ListsBean>() {
            @Override
            public void onError(int code, String error) {
                ToastUtil.showShortToast(error);
            }

            @Override
            public void onSuccess(List<RankListBean.ListsBean> lists) {
                // A dateType of 2 goes to the week cache and any other value to the month cache,
                // so callers only pass 2 or 3 here.
                if (rType == 1) {
                    if (dateType == 2) {
                        charmWeekList = lists;
                    } else {
                        charmMonthList = lists;
                    }
                } else {
                    if (dateType == 2) {
                        contributionWeekList = lists;
                    } else {
                        contributionMonthList = lists;
                    }
                }

                // The arriving list is only drawn while a cache miss for the same tab is still
                // waiting. Otherwise it is only stored.
                if (waitingForData && rType == rankType
                        && dateType == TotalRankListActivity.this.dateType) {
                    showRankList(lists);
                }
            }
        });
    }

    /**
     * A null item renders an empty podium slot with a placeholder avatar. Level, sex, name and
     * score are made INVISIBLE rather than GONE, so the header keeps its layout space.
     */
    private void bindRankItem(RankListBean.ListsBean rankItem, ImageView imgAvatar, ImageView imgLevel,
                              ImageView imgSex, TextView tvName, TextView tvDiamond) {
        if (rankItem == null) {
            Glide.with(this)
                    .load(R.mipmap.ic_empty_rank)
                    .into(imgAvatar);
            imgSex.setVisibility(View.INVISIBLE);
            imgLevel.setVisibility(View.INVISIBLE);
            tvName.setVisibility(View.INVISIBLE);
            tvDiamond.setVisibility(View.INVISIBLE);
        } else {
            imgSex.setVisibility(View.VISIBLE);
            imgLevel.setVisibility(View.VISIBLE);
            tvName.setVisibility(View.VISIBLE);
            tvDiamond.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(rankItem.getAvatar())
                    .into(imgAvatar);
            Glide.with(this)
                    .load(getLevelDrawableId(rankItem))
                    .into(imgLevel);
            Glide.with(this)
                    .load("1".equals(rankItem.getGenderId()) ? R.mipmap.ic_male : R.mipmap.ic_femal)
                    .into(imgSex);
            tvName.setText(rankItem.getNickname());
            tvDiamond.setText(rankItem.getScore() + "");
        }
    }

    /**
     * Null means the cache for the current tab is empty: it marks the screen as waiting, starts a
     * view-model fetch, and returns without changing the views.
     */
    private void showRankList(List<RankListBean.ListsBean> listsBeans) {
        if (listsBeans == null) {
            waitingForData = true;
            requestRankList(rankType, dateType);
            return;
        }
        waitingForData = false;
        // An empty list hides the RecyclerView and shows the tips text instead, leaving the header
        // views as they were.
        if (listsBeans.size() != 0) {
            recyclerView.setVisibility(View.VISIBLE);
            tvTips.setVisibility(View.GONE);
            rankList.clear();
            // Fewer than three entries leave the remaining podium slots blank and rankList empty.
            // With three or more, e.g. 10 entries, indices 0 to 2 fill the header and the other 7
            // go into rankList.
            if (listsBeans.size() == 1) {
                bindRankItem(listsBeans.get(0), firstPlaceAvatar, firstPlaceLevel,
                        firstPlaceSex, firstPlaceName, firstPlaceDiamond);
                bindRankItem(null, secondPlaceAvatar, secondPlaceLevel,
                        secondPlaceSex, secondPlaceName, secondPlaceDiamond);
                bindRankItem(null, thirdPlaceAvatar, thirdPlaceLevel,
                        thirdPlaceSex, thirdPlaceName, thirdPlaceDiamond);
            } else if (listsBeans.size() == 2) {
                bindRankItem(listsBeans.get(0), firstPlaceAvatar, firstPlaceLevel,
                        firstPlaceSex, firstPlaceName, firstPlaceDiamond);
                bindRankItem(listsBeans.get(1), secondPlaceAvatar, secondPlaceLevel,
                        secondPlaceSex, secondPlaceName, secondPlaceDiamond);
                bindRankItem(null, thirdPlaceAvatar, thirdPlaceLevel,
                        thirdPlaceSex, thirdPlaceName, thirdPlaceDiamond);
            } else {
                bindRankItem(listsBeans.get(0), firstPlaceAvatar, firstPlaceLevel,
                        firstPlaceSex, firstPlaceName, firstPlaceDiamond);
                bindRankItem(listsBeans.get(1), secondPlaceAvatar, secondPlaceLevel,
                        secondPlaceSex, secondPlaceName, secondPlaceDiamond);
                bindRankItem(listsBeans.get(2), thirdPlaceAvatar, thirdPlaceLevel,
                        thirdPlaceSex, thirdPlaceName, thirdPlaceDiamond);
                rankList.addAll(listsBeans.subList(3, listsBeans.size()));
            }
            // The adapter shares rankList with this activity and is given the current rank type
            // with each new list.
            rankAdapter.setRankType(rankType);
        } else {
            recyclerView.setVisibility(View.GONE);
            tvTips.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Only 1 and 2 select day and week; any other id selects month. The selected tab gets the
     * white_percent_30 fill with no stroke, and the others stay transparent with a 0.5dp white
     * stroke. Day is rounded 5dp on its left corners, month on its right, and week is square, so
     * the three tabs read as one segmented bar.
     */
    private void selectDateType(int id) {
        //天总榜
        if (id == 1) {
            dateType = 1;
            tvDay.setSelected(true);
            tvWeek.setSelected(false);
            tvMonth.setSelected(false);
            applyTabStyle(R.color.white_percent_30, 0, R.color.white,
                    5, 0, 0, 5, tvDay);
            applyTabStyle(R.color.no_color, 0.5f, R.color.white,
                    0, 0, 0, 0, tvWeek);
            applyTabStyle(R.color.no_color, 0.5f, R.color.white,
                    0, 5, 5, 0, tvMonth);
            //周总榜
        } else if (id == 2) {
            dateType = 2;
            tvDay.setSelected(false);
            tvWeek.setSelected(true);
            tvMonth.setSelected(false);
            applyTabStyle(R.color.no_color, 0.5f, R.color.white,
                    5, 0, 0, 5, tvDay);
            applyTabStyle(R.color.white_percent_30, 0, R.color.white,
                    0, 0, 0, 0, tvWeek);
            applyTabStyle(R.color.no_color, 0.5f, R.color.white,
                    0, 5, 5, 0, tvMonth);
            //月总榜
        } else {
            dateType = 3;
            tvDay.setSelected(false);
            tvWeek.setSelected(false);
            tvMonth.setSelected(true);
            applyTabStyle(R.color.no_color, 0.5f, R.color.white,
                    5, 0, 0, 5, tvDay);
            applyTabStyle(R.color.no_color, 0.5f, R.color.white,
                    0, 0, 0, 0, tvWeek);
            applyTabStyle(R.color.white_percent_30, 0, R.color.white,
                    0, 5, 5, 0, tvMonth);
        }
    }


    private Observer<List<RankListBean.ListsBean>> rankListObserver;
    private RankListViewModel rankListViewModel;


    /**
     * Opens the loading dialog, which only onRankListChanged dismisses. The result does not come
     * back here; it arrives through the LiveData observed in initViews.
     */
    private void requestRankList(int rankType, int dateType) {
        LoadingDialogManager.getInstance().show(this, "正在加载...");
        HashMap<String, String> params = new HashMap<>();
        params.put("rType", rankType + "");
        params.put("dateType", dateType + "");
        rankListViewModel.loadRankLists(params);
    }


    /**
     * Dismisses the loading dialog on every emission but ignores null, so waitingForData stays set
     * until a list arrives.
     */
    private void onRankListChanged(List<RankListBean.ListsBean> lists) {
        LoadingDialogManager.getInstance().dismiss();
        if (lists != null) {
            showRankList(lists);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_total_rank_list;
    }

    @Override
    protected void initViews() {
        // The view model must exist before requestRankList is called below, and rankList must
        // exist before the adapter is built with it.
        rankListViewModel = ViewModelProviders.of(this).get(RankListViewModel.class);
        rankList = new ArrayList<>();
        Glide.with(this)
                .load(R.mipmap.ic_total_rank_bg)
                .apply(ImageOptions.chatRoomBackgroundOptions(this))
                .into(ivBg);

        applyTabStyle(R.color.no_color, 0.7f, R.color.white,
                5, 5, 5, 5,
                layoutTab);
        // The initial tab state is day plus contribution, which matches the first request
        // requestRankList(2, 1) below.
        selectDateType(1);
        selectRankType(2);
        // The header is inflated without a parent and added to the adapter, so its podium views
        // are found on headerView rather than through the activity bindings.
        headerView = getLayoutInflater().inflate(R.layout.rank_list_header, null);
        bindHeaderViews();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rankAdapter = new RankListAdapter(R.layout.item_rank_list, rankList);
        rankAdapter.addHeaderView(headerView);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(rankAdapter);
        requestRankList(2, 1);
        // Preloads the four week and month lists so that switching to those tabs usually draws
        // from cache without a dialog.
        loadRankList(2, 2);
        loadRankList(2, 3);
        loadRankList(1, 2);
        loadRankList(1, 3);

        if (rankListObserver == null) {
            rankListObserver = this::onRankListChanged;
        }

        // The observer is attached after the first request. LiveData delivers its latest value to
        // an observer once it becomes active, and stops delivering when this activity's lifecycle
        // ends.
        rankListViewModel.getListsData().observe(this, rankListObserver);
    }


    /**
     * The header's numbered ids are not in rank order: index 2 holds first place, index 1 second
     * place and index 3 third place.
     */
    private void bindHeaderViews() {
        secondPlaceAvatar = headerView.findViewById(R.id.iv_header1);
        firstPlaceAvatar = headerView.findViewById(R.id.iv_header2);
        thirdPlaceAvatar = headerView.findViewById(R.id.iv_header3);

        secondPlaceName = headerView.findViewById(R.id.tv_name1);
        firstPlaceName = headerView.findViewById(R.id.tv_name2);
        thirdPlaceName = headerView.findViewById(R.id.tv_name3);

        secondPlaceDiamond = headerView.findViewById(R.id.tv_diamond1);
        firstPlaceDiamond = headerView.findViewById(R.id.tv_diamond2);
        thirdPlaceDiamond = headerView.findViewById(R.id.tv_diamond3);

        secondPlaceSex = headerView.findViewById(R.id.iv_sex1);
        firstPlaceSex = headerView.findViewById(R.id.iv_sex2);
        thirdPlaceSex = headerView.findViewById(R.id.iv_sex3);

        secondPlaceLevel = headerView.findViewById(R.id.iv_level1);
        firstPlaceLevel = headerView.findViewById(R.id.iv_level2);
        thirdPlaceLevel = headerView.findViewById(R.id.iv_level3);
    }

    @OnClick({R.id.tv_month, R.id.tv_day, R.id.tv_week, R.id.tv_charm, R.id.tv_contribution})
    void click(View v) {
        switch (v.getId()) {
            case R.id.tv_month:
            case R.id.tv_week:
                // Week and month are served from cache when possible, while day always triggers a
                // fresh request.
                selectDateType(v.getId() == R.id.tv_week ? 2 : 3);
                refreshCurrentList();
                break;
            case R.id.tv_day:
                selectDateType(1);
                requestRankList(rankType, dateType);
                break;
            case R.id.tv_charm:
            case R.id.tv_contribution:
                selectRankType(v.getId() == R.id.tv_charm ? 1 : 2);
                refreshCurrentList();
                break;
        }
    }

    /**
     * Day lists are never cached, so the day tab always requests. Otherwise the current cache is
     * shown, and a null cache makes showRankList fetch. For example, charm plus week clicked
     * before the preload returns finds charmWeekList null and requests it.
     */
    private void refreshCurrentList() {
        List<RankListBean.ListsBean> current;
        if (rankType == 1) {
            if (dateType == 1) {
                requestRankList(rankType, dateType);
                return;
            } else {
                current = dateType == 2 ? charmWeekList : charmMonthList;
            }
        } else {
            if (dateType == 1) {
                requestRankList(rankType, dateType);
                return;
            } else {
                current = dateType == 2 ? contributionWeekList : contributionMonthList;
            }
        }
        showRankList(current);
    }
}
