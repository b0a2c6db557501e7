/*
 * Lists comment-reply notifications and opens the post each one refers to. Notifications arrive
 * through CommentNotifyViewModel's notify-list LiveData. Each non-empty delivery replaces the
 * shown list, marks the items read locally and through the view model, and resets
 * NotificationCenter.commentCount. Tapping an item loads its moment by id while a loading dialog
 * shows. The loaded bean opens the dynamic or short-video details screen, and a null result
 * removes the tapped row. The clear button empties the notifications in the view model and closes
 * the screen.
 */
package com.zalterel.payplay.ui.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zalterel.payplay.R;
import com.zalterel.payplay.adapter.CommentNotifyAdapter;
import com.zalterel.payplay.base.BaseActivity;
import com.zalterel.payplay.manager.NotificationCenter;
import com.zalterel.payplay.util.DensityUtils;
import com.zalterel.payplay.util.LoadingDialogManager;
import com.zalterel.payplay.util.ToastUtil;
import com.zalterel.payplay.model.CommentNotify;
import com.zalterel.payplay.model.DynamicBean;
import com.zalterel.payplay.view.SpacingItemDecoration;
import com.zalterel.payplay.viewmodel.CommentNotifyViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论回复通知
 */
public class CommentNotifyListActivity extends BaseActivity {

    private CommentNotifyViewModel viewModel;
    private CommentNotifyAdapter adapter;
    private List<CommentNotify> comments;

    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.tv_clear)
    TextView tvClear;
    //标记已读
    private boolean allRead;
    /**
     * Position of the tapped row, stored so onDynamicLoaded can remove that row when the moment is
     * missing.
     */
    private int clickedPosition;
    //评论来源:1为动态，否则为视频
    private int sourceType;
    private Observer<List<CommentNotify>> commentsObserver;
    private Observer<DynamicBean> dynamicObserver;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment_notify_list;
    }

    @Override
    protected void initView() {

        viewModel = ViewModelProviders.of(this).get(CommentNotifyViewModel.class);
        comments = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CommentNotifyAdapter(R.layout.item_comment_nofity, comments);
        recyclerView.addItemDecoration(new SpacingItemDecoration(DensityUtils.dp2px(this, 1.5f)));
        recyclerView.setAdapter(adapter);
        tvClear.setOnClickListener(this::onBackClick);
        // The cast selects the item-click listener type for the lambda, so taps on whole rows go
        // to onItemChildClick.
        adapter.setOnItemClickListener((com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener) (adapter, view, position) -> onItemChildClick(adapter, view, position));

        // The observers are kept in fields and created only once, so the same instances stay
        // registered for the activity's lifecycle.
        if (commentsObserver == null)
            commentsObserver = commentNotifies -> onCommentsLoaded(commentNotifies);
        if (dynamicObserver == null)
            dynamicObserver = dynamicBean -> onDynamicLoaded(dynamicBean);
        viewModel.getNotifyList().observe(this, commentsObserver);
        viewModel.getCommentLiveData().observe(this, dynamicObserver);
    }

    private void onBackClick(View view) {
        viewModel.clearNotifies();
        adapter.notifyDataSetChanged();
        finish();
    }

    private void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter, View view, int position) {
        this.clickedPosition = position;
        // The source string must parse as an integer, or Integer.parseInt throws
        // NumberFormatException. It is stored before the load because onDynamicLoaded uses it to
        // choose the target screen.
        sourceType = Integer.parseInt(comments.get(position).getSource());
        LoadingDialogManager.getInstance().show(CommentNotifyListActivity.this, "正在加载...");
        viewModel.loadComments(comments.get(position).getMomentId());
    }

    private void onDynamicLoaded(DynamicBean dynamicBean) {
        // The dialog shown on click is dismissed first, whether or not a bean came back.
        LoadingDialogManager.getInstance().dismiss();
        if (dynamicBean != null) {
            Intent intent = new Intent(CommentNotifyListActivity.this,
                    sourceType == 1 ? DynamicDetailsActivity.class : ShortVideoDetailsActivity.class);
            intent.putExtra("item", dynamicBean);
            startActivity(intent);
        } else {
            ToastUtil.showShortToast("该动态不存在");
            // When the moment is missing, the row at the stored clickedPosition is removed.
            comments.remove(clickedPosition);
            adapter.notifyItemRemoved(clickedPosition);
        }
    }

    private void onCommentsLoaded(List<CommentNotify> commentNotifies) {
        // A null or empty delivery is ignored, so the current rows stay and nothing is marked
        // read.
        if (commentNotifies != null && commentNotifies.size() != 0) {
            comments.clear();
            comments.addAll(commentNotifies);
            adapter.notifyDataSetChanged();
            initJoinPoints();
        }
    }

    private void initJoinPoints() {
        // On the first pass allRead still has its default false, so markNotifiesRead runs even
        // when every item was already read. Later passes call it only if the loop finds an unread
        // item, because the previous pass left allRead true.
        for (int i = 0; i < comments.size(); i++) {
            if (!comments.get(i).isRead()) {
                allRead = false;
                comments.get(i).setRead(true);
            }
        }
        if (!allRead) {
            viewModel.markNotifiesRead(comments);
        }
        allRead = true;
        NotificationCenter.commentCount = 0;
    }

    public void clearComments() {
        // Only the local list is emptied; the view model is not told.
        comments.clear();
        adapter.notifyDataSetChanged();
    }
}
