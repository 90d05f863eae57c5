/*
 * Connects a FeedbackFragment to its layout. The constructor looks up each view by id, stores it
 * in the fragment's field, and attaches listeners that forward the submit click and the five
 * checkbox changes to the fragment's handler methods. unbind undoes this by clearing the fields
 * and removing every listener added here, and it may run only once. The constructor is marked for
 * the UI thread because it touches views.
 */
package com.ixvidor.UI;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvidor.R;

public class FeedbackFragment_ViewBinding implements Unbinder {
  private FeedbackFragment target;

  /**
   * Each view that gets a listener is also kept in one of these six fields, so unbind can detach
   * that listener later.
   */
  private View view2131296488;

  private View view2131296400;

  private View view2131296469;

  private View view2131296290;

  private View view2131296295;

  private View view2131296462;

  @UiThread
  public FeedbackFragment_ViewBinding(final FeedbackFragment target, View source) {
    this.target = target;

    View view;
    // A view missing from the layout makes the lookup fail with an error naming this field and
    // method.
    view = Utils.findRequiredView(source, R.id.submit_button, "field 'mSubmitButton' and method 'onButtonClick'");
    target.mSubmitButton = Utils.castView(view, R.id.submit_button, "field 'mSubmitButton'", Button.class);
    view2131296488 = view;
    // The debouncing listener ignores clicks that arrive straight after one it has just passed on,
    // before the fragment even disables the button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick();
      }
    });
    target.mEmailEdit = Utils.findRequiredViewAsType(source, R.id.edit_email, "field 'mEmailEdit'", EditText.class);
    target.mOthersEdit = Utils.findRequiredViewAsType(source, R.id.edit_others, "field 'mOthersEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.much_ad_checkbox, "field 'mMuchAdCheckBox' and method 'OnFirstCheckChecked'");
    target.mMuchAdCheckBox = Utils.castView(view, R.id.much_ad_checkbox, "field 'mMuchAdCheckBox'", CheckBox.class);
    view2131296400 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.OnFirstCheckChecked(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.slow_speed_checkbox, "field 'mSlowSpeedCheckBox' and method 'slow_speed_checkbox'");
    target.mSlowSpeedCheckBox = Utils.castView(view, R.id.slow_speed_checkbox, "field 'mSlowSpeedCheckBox'", CheckBox.class);
    view2131296469 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.slow_speed_checkbox(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.always_connecting_checkbox, "field 'mAlwaysConnectingCheckBox' and method 'always_connecting_checkbox'");
    target.mAlwaysConnectingCheckBox = Utils.castView(view, R.id.always_connecting_checkbox, "field 'mAlwaysConnectingCheckBox'", CheckBox.class);
    view2131296290 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.always_connecting_checkbox(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.auto_disconnected_checkbox, "field 'mAutoDisconnectCheckBox' and method 'auto_disconnected_checkbox'");
    target.mAutoDisconnectCheckBox = Utils.castView(view, R.id.auto_disconnected_checkbox, "field 'mAutoDisconnectCheckBox'", CheckBox.class);
    view2131296295 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.auto_disconnected_checkbox(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.server_sleep_checkbox, "field 'mServerSleepCheckBox' and method 'server_sleep_checkbox'");
    target.mServerSleepCheckBox = Utils.castView(view, R.id.server_sleep_checkbox, "field 'mServerSleepCheckBox'", CheckBox.class);
    view2131296462 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.server_sleep_checkbox(p1);
      }
    });
    // The labels, progress bar and card only get fields here; the fragment attaches the label
    // listeners itself.
    target.mMuchAdText = Utils.findRequiredViewAsType(source, R.id.much_ad_text, "field 'mMuchAdText'", TextView.class);
    target.mSlowSpeedText = Utils.findRequiredViewAsType(source, R.id.slow_speed_text, "field 'mSlowSpeedText'", TextView.class);
    target.mAlwaysConnectingText = Utils.findRequiredViewAsType(source, R.id.always_connecting_text, "field 'mAlwaysConnectingText'", TextView.class);
    target.mAutoDisconnectText = Utils.findRequiredViewAsType(source, R.id.auto_disconnected_text, "field 'mAutoDisconnectText'", TextView.class);
    target.mServerSleepText = Utils.findRequiredViewAsType(source, R.id.server_sleep_text, "field 'mServerSleepText'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mSubmitCardView = Utils.findRequiredViewAsType(source, R.id.submit_card_view, "field 'mSubmitCardView'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackFragment target = this.target;
    // target is cleared first, so a second call finds null and throws rather than clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the view objects be released while the fragment instance lives on.
    target.mSubmitButton = null;
    target.mEmailEdit = null;
    target.mOthersEdit = null;
    target.mMuchAdCheckBox = null;
    target.mSlowSpeedCheckBox = null;
    target.mAlwaysConnectingCheckBox = null;
    target.mAutoDisconnectCheckBox = null;
    target.mServerSleepCheckBox = null;
    target.mMuchAdText = null;
    target.mSlowSpeedText = null;
    target.mAlwaysConnectingText = null;
    target.mAutoDisconnectText = null;
    target.mServerSleepText = null;
    target.mProgressBar = null;
    target.mSubmitCardView = null;

    // Removing the listeners drops the views' references back to the fragment.
    view2131296488.setOnClickListener(null);
    view2131296488 = null;
    ((CompoundButton) view2131296400).setOnCheckedChangeListener(null);
    view2131296400 = null;
    ((CompoundButton) view2131296469).setOnCheckedChangeListener(null);
    view2131296469 = null;
    ((CompoundButton) view2131296290).setOnCheckedChangeListener(null);
    view2131296290 = null;
    ((CompoundButton) view2131296295).setOnCheckedChangeListener(null);
    view2131296295 = null;
    ((CompoundButton) view2131296462).setOnCheckedChangeListener(null);
    view2131296462 = null;
  }
}
