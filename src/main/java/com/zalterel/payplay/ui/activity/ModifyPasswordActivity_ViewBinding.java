/*
 * Connects ModifyPasswordActivity to its layout. The constructor looks up each required view,
 * stores it in the activity's fields, and sends clicks on the three eye icons and the confirm
 * button to the activity's click method. unbind undoes this: it detaches those listeners and
 * clears every field, and it may run only once.
 */
package com.zalterel.payplay.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalterel.payplay.R;
import com.zalterel.payplay.base.BaseActivity_ViewBinding;

public class ModifyPasswordActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already released.
   */
  private ModifyPasswordActivity target;

  /**
   * Each of these view fields holds a clickable view so that unbind can remove its listener later.
   */
  private View view2131296863;

  private View view2131296866;

  private View view2131296865;

  private View view2131296398;

  @UiThread
  public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target) {
    // When no root view is given, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPasswordActivity_ViewBinding(final ModifyPasswordActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; its message names the field
    // and the method being bound.
    view = Utils.findRequiredView(source, R.id.iv_pass_old, "field 'ivOld' and method 'click'");
    target.ivOld = Utils.castView(view, R.id.iv_pass_old, "field 'ivOld'", ImageView.class);
    view2131296863 = view;
    // The debouncing listener drops clicks that arrive before its pending reset runs, so a fast
    // double tap calls click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pass_new, "field 'ivNew' and method 'click'");
    target.ivNew = Utils.castView(view, R.id.iv_pass_new, "field 'ivNew'", ImageView.class);
    view2131296866 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pass_again, "field 'ivAgain' and method 'click'");
    target.ivAgain = Utils.castView(view, R.id.iv_pass_again, "field 'ivAgain'", ImageView.class);
    view2131296865 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The three text fields are only bound and get no listener.
    target.etOld = Utils.findRequiredViewAsType(source, R.id.et_old, "field 'etOld'", EditText.class);
    target.etNew = Utils.findRequiredViewAsType(source, R.id.et_new, "field 'etNew'", EditText.class);
    target.etAgain = Utils.findRequiredViewAsType(source, R.id.et_again, "field 'etAgain'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'click'");
    view2131296398 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ModifyPasswordActivity target = this.target;
    // A second call throws here instead of working on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivOld = null;
    target.ivNew = null;
    target.ivAgain = null;
    target.etOld = null;
    target.etNew = null;
    target.etAgain = null;

    view2131296863.setOnClickListener(null);
    view2131296863 = null;
    view2131296866.setOnClickListener(null);
    view2131296866 = null;
    view2131296865.setOnClickListener(null);
    view2131296865 = null;
    view2131296398.setOnClickListener(null);
    view2131296398 = null;

    // The base class is unbound last, after this class has cleared its own fields and listeners.
    super.unbind();
  }
}
