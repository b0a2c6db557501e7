/*
 * Connects a ChatRoomFragment to the views under a root View. The constructor looks up each id,
 * stores the view in the fragment's fields and, for clickable ids, attaches a debounced listener
 * that forwards to the fragment's click method. Every view that gets a listener is also kept in
 * this object's own fields, because unbind needs those references to detach the listeners. unbind
 * clears the fragment's fields and these references and may succeed only once per binding; the
 * constructor must run first, on the UI thread.
 */
package com.zalterel.payplay.ui.fragment;

import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.zalterel.payplay.R;
import com.zalterel.payplay.view.CircleImageView;
import com.zalterel.payplay.view.GameView;
import com.zalterel.payplay.view.TextEditTextView;
import com.zalterel.payplay.view.VoiceWaveView;

public class ChatRoomFragment_ViewBinding implements Unbinder {
   /**
    * Set only in the constructor and nulled by unbind; its null state is how unbind detects a
    * second call.
    */
   private ChatRoomFragment target;
   /**
    * Each View field here holds a clickable view, kept so that unbind can remove its listener and
    * then drop the reference.
    */
   private View layoutNoticeView;
   private View layoutMusicView;
   private View ivApplyMicroView;
   private View ivVoiceView;
   private View ivMenuView;
   private View ivDigView;
   private View mainLayoutView ;
   private View ivConcernView;
   /**
    * From here on the views are bound for clicks only: the fragment gets no field for them, so
    * these references are the only handle unbind has on them.
    */
   private View ivMsgView ;
   private View ivMonyView ;
   private View layoutRankView ;
   private View ivGiftView ;
   private View tvSendView ;
   private View ivFaceView ;
   private View ivMailView;
   private View clickView ;
   private View ivMenuTotalView ;
   private View ivBackView ;

