/*
 * Connects AddFriendsActivity's view fields to views found in its window and clears them again on
 * unbind. The constructor lets BaseActivity_ViewBinding bind its own views first, then resolves
 * each id from the given root view and writes the result into the activity. unbind nulls the same
 * fields and then hands off to the base class, so the base views are released last.
 */
package com.zalterel.payplay.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zalterel.payplay.R;
import com.zalterel.payplay.base.BaseActivity_ViewBinding;
import com.zalterel.payplay.view.CircleImageView;

public class AddFriendsActivity_ViewBinding extends BaseActivity_ViewBinding  {

    /**
     * Activity whose fields are filled; unbind sets this to null, which is how a second unbind
     * call is detected.
     */
    private AddFriendsActivity target;

    /**
     * Uses the window's decor view as the root, so every id is searched across the whole activity
     * window.
     */
    @UiThread
    public AddFriendsActivity_ViewBinding(AddFriendsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddFriendsActivity_ViewBinding(AddFriendsActivity target, View view) {
        super(target,view);
        this.target = target;

        // Each lookup is required: ButterKnife's Utils throws IllegalStateException naming the
        // quoted field when the id is missing or the view is of another class.
        target.tvCancel = Utils.findRequiredViewAsType(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        target.ivSearch = Utils.findRequiredViewAsType(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
        target.tvTime = Utils.findRequiredViewAsType(view, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.etSearch = Utils.findRequiredViewAsType(view, R.id.et_search, "field 'etSearch'", EditText.class);
        target.ivHeader =  Utils.findRequiredViewAsType(view,R.id.iv_header, "field 'ivHeader'",CircleImageView.class);
        target.ivSex = Utils.findRequiredViewAsType(view, R.id.iv_sex, "field 'ivSex'",ImageView.class);
        target.tvAge = Utils.findRequiredViewAsType(view, R.id.tv_age,"field 'tvAge'", TextView.class);
        // bgView, layoutResult and itemView are kept as plain Views, so no class check applies to
        // them; tvName is filled from the tv_title id.
        target.bgView = Utils.findRequiredView(view, R.id.ll_1, "field 'bgView'");
        target.tvName = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvName'", TextView.class);
        target.tvAuth = Utils.findRequiredViewAsType(view, R.id.tv_auth, "field 'tvAuth'", TextView.class);
        target.layoutResult = Utils.findRequiredView(view, R.id.layout_result, "field 'layoutResult'");
        target.tvEmpty = Utils.findRequiredViewAsType(view, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
        target.itemView = Utils.findRequiredView(view, R.id.item_left, "field 'itemView'");
    }

    @Override
    public void unbind() {
        AddFriendsActivity target = this.target;
        // Rejects a repeated unbind instead of nulling the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tvCancel = null;
        target.ivSearch = null;
        target.tvTime = null;
        target.etSearch = null;
        target.ivHeader = null;
        target.ivSex = null;
        target.tvAge = null;
        target.bgView = null;
        target.tvName = null;
        target.tvAuth = null;
        target.layoutResult = null;
        target.tvEmpty = null;
        target.itemView = null;
        // The base class releases its fields only after this class has released its own.
        super.unbind();
    }

}
