/*
 * Shows one category. The title comes from CategoryManager2, looked up by the "type" intent extra.
 * The list is a RecommendClassifyFragment placed in R.id.container and given the same type plus
 * the "isRecommend" extra.
 */
package com.zalterel.payplay.ui.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import butterknife.BindView;

import com.zalterel.payplay.R;
import com.zalterel.payplay.base.BaseActivity;
import com.zalterel.payplay.manager.CategoryManager2;
import com.zalterel.payplay.ui.fragment.RecommendClassifyFragment;

public class CategoryDetailsActivity extends BaseActivity {



    @BindView(R.id.tv_title)
    TextView tvTitle;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_category_details;
    }

    @Override
    protected void initView() {
        // getStringExtra gives null when the extra is absent, and that null is passed on to both
        // the title lookup and the fragment.
        String type = getIntent().getStringExtra("type");
        tvTitle.setText(CategoryManager2.getInstance().getCategoryName(type));
        String isRecommend = getIntent().getStringExtra("isRecommend");

        // A fragment restored in R.id.container is reused, otherwise a new one is made. It is
        // configured before the transaction calls below, which use R.id.container.
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        RecommendClassifyFragment fragment = (RecommendClassifyFragment) supportFragmentManager.findFragmentById(R.id.container);
        boolean isNew = fragment == null;
        if (isNew) {
            fragment = new RecommendClassifyFragment();
        }
        // These values are set on a restored fragment too, so it takes this intent's values.
        fragment.setType(type);
        fragment.setIsRecommend(isRecommend);
        // Only a new fragment is added; a restored one is already attached to the container.
        if (isNew) {
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.add(R.id.container, fragment);
            transaction.commit();
        }




    }
}
