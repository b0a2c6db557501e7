/*
 * Runs a room card draw and the bag of fragments through one enum singleton. getFirstCardInfo or
 * getCardStrInfo fetches the room's card codes into mCardInfo. animateCardBack then grows a card
 * back to the screen centre, layoutCardViews stacks five cards there, shakeViews shakes them, and
 * moveCardToSlot spreads them into a three-over-two grid. When a card is tapped, useCardCode sends
 * its code and flipCardAndDismiss reveals the rewards, flying the chosen card to iv_bg and fading
 * the rest. A countdown in timer and the static canPublish flag gate the next draw. The bag dialog
 * and the exchange dialogs share mBagList and page, and submitPhoneExchange carries both the
 * quantity and the phone exchanges.
 */
package com.zalterel.payplay.manager;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalterel.payplay.APP;
import com.zalterel.payplay.ApiClient;
import com.zalterel.payplay.R;
import com.zalterel.payplay.adapter.BagChipAdapter;
import com.zalterel.payplay.adapter.BagExchangeAdapter;
import com.zalterel.payplay.callback.ListCallback;
import com.zalterel.payplay.callback.ResultCallback;
import com.zalterel.payplay.model.BagChip;
import com.zalterel.payplay.model.BagExchangeBean;
import com.zalterel.payplay.model.CardInfo;
import com.zalterel.payplay.model.CardStrInfo;
import com.zalterel.payplay.util.DensityUtils;
import com.zalterel.payplay.util.ToastUtil;
import com.zalterel.payplay.view.dialog.BaseDialog;
import com.zalterel.payplay.view.dialog.ViewHolder;
import com.zalterel.payplay.viewmodel.RegisterViewModel;

import java.util.HashMap;
import java.util.List;

// 包包管理
public enum BagManager {
    /**
     * Single shared instance; all state below lives for the whole process.
     */
    instance;

    /**
     * Set to false on every countdown tick and while a card request is pending, and back to true
     * when the countdown finishes, the request yields no countdown or getFirstCardInfo finds
     * cards; getCardStrInfo does nothing while it is false.
     */
    public static boolean canPublish = true;

    /**
     * Last card set fetched for the room; layoutCardViews, useCardCode and getCardStrInfo read it,
     * so a fetch must have stored it first.
     */
    private CardStrInfo mCardInfo;
    /**
     * Countdown to the next draw; only startCountdown assigns it and cancelTimer clears it.
     */
    CountDownTimer timer;
    /**
     * Chip data shared with BagDialog's adapter; it is null until BagDialog.bindView creates it.
     */
    List<BagChip> mBagList;
    /**
     * One-based page of exchange records; it is reset to 1 when the bag dialog opens, when the
     * list tab is chosen and after a request error.
     */
    int page = 1;

    /**
     * No-op listener for the shake of cards 1 and 3, so that only the shake of cards 2 and 4
     * continues the sequence.
     */
    private Animator.AnimatorListener listenerNull = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {

        }

        @Override
        public void onAnimationEnd(Animator animator) {

        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    };

    // 倒计时
    private void startCountdown(long millis, final TextView tvCount) {
        // Ticks every 1000 ms; millis comes from the next draw time in epoch seconds times 1000
        // minus the current time.
        timer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (tvCount == null) {
                    cancel();
                    return;
                }
                // Passes whole seconds, so 65 400 ms left becomes 65.
                showCountdownText(millisUntilFinished / 1000, tvCount);
            }

