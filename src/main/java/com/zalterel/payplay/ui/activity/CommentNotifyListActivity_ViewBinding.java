/*
 * Binds CommentNotifyListActivity's RecyclerView and clear-button TextView by id after the base
 * binding has run, using the window's decor view as the default root. unbind nulls both fields and
 * then calls the base unbind. A second call throws because the target reference is already gone.
 */
package com.zalterel.payplay.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zalterel.payplay.R;
import com.zalterel.payplay.base.BaseActivity_ViewBinding;

public class CommentNotifyListActivity_ViewBinding extends BaseActivity_ViewBinding {
    private CommentNotifyListActivity target;

    @UiThread
    public CommentNotifyListActivity_ViewBinding(CommentNotifyListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommentNotifyListActivity_ViewBinding(CommentNotifyListActivity target, View source) {
        super(target, source);

        this.target = target;

        // A lookup fails with the quoted field name when the id is missing or the view has a
        // different type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
        target.tvClear = Utils.findRequiredViewAsType(source, R.id.tv_clear, "field 'tvClear'", TextView.class);
    }

    @Override
    public void unbind() {
        CommentNotifyListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.tvClear = null;

        super.unbind();
    }
}
