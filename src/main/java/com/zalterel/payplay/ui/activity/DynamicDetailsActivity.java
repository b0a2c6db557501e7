/*
 * Shows one post taken from the launching Intent under key "item". The post's author, text,
 * picture grid and counters form the first list header, a comment-count row forms the second
 * header, and the paged comments come below. CommonCollectionViewModel carries follow requests and
 * post actions, and CommentsViewModel loads and posts comments. Both deliver their LiveData
 * results to the observers registered in initView. page and mLoadMore decide which comment page is
 * requested and whether results replace or extend the shared comments list. mReplay and mReplayUid
 * turn a new comment into a reply until the keyboard closes.
 */
package com.zalterel.payplay.ui.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalterel.payplay.APP;
import com.zalterel.payplay.R;
import com.zalterel.payplay.adapter.CommentsAdapter;
import com.zalterel.payplay.adapter.DynamicPicAdapter;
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
import com.zalterel.payplay.view.SpacingItemDecoration;
import com.zalterel.payplay.viewmodel.CommentsViewModel;
import com.zalterel.payplay.viewmodel.CommonCollectionViewModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DynamicDetailsActivity extends BaseActivity {

    @BindView(R.id.rv)
    RecyclerView        recyclerView;
    @BindView(R.id.et_msg)
    EditText            etMsg;
    @BindView(R.id.tv_send)
    TextView            tvSend;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Post being shown, read from the Intent; its uid and id together form the momentid sent with
     * comment and action requests.
     */
    private  DynamicBean       dynamic;
    /**
     * Author uid, set only when a post is present; sent as soleid in follow requests and compared
     * with the current user to hide the follow button.
     */
    private  String            mUid;
    private  TextView          mTvConcern;
    private  CommentsAdapter   adapter;
    private  List<Comments>    comments;
    /**
     * 1-based comment page last requested: raised on load-more, lowered by one when a page comes
     * back empty, and reset to 1 after a comment is posted.
     */
    private  int  page    = 1;
    /**
     * When true, loaded comments are appended rather than replacing the list; once a load-more
     * sets it, it stays true until a comment is posted.
     */
    private  boolean mLoadMore  = false;
    /**
     * Reply mode, set by tapping a comment and cleared when the keyboard hides; while set, a
     * posted comment carries toUid = mReplayUid.
     */
    private  boolean mReplay    = false;
    private  String  mReplayUid = "";
    private  CommonCollectionViewModel  viewModel;
    private  CommentsViewModel mCommentsViewModel;
    private  boolean      mConcern;
    private  Observer<String>         mConcernObserver;
    private  Observer<List<Comments>> mCommentsObserver;
    private  Observer<String>         mReplyObserer;
    /**
     * Label in the second header that shows how many comments are currently loaded.
     */
    private  TextView     mTvCommentNum;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dynamic_details;
    }

    @Override
    protected void initView() {
        // The extra may be absent, so the header is filled only inside the null check below.
        dynamic = (DynamicBean) getIntent().getSerializableExtra("item");
        comments = new ArrayList<>();
        viewModel = ViewModelProviders.of(this).get(CommonCollectionViewModel.class);
        mCommentsViewModel = ViewModelProviders.of(this).get(CommentsViewModel.class);
        // Inflated with no parent; it joins the comment list later through adapter.addHeaderView.
        View headerView = getLayoutInflater().inflate(R.layout.item_multi_dynamic, null);
        TextView tvGiveNum = headerView.findViewById(R.id.tv_give_num);
        TextView tvFavourNum = headerView.findViewById(R.id.tv_favour_num);
        TextView tvCommentNum = headerView.findViewById(R.id.tv_comment_num);
        TextView tvFans = headerView.findViewById(R.id.tv_fans);
        ImageView ivHeader = headerView.findViewById(R.id.iv_header);
        ImageView ivInRoom = headerView.findViewById(R.id.iv_in_room);
        ImageView ivFavour = headerView.findViewById(R.id.iv_favour);
        ImageView ivGive = headerView.findViewById(R.id.iv_give);
        TextView  tvName   = headerView.findViewById(R.id.tv_name);
        TextView  tvDesc   = headerView.findViewById(R.id.tv_content);
        // Raise the line limit so the whole post text shows on the details page.
        tvDesc.setMaxLines(100);
        ImageView ivSex = headerView.findViewById(R.id.iv_sex);
        TextView  tvTime   = headerView.findViewById(R.id.tv_time);
        RecyclerView dynamicRV = headerView.findViewById(R.id.rv);
        mTvConcern = headerView.findViewById(R.id.tv_concern);

        ivGive.setOnClickListener(v -> {
            //发送礼物
            GiftManager.getInstance().showSendGiftDialog(this, dynamic.getUid(), "", "", null, 0);
        });
        ivFavour.setOnClickListener(v -> {
            // The like icon flips locally at once, and the tap is then reported as action type 1.
            ivFavour.setSelected(!ivFavour.isSelected());
            sendMomentAction(1);
        });
        ivHeader.setOnClickListener(v -> {
            //用户详情
            Intent intent = new Intent(context, UserInfoActivity.class);
            intent.putExtra("uid", dynamic.getUid());
            context.startActivity(intent);
        });
        if (dynamic != null) {
            mUid = dynamic.getUid();
            if (mUid.equals(APP.getInstance().getUid())) {
                // INVISIBLE rather than GONE, so the button keeps its layout space on the user's
                // own post.
                mTvConcern.setVisibility(View.INVISIBLE);
            }
            mConcern = "1".equals(dynamic.getRelation());
            com.bumptech.glide.Glide.with(this).load(dynamic.getAvatar()).into(ivHeader);
            tvName.setText(dynamic.getNickname());
            ivInRoom.setVisibility("1".equals(dynamic.getInRoom()) ? View.VISIBLE : View.GONE);
            // Insert time is in seconds and is scaled to milliseconds, so "120" gives 120000; an
            // empty value falls back to the current time.
            tvTime.setText(ClickUtils.formatTime(TextUtils.isEmpty(dynamic.getInsertTime()) ?
                    System.currentTimeMillis() : Long.parseLong(dynamic.getInsertTime()) * 1000L));
            tvGiveNum.setText("+" + dynamic.getRewardnum());
            tvFavourNum.setText("+" + dynamic.getPraisenum());
            tvCommentNum.setText("+" + dynamic.getCommentnum());
            tvFans.setText("粉丝 " + dynamic.getFans());
            tvDesc.setText(dynamic.getContent());
            // Relation "1" means followed: the button then shows the followed text and colour,
            // otherwise the follow prompt.
            updateConcernSelect("1".equals(dynamic.getRelation()));
            ivFavour.setSelected(dynamic.getIsLike() == 1);
            ivSex.setImageResource("1".equals(dynamic.getGenderId()) ? R.mipmap.ic_man_new : R.mipmap.ic_women_new);
            List<PicBean>    pics       = dynamic.getAttachment();
            DynamicPicAdapter picAdapter = new DynamicPicAdapter(R.layout.item_dynamic_pic_item, pics);
            GridLayoutManager glm;
            // The column count follows the picture count: one picture gives 1 column and two give
            // 2; anything else, including a null or empty list, gives 3.
            if (pics != null && pics.size() == 1) {
                glm = new GridLayoutManager(context, 1);
            } else if (pics != null && pics.size() == 2) {
                glm = new GridLayoutManager(context, 2);
            } else {
                glm = new GridLayoutManager(context, 3);
            }
            mTvConcern.setOnClickListener(v -> {
                // Sends status "2" when the button is selected (already followed) and "1"
                // otherwise; the button itself changes only when mConcernObserver fires.
                requestConcern(mTvConcern.isSelected() ? "2" : "1");
            });
            dynamicRV.addItemDecoration(new SpacingItemDecoration(DensityUtils.dp2px(this,2.5f)));
            dynamicRV.setLayoutManager(glm);
            dynamicRV.setAdapter(picAdapter);
            // Opens the picture viewer at the tapped index with the whole attachment list, which
            // is cast to Serializable so it fits in the Intent.
            picAdapter.setOnItemClickListener((com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener) (adapter, view, position) -> {
                Intent intent = new Intent(context, PhotoListActivity.class);
                intent.putExtra("pos", position);
                intent.putExtra("from", 1);
                intent.putExtra("pics", (Serializable) dynamic.getAttachment());
                context.startActivity(intent);
            });
        }
        // LiveData hands its latest value to an observer as soon as it starts observing, so a
        // result set before registration still reaches onCommentsLoad.
        loadComments();
        if (mConcernObserver == null) {
            // Any value from getResultData flips the follow button, restyles it and mirrors the
            // new state into the post's relation ("1" or "0"); the emitted string is not read.
            mConcernObserver = o -> {
                mTvConcern.setSelected(!mTvConcern.isSelected());
                updateConcernSelect(mTvConcern.isSelected());
                dynamic.setRelation(mTvConcern.isSelected() ? "1" : "0");
            };
        }

        if (mCommentsObserver == null) {
            mCommentsObserver = o -> {
                onCommentsLoad(o);
            };
        }

        if (mReplyObserer == null) {
            mReplyObserer = o -> {
                onCommentPosted(o);
            };

        }

        // The observers are tied to this activity's lifecycle, so callbacks stop once it is
        // destroyed.
        mCommentsViewModel.getReplyResult().observe(this, mReplyObserer);
        mCommentsViewModel.getCommentList().observe(this, mCommentsObserver);

        viewModel.getResultData().observe(this, mConcernObserver);


        View headerAllReply = getLayoutInflater().inflate(R.layout.item_all_comment, null);

        headerAllReply.findViewById(R.id.line).setVisibility(View.VISIBLE);
        mTvCommentNum = headerAllReply.findViewById(R.id.tv);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpacingItemDecoration(DensityUtils.dp2px(this,1.5f)));
        // The adapter shares the comments list instance, so onCommentsLoad edits that list in
        // place and then calls notifyDataSetChanged.
        adapter = new CommentsAdapter(R.layout.item_dynamic_comment, comments);
        // Header order is the post first, then the all-comments row.
        adapter.addHeaderView(headerView);
        adapter.addHeaderView(headerAllReply);
        recyclerView.setAdapter(adapter);

        tvSend.setOnClickListener(v -> initJoinPoints());
        adapter.setOnItemClickListener((com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener) (adapter, view, position) -> {
            mReplay    = true;
            // position indexes comments directly; the stored uid becomes toUid, and the hint names
            // the person being replied to.
            mReplayUid = comments.get(position).getUid();
            etMsg.setHint("回复 " + comments.get(position).getNickname());
            KeyboardUtils.showKeyboard(etMsg);
        });
        refreshLayout.setOnLoadMoreListener((com.scwang.smartrefresh.layout.listener.OnLoadMoreListener) layout -> {
            // The next page is appended because mLoadMore is set before the request.
            page = (page + 1);
            mLoadMore = true;
            loadComments();
        });
        // Reports the page view as action type 0, once during setup.
        sendMomentAction(0);
        // leave reply mode once the keyboard is hidden
        KeyboardHeightHelper.register(this, new KeyboardHeightHelper.KeyboardHeightListener() {
            @Override
            public void onKeyboardShow(int height) {

            }

            @Override
            public void onKeyboardHide(int height) {
                mReplay = false;
                etMsg.setHint("输入评论");
            }
        });
    }


    /**
     * Sends a moment action: 0 when the page opens, 1 when the like button is tapped.
     */
    private void sendMomentAction(int type) {
        HashMap<String, String> params1 = new HashMap<>();
        // momentid joins the author uid and the post id with a dot, so uid "7" and id "42" give
        // "7.42"; the like action also sends source "2".
        params1.put("momentid", dynamic.getUid() + "." + dynamic.getId());
        if (type == 0) {
            viewModel.postOrderAction(params1);
        } else {
            params1.put("source", "2");
            viewModel.postStatusAction(params1);
        }
    }

    /**
     * status is "1" when the author is not yet followed and "2" when already followed; the
     * request's type field is fixed at "1".
     */
    private void requestConcern(String type) {
        HashMap params = new HashMap<String, String>();
        params.put("soleid", mUid);
        params.put("type", "1");
        params.put("status", type);
        viewModel.submitCollection(params);
    }

    /**
     * Besides the text and colour, the selected flag set here is what the click handler and the
     * concern observer read as the current follow state.
     */
    private void updateConcernSelect(boolean select) {
        if (select) {
            mTvConcern.setSelected(true);
            mTvConcern.setText("" + getResources().getString(R.string.concerned) + "");
            mTvConcern.setTextColor(getResources().getColor(R.color.tab_normal_color));
        } else {
            mTvConcern.setSelected(false);
            mTvConcern.setText("关注+");
            mTvConcern.setTextColor(getResources().getColor(R.color.theme_color));
        }
    }


    /**
     * Requests the current page for this post; the results arrive later through mCommentsObserver
     * into onCommentsLoad.
     */
    private void loadComments() {
        HashMap<String, String> params = new HashMap<>();
        params.put("momentid", dynamic.getUid() + "." + dynamic.getId());
        params.put("page", "" + page);
        mCommentsViewModel.loadComments(params);
    }

    private void onCommentsLoad(List<Comments> commentsList) {
        // An empty or null page undoes the load-more increment: page 3 coming back empty drops
        // page to 2, so the next pull asks for 3 again. An empty first page leaves page at 0, and
        // the next pull asks for 1. The list and label stay unchanged.
        if (commentsList == null || commentsList.size() == 0) {
            page--;
        } else {
            if (!mLoadMore) {
                comments.clear();
            }
            comments.addAll(commentsList);
            mTvCommentNum.setText("全部评论（" + comments.size() + "）");
            adapter.notifyDataSetChanged();
        }
        // Stops the load-more indicator in both branches.
        refreshLayout.finishLoadMore();
    }

    private void onCommentPosted(String msg) {
        // A null result posts nothing new, so the list and input are left as they are.
        if(msg == null){
            return;
        }
        // Reloading page 1 in replace mode brings the new comment into view.
        mLoadMore = false;
        page = 1;
        loadComments();
        etMsg.setText("");
    }

    private void initJoinPoints() {
        // Trimming makes whitespace-only input count as empty.
        String contnet = etMsg.getText().toString().trim();
        if (TextUtils.isEmpty(contnet)) {
            ToastUtil.showShortToast("不能发送空内容");
            return;
        }
        HashMap<String,String> params = new HashMap<>();
        params.put("comment", contnet);
        params.put("source", "1");
        // mReplay is read before hideKeyboard below, because the keyboard-hide callback clears
        // reply mode.
        if (mReplay) {
            params.put("toUid", mReplayUid);
        }
        // The reply result comes back through mReplyObserer into onCommentPosted.
        mCommentsViewModel.postComment(params, dynamic);
        KeyboardUtils.hideKeyboard(etMsg);
    }
}
