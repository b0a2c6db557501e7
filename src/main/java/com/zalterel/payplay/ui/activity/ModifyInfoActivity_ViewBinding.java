/*
 * Connects ModifyInfoActivity's annotated fields and click handler to its layout. The constructor
 * looks up each view by id, casts it into the matching field, and gives every clickable view a
 * debouncing listener that forwards to click, which switches on the view id. The two colour fields
 * are resolved once at bind time. unbind reverses this by clearing the fields and listeners, and
 * it may run only once per binding.
 */
package com.zalterel.payplay.ui.activity;

import android.content.Context;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalterel.payplay.R;
import com.zalterel.payplay.base.BaseActivity_ViewBinding;

public class ModifyInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ModifyInfoActivity target;
    /**
     * Clickable views are kept here so unbind can remove their listeners.
     */
    private View ivHeaderView;
    private View rlAgeView;
    private View rlStarView;
    private View rlProfessionView;
    private View rlInterestView;
    private View btnCompleteView;

    @UiThread
    public ModifyInfoActivity_ViewBinding(ModifyInfoActivity target) {
        // With no explicit root, the window's decor view is searched, so the activity's content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ModifyInfoActivity_ViewBinding(ModifyInfoActivity target, View source) {
        // The base class binds its own fields first.
        super(target, source);

        this.target = target;

        View view;
        // A required lookup fails with an error naming the quoted field or method when the id is
        // missing from the layout, instead of leaving the field null.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_header, "field 'ivHeader' and method 'click'");
        target.ivHeader = Utils.castView(view, R.id.iv_header, "field 'ivHeader'", ImageView.class);
        ivHeaderView = view;
        // The debouncing listener ignores rapid repeat taps and passes the tapped view to click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
        target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
        target.tvStar = Utils.findRequiredViewAsType(source, R.id.tv_star, "field 'tvStar'", TextView.class);
        target.tvProfession = Utils.findRequiredViewAsType(source, R.id.tv_profession, "field 'tvProfession'", TextView.class);
        target.tvInerest = Utils.findRequiredViewAsType(source, R.id.tv_interest, "field 'tvInerest'", TextView.class);
        target.etSign = Utils.findRequiredViewAsType(source, R.id.et_sign, "field 'etSign'", EditText.class);
        target.tvPicNum = Utils.findRequiredViewAsType(source, R.id.tv_pic_num, "field 'tvPicNum'", TextView.class);
        // These rows have no field; only the click listener is attached, and the view is kept for
        // unbind.
        view = Utils.findRequiredView(source, R.id.rl_age, "method 'click'");
        rlAgeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_star, "method 'click'");
        rlStarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_profession, "method 'click'");
        rlProfessionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_interest, "method 'click'");
        rlInterestView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_complete, "method 'click'");
        btnCompleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });

        // Colours are resolved through ContextCompat from the source view's context and stored as
        // plain ints.
        Context context = source.getContext();
        target.grayColor = ContextCompat.getColor(context, R.color.gray_color);
        target.grayColor1 = ContextCompat.getColor(context, R.color.tab_text_unselect_color);
    }

    @Override
    public void unbind() {
        ModifyInfoActivity target = this.target;
        // target is cleared before anything else, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the views.
        target.tvTitle = null;
        target.ivHeader = null;
        target.recyclerView = null;
        target.etName = null;
        target.tvSex = null;
        target.tvAge = null;
        target.tvStar = null;
        target.tvProfession = null;
        target.tvInerest = null;
        target.etSign = null;
        target.tvPicNum = null;

        // Removing the listeners means the views no longer reach back into the activity.
        ivHeaderView.setOnClickListener(null);
        ivHeaderView = null;
        rlAgeView.setOnClickListener(null);
        rlAgeView = null;
        rlStarView.setOnClickListener(null);
        rlStarView = null;
        rlProfessionView.setOnClickListener(null);
        rlProfessionView = null;
        rlInterestView.setOnClickListener(null);
        rlInterestView = null;
        btnCompleteView.setOnClickListener(null);
        btnCompleteView = null;

        // The base class bindings are cleared last.
        super.unbind();
    }
}
