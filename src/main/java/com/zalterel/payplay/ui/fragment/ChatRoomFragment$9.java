/*
 * Confirmation dialog for a mic seat, bound to a seat position fixed when it is created. Its
 * confirm action requests a seat, switches the client role, or turns the mic off. Both the button
 * labels and that action branch on ChatRoomPlayManager.micSeatMode, ChatRoomActivity.roleId and
 * whether the fragment has a masterQueue, and each reads that static state at its own time.
 * bindView may run twice: first from the superclass constructor with the fields unset, then from
 * this constructor with the saved holder.
 */
package com.zalterel.payplay.ui.fragment;

import android.content.Context;
import android.view.View;

import com.zalterel.payplay.APP;
import com.zalterel.payplay.R;
import com.zalterel.payplay.manager.ChatRoomPlayManager;
import com.zalterel.payplay.model.EventPushToMic;
import com.zalterel.payplay.ui.activity.ChatRoomActivity;
import com.zalterel.payplay.view.dialog.BaseDialog;
import com.zalterel.payplay.view.dialog.ViewHolder;

class ChatRoomFragment$9 extends BaseDialog {
   final ChatRoomFragment fragment;
   final int position;
   /** Holder that BaseDialog's constructor hands to bindView before the fields above are set. */
   private ViewHolder pendingHolder;

   ChatRoomFragment$9(ChatRoomFragment fragment, Context context, int style, int position) {
      super(context, style);
      this.fragment = fragment;
      this.position = position;
      // Replays bindView with the holder stashed during super(...), now that fragment and position
      // are set.
      bindView(pendingHolder);
   }

   private void onConfirmClick( int i,  View vc) {
      this.dismiss();
      // These branches repeat bindView's conditions but re-read the static state at click time,
      // not at bind time.
      if(ChatRoomPlayManager.micSeatMode) {
         if((ChatRoomActivity.roleId != 1 && ChatRoomActivity.roleId != 2 && ChatRoomActivity.roleId != 3) || this.fragment.masterQueue != null) {
            // no seat given: take the first free one, or 0 when all are taken
            if(i == 0) {
               int index = 0;

               while(true) {
                  // Seats are reported 1-based: with micQueues [A, null, B] the loop stops at
                  // index 1 and asks for seat 2; if no entry is null it falls back to 0.
                  if(index >= this.fragment.micQueues.size()) {
                     i = 0;
                     break;
                  }

                  if(this.fragment.micQueues.get(index) == null) {
                     i = index + 1;
                     break;
                  }

                  ++index;
               }
            }

            // A negative position from construction becomes 0, the same value used when no seat is
            // free.
            if(i <= 0) {
               i = 0;
            }

            this.fragment.applyToMicSeat(i);
         } else {
            // Roles 1, 2 or 3 with no masterQueue skip seat selection entirely, so position is not
            // used on this path.
            org.greenrobot.eventbus.EventBus.getDefault().post(new EventPushToMic(-1));
            ChatRoomPlayManager.getInstance().setClientRole(true);
         }
      } else if(this.fragment.masterQueue != null && this.fragment.masterQueue.getUid().equals(APP.getInstance().getUid())) {
         // The current user owns the master queue, so the master mic is switched off; any other
         // user gets setMicEnabled(0, false) instead.
         this.fragment.setMasterMic(false);
      } else {
         this.fragment.setMicEnabled(0, false);
      }

   }

   private void onThinkClick( View vc) {
      this.dismiss();
   }

   @Override
   public void bindView( ViewHolder holder) {
      // Skips the early call from the superclass constructor, since the branches below dereference
      // fragment.
      if (this.fragment == null) {
         pendingHolder = holder;
         return;
      }
      String desc;
      if(ChatRoomPlayManager.micSeatMode) {
         if((ChatRoomActivity.roleId == 1 || ChatRoomActivity.roleId == 2 || ChatRoomActivity.roleId == 3) && this.fragment.masterQueue == null) {
            holder.setText2(R.id.tv_confirm, "开始直播");
            desc = "是否开始直播？";
         } else {
            holder.setText2(R.id.tv_confirm, "确定上麦");
            desc = "是否确定上麦？";
         }
      } else {
         holder.setText2(R.id.tv_confirm, "确定下麦");
         desc = "是否确定下麦？";
      }

      holder.setText2(R.id.tv_des, desc);
      // Both lambdas capture this dialog, so confirm always uses the position fixed at
      // construction.
      holder.setOnClickListener2(R.id.tv_think, (view)-> {
         this.onThinkClick(view);
      });
      holder.setOnClickListener2(R.id.tv_confirm, (view)-> {
         this.onConfirmClick(this.position, view);
      });
   }
}
