/*
 * Home page that shows a banner carousel, a tab row of room categories with one ViewPager page per
 * category, and a three-column grid of recommended rooms with pull-to-refresh. Categories come
 * from CategoryViewModel. A non-empty result shows the content, puts two fixed categories first,
 * builds the tabs and pages, and then requests banners. An empty result shows the error view,
 * whose reload text asks again. Pull-to-refresh posts an EventRefreshRoomList for the selected
 * page, and the grid is refilled when an EventRefreshRecommendRoom arrives on the main thread,
 * which also ends the refresh.
 */
package com.zalterel.payplay.ui.fragment;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zalterel.payplay.APP;
import com.zalterel.payplay.ApiClient;
import com.zalterel.payplay.R;
import com.zalterel.payplay.adapter.ChatRoomPagerAdapter;
import com.zalterel.payplay.adapter.RoomListAdapter;
import com.zalterel.payplay.base.BaseSupportFragment;
import com.zalterel.payplay.config.SettingsStore;
import com.zalterel.payplay.callback.ListCallback;
import com.zalterel.payplay.manager.ChatRoomPlayManager;
import com.zalterel.payplay.manager.DialogManager2;
import com.zalterel.payplay.model.BannerPic;
import com.zalterel.payplay.model.Category;
import com.zalterel.payplay.model.EventRefreshRecommendRoom;
import com.zalterel.payplay.model.EventRefreshRoomList;
import com.zalterel.payplay.model.RoomInfo;
import com.zalterel.payplay.pay.WebViewActivity;
import com.zalterel.payplay.ui.activity.DriftBottleActivity;
import com.zalterel.payplay.ui.activity.TotalRankListActivity;
import com.zalterel.payplay.util.ClickUtils;
import com.zalterel.payplay.util.DensityUtils;
import com.zalterel.payplay.view.SpacingItemDecoration;
import com.zalterel.payplay.view.ViewPagerFixed;
import com.zalterel.payplay.viewmodel.CategoryViewModel;
import com.zalterel.payplay.viewmodel.DriftBottleViewModel;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainFragment extends BaseSupportFragment {
    @BindView(R.id.tab)
    TabLayout mTab;
    @BindView(R.id.viewpager)
    ViewPagerFixed mViewPager;
    @BindView(R.id.app_bar)
    AppBarLayout appBarLayout;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.main_content)
    View mainView;
    @BindView(R.id.error_view)
    View errorView;
    @BindView(R.id.tv_reload)
    TextView tvReload;

    @BindView(R.id.iv_bottle)
    ImageView ivBottle;

    @BindView(R.id.iv_rank)
    ImageView ivRank;

    ChatRoomPagerAdapter pagerAdapter;

    /**
     * Holds the two fixed categories followed by the server categories once loaded; the pager
     * adapter is built from this same list, and onRefresh indexes it with currentPage.
     */
    private List<Category> categories;
    private CategoryViewModel categoryViewModel;
    private Observer<List<Category>> categoryObserver;
    /**
     * Survives view recreation because initView only creates it when null; showBanners takes an
     * empty list as the cue to fetch.
     */
    private List<BannerPic> bannerList;
    public static boolean isLoaded = false;
    /**
     * Static, so one value is shared by every instance; onPageSelected sets it and onRefresh reads
     * it to pick the category to refresh.
     */
    public static int currentPage;

    /**
     * 推荐
     */
    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Cleared and refilled in place by onRecommendRoomEvent, so it stays the same object that was
     * handed to recommendAdapter.
     */
    private List<RoomInfo> roomList;
    private RoomListAdapter recommendAdapter;

    /**
     * Asks for the categories again; the observer registered in initView handles the result.
     */
    private void onReloadClick(View v) {
        categoryViewModel.loadChildCategories();
    }

    private void onBottleClick(View v) {
        startActivity(new Intent(getActivity(), DriftBottleActivity.class));
    }

    private void onRankClick(View v) {
        startActivity(new Intent(getActivity(), TotalRankListActivity.class));
    }

    public static MainFragment newInstance() {
        Bundle args = new Bundle();
        MainFragment fragment = new MainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    protected void initView() {
        // Starts from the category JSON kept in SettingsStore; if parsing yields null the list
        // falls back to empty, so the size check in onRefresh still holds before any network
        // result.
        String categoryJsonString = SettingsStore.getMainType();
        categories = JSONArray.parseArray(categoryJsonString, Category.class);
        if (categories == null) {
            categories = new ArrayList<>();
        }
        if (bannerList == null) {
            bannerList = new ArrayList<>();
        }
        // Guarded because initView may run again on this instance while it is still registered;
        // onDestroyView unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // A fresh list for each view, unlike bannerList.
        roomList = new ArrayList<>();
        categoryViewModel = ViewModelProviders.of(this).get(CategoryViewModel.class);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(layoutManager);
        // Spacing of 3.5 dp, converted to pixels, between cells of the three-column grid.
        recyclerView.addItemDecoration(new SpacingItemDecoration(DensityUtils.dp2px(getActivity(), 3.5f), true));
        recommendAdapter = new RoomListAdapter(this, R.layout.item_home_recommend, roomList);
        recyclerView.setAdapter(recommendAdapter);
        recommendAdapter.setOnItemClickListener((com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener) this::onRoomItemClick);
        ivRank.setOnClickListener(this::onRankClick);
        ivBottle.setOnClickListener(this::onBottleClick);
        tvReload.setOnClickListener(this::onReloadClick);
        categoryViewModel.loadChildCategories();
        DriftBottleViewModel.getInstance(APP.getInstance()).fetchBottleDetail();
        // Created once and reused, so a recreated view observes with the same observer object,
        // tied to this fragment's lifecycle.
        if (categoryObserver == null) {
            categoryObserver = this::onCategoriesLoaded;
        }
        categoryViewModel.getChildCategories().observe(this, categoryObserver);
        refreshLayout.setOnRefreshListener((com.scwang.smartrefresh.layout.listener.OnRefreshListener) this::onRefresh);
    }

    private void onRefresh(RefreshLayout layout) {
        // Until categories has more than currentPage entries, i.e. the category load has
        // succeeded, the refresh just ends.
        if (currentPage >= categories.size()) {
            layout.finishRefresh();
            return;
        }
        EventBus.getDefault().post(new EventRefreshRoomList(categories.get(currentPage).getType()));
    }

    private void onCategoriesLoaded(final List<Category> categoryList) {
        // A null or empty result hides the content and shows the error view, where the reload text
        // retries.
        if (categoryList == null || categoryList.size() == 0) {
            mainView.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
            return;
        }
        // Only a non-empty list is saved to SettingsStore.
        SettingsStore.setMainCategories(categoryList);
        mainView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        // The two entries with ids "-1" and "-2" always take pages 0 and 1, so server categories
        // start at page 2.
        Category favoriteCategory = new Category();
        favoriteCategory.setId("-1");
        favoriteCategory.setType("-1");
        favoriteCategory.setName("收藏");
        Category likeCategory = new Category();
        likeCategory.setId("-2");
        likeCategory.setType("-2");
        likeCategory.setName("推荐");
        // Cleared and refilled in place rather than replaced, so onRefresh and the pager adapter
        // keep reading the same list.
        categories.clear();
        categories.add(favoriteCategory);
        categories.add(likeCategory);
        categories.addAll(categoryList);
        for (int i = 0; i < categories.size(); i++) {
            mTab.addTab(mTab.newTab());
        }
        // The count includes the two fixed entries: 3 server categories give 5 tabs and fixed
        // mode, 4 give 6 tabs and scrollable mode.
        if (categories.size() <= 5) {
            mTab.setTabMode(TabLayout.MODE_FIXED);
        } else {
            mTab.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
        mTab.setTabGravity(TabLayout.GRAVITY_FILL);
        setupViewPager();
        // Opens on page 1, the second fixed category, rather than page 0.
        mViewPager.setCurrentItem(1);
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        // Each time the fragment becomes visible the carousel is rebuilt, or banners are requested
        // if none are held yet.
        showBanners();
    }

    private void onRoomItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        // Ignores a position past the end of roomList, which can happen if the list changed after
        // the grid was drawn.
        if (roomList.size() <= position) {
            return;
        }
        // Taps that ClickUtils.isFastClick(1500) flags as too quick are dropped, so a room is
        // entered only once.
        if (ClickUtils.isFastClick(1500)) {
            return;
        }
        ChatRoomPlayManager.getInstance().enterRoom(getContext(), roomList.get(position));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    //SetupFragments for ViewPager
    private void setupViewPager() {
        // This fragment is re-added after "my rooms"; its new child manager cannot restore the old pages.
        mViewPager.setSaveEnabled(false);
        mViewPager.setAdapter(pagerAdapter = new ChatRoomPagerAdapter(getChildFragmentManager(), categories));
        mTab.setupWithViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Records the selected page for onRefresh; page 0 also shows the DialogManager2
                // dialog when the app's deleteStatus is set and reports isDelete equal to 1.
                currentPage = i;
                if (i == 0 && APP.getInstance().deleteStatus != null && APP.getInstance().deleteStatus.getIsDelete() == 1) {
                    DialogManager2.show().setDefaultWidth(getActivity());
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Banners are first requested here, once categories have loaded.
        loadBanners();
    }

    private void loadBanners() {
        // genderId is sent as a string built by concatenation, so a value of 2 goes out as "2".
        HashMap params = new HashMap<>();
        params.put("genderId", "" + APP.getInstance().getUserBean().getGenderId());

        ApiClient.getBanners(params, new ListCallback<BannerPic>() {
            @Override
            public void onSuccess(List<BannerPic> list) {
                // A response that arrives while the fragment is not visible is dropped;
                // onUserVisible requests again if bannerList is still empty.
                if (!isVisible()) {
                    return;
                }
                // bannerList is cleared before the banner null check, so even a response that
                // arrives after the view is unbound empties it.
                bannerList.clear();
                if (banner == null) {
                    return;
                }
                // An empty result hides the carousel without calling showBanners, so showBanners
                // and loadBanners do not keep calling each other.
                if (list == null || list.size() == 0) {
                    banner.setVisibility(View.GONE);
                    return;
                }
                bannerList.addAll(list);
                banner.setVisibility(View.VISIBLE);
                showBanners();
            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }

    private void showBanners() {
        // With nothing to show it fetches instead; the success path calls back here once
        // bannerList has entries.
        if (bannerList == null || bannerList.size() == 0) {
            loadBanners();
            return;
        }
        //设置banner样式
        banner.setBannerStyle(1);
        //设置图片加载器
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // setImages receives BannerPic objects, so each path is cast back to BannerPic and
                // Glide loads its image.
                Glide.with(context)
                        .load(((BannerPic) path).getImage())
                        .into(imageView);
            }
        });
        banner.setImages(bannerList);
        banner.setBannerAnimation(Transformer.Default);
        //设置轮播图的时间间隔
        banner.setDelayTime(3000);
        //设置是否为自动轮播
        banner.isAutoPlay(true);
        banner.setIndicatorGravity(6)//设置指示器位置（当banner模式中有指示器时）
                .setOnBannerListener(this::openBannerPage)//设置点击事件
                .start();
    }

    /**
     * position indexes bannerList, the same list given to setImages; that entry's url and name go
     * to WebViewActivity with type "0".
     */
    private void openBannerPage(int position) {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("url", bannerList.get(position).getUrl());
        intent.putExtra("title", bannerList.get(position).getName());
        intent.putExtra("type", "0");
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecommendRoomEvent(EventRefreshRecommendRoom event) {
        // A null room list leaves the grid unchanged but still ends the refresh animation.
        if (event.getRoomList() != null) {
            roomList.clear();
            roomList.addAll(event.getRoomList());
            recommendAdapter.notifyDataSetChanged();
        }
        refreshLayout.finishRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register in initView, so a destroyed view gets no more events and the
        // next initView can register again.
        EventBus.getDefault().unregister(this);
    }
}
