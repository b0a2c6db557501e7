/*
 * Lists pending visitors held by NotificationCenter and lets the user open a visitor's profile or
 * chat, dismiss single entries, or clear them all, writing the list back to NotificationCenter
 * after each change. initView copies the current list, sets up the RecyclerView and adapter
 * handlers, and observes the shared visitor LiveData, which reloads the list from
 * NotificationCenter on every non-null update. Each removal edits the local list, redraws, then
 * passes the list to setVisitors. visitType chooses what a row tap opens: 0 opens the user page,
 * any other value a chat dialog.
 */
package com.zalterel.payplay.ui.fragment;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zalterel.payplay.APP;
import com.zalterel.payplay.R;
import com.zalterel.payplay.adapter.VisitorAdapter;
import com.zalterel.payplay.base.BaseFragment;
import com.zalterel.payplay.manager.DialogManager;
import com.zalterel.payplay.manager.NotificationCenter;
import com.zalterel.payplay.model.EventRefreshRedPoint;
import com.zalterel.payplay.model.VisitorBean;
import com.zalterel.payplay.ui.activity.UserInfoActivity;
import com.zalterel.payplay.util.DensityUtils;
import com.zalterel.payplay.view.SpacingItemDecoration;
import com.zalterel.payplay.viewmodel.MineInfoViewModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VisitorListFragment extends BaseFragment {
  @BindView(R.id.rv)
  RecyclerView recyclerView;
  @BindView(R.id.empty_layout)
  View emptyView;
  @BindView(R.id.tv_des)
  TextView tvDes;
  private VisitorAdapter adapter;
  private List<VisitorBean> visitors;
  private Observer<VisitorBean> visitorObserver;
  /**
   * Set by the host through setVisitType; the value 1 also turns off the avatar shortcut.
   */
  private int visitType;

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_visitor_list;
  }

  public void setVisitType(int type) {
    this.visitType = type;
  }

  @Override
  protected void initView() {
    visitors = new ArrayList<>();
    // Text for the empty-state layout.
    tvDes.setText("暂无来访");
    // NotificationCenter may hold no list yet; null and empty both leave the local list empty.
    if (NotificationCenter.getInstance().getVisitors() != null && NotificationCenter.getInstance().getVisitors().size() != 0) {
      visitors.addAll(NotificationCenter.getInstance().getVisitors());
    }
    // The empty layout is made visible only here; onVisitorChanged hides it.
    if (visitors.size() == 0) {
      emptyView.setVisibility(View.VISIBLE);
    }
    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    recyclerView.setLayoutManager(layoutManager);
    RecyclerView.ItemDecoration itemDecoration = new SpacingItemDecoration(DensityUtils.dp2px(getContext(), 8));
    recyclerView.addItemDecoration(itemDecoration);
    adapter = new VisitorAdapter(R.layout.item_visitor_list, visitors);
    recyclerView.setAdapter(adapter);
    adapter.setOnItemChildClickListener((com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener) (baseQuickAdapter, view, i) -> onVisitorChildClick(baseQuickAdapter, view, i));
    adapter.setOnItemClickListener((com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener) (baseQuickAdapter, view, i) -> onVisitorItemClick(baseQuickAdapter, view, i));
    // Observer created once and reused; observation follows this fragment's lifecycle.
    if (visitorObserver == null) {
      visitorObserver = visitorBean -> onVisitorChanged(visitorBean);
    }
    MineInfoViewModel.getInstance(APP.getInstance()).getVisitor().observe(this, visitorObserver);
  }

  private void onVisitorItemClick(com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter, View view, int i) {
    // Rows with an empty uid ignore taps; otherwise the tapped visitor is removed from the pending
    // list before navigating, in both branches.
    String uid = visitors.get(i).getUid();
    if (TextUtils.isEmpty(uid)) return;
    if (visitType == 0) {
      visitors.remove(i);
      adapter.notifyDataSetChanged();
      NotificationCenter.getInstance().setVisitors(visitors);
      APP.getInstance().openUser(getContext(), uid);
    } else {
      visitors.remove(i);
      adapter.notifyDataSetChanged();
      NotificationCenter.getInstance().setVisitors(visitors);
      DialogManager.getInstance().showChatDialog(getFragmentManager(), uid);
    }
  }

  /**
   * The bean only signals a change; the list is rebuilt wholesale from NotificationCenter's
   * current list.
   */
  private void onVisitorChanged(VisitorBean bean) {
    if (bean == null) return;
    visitors.clear();
    visitors.addAll(NotificationCenter.getInstance().getVisitors());
    adapter.notifyDataSetChanged();
    emptyView.setVisibility(View.GONE);
  }

  private void onVisitorChildClick(com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter, View view, int i) {
    // Avatar tap removes the entry and opens UserInfoActivity with the uid, unless the uid is
    // empty or visitType is 1.
    if(view.getId()==R.id.iv_header){
      String uid = visitors.get(i).getUid();
      if (TextUtils.isEmpty(uid) || visitType == 1) return;
      visitors.remove(i);
      adapter.notifyDataSetChanged();
      NotificationCenter.getInstance().setVisitors(visitors);
      Intent intent = new Intent(getContext(), UserInfoActivity.class);
      intent.putExtra("uid", uid);
      startActivity(intent);
    }else if(view.getId()==R.id.iv_close){
      visitors.remove(i);
      adapter.notifyDataSetChanged();
      NotificationCenter.getInstance().setVisitors(visitors);
      EventBus.getDefault().post(new EventRefreshRedPoint());
    }


  }

  /**
   * Empties both the local and NotificationCenter lists and resets NotificationCenter.orderCount
   * to 0; no EventRefreshRedPoint is posted here.
   */
  public void clearVisitors() {
    visitors.clear();
    adapter.notifyDataSetChanged();
    NotificationCenter.getInstance().setVisitors(visitors);
    NotificationCenter.orderCount = 0;
  }
}
