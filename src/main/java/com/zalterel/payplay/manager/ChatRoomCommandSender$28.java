/*
 * Countdown picker dialog. bindView builds five fixed options: 1, 3, 6 and 10 minutes, plus a
 * custom entry whose minutes are -1. It tracks the chosen position in an AtomicInteger shared by
 * the item and confirm handlers. On confirm it sends the chosen minutes through the outer sender's
 * sendTimer; picking the custom entry instead calls the outer showCountdownDialog and closes this
 * dialog.
 */
package com.zalterel.payplay.manager;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalterel.payplay.R;
import com.zalterel.payplay.adapter.CountDownAdapter;
import com.zalterel.payplay.model.CountDownBean;
import com.zalterel.payplay.util.DensityUtils;
import com.zalterel.payplay.view.SpacingItemDecoration;
import com.zalterel.payplay.view.dialog.BaseDialog;
import com.zalterel.payplay.view.dialog.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 定时
 */
class ChatRoomCommandSender$28 extends BaseDialog {
    final ChatRoomCommandSender this$0;
    final Context val$context;
    final String val$uid;
    final String val$roomId;

    /** BaseDialog's constructor calls bindView before the fields are set; it is replayed at the end of the constructor. */
    private ViewHolder pendingHolder;

    ChatRoomCommandSender$28(ChatRoomCommandSender outer, Context context, int layoutId, Context dialogContext, String roomId, String uid) {
        super(context, layoutId);
        this.this$0 = outer;
        this.val$context = dialogContext;
        this.val$roomId = roomId;
        this.val$uid = uid;
        // Second bindView call, made with the parked holder, so it passes the guard in bindView
        // and does the actual binding.
        bindView(pendingHolder);
    }

    private void dismissDialog(View v) {
        this.dismiss();
    }

    private void confirmCountdown(String roomId, String uid, List beans, AtomicInteger index, View v) {
        // index only moves in selectCountdown, so confirming without tapping anything sends the
        // first option's 1 minute.
        this.this$0.sendTimer(roomId, uid, ((CountDownBean) beans.get(index.get())).getMinutes());
        this.dismiss();
    }

    void selectCountdown(List beans, AtomicInteger index, TextView textView, Context
            context, String roomId, String uid, CountDownAdapter
                                         adapter, BaseQuickAdapter baseQuickAdapter, View v, int position) {
        // Only the tapped item ends up selected, and its text goes to the title. For example,
        // tapping position 2 sets index to 2, marks the others unselected and shows 6分钟.
        for (int i = 0; i < beans.size(); i++) {
            if (i == position) {
                index.set(position);
                ((CountDownBean) beans.get(position)).setSelect(true);
                textView.setText(((CountDownBean) beans.get(position)).getContent());
                // The custom entry hands off to showCountdownDialog and returns before the adapter
                // refresh, because this dialog is being dismissed.
                if (((CountDownBean) beans.get(position)).getMinutes() == -1) {
                    this.this$0.showCountdownDialog(context, roomId, uid);
                    this.dismiss();
                    return;
                }
            } else {
                ((CountDownBean) beans.get(i)).setSelect(false);
            }
        }
        adapter.notifyDataSetChanged();
    }


    @Override
    public void bindView(ViewHolder holder) {
        // The first call only parks its holder; binding happens when the constructor calls again
        // with that holder.
        if (pendingHolder == null) {
            pendingHolder = holder;
            return;
        }
        holder.setOnClickListener2(R.id.iv_close, (v) -> dismissDialog(v));
        // Captured by both the item-click and confirm lambdas; it starts at 0 to match the option
        // preselected below.
        AtomicInteger index = new AtomicInteger();
        final RecyclerView recyclerView = (RecyclerView) holder.findView(R.id.rv);
        TextView textView = (TextView) holder.findView(R.id.tv_title);

        final List<CountDownBean> countDownBeans = new ArrayList<>();
        //默认选中第一项
        countDownBeans.add(new CountDownBean("1分钟", 1, true));
        countDownBeans.add(new CountDownBean("3分钟", 3, false));
        countDownBeans.add(new CountDownBean("6分钟", 6, false));
        countDownBeans.add(new CountDownBean("10分钟", 10, false));
        countDownBeans.add(new CountDownBean("自定义", -1, false));

        // Five columns match the five options, so they sit on a single row.
        recyclerView.setLayoutManager(new GridLayoutManager(this.val$context, 5));
        recyclerView.addItemDecoration(new SpacingItemDecoration(DensityUtils.dp2px(this.val$context,
                6.0f), true));

        CountDownAdapter countDownAdapter = new CountDownAdapter(R.layout
                .item_tag_countdown, countDownBeans);
        recyclerView.setAdapter(countDownAdapter);
        countDownAdapter.setOnItemClickListener((baseQuickAdapter, v, position) ->
                selectCountdown(countDownBeans, index, textView, this.val$context, this
                        .val$roomId, this.val$uid, countDownAdapter, baseQuickAdapter, v, position));

        textView.setText(countDownBeans.get(0).getContent());
        holder.setOnClickListener2(R.id.tv_confirm, (v) -> confirmCountdown(this.val$roomId,
                this.val$uid,
                countDownBeans, index, v));

    }

}
