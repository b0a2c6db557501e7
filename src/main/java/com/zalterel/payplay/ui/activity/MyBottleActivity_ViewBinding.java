/*
 * Binds MyBottleActivity's views and click handling by looking up each view id in a source view
 * and assigning it to the activity's package-private fields. Five clickable views get debouncing
 * listeners that forward to the activity's click(View), which switches on the view id. unbind
 * reverses this by nulling the fields and detaching the listeners, and can only run once per
 * binding.
 */
package com.zalterel.payplay.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalterel.payplay.R;
import com.zalterel.payplay.base.BaseActivity_ViewBinding;
import com.zalterel.payplay.view.BubbleView;
import com.zalterel.payplay.view.CardSlidePanel.CardSlidePanel;
import com.zalterel.payplay.view.CircleProgressView1;
import com.zalterel.payplay.view.VoiceWaveView;

public class MyBottleActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Cleared by unbind, and its being null marks the binding as already released.
     */
    private MyBottleActivity target;

    /**
     * References kept only so unbind can remove the click listeners it attached.
     */
    private View viewIvReRecord;
    private View viewIvOk;
    private View viewIvRecordPlay;
    private View viewIvListen;
    private View viewIvRecord;

    @UiThread
    public MyBottleActivity_ViewBinding(MyBottleActivity target) {
        // Uses the window's decor view as the lookup root, so every bound id must be in the
        // activity's inflated layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyBottleActivity_ViewBinding(final MyBottleActivity target, View source) {
        // The base binding runs first and handles whatever the parent activity class binds.
        super(target, source);

        this.target = target;

        View view;
        // Required lookups fail with an exception naming the field if the id is missing or has the
        // wrong type, instead of leaving a null field.
        target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
        target.myBottleView = Utils.findRequiredView(source, R.id.my_bottle_layout, "field 'myBottleView'");
        target.myRecordView = Utils.findRequiredView(source, R.id.my_record_view, "field 'myRecordView'");
        target.slidePanel = Utils.findRequiredViewAsType(source, R.id.slide_panel, "field 'slidePanel'", CardSlidePanel.class);
        target.ivRecorder = Utils.findRequiredViewAsType(source, R.id.iv_record_pic, "field 'ivRecorder'", ImageView.class);
        target.progressView = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'progressView'", CircleProgressView1.class);
        // The view is fetched once and both cast into the field and given the click listener, so
        // the field and the handler refer to the same widget.
        view = Utils.findRequiredView(source, R.id.iv_re_record, "field 'ivReRecord' and method 'click'");
        target.ivReRecord = Utils.castView(view, R.id.iv_re_record, "field 'ivReRecord'", ImageView.class);
        viewIvReRecord = view;
        // The debouncing listener ignores rapid repeat taps before forwarding, which limits
        // duplicate play, upload or reset calls.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });
        target.tvReRecord = Utils.findRequiredViewAsType(source, R.id.tv_re_record, "field 'tvReRecord'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_ok, "field 'ivComplete' and method 'click'");
        target.ivComplete = Utils.castView(view, R.id.iv_ok, "field 'ivComplete'", ImageView.class);
        viewIvOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });
        target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
        target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_record_play, "field 'ivPlay' and method 'click'");
        target.ivPlay = Utils.castView(view, R.id.iv_record_play, "field 'ivPlay'", ImageView.class);
        viewIvRecordPlay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_listen, "field 'ivListen' and method 'click'");
        target.ivListen = Utils.castView(view, R.id.iv_listen, "field 'ivListen'", ImageView.class);
        viewIvListen = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });
        target.bubbleView = Utils.findRequiredViewAsType(source, R.id.bubble_view, "field 'bubbleView'", BubbleView.class);
        target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
        target.ripple = Utils.findRequiredViewAsType(source, R.id.ripple, "field 'ripple'", VoiceWaveView.class);
        // iv_record is bound only for clicks and has no field. It is a different id from
        // iv_record_pic, which the touch recorder uses.
        view = Utils.findRequiredView(source, R.id.iv_record, "method 'click'");
        viewIvRecord = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        MyBottleActivity target = this.target;
        // A second unbind throws instead of silently clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the view tree.
        target.ivBg = null;
        target.myBottleView = null;
        target.myRecordView = null;
        target.slidePanel = null;
        target.ivRecorder = null;
        target.progressView = null;
        target.ivReRecord = null;
        target.tvReRecord = null;
        target.ivComplete = null;
        target.tvOk = null;
        target.tvDes = null;
        target.tvTime = null;
        target.ivPlay = null;
        target.ivListen = null;
        target.bubbleView = null;
        target.ivCover = null;
        target.ripple = null;

        // Listeners are detached before the references are dropped, so later taps cannot reach the
        // unbound activity.
        viewIvReRecord.setOnClickListener(null);
        viewIvReRecord = null;
        viewIvOk.setOnClickListener(null);
        viewIvOk = null;
        viewIvRecordPlay.setOnClickListener(null);
        viewIvRecordPlay = null;
        viewIvListen.setOnClickListener(null);
        viewIvListen = null;
        viewIvRecord.setOnClickListener(null);
        viewIvRecord = null;

        // The parent binding is released last, after this class's own fields.
        super.unbind();
    }
}
