/*
 * Renders chat room messages in a multi-type list, where each RoomListMsg's item type picks one of
 * seven layouts and convert fills the row for that type. Most types first call bindUserInfo to
 * draw the sender's name, avatar, gender, role tag and level badges, and skip the row when the
 * message has no ChatRoomExtra. Text-like types end by writing a CharSequence into tv_content,
 * while emotion, dice and lucky-ball rows load their own images and return early. Dice and mic
 * rows keep a CountDownTimer per reused view in countDownTimers, so a short animation can be
 * swapped for the final result image and cancelled when the view is rebound.
 */
package com.zalterel.payplay.adapter;

import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.text.style.LeadingMarginSpan;
import android.util.SparseArray;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.zalterel.payplay.APP;
import com.zalterel.payplay.R;
import com.zalterel.payplay.config.ImageOptions;
import com.zalterel.payplay.manager.EmotionManager;
import com.zalterel.payplay.manager.GameResourceIndex;
import com.zalterel.payplay.model.ChatRoomExtra;
import com.zalterel.payplay.model.GameBean;
import com.zalterel.payplay.model.RoomListMsg;
import com.zalterel.payplay.util.DensityUtils;
import com.zalterel.payplay.util.ViewStyles;

import java.util.List;

public class ChatRoomListAdapter extends BaseMultiItemQuickAdapter<RoomListMsg, BaseViewHolder> {

    /**
     * Result images are indexed by the rolled value minus one, so a dice count of 6 reads index 5.
     * isValidIndex keeps counts within 1 to the array length before any indexing.
     */
    public static int[] diceResIds = {R.mipmap.ic_dice_1, R.mipmap.ic_dice_2,
            R.mipmap.ic_dice_3, R.mipmap.ic_dice_4,
            R.mipmap.ic_dice_5, R.mipmap.ic_dice_6};
    /**
     * Mic-order result images use the same one-based scheme as diceResIds, accepting counts 1 to
     * 10.
     */
    public static int[] micResIds = {R.mipmap.ic_mic_1, R.mipmap.ic_mic_2,
            R.mipmap.ic_mic_3, R.mipmap.ic_mic_4,
            R.mipmap.ic_mic_5, R.mipmap.ic_mic_6,
            R.mipmap.ic_mic_7, R.mipmap.ic_mic_8,
            R.mipmap.ic_mic_9, R.mipmap.ic_mic_10};

    /**
     * Holds pending result-reveal timers keyed by the hash code of a row's iv_gif_dice view. A
     * later bind of the same view uses this key to find and cancel the timer left behind.
     */
    private SparseArray<CountDownTimer> countDownTimers;

    public ChatRoomListAdapter(List<RoomListMsg> data) {
        super(data);
        // The item type each RoomListMsg reports must match one of these keys, and convert
        // switches on the same numbers, so a new type needs both an entry here and a case there.
        addItemType(0, R.layout.item_chatroom_list);
        addItemType(1, R.layout.item_emotion_chatroom_list);
        addItemType(2, R.layout.item_dice_chatroom_list);
        addItemType(3, R.layout.item_chatroom_list_only_text);
        addItemType(4, R.layout.item_game_start);
        addItemType(5, R.layout.item_game_open);
        addItemType(6, R.layout.item_game_lucky_ball);

        countDownTimers = new SparseArray<>();
    }

