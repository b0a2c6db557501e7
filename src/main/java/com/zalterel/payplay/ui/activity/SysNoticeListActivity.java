/*
 * Lists system notices in a RecyclerView whose SysNoticeAdapter renders the notices list. initView
 * starts a fetch and observes the view model's notice LiveData. Each delivery that has content
 * replaces the list, refreshes the adapter and marks every notice read through initJoinPoints.
 * Tapping a notice card that has a link opens it in WebViewActivity and records it as read, and
 * the clear button clears the view model's notices and closes the screen.
 */
package com.zalterel.payplay.ui.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalterel.payplay.APP;
import com.zalterel.payplay.R;
import com.zalterel.payplay.adapter.SysNoticeAdapter;
import com.zalterel.payplay.base.BaseActivity;
import com.zalterel.payplay.model.SysNotice;
import com.zalterel.payplay.pay.WebViewActivity;
import com.zalterel.payplay.viewmodel.SysNoticeViewModel;

import java.util.ArrayList;
import java.util.List;

public class SysNoticeListActivity extends BaseActivity {

    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.tv_clear)
    TextView tvClear;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.empty_layout)
    View emptyView;

    private SysNoticeAdapter adapter;
    /**
     * Shared with the adapter. It is refilled in place rather than replaced, so the adapter always
     * sees the same list object.
     */
    private List<com.zalterel.payplay.model.SysNotice> notices;
    /**
     * False until initJoinPoints has saved once, and set back to false whenever an unread notice
     * turns up. A save therefore happens on the first pass and again whenever new unread notices
     * arrive.
     */
    private boolean readSynced;

    private int selectedPosition;

    private SysNoticeViewModel viewModel;
    private Observer<List<com.zalterel.payplay.model.SysNotice>> noticeObserver;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sys_notice_list;
    }

    @Override
    protected void initView() {
        tvDes.setText("暂无通知");
        viewModel = ViewModelProviders.of(SysNoticeListActivity.this).get(SysNoticeViewModel.class);
        notices = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SysNoticeAdapter(notices);
        recyclerView.setAdapter(adapter);
        SysNoticeViewModel.getInstance(APP.getInstance()).fetchNotices();

        tvClear.setOnClickListener(view ->
                onBackClick(view));
        adapter.setOnItemChildClickListener((BaseQuickAdapter.OnItemChildClickListener) (adapter, view, position) ->
                onItemChildClick(adapter, view, position));
        adapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (adapter, view, position) ->
                onItemChildLongClick(adapter, view, position));
        // The observer is created once and reused. Observing with this activity as owner ties
        // delivery to the activity's lifecycle.
        if (noticeObserver == null) noticeObserver = this::showNotices;
        viewModel.getNoticeList().observe(this, noticeObserver);
    }

    private void onBackClick(View view) {
        viewModel.clearNotices();
        adapter.notifyDataSetChanged();
        finish();
    }

    private static void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
    }

    private void showNotices(List<com.zalterel.payplay.model.SysNotice> sysNotices) {
        // A null or empty delivery shows the empty layout and returns early, so any notices shown
        // earlier stay in the list.
        int visibility = (sysNotices == null || sysNotices.size() == 0) ?
                View.VISIBLE : View.GONE;
        emptyView.setVisibility(visibility);
        if (sysNotices == null || sysNotices.size() == 0) return;
        notices.clear();
        notices.addAll(sysNotices);
        adapter.notifyDataSetChanged();
        // Every delivery with content reaches this call, so opening the screen marks all received
        // notices read.
        initJoinPoints();
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.card_view:
                // A card without a link does nothing: no page opens and the notice stays unread.
                if(TextUtils.isEmpty(notices.get(position).getHrefsrc())){
                    return;
                }
                Intent intent = new Intent(SysNoticeListActivity.this, WebViewActivity.class);
                intent.putExtra("url", notices.get(position).getHrefsrc());
                // The link text is passed as the page title, and type is always "0" from this
                // screen.
                intent.putExtra("title", notices.get(position).getHref());
                intent.putExtra("type", "0");
                startActivity(intent);
                com.zalterel.payplay.model.SysNotice notice = notices.get(position);
                // This is the same object the adapter list holds, so its read flag changes there
                // too; markNoticeRead then hands it to the view model.
                notice.setRead(true);
                viewModel.markNoticeRead(notice);
                break;
            default:
                break;
        }
    }

    // Marks every notice as read and saves the list when any was still unread.
    private void initJoinPoints() {
        // For example, with three notices of which one is unread, the loop marks that one read and
        // the list is saved. A later delivery where all three are already read skips the save.
        for (int i = 0; i < notices.size(); i++) {
            if (!notices.get(i).isRead()) {
                readSynced = false;
                notices.get(i).setRead(true);
            }

        }
        if (!readSynced) {
            // Saves the whole list, with every flag now true, not only the notices that changed.
            viewModel.saveNoticeList(notices);
        }
        readSynced = true;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * Empties only the local list and the adapter; the view model's data is left as it is.
     */
    public void clearNotices() {
        notices.clear();
        adapter.notifyDataSetChanged();
    }
}
