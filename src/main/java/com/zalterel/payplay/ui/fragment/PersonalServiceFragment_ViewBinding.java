/*
 * Binds the service fragment's single list view by id and clears it on unbind. A second unbind()
 * throws, because target is nulled on the first call.
 */
package com.zalterel.payplay.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalterel.payplay.R;

public class PersonalServiceFragment_ViewBinding implements Unbinder {
  private PersonalServiceFragment target;

  @UiThread
  public PersonalServiceFragment_ViewBinding(PersonalServiceFragment target, View source) {
    this.target = target;

    // The lookup throws if the layout has no view with id rv, or if that view is not a
    // RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalServiceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
