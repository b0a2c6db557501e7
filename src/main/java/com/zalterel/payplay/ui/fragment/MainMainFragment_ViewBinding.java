/*
 * Assigns MainMainFragment's task icon, two header labels and two underline views from an inflated
 * layout, and nulls them on unbind. A missing required view stops binding with an error that names
 * the field.
 */
package com.zalterel.payplay.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalterel.payplay.R;

public class MainMainFragment_ViewBinding implements Unbinder {
    private MainMainFragment target;

    @UiThread
    public MainMainFragment_ViewBinding(MainMainFragment target, View source) {
        this.target = target;

        target.ivTask = Utils.findRequiredViewAsType(source, R.id.iv_task, "field 'ivTask'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvMyRoom = Utils.findRequiredViewAsType(source, R.id.tv_my_room, "field 'tvMyRoom'", TextView.class);
        // The underlines are bound as plain Views, without a cast.
        target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
        target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    }

    @Override
    @CallSuper
    public void unbind() {
        MainMainFragment target = this.target;
        // unbind works only once; because target was nulled, a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivTask = null;
        target.tvTitle = null;
        target.tvMyRoom = null;
        target.line1 = null;
        target.line2 = null;
    }
}
