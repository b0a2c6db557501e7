/*
 * Binds BindPhoneActivity's code label and four input fields to views in its window and routes
 * btn_confirm clicks to the activity's click method. The confirm view is kept in a field so unbind
 * can take its listener off. unbind then nulls the fields and the base binding is released.
 */
package com.zalterel.payplay.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalterel.payplay.R;
import com.zalterel.payplay.base.BaseActivity_ViewBinding;

public class BindPhoneActivity_ViewBinding extends BaseActivity_ViewBinding  {
    private BindPhoneActivity target;

    /**
     * Held only so unbind can remove the click listener it was given.
     */
    private View viewBtnConfirm;

    @UiThread
    public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
        super(target,source);
        this.target = target;

        target.tvGetCode = Utils.findRequiredViewAsType(source, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etNew = Utils.findRequiredViewAsType(source, R.id.et_new, "field 'etNew'", EditText.class);
        target.etAgain = Utils.findRequiredViewAsType(source, R.id.et_again, "field 'etAgain'", EditText.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);

        viewBtnConfirm = Utils.findRequiredView(source, R.id.btn_confirm, "method 'click'");
        // ButterKnife's debouncing listener drops clicks that follow too closely on a handled one,
        // so rapid taps don't run the confirm checks twice.
        viewBtnConfirm.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);

            }
        });

    }

    @Override
    public void unbind() {
        BindPhoneActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvGetCode = null;
        target.etPhone = null;
        target.etNew = null;
        target.etAgain = null;
        target.etCode = null;

        // Removing the listener stops later taps from reaching an activity whose fields are now
        // null.
        viewBtnConfirm.setOnClickListener(null);
        viewBtnConfirm = null;

        super.unbind();
    }

}
