// Stand-in for NetEase's UIKit (not served by any registry): base of the chat's message list adapter, whose items come in several kinds.
package com.netease.nim.uikit.common.ui.recyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.List;

public abstract class BaseMultiItemFetchLoadAdapter<T, K extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<K> {
    protected final List<T> mData;

    public BaseMultiItemFetchLoadAdapter(Context context, List<T> data) {
        mData = data;
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
