/*
 * Binds AllClassifyActivity's recyclerView to the rv view of its window and clears it on unbind,
 * after which the base binding releases its own views.
 */
package com.zalterel.payplay.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.zalterel.payplay.R;
import com.zalterel.payplay.base.BaseActivity_ViewBinding;

public class AllClassifyActivity_ViewBinding extends BaseActivity_ViewBinding  {

    private AllClassifyActivity target;

    @UiThread
    public AllClassifyActivity_ViewBinding(AllClassifyActivity target) {
        this(target, target.getWindow().getDecorView());

    }

    @UiThread
    public AllClassifyActivity_ViewBinding(AllClassifyActivity target, View view) {
        super(target,view);
        this.target = target;
        // Required lookup: a missing rv id, or a view that is not a RecyclerView, makes
        // ButterKnife's Utils throw IllegalStateException.
        target.recyclerView= Utils.findRequiredViewAsType(view, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        AllClassifyActivity target = this.target;
        // A second unbind fails here because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.recyclerView = null;
        super.unbind();
    }

}
