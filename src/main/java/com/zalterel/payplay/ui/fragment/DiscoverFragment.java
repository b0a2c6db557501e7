/*
 * Builds a discover screen: a list of discover entries under a header of shortcut icons and four
 * category slots, fed by two LiveData streams from one view model. initView inflates the header,
 * finds its views, wires clicks, starts the load and then observes both streams. showBeans fills
 * the shared beans list or shows the error view, while onCategoriesUpdate fills the four slots and
 * stores the categories for later clicks. Taps on list rows or category slots open a category
 * details screen with the type and an isRecommend flag, "0" for rows and "1" for slots.
 */
package com.zalterel.payplay.ui.fragment;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zalterel.payplay.R;
import com.zalterel.payplay.adapter.DiscoverAdapter2;
import com.zalterel.payplay.base.BaseSupportFragment;
import com.zalterel.payplay.model.Category;
import com.zalterel.payplay.model.DiscoverBean;
import com.zalterel.payplay.ui.activity.AllClassifyActivity;
import com.zalterel.payplay.ui.activity.CategoryDetailsActivity;
import com.zalterel.payplay.ui.activity.DynamicNewsActivity;
import com.zalterel.payplay.ui.activity.ShortVideoActivity;
import com.zalterel.payplay.util.DensityUtils;
import com.zalterel.payplay.util.ToastUtil;
import com.zalterel.payplay.view.SpacingItemDecoration;
import com.zalterel.payplay.viewmodel.DiscoverViewModel;

import java.util.ArrayList;
import java.util.List;

