/*
 * Connects three widget fields of a VPN list row holder to views found by id in the row, and
 * clears them again on unbind. The constructor fills every field before the holder is used. unbind
 * nulls its own target first, so a second call throws instead of clearing twice.
 */
package com.ixvidor.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvidor.R;
import com.ixvidor.Utils.SignalView;

public class VpnListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private VpnListAdapter.MyViewHolder target;

  @UiThread
  public VpnListAdapter$MyViewHolder_ViewBinding(VpnListAdapter.MyViewHolder target, View source) {
    this.target = target;

    // The quoted text is what the error names if the id is absent or the view is of another class.
    target.countryName = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'countryName'", TextView.class);
    target.strength = Utils.findRequiredViewAsType(source, R.id.iv_static, "field 'strength'", SignalView.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.parent_view, "field 'mRootView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VpnListAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countryName = null;
    target.strength = null;
    target.mRootView = null;
  }
}
