/*
 * Binds MineFragment's view fields and click handler to the views inside a given root view, and
 * later releases them. The constructor looks up twelve views by id and stores each in a field of
 * the fragment. It then looks up seven more views and sends clicks on each of them to the
 * fragment's single click(View) method. It keeps those seven views in its own fields only so that
 * unbind can detach their listeners. unbind may run only once, and after it the fragment's bound
 * fields are null.
 */
package com.zalterel.payplay.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalterel.payplay.R;
import com.zalterel.payplay.view.CircleImageView;

public class MineFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled; unbind sets it to null, which also marks the bindings
     * as cleared.
     */
    private MineFragment target;

    /**
     * Each of these seven fields holds a view that gets a click listener in the constructor, kept
     * only so unbind can remove that listener; the fragment never sees them.
     */
    private View ivEditView;

    private View layoutUserView;

    private View ivBgView;

    private View ivSetView;

    private View diamondView;

    private View scoreView;

    private View vipLayoutView;

    @UiThread
    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;

        // Reused for each click-bound lookup in turn; its value is copied into the matching field
        // before the next lookup replaces it.
        View view;
        // findRequiredViewAsType throws an exception naming the quoted field if the id is absent
        // from source or the view is not of the given type, so a layout missing any of these ids
        // cannot be bound at all.
        target.recyclerView1 = Utils.findRequiredViewAsType(source, R.id.rv1, "field 'recyclerView1'", RecyclerView.class);
        target.recyclerView2 = Utils.findRequiredViewAsType(source, R.id.rv2, "field 'recyclerView2'", RecyclerView.class);
        target.recyclerView3 = Utils.findRequiredViewAsType(source, R.id.rv3, "field 'recyclerView3'", RecyclerView.class);
        target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", ImageView.class);
        target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
        target.sexView = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'sexView'", LinearLayout.class);
        target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
        target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", CircleImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvDiamond = Utils.findRequiredViewAsType(source, R.id.tv_diamond, "field 'tvDiamond'", TextView.class);
        target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
        target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
        // The click-bound views are fetched as plain View because only setOnClickListener is used
        // on them; all seven call the same target.click, which must tell them apart by the id of
        // the view passed in.
        view = Utils.findRequiredView(source, R.id.iv_edit, "method 'click'");
        ivEditView = view;
        // DebouncingOnClickListener ignores further clicks on any debounced view until the main
        // thread has handled the current one, so a double tap within one frame reaches
        // target.click once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_user, "method 'click'");
        layoutUserView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_bg, "method 'click'");
        ivBgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_set, "method 'click'");
        ivSetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_diamond, "method 'click'");
        diamondView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_score, "method 'click'");
        scoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.vip_layout, "method 'click'");
        vipLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
    }

    /**
     * Reverses the constructor: it clears the fragment's bound fields and removes the seven click
     * listeners, so neither side keeps the views reachable after the fragment's view is gone.
     */
    @Override
    @CallSuper
    public void unbind() {
        MineFragment target = this.target;
        // A second call finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView1 = null;
        target.recyclerView2 = null;
        target.recyclerView3 = null;
        target.ivSex = null;
        target.tvAge = null;
        target.sexView = null;
        target.tvId = null;
        target.ivHeader = null;
        target.tvName = null;
        target.tvDiamond = null;
        target.tvScore = null;
        target.ivVip = null;

        // The anonymous listener holds target, so leaving it attached would keep the fragment
        // reachable from the view.
        ivEditView.setOnClickListener(null);
        ivEditView = null;
        layoutUserView.setOnClickListener(null);
        layoutUserView = null;
        ivBgView.setOnClickListener(null);
        ivBgView = null;
        ivSetView.setOnClickListener(null);
        ivSetView = null;
        diamondView.setOnClickListener(null);
        diamondView = null;
        scoreView.setOnClickListener(null);
        scoreView = null;
        vipLayoutView.setOnClickListener(null);
        vipLayoutView = null;
    }
}