public class DiscoverFragment extends BaseSupportFragment {

    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.error_view)
    View errorView;
    @BindView(R.id.tv_reload)
    TextView tvReload;

    /**
     * Header views are found by initViews in the inflated discover_header layout, not by the view
     * binder.
     */
    ImageView dynamicIcon, orderIcon, shortVideoIcon, meetIcon, moreIcon;
    ImageView voiceIcon, videoIcon, game1Icon, game2Icon;
    View recommendView1, recommendView2, recommendView3, recommendView4, recommendView5;
    TextView voiceText, videoText, game1Text, game2Text;

    private DiscoverViewModel viewModel;
    private DiscoverAdapter2 adapter;
    private List<DiscoverBean> beans;
    /**
     * Starts empty and is replaced by the four-item list from onCategoriesUpdate; openCategory
     * reads it by slot index.
     */
    private List<Category> categories;
    private Observer<List<DiscoverBean>> dataObserver;
    private Observer<List<Category>> categoryObserver;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_discover;
    }

    /**
     * Attaches an empty arguments bundle to a new fragment.
     */
    public static DiscoverFragment newInstance() {

        Bundle args = new Bundle();

        DiscoverFragment fragment = new DiscoverFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        beans = new ArrayList<>();
        categories = new ArrayList<>();
        viewModel = ViewModelProviders.of(this).get(DiscoverViewModel.class);

        // Inflated with a null parent, so the header root's own layout params are not applied; the
        // adapter then adds it as a header row.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.discover_header, null);
        // Must run before bindListeners and loadIcon, which use the fields it fills.
        initViews(view);
        bindListeners();

        // Only these four header icons get local images here; the voice, video and game icons are
        // loaded later from category avatars.
        loadIcon(R.mipmap.ic_dynamic, dynamicIcon);
        loadIcon(R.mipmap.ic_order, orderIcon);
        loadIcon(R.mipmap.ic_meet, meetIcon);
        loadIcon(R.mipmap.ic_shortvideo, shortVideoIcon);

        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(llm);
        recyclerView.addItemDecoration(new SpacingItemDecoration(DensityUtils.dp2px(getActivity(), 8)));
        adapter = new DiscoverAdapter2(R.layout.item_discover, beans);
        adapter.addHeaderView(view);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener) (adapter1, view1, position) ->onItemClick(adapter1, view1, position));

        // The first load starts before the observers are attached; LiveData hands them its latest
        // value once they observe.
        viewModel.loadDiscovers();
        refreshLayout.setOnRefreshListener((com.scwang.smartrefresh.layout.listener.OnRefreshListener) refreshLayout -> onRefresh(refreshLayout));
        if (categoryObserver == null) {
            categoryObserver = categories -> onCategoriesUpdate(categories);
        }
        if (dataObserver == null) {
            dataObserver = beans -> showBeans(beans);
        }
        // Both streams use this fragment as lifecycle owner, so delivery stops when it is
        // destroyed.
        viewModel.getDiscovers().observe(this, dataObserver);
        viewModel.getCategories().observe(this, categoryObserver);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    private void initViews(View view) {
        dynamicIcon = view.findViewById(R.id.iv_dynamic);
        orderIcon = view.findViewById(R.id.iv_order);
        meetIcon = view.findViewById(R.id.iv_meet);
        shortVideoIcon = view.findViewById(R.id.iv_shortvideo);
        meetIcon = view.findViewById(R.id.iv_meet);
        moreIcon = view.findViewById(R.id.iv_more);

        voiceIcon = view.findViewById(R.id.iv_voice);
        videoIcon = view.findViewById(R.id.iv_video);
        game1Icon = view.findViewById(R.id.iv_game1);
        game2Icon = view.findViewById(R.id.iv_gane2);

        voiceText = view.findViewById(R.id.tv_voice);
        videoText = view.findViewById(R.id.tv_video);
        game1Text = view.findViewById(R.id.tv_game1);
        game2Text = view.findViewById(R.id.tv_game2);

        recommendView1 = view.findViewById(R.id.view_rec1);
        recommendView2 = view.findViewById(R.id.view_rec2);
        recommendView3 = view.findViewById(R.id.view_rec3);
        recommendView4 = view.findViewById(R.id.view_rec4);
        recommendView5 = view.findViewById(R.id.view_rec5);

    }

    private void bindListeners() {
        // Only these header views react to taps; orderIcon, meetIcon and moreIcon get no listener,
        // and the fifth recommend view opens the full classify screen instead of a category.
        dynamicIcon.setOnClickListener(view -> openDynamicNews(view));
        shortVideoIcon.setOnClickListener(view -> openShortVideo(view));
        recommendView5.setOnClickListener(view -> openAllClassify(view));
        recommendView1.setOnClickListener(view -> onCategory0Click(view));
        recommendView2.setOnClickListener(view -> onCategory1Click(view));
        recommendView3.setOnClickListener(view -> onCategory2Click(view));
        recommendView4.setOnClickListener(view -> onCategory3Click(view));
        tvReload.setOnClickListener(view -> onReloadClick(view));
    }

    private void loadIcon(int resourceId, ImageView view) {
        // Glide loads the drawable resource id and applies centerInside, which fits the image
        // inside the view without cropping.
        com.bumptech.glide.Glide.with(this).load(Integer.valueOf(resourceId)).apply(new com.bumptech.glide.request.RequestOptions().centerInside()).into(view);
    }

    private void openDynamicNews(View view) {
        startActivity(new Intent(getActivity(), DynamicNewsActivity.class));
    }

    private void openShortVideo(View view) {
        startActivity(new Intent(getActivity(), ShortVideoActivity.class));
    }

    private void openAllClassify(View view) {
        startActivity(new Intent(getActivity(), AllClassifyActivity.class));
    }

    private void onCategory0Click(View view) {
        openCategory(0);
    }

    private void onCategory1Click(View view) {
        openCategory(1);
    }

    private void onCategory2Click(View view) {
        openCategory(2);
    }

    private void onCategory3Click(View view) {
        openCategory(3);
    }

    /**
     * Pull-to-refresh reloads the whole list with no paging; the spinner is stopped when the
     * result reaches showBeans.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        viewModel.loadDiscovers();
    }

    private void showBeans(List<DiscoverBean> list) {
        // finishRefresh runs first for every result, including null or empty ones.
        refreshLayout.finishRefresh();
        // A null list is treated as a failure and swaps in the error view; an empty list keeps the
        // current rows and visibility, so only the notify call runs.
        if (list == null || list.size() == 0) {
            if (list == null) {
                refreshLayout.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
            }
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
            // Rows are replaced in place because the adapter holds this same list.
            beans.clear();
            beans.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Reload from the error view; when data arrives, showBeans hides errorView and shows the list
     * again.
     */
    private void onReloadClick(View view) {
        viewModel.loadDiscovers();
    }

    /**
     * Relies on onCategoriesUpdate having checked that the list has exactly four items; entries 0
     * to 3 fill the voice, video, game1 and game2 slots in that order.
     */
    private void showCategories(List<Category> categoriesList) {
        // The list is kept so openCategory can look up the type for a tapped slot.
        categories = categoriesList;
        com.bumptech.glide.Glide.with(this).load(categoriesList.get(0).getAvatar()).into(voiceIcon);
        com.bumptech.glide.Glide.with(this).load(categoriesList.get(1).getAvatar()).into(videoIcon);
        com.bumptech.glide.Glide.with(this).load(categoriesList.get(2).getAvatar()).into(game1Icon);
        com.bumptech.glide.Glide.with(this).load(categoriesList.get(3).getAvatar()).into(game2Icon);
        voiceText.setText(categoriesList.get(0).getName());
        videoText.setText(categoriesList.get(1).getName());
        game1Text.setText(categoriesList.get(2).getName());
        game2Text.setText(categoriesList.get(3).getName());
    }

    private void onCategoriesUpdate(List<Category> update) {
        // A null list or any size other than four is ignored, leaving earlier slots and categories
        // unchanged; a three-item update, for example, does nothing.
        if (update == null || update.size() != 4) {
            return;
        }
        showCategories(update);
    }

    private void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(getActivity(), CategoryDetailsActivity.class);
        // The type is turned into a string by concatenating it with an empty string; isRecommend
        // "0" marks a plain list row.
        intent.putExtra("type", "" + beans.get(position).getType());
        intent.putExtra("isRecommend", "0");
        startActivity(intent);
    }

    /**
     * The index is 0 to 3, from the four slot click handlers. Until categories arrive the list is
     * empty, so a loading toast is shown instead of opening a screen.
     */
    private void openCategory(int index){
        if (categories.size() == 0) {
            ToastUtil.showShortToast("数据加载中...");
            return;
        }
        Intent intent = new Intent(getActivity(), CategoryDetailsActivity.class);
        // Here the type is passed as getType returns it, while the row click always builds a
        // string.
        intent.putExtra("type", categories.get(index).getType());
        intent.putExtra("isRecommend", "1");
        startActivity(intent);
    }
}
