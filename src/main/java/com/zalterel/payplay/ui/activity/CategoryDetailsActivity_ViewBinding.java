/*
 * Binds CategoryDetailsActivity's title text to the tv_title view of its window and clears it on
 * unbind, after which the base binding releases its own views.
 */
package com.zalterel.payplay.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zalterel.payplay.R;
import com.zalterel.payplay.base.BaseActivity_ViewBinding;

public class CategoryDetailsActivity_ViewBinding extends BaseActivity_ViewBinding  {

    private CategoryDetailsActivity target;

    @UiThread
    public CategoryDetailsActivity_ViewBinding(CategoryDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CategoryDetailsActivity_ViewBinding(CategoryDetailsActivity target, View view) {
        super(target,view);
        this.target = target;

        // Required lookup: a missing id, or a view that is not a TextView, throws
        // IllegalStateException naming the quoted field.
        target.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);

    }

    @Override
    public void unbind() {
        CategoryDetailsActivity target = this.target;
        // A second unbind fails here because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;

        super.unbind();
    }

}
