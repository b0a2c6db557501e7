/*
 * Binds ChatRoomListAndFriendsFragment's online list, message input, input container and main
 * layout to ids in its inflated view. It also attaches debounced click listeners to four views,
 * and all of them call target.click(View), which must branch on the view id. unbind reverses both:
 * fragment fields are nulled, listeners are removed and the held views are released. A second call
 * throws.
 */
package com.zalterel.payplay.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalterel.payplay.R;
import com.zalterel.payplay.view.TextEditTextView;

public class ChatRoomListAndFriendsFragment_ViewBinding implements Unbinder {
    private ChatRoomListAndFriendsFragment target;
    private View mainContentView;
    private View sendView;
    private View backView;
    /**
     * Like the other listener views, kept only so unbind can detach it.
     */
    private View menuTotalView;

    @UiThread
    public ChatRoomListAndFriendsFragment_ViewBinding(final ChatRoomListAndFriendsFragment target, View source) {
        this.target = target;

        target.onlineRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_online, "field 'onlineRecyclerView'", RecyclerView.class);
        target.etMsg = Utils.findRequiredViewAsType(source, R.id.et_msg, "field 'etMsg'", TextEditTextView.class);
        target.inputView = Utils.findRequiredView(source, R.id.input_layout, "field 'inputView'");
        // The main content view serves both as the mainLayout field and as a click source, so it
        // is looked up once and reused for both.
        View view = Utils.findRequiredView(source, R.id.main_content, "field 'mainLayout' and method 'click'");
        target.mainLayout = Utils.castView(view, R.id.main_content, "field 'mainLayout'", ConstraintLayout.class);
        mainContentView = view;
        mainContentView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        sendView = Utils.findRequiredView(source, R.id.tv_send, "method 'click'");
        sendView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        backView = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        menuTotalView = Utils.findRequiredView(source, R.id.iv_menu_total, "method 'click'");
        menuTotalView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatRoomListAndFriendsFragment target = this.target;
        // A null target marks a binding that has already been unbound.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.onlineRecyclerView = null;
        target.etMsg = null;
        target.inputView = null;
        target.mainLayout = null;

        // Each listener is cleared before its field, because the field is the only remaining
        // handle to that view.
        mainContentView.setOnClickListener(null);
        mainContentView = null;
        sendView.setOnClickListener(null);
        sendView = null;
        backView.setOnClickListener(null);
        backView = null;
        menuTotalView.setOnClickListener(null);
        menuTotalView = null;
    }
}
