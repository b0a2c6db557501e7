/*
 * Connects ModifySillActivity to its layout with Butter Knife. The constructor looks up each
 * required view in the source tree and stores it in a field of the activity. Seven of those views
 * also get a click listener that forwards to the activity's click method. Views that carry a
 * listener are kept in this object's own fields so that unbind can detach the listener later.
 * unbind may run only once after binding: it nulls the activity's view fields, removes every
 * listener it set, and then lets BaseActivity_ViewBinding clear its own part.
 */
package com.zalterel.payplay.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.zalterel.payplay.R;
import com.zalterel.payplay.base.BaseActivity_ViewBinding;

public class ModifySillActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Activity being bound; unbind sets it to null and uses that null to detect a second call.
   */
  private ModifySillActivity target;

  /**
   * Each view* field holds a view whose click listener was set here, kept only so unbind can
   * remove that listener.
   */
  private View viewTvConcern;

  private View viewTvChat;

  private View viewTvYue;

  private View viewTvVoiceBg;

  private View viewBtnModify;

  private View viewIvSkillPic;

  private View viewLayoutInfo;

  @UiThread
  public ModifySillActivity_ViewBinding(ModifySillActivity target) {
    // Uses the window's decor view as the search root, so ids anywhere in the activity's window
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifySillActivity_ViewBinding(final ModifySillActivity target, View source) {
    // The base binding runs first, binding whatever BaseActivity_ViewBinding handles before this
    // class adds its own fields and listeners.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the tree; the text names the field and
    // method that needed the view, for the error message.
    view = Utils.findRequiredView(source, R.id.tv_concern, "field 'tvConcern' and method 'click'");
    // castView checks the found view against TextView and fails with the field name if the layout
    // holds another type.
    target.tvConcern = Utils.castView(view, R.id.tv_concern, "field 'tvConcern'", TextView.class);
    viewTvConcern = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, then passes the
    // clicked view itself to the activity's click method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_chat, "field 'tvChat' and method 'click'");
    target.tvChat = Utils.castView(view, R.id.tv_chat, "field 'tvChat'", TextView.class);
    viewTvChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yue, "field 'tvYue' and method 'click'");
    target.tvYue = Utils.castView(view, R.id.tv_yue, "field 'tvYue'", TextView.class);
    viewTvYue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tvGrade'", TextView.class);
    target.tvTag1 = Utils.findRequiredViewAsType(source, R.id.tv_tag1, "field 'tvTag1'", TextView.class);
    target.tvTag2 = Utils.findRequiredViewAsType(source, R.id.tv_tag2, "field 'tvTag2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_voice_bg, "field 'tvVoiceBg' and method 'click'");
    target.tvVoiceBg = Utils.castView(view, R.id.tv_voice_bg, "field 'tvVoiceBg'", TextView.class);
    viewTvVoiceBg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.animatorIv = Utils.findRequiredViewAsType(source, R.id.animator_iv, "field 'animatorIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_modify, "field 'btnModify' and method 'click'");
    target.btnModify = Utils.castView(view, R.id.btn_modify, "field 'btnModify'", Button.class);
    viewBtnModify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", ImageView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    // sexBg is bound as a plain View, so no cast to a widget type is made.
    target.sexBg = Utils.findRequiredView(source, R.id.ll_1, "field 'sexBg'");
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    target.tvSkill = Utils.findRequiredViewAsType(source, R.id.tv_skill, "field 'tvSkill'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderPrice'", TextView.class);
    target.tvVoiceSec = Utils.findRequiredViewAsType(source, R.id.tv_voice_sec, "field 'tvVoiceSec'", TextView.class);
    target.rb = Utils.findRequiredViewAsType(source, R.id.rb, "field 'rb'", RatingBar.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.tvSkillDes = Utils.findRequiredViewAsType(source, R.id.tv_skill_des, "field 'tvSkillDes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_skill_pic, "field 'ivSkillPic' and method 'click'");
    target.ivSkillPic = Utils.castView(view, R.id.iv_skill_pic, "field 'ivSkillPic'", ImageView.class);
    viewIvSkillPic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.niceVideoPlayer = Utils.findRequiredViewAsType(source, R.id.player, "field 'niceVideoPlayer'", NiceVideoPlayer.class);
    target.tvOnline = Utils.findRequiredViewAsType(source, R.id.tv_online, "field 'tvOnline'", TextView.class);
    // This view only gets a listener; the activity has no field for it, so nothing is assigned on
    // the target.
    view = Utils.findRequiredView(source, R.id.layout_info, "method 'click'");
    viewLayoutInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ModifySillActivity target = this.target;
    // Reading the target before clearing it lets a second unbind fail fast instead of nulling
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvConcern = null;
    target.tvTitle = null;
    target.tvChat = null;
    target.tvYue = null;
    target.tvGrade = null;
    target.tvTag1 = null;
    target.tvTag2 = null;
    target.tvVoiceBg = null;
    target.animatorIv = null;
    target.btnModify = null;
    target.tvName = null;
    target.ivSex = null;
    target.tvAge = null;
    target.sexBg = null;
    target.ivHeader = null;
    target.tvSkill = null;
    target.tvOrderNum = null;
    target.tvOrderPrice = null;
    target.tvVoiceSec = null;
    target.rb = null;
    target.tvScore = null;
    target.tvSkillDes = null;
    target.ivSkillPic = null;
    target.niceVideoPlayer = null;
    target.tvOnline = null;

    // Listeners are removed because each anonymous listener holds the activity; left attached,
    // they would keep it reachable through its views.
    viewTvConcern.setOnClickListener(null);
    viewTvConcern = null;
    viewTvChat.setOnClickListener(null);
    viewTvChat = null;
    viewTvYue.setOnClickListener(null);
    viewTvYue = null;
    viewTvVoiceBg.setOnClickListener(null);
    viewTvVoiceBg = null;
    viewBtnModify.setOnClickListener(null);
    viewBtnModify = null;
    viewIvSkillPic.setOnClickListener(null);
    viewIvSkillPic = null;
    viewLayoutInfo.setOnClickListener(null);
    viewLayoutInfo = null;

    // The base class is unbound last, after this class has released everything it added.
    super.unbind();
  }
}
