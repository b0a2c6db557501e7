/*
 * Shows one short video with its author, a like icon, a follow button, a gift button, and a paged
 * comment list with a reply box. initView reads the DynamicBean from the intent extra "item" and
 * fills the header and player from it. It then subscribes to CommentsViewModel for comment pages
 * and send results, and to CommonCollectionViewModel for follow results, and fires the first
 * comment request and a type-0 like call. onLoadMore, onCommentSent and onCommentsLoaded share
 * pageIndex and refreshing to drive paging. The player is released in onStop and gets the first
 * chance to handle back presses.
 */
package com.zalterel.payplay.ui.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.zalterel.payplay.APP;
import com.zalterel.payplay.R;
import com.zalterel.payplay.adapter.CommentsAdapter;
import com.zalterel.payplay.base.BaseActivity;
import com.zalterel.payplay.helper.KeyboardHeightHelper;
import com.zalterel.payplay.manager.GiftManager;
import com.zalterel.payplay.model.Comments;
import com.zalterel.payplay.model.DynamicBean;
import com.zalterel.payplay.model.PicBean;
import com.zalterel.payplay.util.ClickUtils;
import com.zalterel.payplay.util.DensityUtils;
import com.zalterel.payplay.util.KeyboardUtils;
import com.zalterel.payplay.util.ToastUtil;
import com.zalterel.payplay.view.CircleImageView;
import com.zalterel.payplay.view.SpacingItemDecoration;
import com.zalterel.payplay.viewmodel.CommentsViewModel;
import com.zalterel.payplay.viewmodel.CommonCollectionViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShortVideoDetailsActivity extends BaseActivity {
    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.tv_concern)
    TextView tvConcern;
    @BindView(R.id.iv_sex)
    ImageView ivSex;
    @BindView(R.id.ll_1)
    View sexView;
    @BindView(R.id.iv_header)
    CircleImageView ivHeader;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_video_name)
    TextView tvVideoName;
    @BindView(R.id.player)
    NiceVideoPlayer niceVideoPlayer;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.et_msg)
    EditText etMsg;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.iv_favour)
    ImageView ivFavour;
    @BindView(R.id.iv_give)
    ImageView ivGive;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private CommentsViewModel commentsViewModel;
    private CommonCollectionViewModel collectionViewModel;
    /**
     * Shared with the adapter and changed in place, followed by a notify; the list object is never
     * replaced.
     */
    private List<Comments> comments;
    private CommentsAdapter commentAdapter;
    /**
     * Header row text that shows how many comments are currently loaded.
     */
    private TextView commentCountView;
    private DynamicBean dynamic;
    /**
     * Uid of the comment author being replied to; it is sent only while replying is true.
     */
    private String replyToUid;
    private String userId;
    /**
     * True while a further page is being appended; when false, the next non-empty result replaces
     * the list.
     */
    private boolean refreshing;
    /**
     * Page to request next, starting at 1; load-more raises it before asking, and an empty result
     * lowers it again.
     */
    private int pageIndex = 1;
    /**
     * Set by tapping a comment and cleared when the keyboard hides, so closing the keyboard turns
     * a reply back into a plain comment.
     */
    private boolean replying;
    /**
     * Observers are kept in fields and built only when null, so a repeated initView registers the
     * same instances.
     */
    private Observer<String> sendResultObserver;
    private Observer<List<Comments>> commentsObserver;
    private Observer<String> concernStatusObserver;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_short_video_details;
    }

    @Override
    protected void initView() {
        comments = new ArrayList<>();
        // requestComments and likeMoment further down also read dynamic, so this screen needs the
        // extra.
        dynamic = (DynamicBean) getIntent().getSerializableExtra("item");
        commentsViewModel = ViewModelProviders.of(this).get(CommentsViewModel.class);
        collectionViewModel = ViewModelProviders.of(this).get(CommonCollectionViewModel.class);

        tvConcern.setOnClickListener(view -> onConcernClick(view));
        tvSend.setOnClickListener(view -> onSendClick(view));
        if (dynamic != null) {
            userId = dynamic.getUid();
            // Hides the follow button when the video belongs to the signed-in user; INVISIBLE
            // keeps its space in the layout.
            if (userId.equals(APP.getInstance().getUid())) {
                tvConcern.setVisibility(View.INVISIBLE);
            }
            tvName.setText(dynamic.getNickname());
            tvAge.setText(dynamic.getAge());
            tvVideoName.setText(dynamic.getContent());
            // insertTime is a string of seconds and is turned into milliseconds before formatting,
            // so "60" becomes 60000; a non-numeric value makes parseLong throw.
            tvTime.setText(ClickUtils.formatTime(Long.parseLong(dynamic.getInsertTime()) * 1000L));
            com.bumptech.glide.Glide.with(this).load(dynamic.getAvatar()).into(ivHeader);

            // Only gender id "1" gets the male icon and background; any other value, null
            // included, gets the female ones.
            if ("1".equals(dynamic.getGenderId())) {
                ivSex.setImageResource(R.mipmap.ic_man);
                sexView.setBackgroundResource(R.drawable.bg_sex_age_man);
            } else {
                sexView.setBackgroundResource(R.drawable.bg_sex_age_woman);
                ivSex.setImageResource(R.mipmap.ic_women);
            }

            // A relation of "1" shows the author as already followed.
            updateConcernButton("1".equals(dynamic.getRelation()));
            ivFavour.setSelected(dynamic.getIsLike() == 1);

            niceVideoPlayer.setPlayerType(111);
            // Only the first attachment is used, and setUp is skipped when there is no attachment
            // or its URL is empty.
            if (dynamic.getAttachment() != null && dynamic.getAttachment().size() != 0 && !TextUtils.isEmpty(((PicBean) dynamic.getAttachment().get(0)).getUrl())) {
                niceVideoPlayer.setUp(((PicBean) dynamic.getAttachment().get(0)).getUrl(), null);
            }
            com.xiao.nicevideoplayer.TxVideoPlayerController controller = new com.xiao.nicevideoplayer.TxVideoPlayerController(this);
            // The cover image likewise uses only the first entry and is drawn into the
            // controller's image view.
            if (dynamic.getCoverImg() != null && dynamic.getCoverImg().size() != 0)
                com.bumptech.glide.Glide.with(context).load(((DynamicBean.CoverImgBean) dynamic.getCoverImg().get(0)).getUrl()).into(controller.imageView());
            niceVideoPlayer.setController(controller);
        }

        // Header row for the comment list; it is added through the adapter, so it scrolls with the
        // comments.
        View headView = getLayoutInflater().inflate(R.layout.item_all_comment, null);
        commentCountView = (TextView) headView.findViewById(R.id.tv);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new SpacingItemDecoration(DensityUtils.dp2px(this, 1.5f)));
        commentAdapter = new CommentsAdapter(R.layout.item_dynamic_comment, comments);
        commentAdapter.addHeaderView(headView);
        recyclerView.setAdapter(commentAdapter);
        // Tapping a comment starts a reply to its author.
        commentAdapter.setOnItemClickListener((com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener) (adapter, view, position) -> onReplyClick(adapter, view, position));

        ivHeader.setOnClickListener(view -> onAvatarClick(view));
        ivFavour.setOnClickListener(view -> onFavourClick(view));
        // Despite its name, onBackClick here opens the gift dialog for the video's author.
        ivGive.setOnClickListener(view -> onBackClick(view));

        if (concernStatusObserver == null)
            concernStatusObserver = statusStr -> onConcernChanged(statusStr);
        // Only a load-more listener is set, so new requests come only from initView, onLoadMore
        // and onCommentSent.
        refreshLayout.setOnLoadMoreListener((com.scwang.smartrefresh.layout.listener.OnLoadMoreListener) layout -> onLoadMore(layout));
        if (commentsObserver == null)
            commentsObserver = list -> onCommentsLoaded(list);
        if (sendResultObserver == null)
            sendResultObserver = s -> onCommentSent(s);
        // With this activity as owner, results arrive only while it is started, and the observers
        // are dropped when it is destroyed.
        collectionViewModel.getResultData().observe(this, concernStatusObserver);
        commentsViewModel.getReplyResult().observe(this, sendResultObserver);
        commentsViewModel.getCommentList().observe(this, commentsObserver);
        // First request: pageIndex is 1 and refreshing is false, so the result replaces the list.
        requestComments();
        // Runs once on open, before any tap, and leaves ivFavour as it was set from getIsLike.
        likeMoment(0);
        KeyboardHeightHelper.register(this, new KeyboardHeightHelper.KeyboardHeightListener() {
            @Override
            public void onKeyboardShow(int height) {

            }

            @Override
            public void onKeyboardHide(int height) {
                // A hidden keyboard ends reply mode and restores the plain hint, so the next send
                // is an ordinary comment.
                replying = false;
                etMsg.setHint("输入评论");
            }
        });
    }

    @Override
    public void onBackPressed() {
        // 视频回退优先交给播放器消费，在播放器消费不了的情况下才做activity回退栈
        if (com.xiao.nicevideoplayer.NiceVideoPlayerManager.instance().onBackPressd()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releasing the shared player here stops playback whenever the screen leaves view.
        com.xiao.nicevideoplayer.NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    private void onBackClick(View v) {
        // Opens the gift dialog with the video's author as the recipient.
        GiftManager.getInstance().showSendGiftDialog(this, dynamic.getUid(), "", "", null, 0);
    }

    private void onFavourClick(View v) {
        // The icon flips locally right after the request is sent; no result is awaited.
        likeMoment(1);
        ivFavour.setSelected(!ivFavour.isSelected());
    }

    private void onAvatarClick(View view) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        intent.putExtra("uid", dynamic.getUid());
        context.startActivity(intent);
    }

    private void onSendClick(View view) {
        initJoinPoints();
    }

    private void onReplyClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        replying = true;
        // Records whom to reply to and shows that name as the hint before opening the keyboard.
        replyToUid = comments.get(position).getUid();
        etMsg.setHint("回复 " + comments.get(position).getNickname());
        KeyboardUtils.showKeyboard(etMsg);
    }

    private void onConcernClick(View v) {
        // Selected means currently followed, so the click asks for the opposite state.
        follow(tvConcern.isSelected() ? "2" : "1");
    }

    private void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout layout) {
        // The page number goes up before the request; onCommentsLoaded lowers it again if that
        // page comes back empty.
        pageIndex++;
        refreshing = true;
        requestComments();
    }

    private void initJoinPoints() {
        // Input is trimmed, so text made only of spaces counts as empty and is refused with a
        // toast.
        String msg = etMsg.getText().toString().trim();
        if (TextUtils.isEmpty(msg)) {
            ToastUtil.showShortToast("不能发送空内容");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("comment", msg);
        params.put("source", "2");
        // toUid is added only in reply mode; otherwise it is left out even if an earlier reply set
        // replyToUid.
        if (replying)
            params.put("toUid", replyToUid);
        commentsViewModel.postComment(params, dynamic);
        // The input is cleared later, in onCommentSent, once the view model reports the send.
        KeyboardUtils.hideKeyboard(etMsg);
    }

    private void onConcernChanged(String status) {
        // The status string is not read; every emitted result flips the current selected state, so
        // one emission per follow or unfollow keeps the button in step.
        updateConcernButton(!tvConcern.isSelected());
    }

    /**
     * The selected state also serves as the follow flag that onConcernClick reads.
     */
    private void updateConcernButton(boolean concerned) {
        if (concerned) {
            tvConcern.setSelected(true);
            tvConcern.setText(getResources().getString(R.string.concerned));
            tvConcern.setTextColor(getResources().getColor(R.color.tab_normal_color));
        } else {
            tvConcern.setSelected(false);
            tvConcern.setText("关注+");
            tvConcern.setTextColor(getResources().getColor(R.color.theme_color));
        }
    }

    private void onCommentsLoaded(List<Comments> list) {
        // For a null or empty page the increment is undone, so the next load-more asks for the
        // same page; an empty first page leaves pageIndex at 0, so the next load-more asks for
        // page 1.
        if (list == null || list.size() == 0) {
            pageIndex--;
        } else {
            // When not appending, the list is replaced; for example, after a send, a first page of
            // 5 comments replaces whatever was shown.
            if (!refreshing)
                comments.clear();
            comments.addAll(list);
            // This counts comments loaded so far, not a server total: pages of 10 and 4 show 14.
            commentCountView.setText("全部评论（" + comments.size() + "）");
            commentAdapter.notifyDataSetChanged();
        }
        // Called for empty and non-empty results alike, so the load-more indicator always stops.
        refreshLayout.finishLoadMore();
    }

    private void onCommentSent(String s) {
        // Resets paging so the refetched first page replaces the list instead of being appended.
        refreshing = false;
        pageIndex = 1;
        requestComments();
        etMsg.setText("");
    }

    private void requestComments() {
        HashMap<String, String> params = new HashMap<>();
        // The moment id is the author's uid and the video id joined by a dot: uid "42" and id "7"
        // give "42.7".
        params.put("momentid", dynamic.getUid() + "." + dynamic.getId());
        params.put("page", pageIndex + "");
        commentsViewModel.loadComments(params);
    }

    private void follow(String status) {
        HashMap<String, String> params = new HashMap<>();
        // soleid is the author's uid, captured in initView; type is fixed at "1" here.
        params.put("soleid", userId);
        params.put("type", "1");
        params.put("status", status); // 关注为1， 取消关注为2
        collectionViewModel.submitCollection(params);
    }

    private void likeMoment(int type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("momentid", dynamic.getUid() + "." + dynamic.getId());
        // Type 0 sends only momentid to postOrderAction; any other value adds source "2" and goes
        // to postStatusAction.
        if (type == 0)
            collectionViewModel.postOrderAction(params);
        else {
            params.put("source", "2");
            collectionViewModel.postStatusAction(params);
        }
    }
}
