/*
 * Connects SettingActivity's layout to its fields and click handling. The constructor finds two
 * text views and eleven clickable rows or buttons under a root view and stores four of them on the
 * activity. Each clickable view gets a debouncing listener that passes the tapped view to the
 * activity's single click(View) method. The binding keeps its own reference to every clickable
 * view, so unbind() can still detach the listeners after the activity's fields are cleared.
 * unbind() may run once after construction; a second call throws.
 */
package com.zalterel.payplay.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalterel.payplay.R;
import com.zalterel.payplay.base.BaseActivity_ViewBinding;

public class SettingActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Activity being bound; unbind() sets it to null, and that null is how a repeated unbind is
     * detected.
     */
    private SettingActivity target;
    /**
     * Held here only so unbind() can remove the click listeners; rlBindPhone and rlAuth are the
     * same objects that are also placed in the activity's rlBind and rlAuth fields.
     */
    private View rlBindPhone;
    private View rlAuth;
    private View rlModifyPass;
    private View rlMsgNotice;
    private View rlVoiceNotice;
    private View rlClearRecorder;
    private View rlClearCache;
    private View rlFeedback;
    private View rlAboutUs;
    private View rlUpdate;
    private View btnExit;

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target) {
        // Uses the window's decor view as the search root, so the lookups only succeed once the
        // activity's layout has been set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target, View source) {
        // The base class binds its own views before any of this class's lookups.
        super(target, source);
        this.target = target;
        // If the id is missing or the view has another type, the lookup throws, and the quoted
        // description names the field in the message, so the layout and the fields must stay in
        // step.
        target.tvBind = Utils.findRequiredViewAsType(source, R.id.tv_bind, "field \'tvBind\'", TextView.class);
        // One lookup serves both the field and the click handler, so the activity field and this
        // binding share the same view reference.
        View view = Utils.findRequiredView(source, R.id.rl_bind_phone, "field \'rlBind\' and method \'click\'");
        target.rlBind = view;
        this.rlBindPhone = view;
        // The debouncing listener lets one tap through and drops further taps until it re-enables
        // on the main thread, so a quick double tap calls click only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        target.tvAuth = Utils.findRequiredViewAsType(source, R.id.tv_auther, "field \'tvAuth\'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_auth, "field \'rlAuth\' and method \'click\'");
        target.rlAuth = view;
        this.rlAuth = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        // From here on the rows have no activity field and are wired only to click, so click has
        // to tell them apart by the View it receives.
        this.rlModifyPass = Utils.findRequiredView(source, R.id.rl_modify_pass, "method \'click\'");
        this.rlModifyPass.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        this.rlMsgNotice = Utils.findRequiredView(source, R.id.rl_msg_notice, "method \'click\'");
        this.rlMsgNotice.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        this.rlVoiceNotice = Utils.findRequiredView(source, R.id.rl_voice_notice, "method \'click\'");
        this.rlVoiceNotice.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        this.rlClearRecorder = Utils.findRequiredView(source, R.id.rl_clear_recorder, "method \'click\'");
        this.rlClearRecorder.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        this.rlClearCache = Utils.findRequiredView(source, R.id.rl_clear_cache, "method \'click\'");
        this.rlClearCache.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        this.rlFeedback = Utils.findRequiredView(source, R.id.rl_feedback, "method \'click\'");
        this.rlFeedback.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        this.rlAboutUs = Utils.findRequiredView(source, R.id.rl_about_us, "method \'click\'");
        this.rlAboutUs.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        this.rlUpdate = Utils.findRequiredView(source, R.id.rl_update, "method \'click\'");
        this.rlUpdate.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        // The exit button goes through the same shared click handler as the rows.
        this.btnExit = Utils.findRequiredView(source, R.id.btn_exit, "method \'click\'");
        this.btnExit.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local so the field can be nulled first and a second call hits
        // the check.
        SettingActivity target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;
        target.tvBind = null;
        target.rlBind = null;
        target.tvAuth = null;
        target.rlAuth = null;
        // Listeners are removed as well as references, because each anonymous listener captures
        // the activity through target and would keep calling click on it.
        this.rlBindPhone.setOnClickListener(null);
        this.rlBindPhone = null;
        this.rlAuth.setOnClickListener(null);
        this.rlAuth = null;
        this.rlModifyPass.setOnClickListener(null);
        this.rlModifyPass = null;
        this.rlMsgNotice.setOnClickListener(null);
        this.rlMsgNotice = null;
        this.rlVoiceNotice.setOnClickListener(null);
        this.rlVoiceNotice = null;
        this.rlClearRecorder.setOnClickListener(null);
        this.rlClearRecorder = null;
        this.rlClearCache.setOnClickListener(null);
        this.rlClearCache = null;
        this.rlFeedback.setOnClickListener(null);
        this.rlFeedback = null;
        this.rlAboutUs.setOnClickListener(null);
        this.rlAboutUs = null;
        this.rlUpdate.setOnClickListener(null);
        this.rlUpdate = null;
        this.btnExit.setOnClickListener(null);
        this.btnExit = null;
        // The base class clears its own bindings last, the reverse of the constructor's order.
        super.unbind();
    }
}
