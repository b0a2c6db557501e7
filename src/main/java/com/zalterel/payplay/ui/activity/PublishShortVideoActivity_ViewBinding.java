/*
 * Assigns PublishShortVideoActivity's five view fields from the layout after the base class has
 * done its own binding, and sets them back to null on unbind. Each lookup carries the field's
 * name, so a missing or mistyped view fails with a message that names that field.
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

public class PublishShortVideoActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Stays set until unbind; null means the bindings are already cleared.
     */
    private PublishShortVideoActivity target;

    @UiThread
    public PublishShortVideoActivity_ViewBinding(PublishShortVideoActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PublishShortVideoActivity_ViewBinding(PublishShortVideoActivity target, View source) {
        super(target, source);
        this.target = target;

        // findRequiredView throws when the id is not found; the AsType form also casts to the
        // given class.
        target.contentView = Utils.findRequiredView(source, R.id.layout_content, "field 'contentView'");
        target.etInput = Utils.findRequiredViewAsType(source, R.id.et, "field 'etInput'", EditText.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
        target.tvPublish = Utils.findRequiredViewAsType(source, R.id.tv_publish, "field 'tvPublish'", TextView.class);
        target.ivVideo = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'ivVideo'", ImageView.class);
    }

    @Override
    public void unbind() {
        PublishShortVideoActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.contentView = null;
        target.etInput = null;
        target.tvNum = null;
        target.tvPublish = null;
        target.ivVideo = null;

        // The base class unbinds only after this class has cleared its own fields.
        super.unbind();
    }
}