            @Override
            public void onFinish() {
                // Re-enables the counter view, shows the claimable text and lifts the canPublish
                // gate.
                tvCount.setEnabled(true);
                tvCount.setText("可领取");
                canPublish = true;
                cancel();
            }
        }.start();
    }


    /**
     * 卡牌下落展示布局
     */
    private void layoutCardViews(Context context, ConstraintLayout cl, View iv_bg, float startX, float startY) {
        // Creates five cards tagged cardView1 to cardView5, all stacked at the point where the
        // card back ended.
        for (int i = 1; i < 6; i++) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.free_room_card_layout, null, false);
            inflate.setTag("cardView" + i);
            // Each card carries its code as content description, which useCardCode reads back;
            // mCardInfo's list must hold at least five entries.
            inflate.setContentDescription(mCardInfo.getList().get(i - 1));
            int width = DensityUtils.dp2px(context, 102);
            int height = DensityUtils.dp2px(context, 140);

            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(width, height);
            cl.addView(inflate, params);
            inflate.setX(startX);
            inflate.setY(startY);
        }

        // Cards 1 and 3 shake by 280 px and cards 2 and 4 by 140 px at the same time, each for one
        // second; card 5 stays still.
        View cardView1 = cl.findViewWithTag("cardView1");
        View cardView2 = cl.findViewWithTag("cardView2");
        View cardView3 = cl.findViewWithTag("cardView3");
        View cardView4 = cl.findViewWithTag("cardView4");
        View cardView5 = cl.findViewWithTag("cardView5");

        // 卡牌抖动动画
        shakeViews(cardView1, cardView3, 280, listenerNull);

        // 抖动动画结束后，卡牌飞舞
        shakeViews(cardView2, cardView4, 140, new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // 移动动画
                int screenWidth = DensityUtils.getScreenWidth(context);
                int screenHeight = DensityUtils.getScreenHeight(context);

                // Three columns with equal gaps: on a 1080×1920 screen with 306×420 cards the gap
                // is (1080−918)/4 = 40, so the top row sits at x 40, 386 and 732 with y
                // (1920−840−40)/2 = 520, and the bottom row sits at x (1080−612−40)/2 = 214 and
                // 560 with y 520+420+40 = 980.
                int cardWidth = cardView1.getMeasuredWidth();
                int cardHeight = cardView1.getMeasuredHeight();
                // 上三张,卡牌间中间: (screenWidth-cardWidth*3)/4
                int a3X = (screenWidth - cardWidth * 3) / 4;
                int a3Y = (screenHeight - cardHeight * 2 - a3X) / 2;
                int a1X = a3X;
                int a1Y = a3Y;
                int a2X = a3X * 2 + cardWidth;
                int a2Y = a3Y;
                // 下二张
                int b1X = (screenWidth - cardWidth * 2 - a3X) / 2;
                int b2X = b1X + cardWidth + a3X;
                int b3Y = a3Y + cardHeight + a3X;
                int b1Y = b3Y;
                int b2Y = b3Y;
                // Start delays of 0, 150, 300, 450 and 600 ms make the cards leave one after
                // another.
                moveCardToSlot(context, iv_bg, new View[]{cardView1, cardView2, cardView3, cardView4, cardView5}, cardView1, a1X, a1Y, 0);
                moveCardToSlot(context, iv_bg, new View[]{cardView1, cardView2, cardView3, cardView4, cardView5}, cardView2, a2X, a2Y, 150);
                moveCardToSlot(context, iv_bg, new View[]{cardView1, cardView2, cardView3, cardView4, cardView5}, cardView3, a3X * 3 + cardWidth * 2, a3Y, 300);
                moveCardToSlot(context, iv_bg, new View[]{cardView1, cardView2, cardView3, cardView4, cardView5}, cardView4, b1X, b1Y, 450);
                moveCardToSlot(context, iv_bg, new View[]{cardView1, cardView2, cardView3, cardView4, cardView5}, cardView5, b2X, b2Y, 600);

                //移除卡牌背面
                View viewById = cl.findViewById(-1);
                // Removes the card back, found by the id −1 that animateCardBack gave it, if it is
                // still attached.
                if (viewById != null) {
                    cl.removeView(viewById);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }


    private void animateCardBack(Context context, ConstraintLayout cl, TextView tvDes, View iv_bg) {
        // 卡牌背面
        final ImageView backView = new ImageView(context);
        // The −1 id lets layoutCardViews find this view again.
        backView.setId(-1);
        int width = DensityUtils.dp2px(context, 102);
        int height = DensityUtils.dp2px(context, 140);
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(width, height);
        cl.addView(backView, params);
        // Starts at zero scale; scaleXBy(1) below grows it to full size.
        backView.setScaleX(0f);
        backView.setScaleY(0f);
        // Centres the 102 dp card horizontally on tvDes; vertically it is offset by half the gap
        // between 70 dp and tvDes's height.
        backView.setX(tvDes.getX() - (width - tvDes.getMeasuredWidth()) / 2);
        backView.setY(tvDes.getY() - (DensityUtils.dp2px(context, 70) - tvDes.getMeasuredHeight()) / 2);
        int screenWidth = DensityUtils.getScreenWidth(context);
        int screenHeight = DensityUtils.getScreenHeight(context);
        Glide.with(context).load(R.mipmap.ic_free_room_card_back).into(backView);
        // Over 500 ms the card back grows while it moves by half the free screen width and height,
        // then hands its final position to layoutCardViews and takes itself out of the layout.
        backView.animate().scaleXBy(1f).scaleYBy(1f)
                .translationX((screenWidth - width) / 2).translationY((screenHeight - height) / 2).setDuration(500)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        layoutCardViews(context, cl, iv_bg, backView.getX(), backView.getY());

                        //移除卡牌背面平移缩放
                        ViewGroup parent = (ViewGroup) backView.getParent();
                        if (parent != null) {
                            parent.removeView(backView);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                }).start();
    }


    /**
     * 卡牌翻转，蒙版消失
     *
     * @param cardFont   卡牌正面
     * @param showWhite  是否为选中的卡牌（选中则飞向iv_bg，否则淡出）
     */
    private void flipCardAndDismiss(Context context, View iv_bg, View cardView, View cardFont, View chooseView, boolean showWhite) {
        // 本地正面展示
        chooseView.setVisibility(View.VISIBLE);
        // The dismiss animator turns the card's default face away while the display animator turns
        // chooseView in; both start together at the end of the method.
        AnimatorSet set_dismiss = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.rotate_dismiss);
        AnimatorSet set_display = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.rotate_display);
        set_dismiss.setTarget(cardFont);
        set_display.setTarget(chooseView);
        set_display.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ViewPropertyAnimator x;
                Animator.AnimatorListener animatorListener;
                // After the flip, the chosen card waits 1500 ms and then shrinks to 5% while it
                // flies onto iv_bg; every other card waits the same time and fades out. Either way
                // the card is removed from its parent after 700 ms.
                if (showWhite) {
                    int[] main_location = new int[2];
                    iv_bg.getLocationOnScreen(main_location);
                    // Centres the card over iv_bg: with iv_bg at screen x 500 and 100 px wide and
                    // the card 306 px wide, the target is 500 − 206/2 = 397.
                    int mainX = main_location[0] - (cardView.getMeasuredWidth() - iv_bg.getMeasuredWidth()) / 2;
                    int mainY = main_location[1] - (cardView.getMeasuredHeight() - iv_bg.getMeasuredHeight()) / 2;
                    x = cardView.animate().setDuration(700).translationY(mainY).translationX(mainX).scaleX(0.05f).scaleY(0.05f)
                            .setStartDelay(1500);
                    animatorListener = new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            ViewGroup parent = (ViewGroup) cardView.getParent();
                            if (parent != null) {
                                parent.removeView(cardView);
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {
                        }
                    };
                } else {
                    x = cardView.animate().setDuration(700).alpha(0).setStartDelay(1500);
                    animatorListener = new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            ViewGroup parent = (ViewGroup) cardView.getParent();
                            if (parent != null) {
                                parent.removeView(cardView);
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    };
                }
                x.setListener(animatorListener).start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        set_dismiss.start();
        set_display.start();
    }

    /**
     * 卡牌移动
     *
     * @param context  上下文
     * @param iv_bg    背景 目的地
     * @param cardView 卡牌组
     * @param move     移动卡牌布局
     * @param x        x坐标
     * @param y        y坐标
     * @param delay    延迟值
     */
    private void moveCardToSlot(final Context context, final View iv_bg, final View[] cardView, final View move, int x, int y, long delay) {
        // Disabled while it moves, so a tap cannot fire before the card reaches its slot.
        move.setEnabled(false);
        move.animate().translationX(x).translationY(y).setStartDelay(delay).setDuration(450).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                move.setEnabled(true);
                // The first tap disables all five cards, so only one card is sent; the tapped view
                // is the one this listener is set on.
                move.setOnClickListener(view -> {
                    for (View view1 : cardView) {
                        view1.setEnabled(false);
                    }
                    useCardCode(view, context, iv_bg, move, cardView);
                });
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).start();
    }


    /**
     * 选择具体tab时，dialog的tab选中处理
     *
     * @param tab     1tab
     * @param tab1    2tab
     * @param tab2    3tab
     */
    void selectTab(Context context, TextView tab, TextView tab1, TextView tab2) {
        tab.setSelected(true);
        tab.setTextColor(context.getResources().getColor(R.color.white));
        tab1.setSelected(false);
        tab1.setTextColor(context.getResources().getColor(R.color.tab_normal_color));
        tab2.setSelected(false);
        tab2.setTextColor(context.getResources().getColor(R.color.tab_normal_color));
    }

    /**
     * 加载已兑换充值
     */
    final void loadExchangeRecords(Context context, List<BagExchangeBean> list, BagExchangeAdapter mAdapter) {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", APP.getInstance().getUid());
        // Fetches 12 records per page; 12 is also the threshold below which paging ends.
        map.put("page", page + "");
        map.put("number", "12");
        ApiClient.getAmExchangeLog(map, new ListCallback<BagExchangeBean>() {
            @Override
            public void onSuccess(List<BagExchangeBean> s) {
                // An empty page after page 1 steps page back, so a later load-more asks for the
                // same page again instead of skipping it.
                if (s == null || s.size() == 0) {
                    if (page > 1) {
                        page--;
                    }
                } else {
                    // A full page of 12 keeps load-more on; a page of 5 leaves it and ends paging
                    // in the check below.
                    if (s.size() >= 12) {
                        mAdapter.setEnableLoadMore(true);
                        mAdapter.loadMoreComplete();

                    }
                    list.addAll(s);
                    mAdapter.notifyDataSetChanged();
                }
                // A null or short page marks the end of paging.
                if (s == null || s.size() < 12) {
                    mAdapter.loadMoreEnd(true);
                }
                // The empty view is set only when no records are held at all, across all pages
                // loaded so far.
                if (list.size() == 0) {
                    View view = LayoutInflater.from(context).inflate(R.layout.empty_layout, null, false);
                    view.setVisibility(View.VISIBLE);
                    ((TextView) view.findViewById(R.id.tv_des)).setTextColor(context.getResources().getColor(R.color.white));
                    ((TextView) view.findViewById(R.id.tv_des)).setText("暂无兑换记录");
                    mAdapter.setEmptyView(view);
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // Resets paging and reports the failure to the adapter; records already in list
                // stay.
                page = 1;
                mAdapter.loadMoreFail();
            }
        });
    }


    /**
     * 使用卡牌
     */
    private void useCardCode(View clickCard, Context context, View iv_bg, View cardView, View[] cardViews) {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", APP.getInstance().getUid());
        // Sends the whole card set as text together with the tapped card's code, taken from its
        // content description.
        map.put("str", mCardInfo.toString());
        map.put("mycode", (String) clickCard.getContentDescription());
        ApiClient.getCardsInfo(map, new ListCallback<CardInfo>() {
            @Override
            public void onSuccess(List<CardInfo> s) {
                // The response is matched to the cards by index, so it must hold at least as many
                // entries as cardViews, in the same order as cardView1 to cardView5.
                for (int i = 0; i < cardViews.length; i++) {
                    ImageView iv_pic = cardViews[i].findViewById(R.id.iv_pic);
                    TextView tv_num = cardViews[i].findViewById(R.id.tv_num);
                    TextView tv_des = cardViews[i].findViewById(R.id.tv_des);

                    Glide.with(context).load(s.get(i).getProductInfo().getUrl()).into(iv_pic);
                    tv_num.setText("x" + s.get(i).getNumber());
                    // Cards are compared by tag; each card not tapped is greyed, given the
                    // not-chosen face and set to fade.
                    if (!cardViews[i].getTag().equals(clickCard.getTag())) {
                        tv_des.setTextColor(context.getResources().getColor(R.color.card_gray));
                        tv_num.setTextColor(context.getResources().getColor(R.color.card_gray));
                        Glide.with(context).load(R.mipmap.ic_free_room_card_front_not_choose).into((ImageView) cardViews[i].findViewById(R.id.iv_choose_bg));
                        flipCardAndDismiss(context, iv_bg, cardViews[i], cardViews[i].findViewById(R.id.iv_default_bg), cardViews[i].findViewById(R.id.choose_view), false);
                    } else {
                        tv_des.setTextColor(context.getResources().getColor(R.color.white));
                        tv_num.setTextColor(context.getResources().getColor(R.color.white));
                        Glide.with(context).load(R.mipmap.ic_free_room_card_front_choose).into((ImageView) cardViews[i].findViewById(R.id.iv_choose_bg));
                        // The tapped card gets the white text and the chosen face, and is set to
                        // fly to iv_bg.
                        flipCardAndDismiss(context, iv_bg, cardViews[i], cardViews[i].findViewById(R.id.iv_default_bg), clickCard.findViewById(R.id.choose_view), true);
                    }


                }


            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                ToastUtil.showShortToast(errorMessage);
                //动画消失
                for (View view : cardViews) {
                    // On failure all five cards fade out over 700 ms after a one-second delay and
                    // are then removed.
                    view.animate().setDuration(700).alpha(0).setStartDelay(1000).setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {

                            ViewGroup parent = (ViewGroup) view.getParent();
                            if (parent != null) {
                                parent.removeView(view);
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    }).start();
                }
            }
        });
    }

    /**
     * 卡牌抖动动画
     */
    private void shakeViews(final View iv_card1, final View iv_card3, final float pianyi, Animator.AnimatorListener listener) {
        // Moves the first view left by pianyi, back, right, back, from its current x; the second
        // view mirrors this, right first.
        ValueAnimator animator_card1 = ValueAnimator.ofFloat(iv_card1.getX(), iv_card1.getX() - pianyi, iv_card1.getX(), iv_card1.getX() + pianyi, iv_card1.getX());
        animator_card1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                Float animatedValue = (Float) valueAnimator.getAnimatedValue();
                iv_card1.setX(animatedValue);
            }
        });
        ValueAnimator animator_card3 = ValueAnimator.ofFloat(iv_card3.getX(), iv_card3.getX() + pianyi, iv_card3.getX(), iv_card3.getX() - pianyi, iv_card3.getX());
        animator_card3.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                Float animatedValue = (Float) valueAnimator.getAnimatedValue();
                iv_card3.setX(animatedValue);
            }
        });
        // Both shakes share one set lasting 1000 ms, and the listener fires once when both end.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animator_card1).with(animator_card3);
        animatorSet.setDuration(1000);
        animatorSet.addListener(listener);
        animatorSet.start();
    }


    /**
     * 加载默认包包碎片
     */
    void loadBagChips(BagChipAdapter bagChipAdapter, Context context) {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", APP.getInstance().getUid());
        ApiClient.getCardsLists(map, new ListCallback<BagChip>() {
            @Override
            public void onSuccess(List<BagChip> s) {
                // Replaces the shared list in place so the adapter, which holds the same object,
                // sees the new chips.
                mBagList.clear();
                mBagList.addAll(s);
                bagChipAdapter.notifyDataSetChanged();
                // The empty-state view is set only when the server returns no chips.
                if (mBagList.size() == 0) {
                    View view = LayoutInflater.from(context).inflate(R.layout.empty_layout, null, false);
                    view.setVisibility(View.VISIBLE);
                    ((TextView) view.findViewById(R.id.tv_des)).setTextColor(context.getResources().getColor(R.color.white));
                    ((TextView) view.findViewById(R.id.tv_des)).setText("暂无碎片快去领取吧");
                    bagChipAdapter.setEmptyView(view);
                }
            }

            // Failures are ignored and the chip list keeps its last contents.
            @Override
            public void onError(int errorCode, String errorMessage) {

            }
        });
    }

    /**
     * 兑换碎片，电话兑换时附带手机号和验证码
     */
    private void submitPhoneExchange(String phone, String code, String id, int number, ExchangeCallback callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", APP.getInstance().getUid());
        map.put("id", id);
        map.put("number", number + "");
        // The quantity exchange passes null for phone and code, so those keys are sent only by the
        // phone dialog.
        if (!TextUtils.isEmpty(phone)) {
            map.put("phone", phone);
        }
        if (!TextUtils.isEmpty(code)) {
            map.put("code", code);
        }

        ApiClient.exchangeCards(map, new ResultCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // The callback runs only on success; a failure only shows the server's message.
                callback.onExchangeSuccess();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                ToastUtil.showShortToast(errorMessage);
            }
        });
    }


    /**
     * Stops only the draw countdown; canPublish is left as it is.
     */
    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }


    @SuppressLint("DefaultLocale")
    private void showCountdownText(long millisUntilFinished, final TextView tvCount) {
        // Every tick keeps the draw gate closed.
        canPublish = false;
        String text = "";
        // The value is in seconds: 3725 gives 1:02:05 (3725/3600 = 1, 125/60 = 2, 3725 % 60 = 5),
        // and 125 gives 02:05.
        if (millisUntilFinished >= 3600) {
            long hour = millisUntilFinished / 3600;
            long minutes = millisUntilFinished % 3600 / 60;
            long seconds = millisUntilFinished % 60;
            text = String.format("%d:%02d:%02d", hour, minutes, seconds);
        } else {
            long minutes = millisUntilFinished % 3600 / 60;
            long seconds = millisUntilFinished % 60;
            text = String.format("%02d:%02d", minutes, seconds);
        }
        tvCount.setText(text);
    }

    /**
     * 从服务器获取到卡牌号后，布局到父layout中
     */
    public void getCardStrInfo(Context context, ConstraintLayout cl, TextView tvDes, View iv_bg, String roomId) {
        // Returns while a countdown or a card request is running.
        if (!canPublish) {
            return;
        }
        // nextTime is in epoch seconds; while it lies ahead and a card set is held, the held set
        // is animated again and the countdown restarts without a request.
        if (mCardInfo != null && mCardInfo.getNextTime() > System.currentTimeMillis() / 1000) {
            //view布局
            animateCardBack(context, cl, tvDes, iv_bg);

            //倒计时
            tvDes.setEnabled(false);
            // Converts nextTime to milliseconds and subtracts now to get the time left.
            startCountdown(mCardInfo.getNextTime() * 1000L - System.currentTimeMillis(), tvDes);

        } else {
            // Closes the gate before the request so that repeated taps cannot start a second one.
            canPublish = false;
            HashMap<String, String> map = new HashMap<>();
            map.put("uid", APP.getInstance().getUid());
            map.put("roomId", roomId);
            ApiClient.getPlayingCards(map, new ResultCallback<CardStrInfo>() {
                @Override
                public void onSuccess(CardStrInfo cardStrInfo) {
                    // A null result reopens the gate and changes nothing else.
                    if (cardStrInfo == null) {
                        canPublish = true;
                        return;
                    }
                    // With no cards the counter is disabled and nothing is stored; otherwise the
                    // set is stored and animated. Both paths then start the countdown to the next
                    // draw, which keeps the gate closed until it finishes.
                    if (cardStrInfo.getList().size() == 0) {
                        tvDes.setEnabled(false);
                    } else {
                        tvDes.setEnabled(true);
                        mCardInfo = cardStrInfo;
                        //view布局
                        animateCardBack(context, cl, tvDes, iv_bg);
                    }
                    //倒计时
                    startCountdown(cardStrInfo.getNextTime() * 1000L - System.currentTimeMillis(), tvDes);
                }

                @Override
                public void onError(int errorCode, String errorMessage) {
                    // A failed request reopens the gate so the user can try again.
                    canPublish = true;
                }
            });
        }
    }

    /**
     * 获取包包第一次获取的数据
     */
    public void getFirstCardInfo(TextView tvCount, String roomId) {
        // Fetches the room's current card set without any animation, only to set up the counter
        // view.
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", APP.getInstance().getUid());
        map.put("roomId", roomId);
        ApiClient.getPlayingCards(map, new ResultCallback<CardStrInfo>() {
            @Override
            public void onSuccess(CardStrInfo cardStrInfo) {
                // With no cards, the countdown to nextTime runs and the counter is disabled;
                // otherwise the counter shows the claimable text, the set is stored for
                // getCardStrInfo and the gate opens.
                if (cardStrInfo.getList().size() == 0) {
                    startCountdown(cardStrInfo.getNextTime() * 1000L - System.currentTimeMillis(), tvCount);
                    tvCount.setEnabled(false);
                } else {
                    tvCount.setText("可领取");
                    tvCount.setEnabled(true);
                    mCardInfo = cardStrInfo;
                    canPublish = true;
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {

            }
        });
    }


    /**
     * 包包弹窗
     *
     * @param context 上下文
     */
    public void showBagDialog(final Context context) {
        // Restarts record paging for the new dialog.
        page = 1;
        // The same context serves as both the dialog's context and the context that BagDialog
        // passes to this manager.
        new BagDialog(this, context, R.layout.dialog_bag, context)
                .setCanceledOnTouchOutside(true)
                .setWidthPercent(context, 85)
                .setDimAmount(0.2)
                .show();
    }

    /**
     * 兑换弹窗
     */
    public void showExchangeDialog(final Context context, BagChip mChipBean, final BagChipAdapter bagChipAdapter) {
        // Quantity exchange: the user may redeem from 1 up to number / exchangeNumber units of
        // this chip.
        new BaseDialog(context, R.layout.dialog_exchange_chip) {
            @Override
            public void bindView(ViewHolder holder) {
                final EditText et_num = (EditText) holder.findView(R.id.et_num);

                // The description shows the chips per unit and the whole number of units the chip
                // owns.
                holder.setText2(R.id.tv_des, String.format(context.getResources().getString(R.string.exchange_des)
                        , mChipBean.getExchangeNumber(), mChipBean.getNumber() / mChipBean.getExchangeNumber()));

                //取消
                holder.setOnClickListener2(R.id.tv_cancel, (view) -> {
                    dismissDialog(view);
                });

                //全部
                holder.setOnClickListener2(R.id.tv_all, (view) -> {
                    fillAllChips(et_num, mChipBean, view);
                });

                //兑换
                holder.setOnClickListener2(R.id.tv_ok, (view) -> {
                    exchangeChips(et_num, mChipBean, bagChipAdapter, context, view);
                });
            }

            private void dismissDialog(View view) {
                dismiss();
            }

            private void fillAllChips(EditText et_num, BagChip mChipBean, View view) {
                // Fills in the maximum, using integer division: 25 chips at 10 per unit give 2.
                et_num.setText((mChipBean.getNumber() / mChipBean.getExchangeNumber()) + "");
            }

            private void exchangeChips(EditText et_num, BagChip mChipBean, BagChipAdapter bagChipAdapter, Context context, View view) {
                // Rejects empty input, input that is not an int or is out of int range, amounts
                // below one and amounts above the allowed maximum.
                String s = et_num.getText().toString().trim();
                if (TextUtils.isEmpty(s)) {
                    ToastUtil.showShortToast("请输入数量");
                    return;
                }
                int number = 0;
                try {
                    number = Integer.parseInt(s);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    ToastUtil.showShortToast("数量不正确，请重新输入");
                    et_num.setText("");
                    return;
                }
                // Rejects zero and negative numbers after parsing.
                if (number <= 0) {
                    ToastUtil.showShortToast("数量不正确，请重新输入");
                    return;
                }
                // With 25 chips at 10 per unit, 3 is rejected and 2 is allowed.
                if (number > (mChipBean.getNumber() / mChipBean.getExchangeNumber())) {
                    ToastUtil.showShortToast("碎片数量不足");
                    return;
                }

                //兑换
                submitPhoneExchange(null, null, mChipBean.getId(), number, () -> {
                    onExchangeDone(bagChipAdapter, context);
                });
                // The dialog closes as soon as the request is sent; the chip reload and the result
                // dialog follow only if the server reports success.
                dismiss();
            }

            // Refreshes the chip grid and shows the result dialog.
            private void onExchangeDone(BagChipAdapter bagChipAdapter, Context context) {
                BagManager.this.loadBagChips(bagChipAdapter, context);
                BagManager.this.showExchangeResultDialog(context);
            }
        }.setCanceledOnTouchOutside(true)
                .setWidthPercent(context, 75)
                .setDimAmount(0.3)
                .show();
    }

    /**
     * 兑换结果弹窗
     */
    public void showExchangeResultDialog(final Context context) {
        new BaseDialog(context, R.layout.dialog_exchange_chip_result) {
            @Override
            public void bindView(ViewHolder holder) {
                holder.setOnClickListener2(R.id.tv_ok, (view) -> {
                    dismissDialog(view);
                });
            }

            private void dismissDialog(View view) {
                dismiss();
            }
        }.setCanceledOnTouchOutside(true)
                .setWidthPercent(context, 75)
                .setDimAmount(0.3)
                .show();
    }

    /**
     * Invoked by submitPhoneExchange only after the server accepts an exchange.
     */
    public interface ExchangeCallback {
        void onExchangeSuccess();
    }


    /**
     * 电话兑换弹窗
     */
    public void showPhoneExchangeDialog(final Context context, BagChip mChipBean, final BagChipAdapter bagChipAdapter) {
        // Phone exchange: always redeems one unit and needs a phone number and a verification
        // code.
        new BaseDialog(context, R.layout.dialog_phone_exchange) {
            @Override
            public void bindView(ViewHolder holder) {
                final TextView tv_code = (TextView) holder.findView(R.id.tv_code);
                final EditText et_phone = (EditText) holder.findView(R.id.et_phone);
                final EditText et_code = (EditText) holder.findView(R.id.et_code);

                //获取验证码
                holder.setOnClickListener2(R.id.tv_code, (view) -> {
                    sendCode(et_phone, tv_code, view);
                });

                //提交
                holder.setOnClickListener2(R.id.tv_ok, (view) -> {
                    submitPhone(et_phone, et_code, mChipBean, bagChipAdapter, context, view);
                });

                //取消
                holder.setOnClickListener2(R.id.tv_cancel, (view) -> {
                    dismissDialog(view);
                });
            }

            private void dismissDialog(View view) {
                dismiss();
            }

            private void submitPhone(EditText et_phone, EditText et_code, BagChip mChipBean, BagChipAdapter bagChipAdapter, Context context, View view) {
                String phone = et_phone.getText().toString().trim();
                String code = et_code.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showShortToast("手机号不能为空");
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.showShortToast("验证码不能为空");
                    return;
                }
                //提交
                submitPhoneExchange(phone, code, mChipBean.getId(), 1, () -> {
                    onExchangeDone(bagChipAdapter, context);
                });
                // Closes without waiting for the response; success reloads the chips and shows the
                // result dialog.
                dismiss();

            }

            // Requests a code for the typed number and disables the code button for 60 seconds,
            // showing the seconds left.
            private void sendCode(EditText et_phone, TextView tv_code, View view) {
                String phone = et_phone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showShortToast("手机号不能为空");
                    return;
                } else {
                    //获取验证码
                    RegisterViewModel.getInstance(APP.getInstance()).sendPhoneCode(phone);

                    //倒计时
                    tv_code.setEnabled(false);
                    // This 60-second timer is separate from the draw timer field, so cancelTimer
                    // does not stop it.
                    new CountDownTimer(60 * 1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            if (tv_code != null) {
                                tv_code.setText(millisUntilFinished / 1000 + "秒");
                            }
                        }

                        @Override
                        public void onFinish() {
                            if (tv_code != null) {
                                tv_code.setText("验证码");
                                tv_code.setEnabled(true);
                            }
                        }
                    }.start();
                }
            }

            private void onExchangeDone(BagChipAdapter bagChipAdapter, Context context) {
                BagManager.this.loadBagChips(bagChipAdapter, context);
                BagManager.this.showExchangeResultDialog(context);
            }
        }.setCanceledOnTouchOutside(true)
                .setWidthPercent(context, 75)
                .setDimAmount(0.3)
                .show();
    }
}
