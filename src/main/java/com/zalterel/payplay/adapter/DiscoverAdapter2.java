/*
 * Renders discovery sections as a vertical list where each row holds a title and a nested
 * three-column grid of that section's entries. The grid is built with DiscoverItemAdapter on every
 * bind. A tap on a grid cell opens ModifySillActivity with extras chosen by whether the tapped
 * entry belongs to the logged-in user.
 */
package com.zalterel.payplay.adapter;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalterel.payplay.APP;
import com.zalterel.payplay.R;
import com.zalterel.payplay.model.DiscoverBean;
import com.zalterel.payplay.ui.activity.ModifySillActivity;

import java.util.List;

public class DiscoverAdapter2 extends BaseQuickAdapter<DiscoverBean, BaseViewHolder> {
    public DiscoverAdapter2(int layoutResId, List list) {
        super(layoutResId, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, DiscoverBean item) {
        // Sections with no entries show their title and an empty grid.
        if (item.getList().size() == 0){
            helper.setText(R.id.tv_type, item.getName());
            ((RecyclerView) helper.getView(R.id.rv)).setAdapter(null);
            return;
        }
        helper.setText(R.id.tv_type, item.getName());
        DiscoverItemAdapter adapter = new DiscoverItemAdapter(R.layout.item_discover_item, item.getList());
        RecyclerView rv = (RecyclerView) helper.getView(R.id.rv);
        // A fresh layout manager and adapter are created on each bind, so the nested grid always
        // matches the section currently bound.
        rv.setLayoutManager(new GridLayoutManager(mContext, 3));
        rv.setAdapter(adapter);
        // The lambda captures this section's item, so the grid position indexes straight into this
        // section's own list.
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> openDiscoverDetail(item, baseQuickAdapter, view, position));
    }

    /**
     * An entry owned by the current user is opened with from=1 and its tos value as id; anyone
     * else's gets from=0 and the entry id. Both add the section name as title and the owner uid as
     * otherId.
     */
    private void openDiscoverDetail(DiscoverBean item, BaseQuickAdapter baseQuickAdapter, View view, int position) {
        Intent intent = new Intent(mContext, ModifySillActivity.class);
        if (APP.getInstance().getUid().equals(item.getList().get(position).getUid())){
            intent.putExtra("from", 1);
            intent.putExtra("id", item.getList().get(position).getTos());
        } else{
            intent.putExtra("from", 0);
            intent.putExtra("id", item.getList().get(position).getId());
        }
        intent.putExtra("title", item.getName());
        intent.putExtra("otherId", item.getList().get(position).getUid());
        mContext.startActivity(intent);
    }
}
