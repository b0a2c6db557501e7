/*
 * Assigns the activity's six view fields from a root view by id and clears them again on unbind;
 * the one-argument constructor uses the window's decor view as that root. Each lookup goes through
 * Utils.findRequiredViewAsType, which throws an exception naming the field if the id is missing or
 * the view has another type.
 */
package com.zalterel.payplay.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zalterel.payplay.R;
import com.zalterel.payplay.base.BaseActivity_ViewBinding;

public class LocalMusicListActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Set in the constructor and nulled in unbind, where null means the bindings are already gone.
     */
    private LocalMusicListActivity target;

    @UiThread
    public LocalMusicListActivity_ViewBinding(LocalMusicListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LocalMusicListActivity_ViewBinding(LocalMusicListActivity target, View source) {
        // The base binding handles BaseActivity's own fields before these are assigned.
        super(target, source);

        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.cp_cancel, "field 'tvCancel'", TextView.class);
        target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
        target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
        target.ivAddMusic = Utils.findRequiredViewAsType(source, R.id.iv_add_music, "field 'ivAddMusic'", ImageView.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.cp_search_box, "field 'etSearch'", EditText.class);
    }

    @Override
    public void unbind() {
        LocalMusicListActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.tvCancel = null;
        target.ivSelect = null;
        target.tvAll = null;
        target.ivAddMusic = null;
        target.etSearch = null;

        super.unbind();
    }
}
