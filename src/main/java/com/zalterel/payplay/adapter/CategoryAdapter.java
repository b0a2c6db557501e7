package com.zalterel.payplay.adapter;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalterel.payplay.R;
import com.zalterel.payplay.model.Category;
import com.zalterel.payplay.model.CategoryParent;
import com.zalterel.payplay.ui.activity.CategoryDetailsActivity;

import java.util.List;

/**
 * Each row is a category group: its name and a 4-column grid of its categories. Tapping a category
 * opens its details list.
 */
public class CategoryAdapter extends BaseQuickAdapter<CategoryParent, BaseViewHolder> {

    public CategoryAdapter(int layoutResId, List<CategoryParent> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CategoryParent item) {
        helper.setText(R.id.tv_title, item.getName());
        RecyclerView rv = helper.getView(R.id.rv);
        rv.setLayoutManager(new GridLayoutManager(mContext, 4));
        CategoryAdapter2 adapter = new CategoryAdapter2(R.layout.item_all_classify_item, item.getList());
        adapter.setOnItemClickListener((a, view, position) -> {
            Category category = item.getList().get(position);
            Intent intent = new Intent(mContext, CategoryDetailsActivity.class);
            intent.putExtra("type", category.getId());
            intent.putExtra("isRecommend", "0");
            mContext.startActivity(intent);
        });
        rv.setAdapter(adapter);
    }
}
