// Stand-in for NetEase's UIKit (not served by any registry): adapter of the chat's message list; each message kind gets its view holder.
package com.netease.nim.uikit.business.session.module.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderFactory;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

public class MsgAdapter extends BaseMultiItemFetchLoadAdapter<IMMessage, MsgAdapter.Holder> {
    private static final long TIME_GAP = 5 * 60 * 1000;
    private final List<Class<? extends MsgViewHolderBase>> types = new ArrayList<>();
    public MsgAdapter(Context context, List<IMMessage> data) {
        super(context, data);
    }

    @Override
    public int getItemViewType(int position) {
        Class<? extends MsgViewHolderBase> type = MsgViewHolderFactory.getViewHolderByType(getItem(position));
        if (!types.contains(type)) types.add(type);
        return types.indexOf(type);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        MsgViewHolderBase base = MsgViewHolderFactory.create(types.get(viewType), this);
        return new Holder(base.createView(parent), base);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        IMMessage m = getItem(position);
        holder.base.convert(m, position == 0 || m.getTime() - getItem(position - 1).getTime() > TIME_GAP);
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final MsgViewHolderBase base;

        Holder(View itemView, MsgViewHolderBase base) {
            super(itemView);
            this.base = base;
        }
    }
}
