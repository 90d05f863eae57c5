/*
 * Sets DisconnectDialogFragment's mAdView from the view with id adView when built, and nulls it in
 * unbind; findRequiredViewAsType throws if that view is absent or is not an AdView.
 */
package com.ixvidor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;

public class DisconnectDialogFragment_ViewBinding implements Unbinder {
  private DisconnectDialogFragment target;

  @UiThread
  public DisconnectDialogFragment_ViewBinding(DisconnectDialogFragment target, View source) {
    this.target = target;

    target.mAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DisconnectDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind hits the check above and throws.
    this.target = null;

    target.mAdView = null;
  }
}
