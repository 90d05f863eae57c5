/*
 * Connects a VpnListFragment to its list, auto-connect row and progress bar under the given root
 * view, and clears them on unbind. Only the auto-connect row gets a listener, a debouncing one
 * that calls OnAutoConnect. That row is also kept in a field of its own, so unbind can remove the
 * listener after the fragment's fields are nulled.
 */
package com.ixvidor.UI;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvidor.R;

public class VpnListFragment_ViewBinding implements Unbinder {
  private VpnListFragment target;

  private View view2131296435;

  @UiThread
  public VpnListFragment_ViewBinding(final VpnListFragment target, View source) {
    // There is no one-argument constructor, so the caller supplies the root. onCreateView binds
    // against its newly inflated view.
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_static, "field 'autoConnectLayout' and method 'OnAutoConnect'");
    target.autoConnectLayout = Utils.castView(view, R.id.rl_static, "field 'autoConnectLayout'", RelativeLayout.class);
    view2131296435 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnAutoConnect();
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VpnListFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.autoConnectLayout = null;
    target.mProgressBar = null;

    view2131296435.setOnClickListener(null);
    view2131296435 = null;
  }
}