   /**
    * The lookups and setOnClickListener calls must run on the main thread; source must be the
    * inflated layout that contains every id used below.
    */
   @UiThread
   public ChatRoomFragment_ViewBinding( ChatRoomFragment target,  View source) {
      this.target = target;
      // findRequiredViewAsType throws IllegalStateException when the id is absent from source or
      // the view is not of the given class; the quoted text only names the field in that message.
      target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_chat, "field \'recyclerView\'", RecyclerView.class);
      target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_member, "field \'mRecyclerView\'", RecyclerView.class);
      target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field \'ivHeader\'", CircleImageView.class);
       // layout_notice is kept as a plain View, so no cast is needed; the same object goes both to
       // the fragment and to layoutNoticeView for unbind.
       View view = Utils.findRequiredView(source, R.id.layout_notice, "field \'layoutNotice\' and method \'click\'");
      target.layoutNotice = view;
      this.layoutNoticeView = view;
      // DebouncingOnClickListener shares one enabled flag across all its instances, so after any
      // debounced click, further clicks on this or any other bound view are dropped until the main
      // thread runs the re-enable step it posts; surviving clicks reach doClick.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick( View v) {
            // target is the constructor parameter captured by the anonymous class; one click
            // method receives the tapped view for every listener in this constructor.
            target.click(v);
         }
      });
      target.ivMusic = Utils.findRequiredViewAsType(source, R.id.iv_music, "field \'ivMusic\'", ImageView.class);
       View view2 = Utils.findRequiredView(source, R.id.layout_music, "field \'layoutMusic\' and method \'click\'");
      target.layoutMusic = view2;
      this.layoutMusicView = view2;
      view2.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick( View v) {
            target.click(v);
         }
      });
      // Views without a click binding are fetched and type-checked in one step, unlike the
      // clickable ones, which go through findRequiredView and then castView.
      target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field \'tvMsg\'", TextView.class);
       View view3 = Utils.findRequiredView(source, R.id.iv_apply_micro, "field \'ivApplyMicro\' and method \'click\'");
      // The view is fetched once and castView then checks it is an ImageView, so the same instance
      // serves both the fragment field and the listener.
      target.ivApplyMicro = Utils.castView(view3, R.id.iv_apply_micro, "field \'ivApplyMicro\'", ImageView.class);
      this.ivApplyMicroView = view3;
      view3.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick( View v) {
            target.click(v);
         }
      });
       View view4 = Utils.findRequiredView(source, R.id.iv_chatroom_voice, "field \'ivVoice\' and method \'click\'");
      target.ivVoice = Utils.castView(view4, R.id.iv_chatroom_voice, "field \'ivVoice\'", ImageView.class);
      this.ivVoiceView = view4;
      view4.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick( View v) {
             target.click(v);
         }
      });
      target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field \'tvTag\'", TextView.class);
      // inputView stays a plain View and gets no listener, so it has no entry among this object's
      // fields.
      target.inputView = Utils.findRequiredView(source, R.id.input_layout, "field \'inputView\'");
      target.etInput = Utils.findRequiredViewAsType(source, R.id.et_msg, "field \'etInput\'", TextEditTextView.class);
      target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field \'tvName\'", TextView.class);
      target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tv_point, "field \'tvPoint\'", TextView.class);
      target.tvMail = Utils.findRequiredViewAsType(source, R.id.tv_mail, "field \'tvMail\'", TextView.class);
      target.tvHot = Utils.findRequiredViewAsType(source, R.id.tv_hot, "field \'tvHot\'", TextView.class);
       View view5 = Utils.findRequiredView(source, R.id.iv_menu, "field \'ivMenu\' and method \'click\'");
      target.ivMenu = Utils.castView(view5, R.id.iv_menu, "field \'ivMenu\'", ImageView.class);
      this.ivMenuView = view5;
      view5.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick( View v) {
            target.click(v);
         }
      });
      // The layout must declare these exact classes, or subclasses of them, at these ids, or the
      // type check throws before later views are bound.
      target.rippleView = Utils.findRequiredViewAsType(source, R.id.ripple, "field \'rippleView\'", VoiceWaveView.class);
      target.ivEmotion = Utils.findRequiredViewAsType(source, R.id.iv_emotion, "field \'ivEmotion\'", ImageView.class);
      target.ivDice = Utils.findRequiredViewAsType(source, R.id.iv_dice, "field \'ivDice\'", ImageView.class);
       View view6 = Utils.findRequiredView(source, R.id.iv_dig, "field \'ivDig\' and method \'click\'");
      target.ivDig = Utils.castView(view6, R.id.iv_dig, "field \'ivDig\'", ImageView.class);
      this.ivDigView = view6;
      view6.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick( View v) {
             target.click(v);
         }
      });
      target.svgaImageView = Utils.findRequiredViewAsType(source, R.id.iv_svg, "field \'svgaImageView\'", SVGAImageView.class);
      target.gameView = Utils.findRequiredViewAsType(source, R.id.game_view, "field \'gameView\'", GameView.class);
       View view7 = Utils.findRequiredView(source, R.id.main_content, "field \'mainLayout\' and method \'click\'");
      // main_content must be a ConstraintLayout at runtime; clicks on it route to the same
      // target.click as every other bound view.
      target.mainLayout = Utils.castView(view7, R.id.main_content, "field \'mainLayout\'", ConstraintLayout.class);
      this.mainLayoutView = view7;
      view7.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick( View v) {
             target.click(v);
         }
      });
      target.tvCardTime = Utils.findRequiredViewAsType(source, R.id.tv_card_time, "field \'tvCardTime\'", TextView.class);
       View view8 = Utils.findRequiredView(source, R.id.iv_concern, "field \'ivConcern\' and method \'click\'");
      target.ivConcern = Utils.castView(view8, R.id.iv_concern, "field \'ivConcern\'", ImageView.class);
      this.ivConcernView = view8;
      view8.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick( View v) {
             target.click(v);
         }
      });
      target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field \'tvId\'", TextView.class);
      // Last view the fragment receives as a field; the ten ids after it are bound for clicks
      // only, each stored in this object in the same expression that attaches its listener.
      target.tvRoomName = Utils.findRequiredViewAsType(source, R.id.tv_room_name, "field \'tvRoomName\'", TextView.class);
      (this.ivMsgView = Utils.findRequiredView(source, R.id.iv_msg, "method \'click\'")).setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
             target.click(v);
         }
      });
      (this.ivMonyView = Utils.findRequiredView(source, R.id.iv_mony, "method \'click\'")).setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick( View v) {
             target.click(v);
         }
      });
      (this.layoutRankView = Utils.findRequiredView(source, R.id.layout_rank, "method \'click\'")).setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick( View v) {
             target.click(v);
         }
      });
      (this.ivGiftView = Utils.findRequiredView(source, R.id.iv_gift, "method \'click\'")).setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
             target.click(v);
         }
      });
      (this.tvSendView = Utils.findRequiredView(source, R.id.tv_send, "method \'click\'")).setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
             target.click(v);
         }
      });
      (this.ivFaceView = Utils.findRequiredView(source, R.id.iv_face, "method \'click\'")).setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
             target.click(v);
         }
      });
      (this.ivMailView = Utils.findRequiredView(source, R.id.iv_mail, "method \'click\'")).setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
             target.click(v);
         }
      });
      (this.clickView = Utils.findRequiredView(source, R.id.click_view, "method \'click\'")).setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
             target.click(v);
         }
      });
      (this.ivMenuTotalView = Utils.findRequiredView(source, R.id.iv_menu_total, "method \'click\'")).setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
             target.click(v);
         }
      });
      (this.ivBackView = Utils.findRequiredView(source, R.id.iv_back, "method \'click\'")).setOnClickListener(new DebouncingOnClickListener() {
         // iv_back is the last lookup; if any earlier required lookup throws, the fragment keeps
         // the fields and listeners already set, since no binding object is returned that could
         // unbind them.
         @Override
         public void doClick( View v) {
             target.click(v);
         }
      });
   }

   @Override
   @android.support.annotation.CallSuper
   public void unbind() {
      // Copied into a local so the clearing below still reaches the fragment after this.target is
      // set to null.
      ChatRoomFragment target = this.target;
      // A second call finds null here and throws, so each binding can be unbound only once.
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         // Nulling target before any clearing means a later call fails at the check above rather
         // than repeating the work.
         this.target = null;

         // Clears every view field the constructor set on the fragment, so the fragment no longer
         // holds views from this layout; nothing is looked up again.
         target.recyclerView = null;
         target.mRecyclerView = null;
         target.ivHeader = null;
         target.layoutNotice = null;
         target.ivMusic = null;
         target.layoutMusic = null;
         target.tvMsg = null;
         target.ivApplyMicro = null;
         target.ivVoice = null;
         target.tvTag = null;
         target.inputView = null;
         target.etInput = null;
         target.tvName = null;
         target.tvPoint = null;
         target.tvMail = null;
         target.tvHot = null;
         target.ivMenu = null;
         target.rippleView = null;
         target.ivEmotion = null;
         target.ivDice = null;
         target.ivDig = null;
         target.svgaImageView = null;
         target.gameView = null;
         target.mainLayout = null;
         target.tvCardTime = null;
         target.ivConcern = null;
         target.tvId = null;
         target.tvRoomName = null;
         // Each listener is removed before its reference is dropped: the anonymous listeners
         // capture the fragment, so a view that outlived the binding would otherwise still call
         // target.click.
         this.layoutNoticeView.setOnClickListener(null);
         this.layoutNoticeView = null;
         this.layoutMusicView.setOnClickListener(null);
         this.layoutMusicView = null;
         this.ivApplyMicroView.setOnClickListener(null);
         this.ivApplyMicroView = null;
         this.ivVoiceView.setOnClickListener(null);
         this.ivVoiceView = null;
         this.ivMenuView.setOnClickListener(null);
         this.ivMenuView = null;
         this.ivDigView.setOnClickListener(null);
         this.ivDigView = null;
         this.mainLayoutView.setOnClickListener(null);
         this.mainLayoutView = null;
         this.ivConcernView.setOnClickListener(null);
         this.ivConcernView = null;
         // These ten views were never fragment fields, so detaching the listener and nulling the
         // reference is all the cleanup they need.
         this.ivMsgView.setOnClickListener(null);
         this.ivMsgView = null;
         this.ivMonyView.setOnClickListener(null);
         this.ivMonyView = null;
         this.layoutRankView.setOnClickListener(null);
         this.layoutRankView = null;
         this.ivGiftView.setOnClickListener(null);
         this.ivGiftView = null;
         this.tvSendView.setOnClickListener(null);
         this.tvSendView = null;
         this.ivFaceView.setOnClickListener(null);
         this.ivFaceView = null;
         this.ivMailView.setOnClickListener(null);
         this.ivMailView = null;
         this.clickView.setOnClickListener(null);
         this.clickView = null;
         this.ivMenuTotalView.setOnClickListener(null);
         this.ivMenuTotalView = null;
         // After this the binding holds no views and no fragment and cannot be reused; binding
         // again takes a new instance from the constructor.
         this.ivBackView.setOnClickListener(null);
         this.ivBackView = null;
      }
   }
}
