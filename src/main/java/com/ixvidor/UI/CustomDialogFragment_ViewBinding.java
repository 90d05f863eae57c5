/*
 * Butter Knife binding that finds the disconnect and cancel TextViews and assigns them to the
 * dialog's fields, then nulls those fields again on unbind.
 */
package com.ixvidor.UI;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvidor.R;

public class CustomDialogFragment_ViewBinding implements Unbinder {
  private CustomDialogFragment target;

  @UiThread
  public CustomDialogFragment_ViewBinding(CustomDialogFragment target) {
    // Searches from the window's decor view, so both views must exist somewhere in that window or
    // the lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomDialogFragment_ViewBinding(CustomDialogFragment target, View source) {
    this.target = target;

    target.disconnectTextView = Utils.findRequiredViewAsType(source, R.id.disconnect_disconnect, "field 'disconnectTextView'", TextView.class);
    target.cancelTextView = Utils.findRequiredViewAsType(source, R.id.disconnect_cancel, "field 'cancelTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomDialogFragment target = this.target;
    // unbind may run only once: the first call nulls target, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.disconnectTextView = null;
    target.cancelTextView = null;
  }
}
