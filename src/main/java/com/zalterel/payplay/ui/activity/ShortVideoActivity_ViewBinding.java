/*
 * Binds the tab strip, the pager and the avatar view of ShortVideoActivity's layout to the
 * activity's fields, and clears them again on unbind. No listeners are set here; the activity
 * attaches its own in initView, which needs these fields filled before it runs.
 */
package com.zalterel.payplay.ui.activity;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.internal.Utils;

import com.zalterel.payplay.R;
import com.zalterel.payplay.base.BaseActivity_ViewBinding;
import com.zalterel.payplay.view.CircleImageView;
import com.zalterel.payplay.view.ViewPagerFixed;

public class ShortVideoActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ShortVideoActivity target;

    @UiThread
    public ShortVideoActivity_ViewBinding(ShortVideoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShortVideoActivity_ViewBinding(ShortVideoActivity target, View source) {
        super(target, source);
        this.target = target;
        // Each lookup throws if the id is missing or the view has another type, and names the
        // field in the message.
        target.mTab = Utils.findRequiredViewAsType(source, R.id.tab, "field \'mTab\'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field \'mViewPager\'", ViewPagerFixed.class);
        target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field \'ivHeader\'", CircleImageView.class);
    }

    @Override
    public void unbind() {
        ShortVideoActivity target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Nulling target first makes a second unbind throw instead of clearing twice.
        this.target = null;
        target.mTab = null;
        target.mViewPager = null;
        target.ivHeader = null;
        super.unbind();
    }
}