    //消息带一级缩进
    private SpannableString buildIndentedText(int msgType, int exceedCount, String text) {
        SpannableString spanString = new SpannableString(text);
        // Picks a first-line indent in dp. Message types 1, 2 and 3 get a wider base than other
        // types, and a nonzero exceedCount widens it further. For example, type 2 with exceedCount
        // 4 gives 139 dp, and type 0 with exceedCount 0 gives 49 dp.
        int margin = 49;
        if (msgType == 2 || msgType == 3 || msgType == 1) {
            if (exceedCount != 0) {
                margin = 139;
            } else {
                margin = 90;
            }
        } else {
            if (exceedCount != 0) {
                margin = 98;
            } else {
                margin = 49;
            }
        }
        // The dp margin is converted to pixels and applied as the first-line indent only, because
        // the rest margin is 0 and wrapped lines start at the left edge.
        LeadingMarginSpan leadingMarginSpan = new LeadingMarginSpan.Standard(DensityUtils.dp2px(mContext, (float) margin), 0);
        spanString.setSpan(leadingMarginSpan, 0, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    //html消息缩进
    private SpannableString buildIndentedHtml(Spanned spanned) {
        // Wraps the already-parsed HTML and gives its first line a fixed 5 dp indent, with no
        // indent on the following lines.
        SpannableString spannableString = new SpannableString(spanned);
        int margin = 5;
        LeadingMarginSpan leadingMarginSpan = new LeadingMarginSpan.Standard(DensityUtils.dp2px(mContext, (float) margin), 0);
        spannableString.setSpan(leadingMarginSpan, 0, spanned.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Uses the same selection as buildIndentedText, but types 1, 2 and 3 get 2 dp less (137 or 88
     * instead of 139 or 90), while other types keep 98 or 49.
     */
    private SpannableString buildCompactIndentedText(int msgType, int exceedCount, String text) {
        SpannableString spanString = new SpannableString(text);
        int margin = 49;
        if (msgType == 2 || msgType == 3 || msgType == 1) {
            if (exceedCount != 0) {
                margin = 137;
            } else {
                margin = 88;
            }
        } else {
            if (exceedCount != 0) {
                margin = 98;
            } else {
                margin = 49;
            }
        }
        LeadingMarginSpan leadingMarginSpan = new LeadingMarginSpan.Standard(DensityUtils.dp2px(mContext, (float) margin), 0);
        spanString.setSpan(leadingMarginSpan, 0, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    @Nullable
    private ChatRoomExtra bindUserInfo(BaseViewHolder helper, RoomListMsg item) {
        // Returns null without touching the row when the message carries no ChatRoomExtra. Every
        // caller in convert then returns, leaving the row unbound.
        ChatRoomExtra exra = item.getChatRoomExtra();
        if (exra == null) {
            return null;
        }
        helper.setText(R.id.tv_name, item.getFromName());
        helper.setVisible(R.id.iv_vip, exra.getVip() != 0);
        // Gender id 1 selects the man icon, and every other value, including 0, gets the woman
        // icon.
        Glide.with(mContext)
                .load(exra.getGenderId() == 1 ? R.mipmap.ic_man_new : R.mipmap.ic_women_new)
                .apply(ImageOptions.cachedPicOptions())
                .into((ImageView) helper.getView(R.id.iv_sex));

        Glide.with(mContext)
                .load(exra.getAvatar())
                .apply(ImageOptions.smallAvatarOptions(mContext))
                .into((ImageView) helper.getView(R.id.iv_header));

        // Roles 1 to 3 get a solid tag background: yellow with the first label for role 1, and
        // chatroom_tag_color with the second label for roles 2 and 3. Any other role gets the
        // third label, on gray at wealth level 0 and on a gradient otherwise. setGone's flag means
        // visible, so true shows the tag in every case.
        if (exra.getRoleId() == 1 || exra.getRoleId() == 2 || exra.getRoleId() == 3) {
            helper.setGone(R.id.tv_tag, true);
            if (exra.getRoleId() == 1) {
                helper.setText(R.id.tv_tag, "房主");
                ViewStyles.applySolidStyle(mContext, R.color.tag_yellow, 4.0F, helper.getView(R.id.tv_tag));
            } else {
                helper.setText(R.id.tv_tag, "接待");
                ViewStyles.applySolidStyle(mContext, R.color.chatroom_tag_color, 4.0F, helper.getView(R.id.tv_tag));
            }
        } else {
            if (exra.getWealthLevel() == 0) {
                ViewStyles.applySolidStyle(mContext, R.color.tag_gray, 4.0F, helper.getView(R.id.tv_tag));
            } else {
                helper.getView(R.id.tv_tag).setBackgroundResource(R.drawable.shape_tag_gradient_bg);
            }
            helper.setText(R.id.tv_tag, "老板");
            helper.setGone(R.id.tv_tag, true);
        }

        // The wealth badge is looked up by name, so level 3 resolves the drawable sw_wealth_3.
        // getIdentifier returns 0 when no drawable has that name.
        int wealthLevelResId = mContext.getResources().
                getIdentifier("sw_wealth_" + exra.getWealthLevel(), "drawable", APP.getInstance().getPackageName());
        Glide.with(mContext)
                .load(wealthLevelResId)
                .apply(ImageOptions.cachedPicOptions())
                .into((ImageView) helper.getView(R.id.iv_wealth));

        //主播星级标签
        if (exra.getStarLevel() == 0) {
            // Star level 0 hides the badge. Any other level is resolved by name as sw_star_ plus
            // the level, the same way as the wealth badge.
            helper.setGone(R.id.iv_star_level, false);
        } else {
            int starLevelResId = mContext.getResources().
                    getIdentifier("sw_star_" + exra.getStarLevel(), "drawable", APP.getInstance().getPackageName());
            helper.setGone(R.id.iv_star_level, true);
            Glide.with(mContext)
                    .load(starLevelResId)
                    .apply(ImageOptions.cachedPicOptions())
                    .into((ImageView) helper.getView(R.id.iv_star_level));
        }

        return exra;
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomListMsg item) {
        CharSequence content;
        // The view type, not the message fields, chooses the branch. Branches that return draw
        // everything themselves, while branches that break hand content to the tv_content write at
        // the end.
        switch (helper.getItemViewType()) {
            case 0:
                ChatRoomExtra exra = bindUserInfo(helper, item);
                if (exra == null) {
                    return;
                }
                // Type 0 rows show only plain text, member-entered notifications and custom
                // commands 1, 8, 9 and 25. Any other combination returns before tv_content is set,
                // and every accepted branch makes iv_wealth visible.
                if (item.getMessageType() == MsgTypeEnum.text.getValue()) {
                    helper.setGone(R.id.iv_wealth, true);
                    content = item.getContent();
                } else if (item.getMessageType() == MsgTypeEnum.notification.getValue()
                        && item.getNotificationType() == NotificationType.ChatRoomMemberIn.getValue()) {
                    helper.setGone(R.id.iv_wealth, true);
                    content = Html.fromHtml("<font color=\"#ffe97f\">进入房间</font>");
                } else if (item.getMessageType() == MsgTypeEnum.custom.getValue()
                        && item.getCommond() == 1) {
                    helper.setGone(R.id.iv_wealth, true);
                    content = Html.fromHtml(item.getContent());
                } else if (item.getMessageType() == MsgTypeEnum.custom.getValue()
                        && item.getCommond() == 8) {
                    helper.setGone(R.id.iv_wealth, true);
                    helper.setGone(R.id.tv_tag, true);
                    content = Html.fromHtml(item.getContent());
                } else if (item.getMessageType() == MsgTypeEnum.custom.getValue()
                        && item.getCommond() == 9) {//回复
                    helper.setGone(R.id.iv_wealth, true);
                    // The reply target from getAtString is colored and placed before the body, and
                    // the body is parsed as HTML together with it, so markup inside the body takes
                    // effect.
                    content = Html.fromHtml("<font color=\"#fe805f\">" + item.getAtString() + "</font> "
                            + item.getContent());
                } else if (item.getMessageType() == MsgTypeEnum.custom.getValue()
                        && item.getCommond() == 25) {//投票
                    helper.setGone(R.id.iv_wealth, true);
                    content = Html.fromHtml("<font color=\"#a1ff9a\">投票给" + item.getContent() + "号</font>");
                } else {
                    return;
                }
                break;
            case 3: //只有文字的 消息提示
                content = item.getContent();
                break;
            case 1://表情信息
                if (bindUserInfo(helper, item) == null) {
                    return;
                }
                // Only content shaped like [*word*] in lowercase letters is resolved through
                // EmotionManager and loaded as a GIF. Any other content leaves iv_emotion as it
                // was.
                if (item.getContent().matches("\\[\\*[a-z]+\\*\\]")) {
                    Glide.with(mContext)
                            .asGif()
                            .load(EmotionManager.getInstance().getUrlBySign(item.getContent()))
                            .apply(ImageOptions.smallThumbOptions(mContext))
                            .into((ImageView) helper.getView(R.id.iv_emotion));
                }
                return;
            case 2://掷骰子
                // Cancels and forgets any timer still pending from an earlier bind of this same
                // view, so an older roll cannot overwrite the new result when that timer fires.
                CountDownTimer oldTimer = countDownTimers.get(helper.getView(R.id.iv_gif_dice).hashCode());
                if (oldTimer != null) {
                    oldTimer.cancel();
                    countDownTimers.remove(helper.getView(R.id.iv_gif_dice).hashCode());
                }
                if (bindUserInfo(helper, item) == null) {
                    return;
                }
                // actionExtra is JSON carrying sendTime in seconds and count as the result value.
                // A missing payload or a missing sendTime drops the row.
                JSONObject object = JSON.parseObject(item.getActionExtra());
                if (object == null || object.getLong("sendTime") == null) {
                    return;
                }
                long sendTime = object.getLong("sendTime");
                final Integer number = object.getInteger("count");
                // Action type 0 is checked against diceResIds and type 1 against micResIds. Other
                // action types pass this check but draw no image below.
                if ((item.getActionType() == 0 && !isValidIndex(diceResIds, number))
                        || (item.getActionType() == 1 && !isValidIndex(micResIds, number))) {
                    return;
                }
                // Messages older than 3 seconds show the final image at once. For example,
                // sendTime 1000 with the clock at 1004000 ms gives 4 > 3, so the static image
                // shows, while a sendTime of 1002 plays the animation first.
                if (System.currentTimeMillis() / 1000 - sendTime > 3) { //3秒钟内的通知 被视为刚发送的在播放动画否则直接显示图片
                    helper.setGone(R.id.iv_pic_dice, true);
                    helper.setGone(R.id.iv_gif_dice, false);
                    if (item.getActionType() == 0) {  //骰子
                        Glide.with(mContext)
                                .load(diceResIds[number - 1])
                                .apply(ImageOptions.fitPicOptions())
                                .into((ImageView) helper.getView(R.id.iv_pic_dice));
                    } else if (item.getActionType() == 1) {//麦序
                        Glide.with(mContext).load(micResIds[number - 1])
                                .apply(ImageOptions.fitPicOptions())
                                .into((ImageView) helper.getView(R.id.iv_pic_dice));
                    }

                } else {
                    helper.setGone(R.id.iv_pic_dice, false);
                    helper.setGone(R.id.iv_gif_dice, true);
                    if (item.getActionType() == 0) {  //骰子
                        Glide.with(mContext).asGif().load(R.mipmap.dice)
                                .apply(ImageOptions.smallThumbOptions(mContext))
                                .into((ImageView) helper.getView(R.id.iv_gif_dice));
                    } else if (item.getActionType() == 1) {//麦序
                        Glide.with(mContext).asGif().load(R.mipmap.ic_mic_animation)
                                .apply(ImageOptions.smallThumbOptions(mContext))
                                .into((ImageView) helper.getView(R.id.iv_gif_dice));
                    }


                    // After 2 seconds the timer swaps the animated GIF for the result image.
                    // onTick is empty because only the finish matters.
                    CountDownTimer timer = new CountDownTimer(2 * 1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                        }

                        @Override
                        public void onFinish() {
                            // Exceptions while updating the row are printed and swallowed, so the
                            // timer still cancels itself and removes its map entry afterwards.
                            try {
                                helper.setGone(R.id.iv_pic_dice, true);
                                helper.setGone(R.id.iv_gif_dice, false);
                                if (item.getActionType() == 0) {  //骰子
                                    Glide.with(mContext)
                                            .load(diceResIds[number - 1])
                                            .apply(ImageOptions.fitPicOptions())
                                            .into((ImageView) helper.getView(R.id.iv_pic_dice));
                                } else if (item.getActionType() == 1) {//麦序
                                    Glide.with(mContext).load(micResIds[number - 1])
                                            .apply(ImageOptions.fitPicOptions())
                                            .into((ImageView) helper.getView(R.id.iv_pic_dice));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            this.cancel();
                            // Uses the same view hash as the put below, so the map only holds
                            // timers that have not yet finished.
                            countDownTimers.remove(helper.getView(R.id.iv_gif_dice).hashCode());
                        }
                    }.start();
                    // The timer is registered under this view's hash right after start, so the
                    // next bind of the same view can cancel it.
                    countDownTimers.put(helper.getView(R.id.iv_gif_dice).hashCode(), timer);
                }
                return;
            case 4: //开始游戏
                if (bindUserInfo(helper, item) == null) {
                    return;
                }

                // Action types 2 to 5 map to the three- or five-item game start texts. Any other
                // type leaves content null, which writes empty text to tv_content.
                content = null;
                if (item.getActionType() == 2) {
                    content = "获得三个骰子";
                } else if (item.getActionType() == 3) {
                    content = "获得五个骰子";
                } else if (item.getActionType() == 4) {
                    content = "获得三个幸运球";
                } else if (item.getActionType() == 5) {
                    content = "获得五个幸运球";
                }
                break;
            case 5://游戏结果
                ChatRoomExtra chatRoomExtra = bindUserInfo(helper, item);
                GameBean data = JSON.parseObject(item.getActionExtra(), GameBean.class);
                // bindUserInfo runs before these checks, so the user header is drawn even when the
                // game payload is then rejected. Every result type needs at least three numbers.
                if (chatRoomExtra == null || data == null || data.getNumbers() == null || data.getNumbers().size() < 3) {
                    return;
                }

                if (item.getActionType() == 2 || item.getActionType() == 4) {
                    // Each placeholder character p is covered by one ImageSpan, so the three
                    // characters become three result images. GameBean.getResId receives the action
                    // type minus one together with each number.
                    SpannableString spanString = new SpannableString("ppp");
                    content = spanString;
                    ImageSpan imageSpan = createImageSpan(GameBean.getResId(item.getActionType() - 1, data.getNumbers().get(0)));
                    spanString.setSpan(imageSpan, 0, "p".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                    imageSpan = createImageSpan(GameBean.getResId(item.getActionType() - 1, data.getNumbers().get(1)));
                    spanString.setSpan(imageSpan, "p".length(), 2 * "p".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    imageSpan = createImageSpan(GameBean.getResId(item.getActionType() - 1, data.getNumbers().get(2)));
                    spanString.setSpan(imageSpan, 2 * "p".length(), 3 * "p".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                } else if (item.getActionType() == 3 || item.getActionType() == 5) { // 五个数字
                    // Types 3 and 5 need five numbers, and fewer drop the row before any span is
                    // built.
                    if (data.getNumbers().size() < 5) {
                        return;
                    }
                    SpannableString spanString = new SpannableString("ppppp");
                    content = spanString;
                    ImageSpan imageSpan = createImageSpan(GameBean.getResId(item.getActionType() - 1, data.getNumbers().get(0)));
                    spanString.setSpan(imageSpan, 0, "p".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                    imageSpan = createImageSpan(GameBean.getResId(item.getActionType() - 1, data.getNumbers().get(1)));
                    spanString.setSpan(imageSpan, "p".length(), 2 * "p".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    imageSpan = createImageSpan(GameBean.getResId(item.getActionType() - 1, data.getNumbers().get(2)));
                    spanString.setSpan(imageSpan, 2 * "p".length(), 3 * "p".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    imageSpan = createImageSpan(GameBean.getResId(item.getActionType() - 1, data.getNumbers().get(3)));
                    spanString.setSpan(imageSpan, 3 * "p".length(), 4 * "p".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    imageSpan = createImageSpan(GameBean.getResId(item.getActionType() - 1, data.getNumbers().get(4)));
                    spanString.setSpan(imageSpan, 4 * "p".length(), 5 * "p".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                } else {
                    return;
                }
                break;
            case 6:// 幸运球
                ChatRoomExtra chatRoomExtra1 = bindUserInfo(helper, item);
                GameBean data1 = JSON.parseObject(item.getActionExtra(), GameBean.class);
                if (chatRoomExtra1 == null || data1 == null || data1.getNumbers() == null || data1.getNumbers().size() < 3) {
                    return;
                }
                // All three ball numbers are checked against luckyBallResIds before any image
                // loads, so one bad number skips the whole row instead of drawing part of it.
                for (int i = 0; i < 3; i++) {
                    if (!isValidIndex(GameResourceIndex.luckyBallResIds, data1.getNumbers().get(i))) {
                        return;
                    }
                }
                helper.setText(R.id.tv_name, item.getFromName());
                Glide.with(mContext).load(GameResourceIndex.luckyBallResIds[data1.getNumbers().get(0) - 1]).into((ImageView) helper.getView(R.id.iv_pic_1));
                Glide.with(mContext).load(GameResourceIndex.luckyBallResIds[data1.getNumbers().get(1) - 1]).into((ImageView) helper.getView(R.id.iv_pic_2));
                Glide.with(mContext).load(GameResourceIndex.luckyBallResIds[data1.getNumbers().get(2) - 1]).into((ImageView) helper.getView(R.id.iv_pic_3));
                // A reward of 0 shows tv_des1 with the no-win text and hides tv_des. Otherwise
                // tv_des is shown and filled with the name, the reward and a unit chosen by type 1
                // or 4.
                if (data1.getReward() == 0) {
                    helper.setText(R.id.tv_type, "很遗憾~");
                    helper.setGone(R.id.tv_des, false);
                    helper.setGone(R.id.tv_des1, true);
                    helper.setText(R.id.tv_des1, "未中奖");
                } else {
                    helper.setText(R.id.tv_type, "恭喜~");
                    helper.setGone(R.id.tv_des, true);
                    helper.setGone(R.id.tv_des1, false);
                    if (data1.getType() == 1) { //钻石
                        content = data1.getName() + "  获得" + data1.getReward() + "钻石";
                    } else if (data1.getType() == 4) {//金币
                        content = data1.getName() + "  获得" + data1.getReward() + "金币";
                    } else {
                        return;
                    }
                    helper.setText(R.id.tv_des, content);
                }
                return;
            default:
                return;
        }
        // Only branches that broke out of the switch reach this write.
        helper.setText(R.id.tv_content, content);
    }

    /**
     * Accepts one-based values: null, 0 and anything above the array length fail. For example, 7
     * fails for the six dice images.
     */
    private static boolean isValidIndex(int[] resIds, Integer number) {
        return number != null && number >= 1 && number <= resIds.length;
    }

    private ImageSpan createImageSpan(int resId) {
        Drawable drawable = ContextCompat.getDrawable(mContext.getApplicationContext(), resId);
        // Bounds of 5, 0, 55, 55 draw each image 50 by 55 pixels and shifted 5 px right, whatever
        // the drawable's own size.
        drawable.setBounds(5, 0, 55, 55);
        return new ImageSpan(drawable);
    }


}
