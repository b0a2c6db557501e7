/*
 * Renders the moments feed, where each item is either a picture post (view type 1) or a short
 * video post (view type 2), and both types share the header, counters, follow state and room
 * badge. On the viewer's own posts a delete button opens a confirm dialog, and confirming calls
 * the server and removes the row. On other users' posts a follow button shows and the avatar opens
 * their profile. Taps on pictures, the play button and the room badge open the photo viewer, the
 * full screen player or a room. Like, gift and follow taps are only reported as child clicks to
 * the adapter's owner.
 */
package com.zalterel.payplay.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalterel.payplay.APP;
import com.zalterel.payplay.ApiClient;
import com.zalterel.payplay.R;
import com.zalterel.payplay.callback.ResultCallback;
import com.zalterel.payplay.config.ImageOptions;
import com.zalterel.payplay.manager.ChatRoomPlayManager;
import com.zalterel.payplay.model.DynamicBean;
import com.zalterel.payplay.model.PicBean;
import com.zalterel.payplay.model.RoomInfo;
import com.zalterel.payplay.ui.activity.PhotoListActivity;
import com.zalterel.payplay.ui.activity.ShortVideoFullPlayActivity;
import com.zalterel.payplay.ui.activity.UserInfoActivity;
import com.zalterel.payplay.util.ClickUtils;
import com.zalterel.payplay.view.dialog.BaseDialog;
import com.zalterel.payplay.view.dialog.ViewHolder;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class DynamicAdapter extends BaseMultiItemQuickAdapter<DynamicBean, BaseViewHolder> {
    public DynamicAdapter(List<DynamicBean> data) {
        super(data);
        // Each item must report view type 1 or 2; these map to the picture layout and the video
        // layout, and convert tells the two apart with getItemViewType.
        addItemType(1,R.layout.item_multi_dynamic);
        addItemType(2,R.layout.item_multi_short_video);
    }

    @Override
    protected void convert(BaseViewHolder helper, final DynamicBean item) {

        // The position is captured at bind time. The delete flow reads the position again at click
        // time and acts on that index.
        final int position = helper.getLayoutPosition();

        Glide.with(mContext).load(item.getAvatar()).into((ImageView) helper.getView(R.id.iv_header));
        helper.setText(R.id.tv_name,item.getNickname());
        helper.setText(R.id.tv_give_num,"+"+item.getRewardnum());
        helper.setText(R.id.tv_favour_num,"+"+item.getPraisenum());
        helper.setText(R.id.tv_comment_num,"+"+item.getCommentnum());
        helper.setText(R.id.tv_fans,"粉丝 "+item.getFans());
        // When the insert time is missing, the current time in seconds is used, so the row shows
        // now. The value is in seconds, hence the multiplication by 1000 before formatting; a
        // non-numeric string makes parseLong throw.
        long insertTime = Long.parseLong(item.getInsertTime()==null? String.valueOf(System.currentTimeMillis()/1000) :item.getInsertTime());
        helper.setText(R.id.tv_time,ClickUtils.formatTime(insertTime*1000));

        // Gender id "1" picks the male icon; any other value, including null, picks the female
        // one.
        helper.setImageResource(R.id.iv_sex,"1".equals(item.getGenderId())?R.mipmap.ic_man_new:R.mipmap.ic_women_new);
        // The row counts as the viewer's own only when the item uid equals the logged-in uid; a
        // null uid counts as another user's post. Both branches set both buttons because rows are
        // recycled.
        if (item.getUid()!=null && item.getUid().equals(APP.getInstance().getUid())) {
            helper.setGone(R.id.tv_concern, false);
            helper.setGone(R.id.tv_delete, true);

            helper.getView(R.id.tv_delete).setOnClickListener(v->{
                onDeleteClick(item,helper.getLayoutPosition(), v);
            });

        } else {
            helper.setGone(R.id.tv_concern, true);
            helper.setGone(R.id.tv_delete, false);

            // The avatar listener is set only in this branch, which is why openUserInfo checks the
            // uid again before opening a profile.
            helper.getView(R.id.iv_header).setOnClickListener(v->{
                openUserInfo(item, v);
            });
        }



        // Any relation other than "0", including null, shows the followed state.
        if ("0".equals(item.getRelation())) { //未关注
            setConcernState((TextView) helper.getView(R.id.tv_concern), false);
        } else {
            setConcernState((TextView) helper.getView(R.id.tv_concern), true);
        }

        // A value of "0" hides the badge; any other value, including null, shows it, and enterRoom
        // uses this same value as the room id.
        if ("0".equals(item.getInRoom())) { //未在房间
            helper.setVisible(R.id.iv_in_room, false);
        } else {
            helper.setVisible(R.id.iv_in_room, true);
        }

        // Only an isLike value of exactly 1 marks the like icon selected.
        helper.getView(R.id.iv_favour).setSelected(item.getIsLike()==1);


        // These views only report their taps as child clicks; the listener that acts on them is
        // attached by the adapter's owner.
        helper.addOnClickListener(R.id.iv_favour);
        helper.addOnClickListener(R.id.iv_give);
        helper.addOnClickListener(R.id.tv_concern);


        helper.setText(R.id.tv_content,item.getContent());
        helper.getView(R.id.iv_in_room).setOnClickListener(v -> {
            enterRoom(item, v);
        });


        if (helper.getItemViewType() == 1) {

            List<PicBean> pics = item.getAttachment();

            // Clearing the nested adapter keeps a recycled row from showing the previous post's
            // pictures.
            if(pics==null) {
                ((RecyclerView) helper.getView(R.id.rv)).setAdapter(null);
                return;
            }

            // At most the first 9 pictures are shown. With 12 attachments the grid shows 9, while
            // the photo viewer still receives all 12.
            DynamicPicAdapter adapter = new DynamicPicAdapter(R.layout.item_dynamic_pic_item, pics.size()<=9?pics:pics.subList(0,9));

            RecyclerView recyclerView = helper.getView(R.id.rv);

            // One or two pictures use 2 columns and three or more use 3, so 4 pictures lay out as
            // a row of 3 and a row of 1. A new layout manager and adapter are built on every bind.
            recyclerView.setLayoutManager(pics.size()==1?new GridLayoutManager(mContext,2):pics.size()==2?new GridLayoutManager(mContext,2):new GridLayoutManager(mContext,3));
            recyclerView.setAdapter(adapter);

            // pos indexes the shown pictures; since the first 9 are kept in order, it matches the
            // same index in the full attachment list given to the viewer.
            adapter.setOnItemClickListener((quickAdapter, view, pos) -> {
                openPhotoList(item, quickAdapter, view, pos);
            });

        } else if (helper.getItemViewType() == 2) {

            // Only the first cover image is loaded, with 7f corner rounding.
            if (item.getCoverImg() != null && item.getCoverImg().size() != 0) {
                Glide.with(mContext).load(item.getCoverImg().get(0).getUrl()).apply(ImageOptions.roundedOptions(7f)).into((ImageView) helper.getView(R.id.iv_video));
            }

            helper.setOnClickListener(R.id.iv_play, v -> {
                openVideo(item, v);
            });
        }

    }


    /**
     * Builds the confirm dialog as an anonymous BaseDialog whose bindView sets the texts and wires
     * the cancel and confirm buttons. The item and index captured when delete was tapped are used
     * unchanged when confirming.
     */
    private void showDeleteDialog(Context context, DynamicBean item, int pos) {
        BaseDialog baseDialog = new BaseDialog(context, R.layout.dialog_tips) {

            private void onThinkClick(View v) {
                dismiss();
            }

            // Sends the delete request and closes the dialog at once, without waiting for the
            // server's reply.
            private void onDeleteConfirmed(DynamicBean bean, int index, View v) {
                deleteDynamic(bean.getId(), index);
                dismiss();
            }

            @Override
            public void bindView(ViewHolder holder) {
                holder.setText2(R.id.tv_title, "确定删除动态？");
                holder.setText2(R.id.tv_des, "发布的动态删除后将不可恢复");

                holder.setText2(R.id.tv_think, "我再想想");
                holder.setText2(R.id.tv_confirm, "确定删除");

                holder.setOnClickListener2(R.id.tv_think, v -> onThinkClick(v));
                holder.setOnClickListener2(R.id.tv_confirm, v -> onDeleteConfirmed(item,pos, v));
            }
        };

        baseDialog.setCanceledOnTouchOutside(true)
                .setWidthPercent(context, 75)
                .setDimAmount(0.3)
                .show();

    }

    private void onDeleteClick(DynamicBean item, int pos, View v) {
        showDeleteDialog(mContext, item, pos);
    }

    /**
     * Asks the server to delete the moment. On success pos goes to remove, which notifies the
     * removal, so pos must still index the same item. Errors leave the row as it is.
     */
    private void deleteDynamic(String id, int pos) {
        // The request carries the logged-in uid together with the moment id.
        HashMap hashMap = new HashMap();
        hashMap.put("uid", APP.getInstance().getUid());
        hashMap.put("id", id);

        ApiClient.deleteMoment(hashMap, new ResultCallback<String>() {
            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onSuccess(String data) {
                remove(pos);
            }
        });
    }

    /**
     * Both states set the selected flag, the text and the color, so a recycled view never keeps
     * the other state's look. The followed state uses a string resource and a muted color; the
     * unfollowed state uses a fixed label and the theme color.
     */
    private void setConcernState(TextView tv, boolean concern) {
        if (concern) {
            tv.setSelected(true);
            tv.setText(mContext.getResources().getString(R.string.concerned));
            tv.setTextColor(mContext.getResources().getColor(R.color.tab_text_unselect_color));
        } else {
            tv.setSelected(false);
            tv.setText("关注+");
            tv.setTextColor(mContext.getResources().getColor(R.color.theme_color));
        }
    }

    private void openVideo(DynamicBean item, View v) {
        Intent intent = new Intent(mContext, ShortVideoFullPlayActivity.class);
        // The whole item goes in as an extra, which requires DynamicBean to be a type putExtra
        // accepts, such as Serializable or Parcelable.
        intent.putExtra("item", item);
        mContext.startActivity(intent);
    }

    private void openUserInfo(DynamicBean item, View v) {
        // Stops the viewer from opening their own profile. The logged-in uid must be non-null
        // here, since equals is called on it.
        if(APP.getInstance().getUid().equals(item.getUid())) {
            return;
        }
        Intent intent = new Intent(mContext, UserInfoActivity.class);
        intent.putExtra("uid", item.getUid());
        mContext.startActivity(intent);
    }

    private void openPhotoList(DynamicBean item, BaseQuickAdapter adapter, View v, int position) {
        Intent intent = new Intent(mContext, PhotoListActivity.class);
        intent.putExtra("pos", position);
        intent.putExtra("from", 1);
        // The cast needs the attachment list itself to be Serializable; the full list is passed,
        // together with the tapped index.
        intent.putExtra("pics", (Serializable) item.getAttachment());
        mContext.startActivity(intent);
    }

    private void praiseMoment(String id) {
        HashMap hashMap = new HashMap();
        hashMap.put("uid", APP.getInstance().getUid());
        hashMap.put("momentid", id);

        ApiClient.watchAction(hashMap, null);
    }

    private void enterRoom(DynamicBean item, View v) {
        // A tap that isFastClick(1500) reports as too quick is ignored, so repeated taps do not
        // start several room entries.
        if (ClickUtils.isFastClick(1500)) {
            return;
        }

        RoomInfo roomInfo = new RoomInfo();
        // Only the room id, taken from the inRoom value, and the lock flag are set; the other
        // RoomInfo fields keep their defaults.
        roomInfo.setRoomId(item.getInRoom());
        roomInfo.setLock(item.isLock());

        ChatRoomPlayManager.getInstance().enterRoom(mContext, roomInfo);

    }
}
