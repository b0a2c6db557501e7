/*
 * Looks up the chat room screen's views under a root view, stores them in fields of
 * FreeChatRoomActivity, and hooks fifteen clickable views to the activity's single onClick through
 * debounced listeners. It also resolves nine color resources into int fields on the activity. The
 * constructor lets BaseActivity_ViewBinding bind first and then binds this class's views. unbind
 * does the reverse: it clears the activity's view fields and detaches every listener before
 * handing over to the base unbind. The binding keeps its own references to the clickable views, so
 * listeners can be removed even where the activity has no field for the view, and calling unbind a
 * second time throws.
 */
package com.zalterel.payplay.ui.activity;

import android.content.Context;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalterel.payplay.R;
import com.zalterel.payplay.base.BaseActivity_ViewBinding;
import com.zalterel.payplay.view.CircleProgressView1;
import com.zalterel.payplay.view.TextEditTextView;

public class FreeChatRoomActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Activity whose fields are filled; it stays set until unbind, which treats null here as the
   * sign that the bindings were already cleared.
   */
  private FreeChatRoomActivity target;

  /**
   * Each of these fifteen fields keeps a view that got a click listener, so unbind can set that
   * listener back to null; ivBackView, etDView and imgChangeVoiceView are held only here, since
   * the activity gets no field for those views.
   */
  private View img1View;
  private View img2View;
  private View img3View;
  private View img4View;
  private View img5View;
  private View img6View;
  private View img7View;
  private View imgVoiceView;
  private View imgMicroView;
  private View imgSwitchView;
  private View tvSendView;
  private View ivDigView;
  private View ivBackView;
  private View etDView;
  private View imgChangeVoiceView;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set, or
   * the required lookups below fail.
   */
  @UiThread
  public FreeChatRoomActivity_ViewBinding(FreeChatRoomActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binding against an explicit root: the base class binds its own fields first, then every lookup
   * below searches only under source.
   */
  @UiThread
  public FreeChatRoomActivity_ViewBinding(final FreeChatRoomActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The description string names the field and method that need this id; Butterknife's
    // findRequiredView throws an exception quoting it if no view with R.id.img1 exists under
    // source, so a layout without this id fails at bind time rather than leaving a null field.
    // castView then checks that the view really is an ImageView.
    view = Utils.findRequiredView(source, R.id.img1, "field 'img1' and method 'onClick'");
    target.img1 = Utils.castView(view, R.id.img1, "field 'img1'", ImageView.class);
    img1View = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself on the main
    // thread, so a quick double tap calls onClick once; in Butterknife the enabled flag is shared
    // by all such listeners, so a tap on one view briefly ignores taps on the others too.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view here forwards to the same onClick, which has to tell the views
        // apart by v.getId().
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img2, "field 'img2' and method 'onClick'");
    target.img2 = Utils.castView(view, R.id.img2, "field 'img2'", ImageView.class);
    img2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img3, "field 'img3' and method 'onClick'");
    target.img3 = Utils.castView(view, R.id.img3, "field 'img3'", ImageView.class);
    img3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img4, "field 'img4' and method 'onClick'");
    target.img4 = Utils.castView(view, R.id.img4, "field 'img4'", ImageView.class);
    img4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img5, "field 'img5' and method 'onClick'");
    target.img5 = Utils.castView(view, R.id.img5, "field 'img5'", ImageView.class);
    img5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img6, "field 'img6' and method 'onClick'");
    target.img6 = Utils.castView(view, R.id.img6, "field 'img6'", ImageView.class);
    img6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img7, "field 'img7' and method 'onClick'");
    target.img7 = Utils.castView(view, R.id.img7, "field 'img7'", ImageView.class);
    img7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The field name imgVoice differs from the layout id img_voice; the description strings use
    // the field names, so any error message points at the activity's field.
    view = Utils.findRequiredView(source, R.id.img_voice, "field 'imgVoice' and method 'onClick'");
    target.imgVoice = Utils.castView(view, R.id.img_voice, "field 'imgVoice'", ImageView.class);
    imgVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_micro, "field 'imgMicro' and method 'onClick'");
    target.imgMicro = Utils.castView(view, R.id.img_micro, "field 'imgMicro'", ImageView.class);
    imgMicroView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_switch, "field 'imgSwitch' and method 'onClick'");
    target.imgSwitch = Utils.castView(view, R.id.img_switch, "field 'imgSwitch'", ImageView.class);
    imgSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views with no click handler are found and cast in one call, and the binding keeps no
    // reference of its own because there is no listener to detach later.
    target.imgGrade1 = Utils.findRequiredViewAsType(source, R.id.img_grade1, "field 'imgGrade1'", ImageView.class);
    target.imgGrade2 = Utils.findRequiredViewAsType(source, R.id.img_grade2, "field 'imgGrade2'", ImageView.class);
    target.imgGrade3 = Utils.findRequiredViewAsType(source, R.id.img_grade3, "field 'imgGrade3'", ImageView.class);
    target.imgGrade4 = Utils.findRequiredViewAsType(source, R.id.img_grade4, "field 'imgGrade4'", ImageView.class);
    target.imgGrade5 = Utils.findRequiredViewAsType(source, R.id.img_grade5, "field 'imgGrade5'", ImageView.class);
    target.imgGrade6 = Utils.findRequiredViewAsType(source, R.id.img_grade6, "field 'imgGrade6'", ImageView.class);
    target.imgGrade7 = Utils.findRequiredViewAsType(source, R.id.img_grade7, "field 'imgGrade7'", ImageView.class);
    target.tvName1 = Utils.findRequiredViewAsType(source, R.id.tv_name1, "field 'tvName1'", TextView.class);
    target.tvName2 = Utils.findRequiredViewAsType(source, R.id.tv_name2, "field 'tvName2'", TextView.class);
    target.tvName3 = Utils.findRequiredViewAsType(source, R.id.tv_name3, "field 'tvName3'", TextView.class);
    target.tvName4 = Utils.findRequiredViewAsType(source, R.id.tv_name4, "field 'tvName4'", TextView.class);
    target.tvName5 = Utils.findRequiredViewAsType(source, R.id.tv_name5, "field 'tvName5'", TextView.class);
    target.tvName6 = Utils.findRequiredViewAsType(source, R.id.tv_name6, "field 'tvName6'", TextView.class);
    target.tvName7 = Utils.findRequiredViewAsType(source, R.id.tv_name7, "field 'tvName7'", TextView.class);
    target.tvMine = Utils.findRequiredViewAsType(source, R.id.tv_mine, "field 'tvMine'", TextView.class);
    target.progressView = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'progressView'", CircleProgressView1.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvLocation1 = Utils.findRequiredViewAsType(source, R.id.tv_location1, "field 'tvLocation1'", TextView.class);
    target.tvLocation2 = Utils.findRequiredViewAsType(source, R.id.tv_location2, "field 'tvLocation2'", TextView.class);
    target.tvLocation3 = Utils.findRequiredViewAsType(source, R.id.tv_location3, "field 'tvLocation3'", TextView.class);
    target.tvLocation4 = Utils.findRequiredViewAsType(source, R.id.tv_location4, "field 'tvLocation4'", TextView.class);
    target.tvLocation5 = Utils.findRequiredViewAsType(source, R.id.tv_location5, "field 'tvLocation5'", TextView.class);
    target.tvLocation6 = Utils.findRequiredViewAsType(source, R.id.tv_location6, "field 'tvLocation6'", TextView.class);
    target.tvLocation7 = Utils.findRequiredViewAsType(source, R.id.tv_location7, "field 'tvLocation7'", TextView.class);
    // The seven layout fields are bound as plain View without a type check, so any view type under
    // these ids is accepted.
    target.layout1 = Utils.findRequiredView(source, R.id.layout1, "field 'layout1'");
    target.layout2 = Utils.findRequiredView(source, R.id.layout2, "field 'layout2'");
    target.layout3 = Utils.findRequiredView(source, R.id.layout3, "field 'layout3'");
    target.layout4 = Utils.findRequiredView(source, R.id.layout4, "field 'layout4'");
    target.layout5 = Utils.findRequiredView(source, R.id.layout5, "field 'layout5'");
    target.layout6 = Utils.findRequiredView(source, R.id.layout6, "field 'layout6'");
    target.layout7 = Utils.findRequiredView(source, R.id.layout7, "field 'layout7'");
    // The speaker images are bound out of numeric order; each assignment is independent, so the
    // order has no effect.
    target.imgSpeak1 = Utils.findRequiredViewAsType(source, R.id.img_speak1, "field 'imgSpeak1'", ImageView.class);
    target.imgSpeak7 = Utils.findRequiredViewAsType(source, R.id.img_speak7, "field 'imgSpeak7'", ImageView.class);
    target.imgSpeak5 = Utils.findRequiredViewAsType(source, R.id.img_speak5, "field 'imgSpeak5'", ImageView.class);
    target.imgSpeak2 = Utils.findRequiredViewAsType(source, R.id.img_speak2, "field 'imgSpeak2'", ImageView.class);
    target.imgSpeak4 = Utils.findRequiredViewAsType(source, R.id.img_speak4, "field 'imgSpeak4'", ImageView.class);
    target.imgSpeak3 = Utils.findRequiredViewAsType(source, R.id.img_speak3, "field 'imgSpeak3'", ImageView.class);
    target.imgSpeak6 = Utils.findRequiredViewAsType(source, R.id.img_speak6, "field 'imgSpeak6'", ImageView.class);
    target.imgHeader = Utils.findRequiredViewAsType(source, R.id.img_header, "field 'imgHeader'", ImageView.class);
    // The field imgBg is bound to the id img_chat_bg; a rename on either side must keep this pair
    // in step.
    target.imgBg = Utils.findRequiredViewAsType(source, R.id.img_chat_bg, "field 'imgBg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onClick'");
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    tvSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // inputView, like layout1 to layout7 and waitingLayout, is typed as plain View.
    target.inputView = Utils.findRequiredView(source, R.id.input_layout, "field 'inputView'");
    target.etMsg = Utils.findRequiredViewAsType(source, R.id.et_msg, "field 'etMsg'", TextEditTextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_chat, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_dig, "field 'ivDig' and method 'onClick'");
    target.ivDig = Utils.castView(view, R.id.iv_dig, "field 'ivDig'", ImageView.class);
    ivDigView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivWaitBg = Utils.findRequiredViewAsType(source, R.id.iv_wait_bg, "field 'ivWaitBg'", ImageView.class);
    target.ivBall = Utils.findRequiredViewAsType(source, R.id.iv_ball, "field 'ivBall'", ImageView.class);
    target.ivPeople = Utils.findRequiredViewAsType(source, R.id.iv_people, "field 'ivPeople'", ImageView.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", ConstraintLayout.class);
    target.waitingLayout = Utils.findRequiredView(source, R.id.waiting_layout, "field 'waitingLayout'");
    // These last three ids bind only a click handler: nothing is written into the activity, and
    // the binding's own field is the only reference used to detach the listener in unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_d, "method 'onClick'");
    etDView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_change_voice, "method 'onClick'");
    imgChangeVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    // Colors are resolved once from the root view's context and stored as ARGB ints;
    // ContextCompat.getColor works on API levels both before and after the theme-aware
    // Resources.getColor overload.
    Context context = source.getContext();
    target.textBgColor = ContextCompat.getColor(context, R.color.text_bg_black_percent40);
    target.textBgColor1 = ContextCompat.getColor(context, R.color.text_bg_black_percent20);
    target.textBgBlue = ContextCompat.getColor(context, R.color.text_bg_blue);
    target.textMsgBg = ContextCompat.getColor(context, R.color.msg_bg_white);
    target.textBgRed = ContextCompat.getColor(context, R.color.msg_bg_red);
    target.redDark = ContextCompat.getColor(context, R.color.btn_red_dark);
    target.redLight = ContextCompat.getColor(context, R.color.btn_red_light);
    target.blueDark = ContextCompat.getColor(context, R.color.btn_blue_dark);
    target.blueLight = ContextCompat.getColor(context, R.color.btn_blue_light);
  }

  /**
   * Clears everything the constructor set, leaving the activity without view references and the
   * views without listeners that point back at the activity.
   */
  @Override
  public void unbind() {
    // Copying target into a local and nulling the field before the work means a second unbind hits
    // the null check and throws instead of running again.
    FreeChatRoomActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point any code in the activity that touches these fields gets null, so it must
    // not run after unbind; the color int fields are left as they are.
    target.img1 = null;
    target.img2 = null;
    target.img3 = null;
    target.img4 = null;
    target.img5 = null;
    target.img6 = null;
    target.img7 = null;
    target.imgVoice = null;
    target.imgMicro = null;
    target.imgSwitch = null;
    target.imgGrade1 = null;
    target.imgGrade2 = null;
    target.imgGrade3 = null;
    target.imgGrade4 = null;
    target.imgGrade5 = null;
    target.imgGrade6 = null;
    target.imgGrade7 = null;
    target.tvName1 = null;
    target.tvName2 = null;
    target.tvName3 = null;
    target.tvName4 = null;
    target.tvName5 = null;
    target.tvName6 = null;
    target.tvName7 = null;
    target.tvMine = null;
    target.progressView = null;
    target.tvTime = null;
    target.tvLocation1 = null;
    target.tvLocation2 = null;
    target.tvLocation3 = null;
    target.tvLocation4 = null;
    target.tvLocation5 = null;
    target.tvLocation6 = null;
    target.tvLocation7 = null;
    target.layout1 = null;
    target.layout2 = null;
    target.layout3 = null;
    target.layout4 = null;
    target.layout5 = null;
    target.layout6 = null;
    target.layout7 = null;
    target.imgSpeak1 = null;
    target.imgSpeak7 = null;
    target.imgSpeak5 = null;
    target.imgSpeak2 = null;
    target.imgSpeak4 = null;
    target.imgSpeak3 = null;
    target.imgSpeak6 = null;
    target.imgHeader = null;
    target.imgBg = null;
    target.tvSend = null;
    target.inputView = null;
    target.etMsg = null;
    target.recyclerView = null;
    target.ivDig = null;
    target.ivWaitBg = null;
    target.ivBall = null;
    target.ivPeople = null;
    target.mainLayout = null;
    target.waitingLayout = null;

    // The anonymous listeners capture target, so clearing them on the views drops the views'
    // references to the activity through them; each view field is then nulled as well.
    img1View.setOnClickListener(null);
    img1View = null;
    img2View.setOnClickListener(null);
    img2View = null;
    img3View.setOnClickListener(null);
    img3View = null;
    img4View.setOnClickListener(null);
    img4View = null;
    img5View.setOnClickListener(null);
    img5View = null;
    img6View.setOnClickListener(null);
    img6View = null;
    img7View.setOnClickListener(null);
    img7View = null;
    imgVoiceView.setOnClickListener(null);
    imgVoiceView = null;
    imgMicroView.setOnClickListener(null);
    imgMicroView = null;
    imgSwitchView.setOnClickListener(null);
    imgSwitchView = null;
    tvSendView.setOnClickListener(null);
    tvSendView = null;
    ivDigView.setOnClickListener(null);
    ivDigView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    etDView.setOnClickListener(null);
    etDView = null;
    imgChangeVoiceView.setOnClickListener(null);
    imgChangeVoiceView = null;

    // The base class is unbound last, mirroring the constructor, where it was bound first.
    super.unbind();
  }
}
