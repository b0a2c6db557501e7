/*
 * Renders the voice-room seat grid. Each ChatRoomQueue item fills one seat, and a null item means
 * the seat is empty. convert picks the overlays from the item's flags: avatar, speaking ripple,
 * emotion or dice animation, SVGA headwear, game result, countdown, role icon, votes and death
 * mark. The view state survives rebinds in two places: the SVGA URL is stored as a view tag, and
 * CountDownTextView keeps a counting flag. startCountdown's finish callback writes back into the
 * adapter's data and re-notifies that row, so the next convert hides the timer. roomVoteCount and
 * showRoomVote are static, so every seat in every instance reads the same values.
 */
package com.zalterel.payplay.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.zalterel.payplay.APP;
import com.zalterel.payplay.R;
import com.zalterel.payplay.config.ImageOptions;
import com.zalterel.payplay.model.ChatRoomQueue;
import com.zalterel.payplay.view.CountDownTextView;
import com.zalterel.payplay.view.GameView;
import com.zalterel.payplay.view.VoiceWaveView;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ChatRoomSeatAdapter extends BaseQuickAdapter<ChatRoomQueue, BaseViewHolder> {
    /**
     * Indexed by role - 1, so roles 1 to 5 map to wolf, witch, seer, hunter and civilian in that
     * order. Role 0 means no icon.
     */
    private static final int[] smallRoleIcons = {R.mipmap.ic_wolf_small, R.mipmap.ic_witch_small, R.mipmap.ic_seer_small, R.mipmap.ic_hunter_small, R.mipmap.ic_civilian_small};
    public static final int[] bigRoleIcons = {R.mipmap.ic_wolf_big, R.mipmap.ic_witch_big, R.mipmap.ic_seer_big, R.mipmap.ic_hunter_big, R.mipmap.ic_civilian_big};

    /**
     * Static, so every adapter instance shares it. convert reads it only to decide whether
     * tv_room_vote_num is shown, and a change takes effect only on rows rebound after it.
     */
    public static int roomVoteCount = 0;
    /**
     * Static toggle for the tv_room_vote button on occupied seats. Empty seats always hide that
     * button, whatever this value is.
     */
    public static boolean showRoomVote = false;

    /**
     * Created lazily on the first SVGA load and then reused for every seat.
     */
    private SVGAParser svgaParser;

    public ChatRoomSeatAdapter(int layoutResId, List<ChatRoomQueue> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ChatRoomQueue item) {
        // The position is captured now and later used by the countdown finish callback, and also
        // compared with 7 to mark the special seat.
        final int position = holder.getLayoutPosition();
        // These four child clicks reach the adapter's item-child-click listener, so each seat's
        // micro button, game view and two vote buttons can be told apart.
        holder.addOnClickListener(R.id.iv_micro);
        holder.addOnClickListener(R.id.game_view);
        holder.addOnClickListener(R.id.tv_vote);
        holder.addOnClickListener(R.id.tv_room_vote);

        CountDownTextView tvCountdown = (CountDownTextView) holder.getView(R.id.tv_countdown);
        if (item != null) {
            Glide.with(mContext)
                    .load(item.getAvatar())
                    .apply(ImageOptions.avatarOptions(mContext))
                    .into((ImageView) holder.getView(R.id.iv_header));
            holder.setVisible(R.id.tv_name, true);
            holder.setText(R.id.tv_name, item.getNickname());
            holder.setGone(R.id.iv_micro, true);
            if (item.isSpeak()) {
                ((VoiceWaveView) holder.getView(R.id.ripple)).start();
            } else {
                ((VoiceWaveView) holder.getView(R.id.ripple)).stop();
            }
            if (item.isShowEmotion()) {
                holder.setGone(R.id.iv_emotion, true);
                RequestBuilder<Drawable> gifRequest;
                // When count is nonzero, actionType picks a bundled animation: 0 gives the dice, 1
                // the mic, 2 or 3 the dice-game animation, and 4 or 5 the ball. Any other
                // actionType loads nothing, so the view keeps its previous image. When count is 0,
                // the emotion comes from emotionUrl.
                if (item.getCount() != 0) {
                    if (item.getActionType() == 0) {
                        gifRequest = Glide.with(mContext)
                                .load(R.mipmap.dice);
                        gifRequest.apply(ImageOptions.smallThumbOptions(mContext))
                                .into(((ImageView) holder.getView(R.id.iv_emotion)));
                    } else if (item.getActionType() == 1) {
                        gifRequest = Glide.with(mContext)
                                .load(R.mipmap.ic_mic_animation);
                        gifRequest.apply(ImageOptions.smallThumbOptions(mContext))
                                .into(((ImageView) holder.getView(R.id.iv_emotion)));
                    } else if (item.getActionType() == 2 || item.getActionType() == 3) {
                        gifRequest = Glide.with(mContext)
                                .load(R.mipmap.ic_dice_game_animation);
                        gifRequest.apply(ImageOptions.smallThumbOptions(mContext))
                                .into(((ImageView) holder.getView(R.id.iv_emotion)));
                    } else if (item.getActionType() == 4 || item.getActionType() == 5) {
                        gifRequest = Glide.with(mContext)
                                .load(R.mipmap.ic_ball_animation);
                        gifRequest.apply(ImageOptions.smallThumbOptions(mContext))
                                .into(((ImageView) holder.getView(R.id.iv_emotion)));
                    }
                } else {
                    gifRequest = Glide.with(mContext)
                            .load(item.getEmotionUrl());
                    gifRequest.apply(ImageOptions.smallThumbOptions(mContext))
                            .into(((ImageView) holder.getView(R.id.iv_emotion)));
                }
            } else {
                // This uses INVISIBLE, not GONE, so the emotion slot still takes space while
                // hidden.
                holder.setVisible(R.id.iv_emotion, false);
            }
            // count chooses the result frame through count - 1. For example, count 3 loads
            // diceResIds[2], so count must lie between 1 and the array length. Only actionType 0
            // and 1 have frames. For other types the view is shown but nothing new is loaded.
            if (item.isShowDice() && item.getCount() != 0) {
                holder.setGone(R.id.iv_dice, true);
                if (item.getActionType() == 0) {
                    Glide.with(mContext)
                            .load(ChatRoomListAdapter.diceResIds[item.getCount() - 1])
                            .apply(ImageOptions.fixedSizeOptions())
                            .into(((ImageView) holder.getView(R.id.iv_dice)));
                } else if (item.getActionType() == 1) {
                    Glide.with(mContext)
                            .load(ChatRoomListAdapter.micResIds[item.getCount() - 1])
                            .apply(ImageOptions.fixedSizeOptions())
                            .into(((ImageView) holder.getView(R.id.iv_dice)));
                }
            } else {
                holder.setGone(R.id.iv_dice, false);
            }
            // The micro button shows the selected state when canSpeak is 0.
            holder.getView(R.id.iv_micro).setSelected(item.getCanSpeak() == 0);
            // A null or empty svga hides the view. Otherwise a parse starts while isAnimating() is
            // false or the view was last loaded with a different svga.
            if (TextUtils.isEmpty(item.getSvga())) {
                ((SVGAImageView) holder.getView(R.id.iv_svg)).stopAnimation();
                holder.setGone(R.id.iv_svg, false);
            } else {
                if (!((SVGAImageView) holder.getView(R.id.iv_svg)).isAnimating()
                        || !item.getSvga().equals(holder.getView(R.id.iv_svg).getTag(R.id.iv_svg))) {
                    loadSvgaAvatar(item.getSvga(), (SVGAImageView) holder.getView(R.id.iv_svg));
                }
            }

            if (item.isShowGame()) {
                // The game view takes the dice view's place, so a seat never shows both, even if
                // isShowDice is also set.
                holder.setGone(R.id.iv_dice, false);
                holder.setGone(R.id.game_view, true);
                if (item.isOpen()) {
                    ((GameView) holder.getView(R.id.game_view)).showResult(item.getActionType() - 1, item.getNumbers());
                } else {
                    // unopened numbers are only shown to the seat's own user
                    ((GameView) holder.getView(R.id.game_view)).showResult(item.getActionType() - 1,
                            item.getUid().equals(APP.getInstance().getUid()) ? item.getNumbers() : null);
                }
            } else {
                holder.setGone(R.id.game_view, false);
            }

            if (item.isShowCountdown()) {
                // The counting flag stops a rebind from restarting a timer that is already running
                // on this view. The start listener sets the flag, and the finish callback or the
                // hide branch below clears it.
                if (!tvCountdown.counting)
                    startCountdown(tvCountdown, item.getCountdownTime(), position);
            } else {
                // Clearing the flag lets a later isShowCountdown rebind start a fresh timer on
                // this view.
                tvCountdown.counting = false;
                holder.setGone(R.id.tv_countdown, false);
            }

            if (item.getRole() == 0) {
                holder.setGone(R.id.iv_wolf_type, false);
            } else {
                holder.setGone(R.id.iv_wolf_type, true);
                // Roles 1 to 5 index smallRoleIcons through role - 1; for example, role 3 loads
                // ic_seer_small.
                Glide.with(mContext)
                        .load(smallRoleIcons[item.getRole() - 1])
                        .apply(ImageOptions.fixedSizeOptions())
                        .into((ImageView) holder.getView(R.id.iv_wolf_type));
            }

            holder.setGone(R.id.tv_vote, item.isShowVote());
            holder.setGone(R.id.tv_vote_num, item.getVoteNum() != 0);
            // The count text is always set, even while tv_vote_num is hidden because voteNum is 0.
            holder.setText(R.id.tv_vote_num, item.getVoteNum() + "");
            holder.setGone(R.id.iv_death, item.isDeath());
            // Position 7 is the eighth seat, which always shows the ic_chatroom_boss badge,
            // whether or not it is taken.
            if (position == 7) {
                holder.setVisible(R.id.iv_boss, true);
                Glide.with(mContext)
                        .load(R.mipmap.ic_chatroom_boss)
                        .into((ImageView) holder.getView(R.id.iv_boss));
            } else {
                holder.setVisible(R.id.iv_boss, false);
            }

            holder.setGone(R.id.tv_room_vote, showRoomVote);
            holder.setGone(R.id.tv_room_vote_num, roomVoteCount != 0);
            // Visibility follows the shared roomVoteCount, but the number shown is this seat's own
            // roomVoteNum.
            holder.setText(R.id.tv_room_vote_num, item.getRoomVoteNum() + "");

        } else {  //item为null表示座位没人
            holder.setGone(R.id.tv_room_vote, false);
            holder.setGone(R.id.tv_room_vote_num, false);
            holder.setGone(R.id.iv_death, false);
            holder.setGone(R.id.tv_vote_num, false);
            holder.setGone(R.id.tv_vote, false);
            holder.setGone(R.id.iv_wolf_type, false);
            // tvCountdown is null-checked here, although the occupied branch uses it without a
            // check.
            if (tvCountdown != null)
                tvCountdown.counting = false;
            holder.setGone(R.id.tv_countdown, false);
            holder.setGone(R.id.game_view, false);
            ((SVGAImageView) holder.getView(R.id.iv_svg)).stopAnimation();
            holder.setGone(R.id.iv_svg, false);
            holder.setGone(R.id.iv_emotion, false);
            holder.setGone(R.id.iv_dice, false);
            ((VoiceWaveView) holder.getView(R.id.ripple)).stop();
            holder.setVisible(R.id.tv_name, false);
            holder.setGone(R.id.iv_micro, false);
            // When seat 7 is empty, it shows the ic_make_order image in place of the generic
            // empty-member avatar.
            if (position == 7) {
                Glide.with(mContext)
                        .load(R.mipmap.ic_make_order)
                        .into((ImageView) holder.getView(R.id.iv_header));
                holder.setVisible(R.id.iv_boss, true);
                Glide.with(mContext)
                        .load(R.mipmap.ic_chatroom_boss)
                        .into((ImageView) holder.getView(R.id.iv_boss));
            } else {
                Glide.with(mContext)
                        .load(R.mipmap.ic_empty_member)
                        .into((ImageView) holder.getView(R.id.iv_header));
                holder.setVisible(R.id.iv_boss, false);
            }
        }
    }

    /**
     * Static helper that the start listener calls to mark the view as running.
     */
    private static void markCountingDown(CountDownTextView countDownView) {
        countDownView.counting = true;
    }

    /**
     * The timer counts down countdownTime in one-second steps and shows formatted time, with
     * "00:00" as the idle text. It ignores taps and ticks. setCloseKeepCountDown(true) is a
     * library option whose effect is not shown here.
     */
    private void startCountdown(final CountDownTextView countDownView, final int countdownTime, final int position) {
        countDownView.setVisibility(View.VISIBLE);
        countDownView.setNormalText("00:00")
                .setCountDownText("", "")
                .setCloseKeepCountDown(true)
                .setCountDownClickable(false)
                .setShowFormatTime(true)
                .setIntervalUnit(TimeUnit.SECONDS)
                .setOnStartListener(() -> markCountingDown(countDownView))
                .setOnTickListener(new CountDownTextView.OnTickListener() {
                    @Override
                    public void onTick(long time) {

                    }
                })
                .setOnFinishListener(new CountDownTextView.OnFinishListener() {
                    @Override
                    public void onFinish() {
                        // Resetting the flag and hiding the view first means the row is cleared
                        // even if the data write-back below fails.
                        countDownView.counting = false;
                        countDownView.setVisibility(View.GONE);
                        try {
                            // This writes to the item at the position captured when the row was
                            // bound. If the list has changed size since then, get can throw, and
                            // the catch only logs that.
                            getData().get(position).setCountdownTime(0);
                            getData().get(position).setShowCountdown(false);
                            // View.GONE is passed as the change payload. With the flags now
                            // cleared, the next convert takes the hide branch for this countdown.
                            notifyItemChanged(position, View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        countDownView.startCountDown(countdownTime);
    }

    /**
     * The view is shown and tagged with the URL before the asynchronous parse, so a rebind during
     * the parse sees the same tag and does not start a second parse while the animation is still
     * pending.
     */
    private void loadSvgaAvatar(String svgaUrl, final SVGAImageView svgaImageView) {
        svgaImageView.setVisibility(View.VISIBLE);
        svgaImageView.setTag(R.id.iv_svg, svgaUrl);
        if (svgaParser == null) {
            svgaParser = new SVGAParser(mContext);
        }
        try {
            // The parse runs asynchronously. On success, the callback wraps the result in an
            // SVGADrawable and starts it. On failure it only logs, and the view stays visible with
            // its previous drawable.
            svgaParser.parse(new URL(svgaUrl), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    svgaImageView.setImageDrawable(drawable);
                    svgaImageView.startAnimation();
                }

                @Override
                public void onError() {
                    Log.d("xxxx", "头饰加载失败");
                }
            });
        } catch (MalformedURLException e) {
            // A URL that cannot be parsed only prints a stack trace. The view stays visible and
            // tagged with that URL.
            e.printStackTrace();
        }
    }
}
