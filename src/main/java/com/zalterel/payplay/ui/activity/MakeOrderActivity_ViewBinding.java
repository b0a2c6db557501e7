/*
 * Binds MakeOrderActivity's five views, routes clicks on six views to its click method, and loads
 * its three colors. Clicks go through Butter Knife's DebouncingOnClickListener, which ignores a
 * click that arrives immediately after another. Each clickable view is kept in a field so that
 * unbind can detach its listener and then drop it. unbind also nulls the activity's view fields
 * before passing on to the base binding.
 */
package com.zalterel.payplay.ui.activity;

import android.content.Context;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalterel.payplay.R;
import com.zalterel.payplay.base.BaseActivity_ViewBinding;

public class MakeOrderActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null from construction until unbind; null marks the binding as cleared.
     */
    private MakeOrderActivity target;

    private View rlTypeView;
    private View rlSexView;
    private View rlTimeView;
    private View rlNumView;
    private View rlTagView;
    private View btnMakeOrderView;

    @UiThread
    public MakeOrderActivity_ViewBinding(MakeOrderActivity target) {
        // Uses the window's decor view as the root for every id lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MakeOrderActivity_ViewBinding(MakeOrderActivity target, View source) {
        // The base class binds BaseActivity's fields first.
        super(target, source);

        this.target = target;

        target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
        target.etMark = Utils.findRequiredViewAsType(source, R.id.et_mark, "field 'etMark'", EditText.class);

        View view;
        // findRequiredView throws, naming method 'click', if this id is missing from the layout.
        view = Utils.findRequiredView(source, R.id.rl_type, "method 'click'");
        rlTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.rl_sex, "method 'click'");
        rlSexView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.rl_time, "method 'click'");
        rlTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.rl_num, "method 'click'");
        rlNumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });

        // Bound like the others, though click has no case for rl_tag.
        view = Utils.findRequiredView(source, R.id.rl_tag, "method 'click'");
        rlTagView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_makeorder, "method 'click'");
        btnMakeOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        // ContextCompat.getColor also works below API 23, where Context.getColor does not exist.
        Context context = source.getContext();
        target.textGray = ContextCompat.getColor(context, R.color.tab_normal_color);
        target.gray = ContextCompat.getColor(context, R.color.gray_color);
        target.themeColor = ContextCompat.getColor(context, R.color.theme_color);
    }

    @Override
    public void unbind() {
        MakeOrderActivity target = this.target;
        // Calling unbind twice throws rather than touching views that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSex = null;
        target.tvType = null;
        target.tvTime = null;
        target.tvNum = null;
        target.etMark = null;


        // Each listener is detached before its reference is dropped, so the views no longer call
        // into the activity.
        rlTypeView.setOnClickListener(null);
        rlTypeView = null;

        rlSexView.setOnClickListener(null);
        rlSexView = null;

        rlTimeView.setOnClickListener(null);
        rlTimeView = null;

        rlNumView.setOnClickListener(null);
        rlNumView = null;

        rlTagView.setOnClickListener(null);
        rlTagView = null;

        btnMakeOrderView.setOnClickListener(null);
        btnMakeOrderView = null;



        // Base fields are cleared last, after this class's own.
        super.unbind();
    }
}
