/*
 * Binds the tab layout, view pager and header image of ClassifyDetailsActivity to its fields by
 * id. When no root view is given, the window's decor view is used. unbind clears the fields and
 * then calls the base unbind. Calling it twice throws IllegalStateException, because the target
 * reference is cleared on the first call.
 */
package com.zalterel.payplay.ui.activity;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.zalterel.payplay.R;
import com.zalterel.payplay.base.BaseActivity_ViewBinding;
import com.zalterel.payplay.view.ViewPagerFixed;

public class ClassifyDetailsActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ClassifyDetailsActivity target;

    @UiThread
    public ClassifyDetailsActivity_ViewBinding(ClassifyDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ClassifyDetailsActivity_ViewBinding(ClassifyDetailsActivity target, View source) {
        super(target, source);

        this.target = target;

        // The view pager is looked up as ViewPagerFixed, the field's declared type, so a view of
        // any other class at this id makes the lookup fail.
        target.mTab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mTab'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPagerFixed.class);
        target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    }

    @Override
    public void unbind() {
        ClassifyDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTab = null;
        target.mViewPager = null;
        target.ivHeader = null;

        super.unbind();
    }
}
