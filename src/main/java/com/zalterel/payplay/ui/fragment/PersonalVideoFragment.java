/*
 * Shows one user's video posts in a paged, pull-to-refresh list and lets the viewer like posts or
 * send gifts. Requests go through RecommendDynamicViewModel.loadTopDynamic(). Results come back
 * through its LiveData to onDataLoaded(), which replaces or extends the items list shared with the
 * adapter according to page and refreshing. setUid() and setReadOnly() must be called before
 * initView(). initView() must run before onActivityCreated(), which uses the view model and
 * observer it creates.
 */
package com.zalterel.payplay.ui.fragment;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.zalterel.payplay.APP;
import com.zalterel.payplay.R;
import com.zalterel.payplay.adapter.DynamicAdapter2;
import com.zalterel.payplay.base.BaseFragment;
import com.zalterel.payplay.manager.GiftManager;
import com.zalterel.payplay.model.DynamicBean;
import com.zalterel.payplay.ui.activity.ShortVideoDetailsActivity;
import com.zalterel.payplay.util.DensityUtils;
import com.zalterel.payplay.view.SpacingItemDecoration;
import com.zalterel.payplay.viewmodel.CommonCollectionViewModel;
import com.zalterel.payplay.viewmodel.RecommendDynamicViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonalVideoFragment extends BaseFragment {

    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private DynamicAdapter2 adapter;
    /**
     * Backing list that the adapter renders; onDataLoaded() replaces or extends it in place.
     */
    private List<DynamicBean> items;

    private RecommendDynamicViewModel viewModel;
    /**
     * When true, row headers are hidden and both pull-to-refresh and load-more are turned off. It
     * is read only in initView().
     */
    private boolean readOnly;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_concern;
    }

    private CommonCollectionViewModel commonViewModel;

    private int page = 1;
    /**
     * True while a load-more is pending, meaning results are appended. False means results replace
     * the list.
     */
    private boolean refreshing;

    private String uid;

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    protected void initView() {
        items = new ArrayList<>();

        viewModel = ViewModelProviders.of(this).get(RecommendDynamicViewModel.class);
        commonViewModel = ViewModelProviders.of(this).get(CommonCollectionViewModel.class);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpacingItemDecoration(DensityUtils.dp2px(getActivity(), 6f), true));
        // A zero change duration skips the cross-fade when a row is updated.
        recyclerView.getItemAnimator().setChangeDuration(0L);

        adapter = new DynamicAdapter2(R.layout.item_short_video, items);
        adapter.setHideTop(readOnly);

        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener((adapter1, view, position) -> {
            Intent intent = new Intent(getActivity(), ShortVideoDetailsActivity.class);
            intent.putExtra("item", items.get(position));
            startActivity(intent);
        });
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            if (view.getId() == R.id.iv_favour) {
                likeMoment(items.get(position));
                // The selection is flipped after the like request is sent. The item's isLike is
                // then set from the new state: 1 if now selected, otherwise 0.
                view.setSelected(!view.isSelected());
                items.get(position).setIsLike(view.isSelected() ? 1 : 0);
            } else if (view.getId() == R.id.iv_give) {
                GiftManager.getInstance().showSendGiftDialog(getActivity(), items.get(position).getUid(), "", "", null, 0);
            }
        });

        refreshLayout.setOnRefreshListener(layout -> onRefresh(layout));
        refreshLayout.setOnLoadMoreListener((com.scwang.smartrefresh.layout.listener.OnLoadMoreListener) layout -> onLoadMore(layout));

        refreshLayout.setEnableRefresh(!readOnly);
        refreshLayout.setEnabled(!readOnly);
        refreshLayout.setEnableLoadMore(!readOnly);

        // Runs when a row is recycled, so the current player is not left attached to a recycled
        // row.
        recyclerView.setRecyclerListener(holder -> {
            releasePlayer(holder);
        });
        loadData();

        if (dataObserver == null) {
            dataObserver = list -> onDataLoaded(list);
        }
    }

    // Releases the player of a recycled item if it is the one currently playing
    private static void releasePlayer(RecyclerView.ViewHolder holder) {
        // Rows come from a BaseViewHolder adapter, so the cast holds. The identity comparison
        // picks out only the manager's current player.
        NiceVideoPlayer niceVideoPlayer = ((BaseViewHolder) holder).getView(R.id.player);
        if (niceVideoPlayer == NiceVideoPlayerManager.instance().getCurrentNiceVideoPlayer()) {
            NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        }
    }

    private void onRefresh(RefreshLayout layout) {
        page = 1;
        refreshing = false;
        loadData();
    }

    private void onLoadMore(RefreshLayout layout) {
        // Load-more asks for the next page in append mode; for example, page 2 becomes 3.
        page = page + 1;
        refreshing = true;
        loadData();
    }

    private void loadData() {
        Map<String, String> params = new HashMap<>();
        params.put("page", page + "");

        // otheruid is the profile being viewed. uid, the signed-in user, is added only when
        // non-empty.
        params.put("otheruid", uid);
        params.put("type", "2");
        if (!TextUtils.isEmpty(APP.getInstance().getUid())) {
            params.put("uid", APP.getInstance().getUid());
        }
        viewModel.loadTopDynamic(params);
    }

    private Observer<List<DynamicBean>> dataObserver;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The observer is bound to the fragment's lifecycle, so results arrive only while the
        // fragment is at least started.
        viewModel.getTopDynamicData().observe(this, dataObserver);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning activity result, whatever its codes, reloads the current page.
        loadData();
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    private void onDataLoaded(List<DynamicBean> list) {
        // An empty or null result undoes the page step. For example, if page 3 returns nothing,
        // page goes back to 2, so the next load-more requests page 3 again.
        if (list == null || list.size() == 0) {
            if (page > 1) {
                page -= 1;
            }
            // In replace mode, an empty result clears the list.
            if (!refreshing) {
                items.clear();
                adapter.notifyDataSetChanged();
            }
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
            refreshLayout.setEnableLoadMore(true);
            return;
        }

        // Append mode adds after the existing items. Replace mode clears first, so a refresh
        // returning 10 items leaves exactly those 10.
        if (refreshing) {
            items.addAll(list);
            refreshLayout.finishLoadMore();
            refreshLayout.setEnableLoadMore(true);
        } else {
            items.clear();
            items.addAll(list);
            refreshLayout.finishRefresh();
            refreshLayout.setEnableRefresh(true);
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onVisible() {
        super.onVisible();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void likeMoment(DynamicBean item) {
        Map<String, String> params = new HashMap<>();
        // The post key is the author uid and post id joined by a dot; for example, uid 12 and id 7
        // give "12.7".
        params.put("momentid", item.getUid() + "." + item.getId());
        params.put("source", "2");
        commonViewModel.postStatusAction(params);
    }
}
