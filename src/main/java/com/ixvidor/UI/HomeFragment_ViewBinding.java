/*
 * Connects HomeFragment's view fields to the views of its layout when constructed, and wires the
 * connect button's clicks to onButtonClick. Each lookup is required: a missing id or a view of
 * another type throws while binding. unbind reverses everything once, nulling the fields and
 * detaching the click listener; a second call throws IllegalStateException.
 */
package com.ixvidor.UI;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvidor.R;
import com.ixvidor.Utils.GifImageView;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Keeps the connect button after the target's field is nulled, so unbind can still detach its
   * listener.
   */
  private View view2131230925;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.mTapToConnectTextView = Utils.findRequiredViewAsType(source, R.id.tap_to_connect, "field 'mTapToConnectTextView'", TextView.class);
    target.mConnectionReadyTextView = Utils.findRequiredViewAsType(source, R.id.connection_ready, "field 'mConnectionReadyTextView'", TextView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.ad_loader, "field 'mImageView'", ImageView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.connectLayout = Utils.findRequiredViewAsType(source, R.id.connection_layout, "field 'connectLayout'", LinearLayout.class);
    target.gifImageView = Utils.findRequiredViewAsType(source, R.id.GifImageView, "field 'gifImageView'", GifImageView.class);
    // connect_button must exist in the layout; clicking it runs onButtonClick.
    view = Utils.findRequiredView(source, R.id.connect_button, "field 'connectButton' and method 'onButtonClick'");
    // castView checks that the view already found is a Button.
    target.connectButton = Utils.castView(view, R.id.connect_button, "field 'connectButton'", Button.class);
    view2131230925 = view;
    // Drops further clicks until the main thread re-enables it, so a fast double tap runs
    // onButtonClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick();
      }
    });
    target.mConnectionCardView = Utils.findRequiredViewAsType(source, R.id.connect_card_view, "field 'mConnectionCardView'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTapToConnectTextView = null;
    target.mConnectionReadyTextView = null;
    target.mImageView = null;
    target.mProgressBar = null;
    target.connectLayout = null;
    target.gifImageView = null;
    target.connectButton = null;
    target.mConnectionCardView = null;

    // Without this, the button's listener would keep a reference to the fragment through target.
    view2131230925.setOnClickListener(null);
    view2131230925 = null;
  }
}
