/*
 * Binds BindGroupActivity's background image, code field, bind button and description text to
 * views in its window, and nulls them on unbind. Setup runs the base binding first. unbind clears
 * this class's four fields before the base releases its own.
 */
package com.zalterel.payplay.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zalterel.payplay.R;
import com.zalterel.payplay.base.BaseActivity_ViewBinding;

public class BindGroupActivity_ViewBinding extends BaseActivity_ViewBinding  {

    private BindGroupActivity target;

    @UiThread
    public BindGroupActivity_ViewBinding(BindGroupActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindGroupActivity_ViewBinding(BindGroupActivity target, View view) {
        super(target,view);
        this.target = target;

        // Each lookup is required; a missing id or a wrong view class throws IllegalStateException
        // naming the quoted field.
        target.ivBg = Utils.findRequiredViewAsType(view, R.id.iv_bg, "field 'ivBg'", ImageView.class);
        target.et = Utils.findRequiredViewAsType(view, R.id.et, "field 'et'", EditText.class);
        target.btnBind = Utils.findRequiredViewAsType(view, R.id.btn_bind, "field 'btnBind'", Button.class);
        target.tvDes = Utils.findRequiredViewAsType(view, R.id.tv_des, "field 'tvDes'", TextView.class);
    }

    @Override
    public void unbind() {
        BindGroupActivity target = this.target;
        // Unbinding twice throws, since target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBg = null;
        target.et = null;
        target.btnBind = null;
        target.tvDes = null;

        super.unbind();
    }

}
