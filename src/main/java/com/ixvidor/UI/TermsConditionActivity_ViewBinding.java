/*
 * Connects a TermsConditionActivity to its two buttons and undoes that on unbind. For each button,
 * the constructor looks it up under the given root view, stores it in the activity's field and
 * keeps it in a field of its own. It then gives the button a debouncing click listener that
 * forwards to onClickAccept or OnClickExit. unbind clears the activity fields and both listeners.
 */
package com.ixvidor.UI;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvidor.R;

public class TermsConditionActivity_ViewBinding implements Unbinder {
  private TermsConditionActivity target;

  private View view2131296494;

  private View view2131296497;

  @UiThread
  public TermsConditionActivity_ViewBinding(TermsConditionActivity target) {
    // The window's decor view is the root, so both buttons must already be in the window, as they
    // are after setContentView in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TermsConditionActivity_ViewBinding(final TermsConditionActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.terms_accept_button, "field 'termAcceptButton' and method 'onClickAccept'");
    target.termAcceptButton = Utils.castView(view, R.id.terms_accept_button, "field 'termAcceptButton'", Button.class);
    view2131296494 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAccept(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.terms_exit, "field 'termExitButton' and method 'OnClickExit'");
    target.termExitButton = Utils.castView(view, R.id.terms_exit, "field 'termExitButton'", Button.class);
    view2131296497 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickExit(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TermsConditionActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing views
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.termAcceptButton = null;
    target.termExitButton = null;

    // The buttons are held in these fields because the activity's references are already nulled
    // above, and the listeners must still be removed.
    view2131296494.setOnClickListener(null);
    view2131296494 = null;
    view2131296497.setOnClickListener(null);
    view2131296497 = null;
  }
}
