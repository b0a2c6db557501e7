/*
 * Wires ChatRoomListAndFriendsFragment1's view fields and click handling to an inflated view tree,
 * and undoes it in unbind. The constructor looks up five fields and five clickable views by id.
 * Every clickable view, including the main content layout, sends its taps to the same
 * target.click(View), so click must tell them apart by the view's id. The listener views are kept
 * in fields only so unbind can detach them, and unbind may run only once.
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

public class ChatRoomListAndFriendsFragment1_ViewBinding implements Unbinder {
    private ChatRoomListAndFriendsFragment1 target;
    /**
     * Held apart from target.mainLayout so unbind can clear its listener after the fragment's
     * field has been nulled.
     */
    private View mainContentView;
    private View sendView;
    private View faceView;
    private View editDView;
    private View backView;

    @UiThread
    public ChatRoomListAndFriendsFragment1_ViewBinding(final ChatRoomListAndFriendsFragment1 target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_chat, "field 'recyclerView'", RecyclerView.class);
        target.layoutFooter = Utils.findRequiredView(source, R.id.layout_footer, "field 'layoutFooter'");
        target.etMsg = Utils.findRequiredViewAsType(source, R.id.et_msg, "field 'etMsg'", TextEditTextView.class);
        target.inputView = Utils.findRequiredView(source, R.id.input_layout, "field 'inputView'");
        // findRequiredView throws if the id is missing from the inflated layout, so the layout
        // must contain every id looked up here; the description string only feeds that error
        // message.
        View view = Utils.findRequiredView(source, R.id.main_content, "field 'mainLayout' and method 'click'");
        // castView checks that the found view is a ConstraintLayout and fails with a descriptive
        // error if it is not.
        target.mainLayout = Utils.castView(view, R.id.main_content, "field 'mainLayout'", ConstraintLayout.class);
        mainContentView = view;
        // DebouncingOnClickListener filters rapid repeat taps before doClick is reached.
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
        faceView = Utils.findRequiredView(source, R.id.iv_face, "method 'click'");
        faceView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        editDView = Utils.findRequiredView(source, R.id.et_d, "method 'click'");
        editDView.setOnClickListener(new DebouncingOnClickListener() {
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
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatRoomListAndFriendsFragment1 target = this.target;
        // A second unbind fails here instead of dereferencing listener fields that are already
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so the binding no longer holds the fragment; the fragment's view fields
        // are nulled next so it keeps no views once its view is gone.
        this.target = null;

        target.recyclerView = null;
        target.layoutFooter = null;
        target.etMsg = null;
        target.inputView = null;
        target.mainLayout = null;

        // Removing each listener drops the anonymous class's reference to the target from the view
        // tree.
        mainContentView.setOnClickListener(null);
        mainContentView = null;
        sendView.setOnClickListener(null);
        sendView = null;
        faceView.setOnClickListener(null);
        faceView = null;
        editDView.setOnClickListener(null);
        editDView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
