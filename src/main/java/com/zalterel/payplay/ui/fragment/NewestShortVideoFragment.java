/*
 * Shows a pull-to-refresh, paged feed of short videos with per-item like, gift and follow buttons,
 * and opens a details screen on tap. initView builds the list, attaches the listeners, sends the
 * first request and creates the list observer. onActivityCreated then attaches that observer to
 * NewVideoViewModel's video list, so initView must run first. Refresh and load-more set page and
 * loadingMore before calling requestVideos, and showVideos reads loadingMore when the list arrives
 * to replace or extend videos. Like and follow go through CommonCollectionViewModel and change the
 * shown item at once, without waiting for a reply.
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
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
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
import com.zalterel.payplay.viewmodel.NewVideoViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewestShortVideoFragment extends BaseFragment {

    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private DynamicAdapter2 adapter;
    /**
     * Backing list shared with the adapter; it holds only items with at least one attachment, as
     * appendVideos filters them.
     */
    private List<DynamicBean> videos;

    /**
     * One-based page of the latest request; it is lowered by one when a response comes back empty.
     */
    private int page = 1;
    /**
     * Starts false, so the first response replaces the list and stops the refresh indicator.
     */
    private boolean loadingMore;
    /**
     * Created in initView and registered in onActivityCreated; it is still null if
     * onActivityCreated runs first.
     */
    private Observer<List<DynamicBean>> videoListLiveData;
    private NewVideoViewModel viewModel;
    private CommonCollectionViewModel collectionViewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_concern;
    }

    @Override
    protected void initView() {
        videos = new ArrayList<>();
        collectionViewModel = ViewModelProviders.of(this).get(CommonCollectionViewModel.class);
        viewModel = ViewModelProviders.of(this).get(NewVideoViewModel.class);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpacingItemDecoration(DensityUtils.dp2px(getActivity(), 6.0F), true));
        // With a change duration of 0, the default item animator redraws changed rows without a
        // cross-fade.
        recyclerView.getItemAnimator().setChangeDuration(0L);
        // 动态适配器
        adapter = new DynamicAdapter2(R.layout.item_short_video, videos);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (adapter, view, position) -> {
            onItemClick(adapter, view, position);
        });
        adapter.setOnItemChildClickListener((BaseQuickAdapter.OnItemChildClickListener) (adapter, view, position) -> {
            onItemChildClick(adapter, view, position);
        });
        // Called each time a row's holder is recycled, so releasePlayer can stop the current
        // player when its row is recycled.
        recyclerView.setRecyclerListener(holder -> {
            releasePlayer(holder);
        });
        refreshLayout.setOnRefreshListener((com.scwang.smartrefresh.layout.listener.OnRefreshListener) (layout) -> {
            onRefresh(layout);
        });
        refreshLayout.setOnLoadMoreListener((com.scwang.smartrefresh.layout.listener.OnLoadMoreListener) (layout) -> {
            onLoadMore(layout);
        });
        requestVideos();
        if (videoListLiveData == null) {
            videoListLiveData = (videoList) -> {
                showVideos(videoList);
            };
        }
    }

    // 释放视频播放器
    private static void releasePlayer(RecyclerView.ViewHolder holder) {
        // The cast holds because the adapter is a BaseQuickAdapter, whose holders are
        // BaseViewHolder instances.
        NiceVideoPlayer videoPlayer = (NiceVideoPlayer) ((BaseViewHolder) holder).getView(R.id.player);
        // Only the player returned by NiceVideoPlayerManager.instance().getCurrentNiceVideoPlayer() is acted on. Other recycled holders are left
        // alone.
        if (videoPlayer == NiceVideoPlayerManager.instance().getCurrentNiceVideoPlayer()) {
            NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();

    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.iv_favour) {
            // The like request carries no like state, only the moment id and source, while the
            // icon and isLike are flipped locally: an unselected icon becomes selected and isLike
            // becomes 1.
            likeMoment(videos.get(position));
            view.setSelected(!view.isSelected());
            videos.get(position).setIsLike(view.isSelected() ? 1 : 0);
        } else if (view.getId() == R.id.iv_give) {
            GiftManager.getInstance().showSendGiftDialog(getActivity(), videos.get(position).getUid(), "", "", null, 0);
        } else if (view.getId() == R.id.tv_concern) {
            // The button state is flipped first and the request is built from the new state: an
            // unselected button becomes selected, so status "1" is sent and relation becomes "1";
            // the reverse sends "2" and sets "0".
            updateConcernButton(((TextView) view), !view.isSelected());
            setConcernStatus(view.isSelected() ? "1" : "2", videos.get(position).getUid());
            videos.get(position).setRelation(view.isSelected() ? "1" : "0");
        }
    }

    private void updateConcernButton(TextView view, boolean follow) {
        if (follow) {
            view.setSelected(true);
            view.setText(getResources().getString(R.string.concerned));
            view.setTextColor(getResources().getColor(R.color.white));
        } else {
            view.setSelected(false);
            view.setText(getResources().getString(R.string.concern));
            view.setTextColor(getResources().getColor(R.color.tab_normal_color));
        }
    }

    private void onLoadMore(RefreshLayout layout) {
        page++;
        loadingMore = true;
        // Load-more stays off until showVideos ends the load, so a second scroll to the bottom
        // cannot ask for the next page while one is pending.
        layout.setEnableLoadMore(false);
        requestVideos();
    }

    private void likeMoment(DynamicBean dynamicBean) {
        HashMap params = new HashMap<>();
        // The moment id joins the author's uid and the item id with a dot, e.g. uid "12" and id 7
        // give "12.7".
        params.put("momentid", dynamicBean.getUid() + "." + dynamicBean.getId());
        params.put("source", "2");
        collectionViewModel.postStatusAction(params);
    }
    /**
     * 关注或取消关注用户
     */
    private void setConcernStatus(String status, String protoId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("soleid", protoId); //用户ID
        map.put("type", "1");
        map.put("status", status);   //1关注 2 取消
        collectionViewModel.submitCollection(map);
    }

    private void appendVideos(List<DynamicBean> videoList) {
        for (DynamicBean dynamicBean : videoList) {
            // Items with a null or empty attachment list are skipped, so a page of 10 with 3 such
            // items adds only 7 rows.
            if (dynamicBean.getAttachment() != null && dynamicBean.getAttachment().size() != 0) {
                videos.add(dynamicBean);
            }
        }
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent detailsIntent = new Intent(getActivity(), ShortVideoDetailsActivity.class);
        // The whole DynamicBean is passed as the extra, so it must be Serializable or Parcelable
        // for putExtra to accept it.
        detailsIntent.putExtra("item", videos.get(position));
        startActivity(detailsIntent);
    }

    private void onRefresh(RefreshLayout layout) {
        page = 1;
        loadingMore = false;
        // Refresh stays off until showVideos turns it back on, which blocks a second pull while a
        // request is pending.
        layout.setEnableRefresh(false);
        requestVideos();
    }

    private void showVideos(List<DynamicBean> videoList) {
        if (videoList == null || videoList.size() == 0) {
            // An empty response lowers page so the next load-more asks for the same page;
            // loadingMore is not checked here, so both indicators are stopped and turned back on.
            page--;
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
            refreshLayout.setEnableLoadMore(true);
            refreshLayout.setEnableRefresh(true);
        } else {
            // loadingMore decides whether the new items extend the list or replace it, and only
            // the matching indicator is stopped.
            if (loadingMore) {
                appendVideos(videoList);
                refreshLayout.finishLoadMore();
                refreshLayout.setEnableLoadMore(true);
            } else {
                videos.clear();
                appendVideos(videoList);
                refreshLayout.finishRefresh();
                refreshLayout.setEnableRefresh(true);
            }
            adapter.notifyDataSetChanged();
        }
    }

    private void requestVideos() {
        HashMap params = new HashMap<>();
        params.put("page", page + "");
        // The uid key is sent only when the app holds a non-empty uid; otherwise it is left out of
        // the request.
        if (!TextUtils.isEmpty(APP.getInstance().getUid())) {
            params.put("uid", APP.getInstance().getUid());
        }
        viewModel.loadNewVideos(params);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Bound to this fragment's lifecycle, so the observer stops receiving lists once the
        // fragment is destroyed.
        viewModel.getVideoList().observe(this, videoListLiveData);
    }
}
