/*
 * Binds the views of CityPickerActivity's layout to its @BindView fields and releases them again.
 * The one-argument constructor uses the window's decor view as the lookup root. The other
 * constructor looks up each id under the given view after the base binding has run. unbind clears
 * the fields and then the base class, and a second call throws IllegalStateException.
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
import com.zalterel.payplay.view.citypicker.view.SideIndexBar;

public class CityPickerActivity_ViewBinding extends BaseActivity_ViewBinding {
    private CityPickerActivity target;

    @UiThread
    public CityPickerActivity_ViewBinding(CityPickerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CityPickerActivity_ViewBinding(CityPickerActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup fails with the quoted field description when the id is missing from source
        // or the view is not of the given class. mEmptyView is fetched as a plain View with no
        // type check.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.cp_city_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        target.mEmptyView = Utils.findRequiredView(source, R.id.cp_empty_view, "field 'mEmptyView'");
        target.mOverlayTextView = Utils.findRequiredViewAsType(source, R.id.cp_overlay, "field 'mOverlayTextView'", TextView.class);
        target.mIndexBar = Utils.findRequiredViewAsType(source, R.id.cp_side_index_bar, "field 'mIndexBar'", SideIndexBar.class);
        target.mCancelBtn = Utils.findRequiredViewAsType(source, R.id.cp_cancel, "field 'mCancelBtn'", TextView.class);
        target.mClearAllBtn = Utils.findRequiredViewAsType(source, R.id.cp_clear_all, "field 'mClearAllBtn'", ImageView.class);
        target.mSearchBox = Utils.findRequiredViewAsType(source, R.id.cp_search_box, "field 'mSearchBox'", EditText.class);
    }

    @Override
    public void unbind() {
        CityPickerActivity target = this.target;
        // this.target is nulled right after this check, so the body of unbind runs at most once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mEmptyView = null;
        target.mOverlayTextView = null;
        target.mIndexBar = null;
        target.mCancelBtn = null;
        target.mClearAllBtn = null;
        target.mSearchBox = null;

        super.unbind();
    }
}
