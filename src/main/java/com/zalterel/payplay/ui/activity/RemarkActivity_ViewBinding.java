/*
 * Binds RemarkActivity's etRemark and btnOk to views found by id in source, failing if either is
 * absent or of the wrong type. unbind clears both fields and throws if called twice.
 */
package com.zalterel.payplay.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.zalterel.payplay.R;
import com.zalterel.payplay.base.BaseActivity_ViewBinding;

public class RemarkActivity_ViewBinding extends BaseActivity_ViewBinding {


    private RemarkActivity target;

    @UiThread
    public RemarkActivity_ViewBinding(RemarkActivity target) {
        // Uses the window's decor view as the source when none is given.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RemarkActivity_ViewBinding(RemarkActivity target, View source) {
        super(target, source);

        this.target = target;

        target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
        target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", Button.class);
    }

    @Override
    public void unbind() {
        RemarkActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etRemark = null;
        target.btnOk = null;

        super.unbind();
    }
}
