/*
 * Connects SkillAutherDetailActivity's view fields to the views in its layout and sends clicks on
 * the picture, video, voice icon, voice text and submit button to the activity's single
 * click(View) method. The one-argument constructor binds against the window's decor view. The
 * two-argument constructor does the lookups and keeps each clickable view so that unbind can
 * detach its listener. unbind may run only once, and it clears the activity's fields before the
 * base class clears its own.
 */
package com.zalterel.payplay.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalterel.payplay.R;
import com.zalterel.payplay.base.BaseActivity_ViewBinding;

public class SkillAutherDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set in the constructor and nulled in unbind; a null value here is how a second unbind call is
   * detected.
   */
  private SkillAutherDetailActivity target;

  /**
   * The clickable views are also kept here because the submit button has no activity field, and
   * unbind needs every one of them to remove its listener.
   */
  private View viewIvPic;

  private View viewIvVideo;

  private View viewIvVoice;

  private View viewTvVoice;

  private View viewBtnSubmit;

  @UiThread
  public SkillAutherDetailActivity_ViewBinding(SkillAutherDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SkillAutherDetailActivity_ViewBinding(final SkillAutherDetailActivity target,
      View source) {
    // The base class bindings are made first, so the base fields are ready before this class does
    // its lookups.
    super(target, source);

    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    // Each required lookup throws if the id is missing from the layout, and the quoted text names
    // the field and method in that error. The one View found is cast for the activity field, kept
    // for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.iv_pic, "field 'ivSkillPic' and method 'click'");
    target.ivSkillPic = Utils.castView(view, R.id.iv_pic, "field 'ivSkillPic'", ImageView.class);
    viewIvPic = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click has been
    // handled, so a double tap calls click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_video, "field 'ivVideo' and method 'click'");
    target.ivVideo = Utils.castView(view, R.id.iv_video, "field 'ivVideo'", ImageView.class);
    viewIvVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_voice, "field 'ivVoice' and method 'click'");
    target.ivVoice = Utils.castView(view, R.id.iv_voice, "field 'ivVoice'", ImageView.class);
    viewIvVoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_voice_p, "field 'tvVoice' and method 'click'");
    target.tvVoice = Utils.castView(view, R.id.tv_voice_p, "field 'tvVoice'", TextView.class);
    viewTvVoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.etDes = Utils.findRequiredViewAsType(source, R.id.et_des, "field 'etDes'", EditText.class);
    target.tvNums = Utils.findRequiredViewAsType(source, R.id.tv_nums, "field 'tvNums'", TextView.class);
    target.picLayout = Utils.findRequiredView(source, R.id.layout_pic, "field 'picLayout'");
    target.videoLayout = Utils.findRequiredView(source, R.id.layout_video, "field 'videoLayout'");
    // Submit is bound only for its click, so the activity holds no reference to this button.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'click'");
    viewBtnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    SkillAutherDetailActivity target = this.target;
    // A second unbind fails here rather than reaching the views below, which were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivSkillPic = null;
    target.ivVideo = null;
    target.ivVoice = null;
    target.tvVoice = null;
    target.etDes = null;
    target.tvNums = null;
    target.picLayout = null;
    target.videoLayout = null;

    // Removing each listener drops the anonymous classes' captured reference to the activity, so
    // the views no longer point back at it.
    viewIvPic.setOnClickListener(null);
    viewIvPic = null;
    viewIvVideo.setOnClickListener(null);
    viewIvVideo = null;
    viewIvVoice.setOnClickListener(null);
    viewIvVoice = null;
    viewTvVoice.setOnClickListener(null);
    viewTvVoice = null;
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;

    // The base bindings are cleared last, which reverses the order used in the constructor.
    super.unbind();
  }
}
