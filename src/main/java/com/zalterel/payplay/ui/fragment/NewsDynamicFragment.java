/*
 * Shows a paged list of dynamics with pull-to-refresh and load-more, and lets the user open an
 * item, like it, send its author a gift or follow its author. initView builds the adapter over the
 * shared dynamics list and sends the first page request through NewDynamicViewModel. Replies come
 * back through that view model's LiveData, which is observed from onActivityCreated, and go to
 * onDataLoaded. There the refreshing flag decides whether the reply replaces the list or is
 * appended to it. Like and follow taps update the row and its item right away and post the change
 * through CommonCollectionViewModel.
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
import com.zalterel.payplay.adapter.DynamicAdapter3;
import com.zalterel.payplay.base.BaseFragment;
import com.zalterel.payplay.manager.GiftManager;
import com.zalterel.payplay.model.DynamicBean;
import com.zalterel.payplay.ui.activity.DynamicDetailsActivity;
import com.zalterel.payplay.util.DensityUtils;
import com.zalterel.payplay.view.SpacingItemDecoration;
import com.zalterel.payplay.viewmodel.CommonCollectionViewModel;
import com.zalterel.payplay.viewmodel.NewDynamicViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewsDynamicFragment extends BaseFragment {
    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private List<DynamicBean> dynamics;
    private DynamicAdapter3 adapter;
    /**
     * One-based page number sent with each request. Load-more raises it before asking, and an
     * empty reply lowers it again.
     */
    private int page = 1;
    private NewDynamicViewModel viewModel;
    private Observer<List<DynamicBean>> dynamicsObserver;
    /**
     * True only while a load-more is pending. Pull-to-refresh and the first load leave it false,
     * so a reply then replaces the list instead of extending it.
     */
    private boolean refreshing;
    private CommonCollectionViewModel collectionViewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_concern;
    }

    @Override
    protected void initView() {
        viewModel = ViewModelProviders.of(this).get(NewDynamicViewModel.class);
        collectionViewModel = ViewModelProviders.of(this).get(CommonCollectionViewModel.class);
        dynamics = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new SpacingItemDecoration(DensityUtils.dp2px(getActivity(), 1.5f)));

        adapter = new DynamicAdapter3(R.layout.item_dynamic_fragment, dynamics);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            onItemClick(adapter, view, position);
        });
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            onChildClick(adapter, view, position);
        });

        refreshLayout.setOnRefreshListener((layout) -> {
            onRefresh(layout);
        });
        refreshLayout.setOnLoadMoreListener((com.scwang.smartrefresh.layout.listener.OnLoadMoreListener) (layout) -> {
            onLoadMore(layout);
        });
        // The first page is requested here, but the observer that receives it is attached only in
        // onActivityCreated. It still gets the reply, because LiveData hands its latest value to a
        // newly active observer.
        requestDynamics();
        if(dynamicsObserver == null)
            dynamicsObserver = (dynamics) -> {
                onDataLoaded(dynamics);
            };
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Observing with the fragment as lifecycle owner stops delivery once the fragment is
        // destroyed.
        viewModel.getDynamicList().observe(this, dynamicsObserver);
    }

    private void onDataLoaded(List<DynamicBean> dynamics) {
        // On an empty or null reply the page rolls back by one. An empty first page takes page
        // from 1 to 0, so the next load-more asks for page 1 again. After a refresh the shown list
        // is also emptied.
        if (dynamics == null || dynamics.size() == 0) {
            page--;
            if (!refreshing) {
                this.dynamics.clear();
                adapter.notifyDataSetChanged();
            }
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
            return;
        }

        // Load-more appends the new page; refresh swaps in the whole reply. Each path closes only
        // its own indicator.
        if (refreshing) {
            this.dynamics.addAll(dynamics);
            refreshLayout.finishLoadMore();
        } else {
            this.dynamics.clear();
            this.dynamics.addAll(dynamics);
            refreshLayout.finishRefresh();
        }
        adapter.notifyDataSetChanged();
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(getActivity(), DynamicDetailsActivity.class);
        // Opens the details screen with the tapped DynamicBean passed as the "item" extra.
        intent.putExtra("item", dynamics.get(position));
        startActivity(intent);
    }

    private void onChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The like request goes out before the heart toggles. The item's isLike is then set from
        // the new state: 1 if selected, otherwise 0.
        if (view.getId() == R.id.iv_favour) {
            praiseDynamic(dynamics.get(position));
            view.setSelected(!view.isSelected());
            dynamics.get(position).setIsLike(view.isSelected() ? 1 : 0);
        } else if (view.getId() == R.id.iv_give) {
            // Opens the gift dialog addressed to the dynamic's author uid.
            GiftManager.getInstance().showSendGiftDialog(getActivity(), dynamics.get(position).getUid(), "", "", null, 0);
        } else if (view.getId() == R.id.tv_concern) {
            // The button flips first, and its new state picks both values. Now followed sends
            // status "1" and stores relation "1"; unfollowed sends "2" and stores "0".
            updateConcernButton((TextView) view, !view.isSelected());
            setConcernStatus(view.isSelected() ? "1" : "2", dynamics.get(position).getUid());
            dynamics.get(position).setRelation(view.isSelected() ? "1" : "0");
        }
    }

    private void updateConcernButton(TextView button, boolean selected) {
        if (selected) {
            button.setSelected(true);
            button.setText(getResources().getString(R.string.concerned));
            button.setTextColor(getResources().getColor(R.color.white));
        } else {
            button.setSelected(false);
            button.setText(getResources().getString(R.string.concern));
            button.setTextColor(getResources().getColor(R.color.tab_normal_color));
        }
    }

    private void praiseDynamic(DynamicBean dynamicBean) {
        HashMap<String, String> map = new HashMap<>();
        // Identifies the moment as author uid, a dot, then dynamic id. For example, uid "7" and id
        // 42 give "7.42".
        map.put("momentid", dynamicBean.getUid() + "." + dynamicBean.getId());
        map.put("source", "1");
        collectionViewModel.postStatusAction(map);
    }

    private void setConcernStatus(String status, String userId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("soleid", userId);
        map.put("type", "1");
        map.put("status", status);
        collectionViewModel.submitCollection(map);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        refreshing = false;
        requestDynamics();
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        page += 1;
        refreshing = true;
        requestDynamics();
    }

    private void requestDynamics() {
        // 发布最新动态的列表
        HashMap<String, String> map = new HashMap<>();
        map.put("page", "" + page);
        // The viewer's uid is sent only when one is present, so signed-out requests omit it.
        if (!TextUtils.isEmpty(APP.getInstance().getUid()))
            map.put("uid", APP.getInstance().getUid());
        viewModel.loadNewDynamics(map);
    }
}
