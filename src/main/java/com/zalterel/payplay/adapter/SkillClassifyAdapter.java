/*
 * Shows skill categories, each row a title over a four-column nested grid of its skills. Every
 * bind gives the inner RecyclerView a new grid layout manager and a new SkillAdapter. A tag makes
 * sure the spacing decoration is added only once per recycled view. Tapping a skill opens an
 * activity chosen by the category's type.
 */
package com.zalterel.payplay.adapter;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalterel.payplay.R;
import com.zalterel.payplay.model.SkillListBean;
import com.zalterel.payplay.ui.activity.ModifySillActivity;
import com.zalterel.payplay.ui.activity.SkillAutherDetailActivity;
import com.zalterel.payplay.util.DensityUtils;
import com.zalterel.payplay.view.SpacingItemDecoration;

import java.util.List;

public class SkillClassifyAdapter extends BaseQuickAdapter<SkillListBean, BaseViewHolder> {
    public SkillClassifyAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    /**
     * Type 2 or 3 opens the detail activity and type 0 opens ModifySillActivity with from=1. Any
     * other type ignores the tap. position indexes the category's skill list, whose name and id go
     * along as extras.
     */
    private void onSkillClick(SkillListBean skillListBean, BaseQuickAdapter adapter, View view, int position) {
        Intent intent;
        if (skillListBean.getType() == 3 || skillListBean.getType() == 2) {
            intent = new Intent(mContext, SkillAutherDetailActivity.class);
        } else if (skillListBean.getType() == 0) {
            intent = new Intent(mContext, ModifySillActivity.class);
            intent.putExtra("from", 1);

        } else {
            return;
        }

        intent.putExtra("title", skillListBean.getSkillList().get(position).getName());
        intent.putExtra("id", skillListBean.getSkillList().get(position).getId());
        mContext.startActivity(intent);
    }


    @Override
    protected void convert(BaseViewHolder holder, SkillListBean item) {
        holder.getLayoutPosition();
        holder.setText(R.id.tv_type, item.getTitle());
        // Four columns; a new manager is made on every bind because one manager cannot serve two
        // RecyclerViews.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        RecyclerView rv = holder.getView(R.id.rv);
        // Decorations stack with each addItemDecoration call. The tag marks this recycled view as
        // already decorated, so the 30dp spacing is added once and not once per bind.
        if (rv.getTag(R.id.rv) == null) {
            rv.addItemDecoration(new SpacingItemDecoration(DensityUtils.dp2px(mContext, 30.0F)));
            rv.setTag(R.id.rv, Boolean.TRUE);
        }
        // Wraps the category's list directly, so the inner grid shows exactly item.getSkillList().
        SkillAdapter skillAdapter = new SkillAdapter(R.layout.item_all_classify_item, item.getSkillList());
        rv.setLayoutManager(gridLayoutManager);
        rv.setAdapter(skillAdapter);
        // The listener captures this row's category, so type and skill lookup use the bound row.
        skillAdapter.setOnItemClickListener((adapter, view, position) -> {
            onSkillClick(item, adapter, view, position);
        });
    }
}
