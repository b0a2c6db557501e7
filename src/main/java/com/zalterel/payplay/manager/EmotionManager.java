/*
 * Keeps the chat emotion list and shows it as a paged picker at the bottom of the screen.
 * loadEmotions fills the static allEmotions from the server. The first non-empty result also seeds
 * pagedEmotions and the sign lookup map. showEmotionDialog rebuilds pagedEmotions from allEmotions
 * plus built-in entries at the front, then cuts it into pages of PAGE_SIZE. Each page is a
 * RecyclerView inside a ViewPager, and a tap passes the chosen bean to the caller's listener. The
 * picker only opens after a load has filled pagedEmotions; before that, a call starts a load and
 * shows an error toast instead.
 */
package com.zalterel.payplay.manager;

import android.content.Context;
import com.chad.library.adapter.base.BaseQuickAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.zalterel.payplay.APP;
import com.zalterel.payplay.ApiClient;
import com.zalterel.payplay.R;
import com.zalterel.payplay.adapter.EmotionPageAdapter;
import com.zalterel.payplay.adapter.ViewPagerAdapter;
import com.zalterel.payplay.callback.ListCallback;
import com.zalterel.payplay.model.EmotionBean;
import com.zalterel.payplay.util.DensityUtils;
import com.zalterel.payplay.util.ToastUtil;
import com.zalterel.payplay.view.ActiveSlide;
import com.zalterel.payplay.view.SpacingItemDecoration;
import com.zalterel.payplay.view.ViewPagerFixed;
import com.zalterel.payplay.view.dialog.BaseDialog;
import com.zalterel.payplay.view.dialog.ViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EmotionManager {
    private static EmotionManager instance;
    private static int PAGE_SIZE = 10;
    /**
     * Null until the first non-empty server response; afterwards each non-empty response replaces
     * its contents.
     */
    private static List<EmotionBean> allEmotions;
    /**
     * The page adapters hold subList views of this list, so it must not be structurally changed
     * while a picker is showing.
     */
    private static List<EmotionBean> pagedEmotions = Collections.synchronizedList(new ArrayList<EmotionBean>());
    private int pageCount;
    /**
     * Kept across dialogs, so reopening the picker returns to the page last selected.
     */
    private int currentPage = 0;
    /**
     * Maps each server emotion's sign to its bean; built-in entries are never added, so lookups
     * for their signs miss.
     */
    private Map<String,EmotionBean> emotionsBySign = new HashMap<>();

    public static EmotionManager getInstance() {
        if (instance == null) {
            synchronized (EmotionManager.class) {
                if (instance == null) {
                    instance = new EmotionManager();
                }
            }
        }
        return instance;
    }

    /**
     * Puts the built-in entries at the head of pagedEmotions: the dice entry always goes at index
     * 0, and the second entry goes at index 1 only while the current user is in the queue.
     */
    private void addDefaultEmotions() {
        EmotionBean dice = new EmotionBean();
        dice.setId("-1");
        dice.setName("骰子");
        dice.setSign("[骰子]");
        dice.setPicDiceResId(R.mipmap.ic_dice_1);
        dice.setGifDiceResId(R.mipmap.dice);

        EmotionBean ask = new EmotionBean();
        ask.setId("-1");
        ask.setName("抽麦序");
        ask.setSign("[抽麦序]");
        ask.setPicDiceResId(R.mipmap.ic_mic_1);
        ask.setGifDiceResId(R.mipmap.ic_mic_animation);

        pagedEmotions.add(0,dice);
        if(ChatRoomCommandSender.getInstance().isInQueue(APP.getInstance().getUid())) {
            pagedEmotions.add(1,ask);
        }
    }

    public void showEmotionDialog(Context context, OnEmotionSendListener listener) {
        // Empty means no load has succeeded yet, so a load is started and the user is asked to try
        // again instead of seeing an empty picker.
        if(pagedEmotions==null||(pagedEmotions!=null&&pagedEmotions.size()==0)) {
            loadEmotions();
            ToastUtil.showShortToast("网络错误，请再试一次");
            return;
        }
        // Rebuilding from allEmotions on every call keeps the built-in entries from piling up and
        // re-checks queue membership each time.
        pagedEmotions.clear();
        pagedEmotions.addAll(allEmotions);
        addDefaultEmotions();

        // Example: 23 server emotions plus both built-ins give 25 entries, so ceil(25 / 10) = 3
        // pages.
        pageCount = (int) Math.ceil(pagedEmotions.size()*1.0/PAGE_SIZE);

        List<View> pageViews = new ArrayList<>();
        BaseDialog emotionDialog = new BaseDialog(context,R.layout.dialog_emotion) {
            @Override
            public void bindView(ViewHolder holder) {
                ViewPagerFixed viewPager = (ViewPagerFixed) holder.findView(R.id.viewpager);
                ActiveSlide indicator = (ActiveSlide) holder.findView(R.id.page_indicator);
                holder.getView().setBackgroundColor(ChatRoomPlayManager.roomBgColor);
                indicator.setDotImages(R.drawable.dot_focused, R.drawable.dot_normal);
                // One dot per page, so the indicator stays in step with the page count computed
                // above.
                indicator.setTagImage(pageCount);
                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        //暂不做任何处理
                    }

                    @Override
                    public void onPageSelected(int position) {
                        currentPage = position;
                        if (indicator.getVisibility() == View.VISIBLE) {
                            indicator.setCurrentDot(position);
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                        //暂不做任何处理
                    }
                });

                for (int i = 0; i < pageCount; i++) {
                    RecyclerView rv = (RecyclerView) LayoutInflater.from(context).inflate(R.layout.item_gift_page, null);

                    EmotionPageAdapter adapter = null;
                    // A page that would run past the end takes only the remainder: with 25
                    // entries, page 2 gets subList(20, 25). With exactly 20 entries, page 1 is not
                    // short and takes subList(10, 20).
                    if(pagedEmotions.size()<PAGE_SIZE*(i+1)) {
                        adapter = new EmotionPageAdapter(R.layout.item_emotion,pagedEmotions.subList(i*PAGE_SIZE,pagedEmotions.size()));
                    }else {
                         adapter =  new EmotionPageAdapter(R.layout.item_emotion, pagedEmotions.subList(i * PAGE_SIZE, PAGE_SIZE * (i + 1)));
                    }

                    rv.setAdapter(adapter);
                    rv.addItemDecoration(new SpacingItemDecoration(DensityUtils.dp2px(context,5.0F)));
                    // Zero change duration stops item change animations from flashing in the grid.
                    rv.getItemAnimator().setChangeDuration(0L);
                    adapter.setOnItemClickListener((adapter1, view, position) -> {
                                onEmotionClick(listener, adapter1, view, position);

                    });

                    pageViews.add(rv);
                }
                viewPager.setAdapter(new ViewPagerAdapter(pageViews, context));
                viewPager.setCurrentItem(currentPage);
            }

            private void onEmotionClick(OnEmotionSendListener listener, BaseQuickAdapter adapter1, View view, int position) {
                // position is relative to this page's sublist, and getData returns that page's
                // slice, so it still picks the right bean.
                EmotionBean emotionBean = (EmotionBean) adapter1.getData().get(position);
                if (listener != null) {
                    listener.onSend(emotionBean);
                }
                dismiss();
            }
        };
        emotionDialog.setCanceledOnTouchOutside(true);
        emotionDialog.setFullWidth();
        emotionDialog.showAtBottom();
        emotionDialog.setDimAmount(0.1);
        emotionDialog.show();
    }

    public void loadEmotions() {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid",APP.getInstance().getUid());
        ApiClient.getEmoticonLists(params, new ListCallback<EmotionBean>() {
            @Override
            public void onError(int errorCode, String errorMessage) {
            }

            @Override
            public void onSuccess(List<EmotionBean> rs) {
                // An empty or null response is ignored, so the previously loaded list stays in
                // use.
                if (rs == null || (rs != null && rs.size() == 0)) {
                    return;
                }
                if(allEmotions==null) {
                    allEmotions = new ArrayList<>();
                }
                allEmotions.clear();
                allEmotions.addAll(rs);

                // The sign map is rebuilt only in this branch, that is, when a load finds
                // pagedEmotions empty; loads that happen after the picker has filled it leave the
                // map as it was.
                if(pagedEmotions.size()==0) {
                    pagedEmotions.addAll(allEmotions);
                    rebuildEmotionMap();
                }

            }
        });
    }

    /**
     * Returns "" when the map is empty or the sign is unknown, otherwise the emotion's url.
     */
    public String getUrlBySign(String sign){
        if(emotionsBySign.isEmpty()||emotionsBySign.get(sign)==null) {
            return "";
        }
        return emotionsBySign.get(sign).getUrl();
    }

    public String getNameBySign(String sign) {
        if(emotionsBySign.isEmpty()||emotionsBySign.get(sign)==null) {
            return "";
        }
        return emotionsBySign.get(sign).getName();
    }

    private void rebuildEmotionMap() {
        emotionsBySign.clear();
        for (EmotionBean emotionBean : allEmotions) {
            emotionsBySign.put(emotionBean.getSign(),emotionBean);
        }
    }

    /**
     * Receives the tapped bean before the picker closes itself.
     */
    public interface OnEmotionSendListener {
        void onSend(EmotionBean emotionBean);
    }

}
