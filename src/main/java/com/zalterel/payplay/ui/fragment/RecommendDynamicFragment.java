/*
 * Shows a paged list of posts, either the user's own page or the recommended feed, with
 * pull-to-refresh, load-more, like, follow and gift actions. loadData sends the page request
 * through RecommendDynamicViewModel. The result reaches showDynamics through the observer attached
 * in onActivityCreated, and showDynamics updates the dynamics list behind DynamicAdapter. Like and
 * follow change the item and its view at once and send the request through
 * CommonCollectionViewModel without waiting for a reply. Every loadData reads the flags set by
 * setRecommend and setMine, including the first one in initView.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zalterel.payplay.APP;
import com.zalterel.payplay.R;
import com.zalterel.payplay.adapter.DynamicAdapter;
import com.zalterel.payplay.base.BaseFragment;
import com.zalterel.payplay.manager.GiftManager;
import com.zalterel.payplay.model.DynamicBean;
import com.zalterel.payplay.ui.activity.DynamicDetailsActivity;
import com.zalterel.payplay.ui.activity.ShortVideoDetailsActivity;
import com.zalterel.payplay.util.DensityUtils;
import com.zalterel.payplay.view.SpacingItemDecoration;
import com.zalterel.payplay.viewmodel.CommonCollectionViewModel;
import com.zalterel.payplay.viewmodel.RecommendDynamicViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 动态页面
 */
public class RecommendDynamicFragment extends BaseFragment {

    /**
     * Sent as isRecommend "1" or "0", and only when isMine is false.
     */
    private boolean isRecommend;
    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private DynamicAdapter adapter;
    private List<DynamicBean> dynamics;
    private int page = 1;
    /**
     * False means the next result replaces dynamics, true means it is appended; the default false
     * makes the first load a replace.
     */
    private boolean isRefresh;
    private CommonCollectionViewModel collectionViewModel;
    private RecommendDynamicViewModel viewModel;
    private Observer<List<DynamicBean>> dynamicObserver;

    /**
     * When true, loadData calls loadDynamicPage and leaves isRecommend out of the request.
     */
    private boolean isMine;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recommend_dynamic;
    }

    public void setRecommend(boolean position) {
        isRecommend = position;
    }

    @Override
    protected void initView() {
        collectionViewModel = ViewModelProviders.of(this).get(CommonCollectionViewModel.class);
        viewModel = ViewModelProviders.of(this).get(RecommendDynamicViewModel.class);
        dynamics = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new SpacingItemDecoration(DensityUtils.dp2px(getActivity(), 8.0F)));
        adapter = new DynamicAdapter(dynamics);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((quickAdapter, itemView, position) -> onItemClick(quickAdapter, itemView, position));
        adapter.setOnItemChildClickListener((quickAdapter, itemView, position) -> onItemChildClick(quickAdapter, itemView, position));

        refreshLayout.setOnRefreshListener(this::onRefresh);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);
        loadData();
        // Built here but attached to the LiveData only in onActivityCreated; the null check keeps
        // one instance when initView runs again.
        if (dynamicObserver == null) {
            dynamicObserver = list -> showDynamics(list);
        }
    }

    public void setMine(boolean position) {
        isMine = position;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Uses the observer built in initView, with this fragment as the lifecycle owner.
        viewModel.getDynamicData().observe(this, dynamicObserver);
    }

    private void showDynamics(List<DynamicBean> data) {
        if (data == null || data.size() == 0) {
            // On an empty page, steps page back so the next load-more retries it, while page 1
            // stays at 1. Items already shown stay on screen.
            if (page > 1) {
                page -= 1;
            }
            refreshLayout.finishLoadMore();
        } else {
            if (isRefresh) {
                dynamics.addAll(data);
                // Notifies only the new range. With 12 items shown and 12 arriving, the size
                // becomes 24 and positions 12 to 23 are reported as inserted.
                adapter.notifyItemRangeInserted(dynamics.size() - data.size(), data.size());
                refreshLayout.finishLoadMore();
                // Returns early, so a load-more never reaches the finishRefresh call below.
                return;
            } else {
                dynamics.clear();
                dynamics.addAll(data);
                adapter.notifyDataSetChanged();
            }
        }
        refreshLayout.finishRefresh();
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = null;
        // Type 1 opens the post details, type 2 opens the short video details, and any other type
        // is ignored.
        if (dynamics.get(position).getType() == 1) {
            intent = new Intent(getActivity(), DynamicDetailsActivity.class);
        } else if (dynamics.get(position).getType() == 2) {
            intent = new Intent(getActivity(), ShortVideoDetailsActivity.class);
        } else {
            return;
        }
        intent.putExtra("item", dynamics.get(position));
        startActivity(intent);
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.iv_favour) {
            // The request goes out first; then the button's selected state flips and isLike
            // records the new state, 1 for selected and 0 for not.
            likeDynamic(dynamics.get(position));
            view.setSelected(!view.isSelected());
            dynamics.get(position).setIsLike(view.isSelected() ? 1 : 0);
        } else if (view.getId() == R.id.iv_give) {
            // Opens the gift dialog for the post's author uid.
            GiftManager.getInstance().showSendGiftDialog(getActivity(),
                    dynamics.get(position).getUid(), "", "", null, 0);
        } else if (view.getId() == R.id.tv_concern) {
            // 关注
            updateConcernButton((TextView) view, !view.isSelected());
            // The button is flipped just before this, so its new selected state sends status "1"
            // or "2". The item's relation is set to "1" or "0" to match.
            concernUser(view.isSelected() ? "1" : "2", dynamics.get(position).getUid());
            dynamics.get(position).setRelation(view.isSelected() ? "1" : "0");
        }
    }

    private void concernUser(String status, String uid) {
        HashMap<String, String> params = new HashMap<>();
        params.put("soleid", uid);
        params.put("type", "1");
        params.put("status", status); // status:状态：1=>关注 2=>取消关注
        collectionViewModel.submitCollection(params);
    }

    /**
     * Selected shows the concerned text in the unselected-tab color; not selected shows the
     * concern text in the theme color.
     */
    private void updateConcernButton(TextView button, boolean selected) {
        if (selected) {
            button.setSelected(true);
            button.setText(getResources().getString(R.string.concerned));
            button.setTextColor(getResources().getColor(R.color.tab_text_unselect_color));
        } else {
            button.setSelected(false);
            button.setText(getResources().getString(R.string.concern));
            button.setTextColor(getResources().getColor(R.color.theme_color));
        }
    }

    private void likeDynamic(DynamicBean item) {
        HashMap<String, String> params = new HashMap<>();
        // The moment id joins the author uid and the post id with a dot, so uid 7 and id 15 give
        // "7.15".
        params.put("momentid", item.getUid() + "." + item.getId());
        params.put("source", "1");
        collectionViewModel.postStatusAction(params);
    }


    private void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        isRefresh = false;
        loadData();
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        page++;
        isRefresh = true;
        loadData();
    }

    private void loadData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", page + "");
        // Twelve posts are requested per page.
        params.put("number", "12");
        if (!isMine) {
            params.put("isRecommend", isRecommend ? "1" : "0");
        }
        // uid is sent only when the app has a non-empty one; otherwise it is left out.
        if (!TextUtils.isEmpty(APP.getInstance().getUid())) {
            params.put("uid", APP.getInstance().getUid());
        }
        if (isMine) {
            viewModel.loadDynamicPage(params);
        } else {
            viewModel.loadRecommendDynamic(params);
        }
    }
}
