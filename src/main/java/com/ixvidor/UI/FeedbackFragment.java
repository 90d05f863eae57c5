/*
 * Runs a feedback form where the user enters an email, ticks reason boxes or types a message, and
 * submits them as one JSON object to the feedback endpoint, then moves to the home screen. Each
 * reason has a checkbox and a tappable label. A label tap toggles its box, and the box's
 * checked-change handler records the flag and the reason text. On submit, the form is validated,
 * connectToRx builds a Retrofit client, and callEndPoint subscribes the observer from
 * getFeedbackObserver, which swaps the form for a progress bar until the call ends. The url and
 * status arguments set the toolbar icon and are passed on to HomeFragment.
 */
package com.ixvidor.UI;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.ixvidor.Models.FeedbackApi;
import com.ixvidor.NetworkUtility.Constant;
import com.ixvidor.NetworkUtility.RetrofitServiceApi;
import com.ixvidor.R;
import com.squareup.picasso.Picasso;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Needs a host that is an AppCompatActivity with a toolbar holding toolbar_title and menu_item,
 * and a container with id frame for the navigation after a successful send.
 */
public class FeedbackFragment extends Fragment {

    public static final String TAG = "FeedbackFragment";
    @BindView(R.id.submit_button)
    Button mSubmitButton;
    @BindView(R.id.edit_email)
    EditText mEmailEdit;
    @BindView(R.id.edit_others)
    EditText mOthersEdit;

    @BindView(R.id.much_ad_checkbox)
    CheckBox mMuchAdCheckBox;
    @BindView(R.id.slow_speed_checkbox)
    CheckBox mSlowSpeedCheckBox;
    @BindView(R.id.always_connecting_checkbox)
    CheckBox mAlwaysConnectingCheckBox;
    @BindView(R.id.auto_disconnected_checkbox)
    CheckBox mAutoDisconnectCheckBox;
    @BindView(R.id.server_sleep_checkbox)
    CheckBox mServerSleepCheckBox;

    @BindView(R.id.much_ad_text)
    TextView mMuchAdText;
    @BindView(R.id.slow_speed_text)
    TextView mSlowSpeedText;
    @BindView(R.id.always_connecting_text)
    TextView mAlwaysConnectingText;
    @BindView(R.id.auto_disconnected_text)
    TextView mAutoDisconnectText;
    @BindView(R.id.server_sleep_text)
    TextView mServerSleepText;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.submit_card_view)
    CardView mSubmitCardView;
    /**
     * Reason sent with the feedback: the label text of the box most recently turned on. Turning
     * any box off sets it back to empty, and it stays null until a box or label is first touched.
     * Only this one reason is sent, even when several boxes are ticked.
     */
    private String checkedValue;

    /**
     * Root of the inflated layout, kept between view creations so onCreateView can detach the
     * previous one from its parent.
     */
    View view;
    /**
     * Built anew on each submit by connectToRx and then read by callEndPoint.
     */
    Retrofit retrofit;
    LinearLayout rootview;
    private HomeFragment homeFragment;
    /**
     * Checked state as seen by each label's click listener. The listeners and the checkboxes'
     * handlers keep them in step, so a label tap always toggles its box.
     */
    private boolean flag1, flag2, flag3, flag4, flag5;
    /**
     * Taken from the fragment arguments. A status of CONNECTED shows the remote icon, and both
     * values are handed to HomeFragment after a successful send.
     */
    private String url,status;
    private ImageView menuIcon;
    /**
     * Subscription of the current request, stored in onSubscribe.
     */
    private Disposable disposable;

    public FeedbackFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A view left from an earlier onCreateView is removed from its parent. container then
        // points at that parent, or null, so the new layout takes its layout params from it.
        if (view != null) {
            container = (ViewGroup) view.getParent();
            if (container != null) {
                container.removeView(view);
            }
        }
        // If inflation fails, the trace is printed and binding and setup are skipped. The old view
        // is returned, or null on first creation.
        try {
            view = inflater.inflate(R.layout.fragment_feedback, container, false);
            // Binding has to come before initViews, because setClickListener and getIntentData
            // read the bound fields.
            ButterKnife.bind(this, view);
            initViews(view);
        } catch (InflateException e) {
            e.printStackTrace();
        }
        return view;
    }


    private void initViews(View view) {
        // The toolbar belongs to the host activity, not to this layout, and the cast fails unless
        // the host is an AppCompatActivity.
        Toolbar toolbar = ((AppCompatActivity) getActivity()).findViewById(R.id.toolbar);
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        rootview = view.findViewById(R.id.rootview);
        setupUI(rootview);
        toolbarTitle.setText(getResources().getString(R.string.feedback_title));
        menuIcon = toolbar.findViewById(R.id.menu_item);
        menuIcon.setImageResource(R.mipmap.server_icon);
        // The height is in pixels and is set directly on the icon's existing layout params.
        menuIcon.getLayoutParams().height = 85;
        // getIntentData runs after menuIcon is found because it may load an image into it.
        getIntentData();
        setClickListener();
    }

    /**
     * Makes each label a toggle for its checkbox. setChecked fires the box's checked-change
     * handler, which sets the same flag and checkedValue again, so a label tap and a box tap end
     * in the same state.
     */
    private void setClickListener() {
        mMuchAdText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!flag1) {
                    mMuchAdCheckBox.setChecked(true);
                    flag1 = true;
                    checkedValue = mMuchAdText.getText().toString();
                } else {
                    mMuchAdCheckBox.setChecked(false);
                    flag1 = false;
                    checkedValue = "";
                }
            }
        });
        mSlowSpeedText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!flag2) {
                    mSlowSpeedCheckBox.setChecked(true);
                    flag2 = true;
                    checkedValue = mSlowSpeedText.getText().toString();
                } else {
                    mSlowSpeedCheckBox.setChecked(false);
                    flag2 = false;
                    checkedValue = "";
                }
            }
        });
        mAlwaysConnectingText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!flag3) {
                    mAlwaysConnectingCheckBox.setChecked(true);
                    flag3 = true;
                    checkedValue = mAlwaysConnectingText.getText().toString();
                } else {
                    mAlwaysConnectingCheckBox.setChecked(false);
                    flag3 = false;
                    checkedValue = "";
                }
            }
        });
        mAutoDisconnectText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!flag4) {
                    mAutoDisconnectCheckBox.setChecked(true);
                    flag4 = true;
                    checkedValue = mAutoDisconnectText.getText().toString();
                } else {
                    mAutoDisconnectCheckBox.setChecked(false);
                    checkedValue = "";
                    flag4 = false;
                }

            }
        });
        mServerSleepText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!flag5) {
                    mServerSleepCheckBox.setChecked(true);
                    flag5 = true;
                    checkedValue = mServerSleepText.getText().toString();
                } else {
                    mServerSleepCheckBox.setChecked(false);
                    flag5 = false;
                    checkedValue = "";
                }
            }
        });
    }

    /**
     * Null or empty input gives false. Otherwise the whole string must match the platform email
     * pattern, so leading or trailing spaces make it fail.
     */
    public static boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Reads the url and status arguments. With no arguments both stay null and the icon set in
     * initViews remains.
     */
    private void getIntentData() {
        Bundle bundle=getArguments();
        if(bundle!=null) {
            url=bundle.getString("url");
            status = bundle.getString("status");
            // Only the exact, case-sensitive status CONNECTED replaces the icon, loading BASE_URL
            // joined with url, scaled to 30 by 30 pixels.
            if(status!=null)
            if (status.equals("CONNECTED") ) {
                Picasso.get().load(Constant.BASE_URL + url).resize(30,30).into(menuIcon);
            }
        }
    }

    /**
     * Runs on every change of the box, whether it comes from a direct tap or from a label's
     * setChecked. The setChecked call inside matches the state already reached, so it changes
     * nothing and fires no second callback.
     */
    @OnCheckedChanged(R.id.much_ad_checkbox)
    void OnFirstCheckChecked(boolean checked) {
        flag1 = checked;
        if (checked) {
            checkedValue = mMuchAdText.getText().toString();
            mMuchAdCheckBox.setChecked(true);
        } else {
            checkedValue = "";
            mMuchAdCheckBox.setChecked(false);
        }

    }

    /**
     * Same rule as the first box: flag2 follows the box, and checkedValue becomes this label's
     * text when checked or empty when cleared.
     */
    @OnCheckedChanged(R.id.slow_speed_checkbox)
    void slow_speed_checkbox(boolean checked) {
        flag2 = checked;
        if (checked) {
            checkedValue = mSlowSpeedText.getText().toString();
            mSlowSpeedCheckBox.setChecked(true);
        } else {
            checkedValue = "";
            mSlowSpeedCheckBox.setChecked(false);
        }
    }

    /**
     * Third reason, handled the same way with flag3.
     */
    @OnCheckedChanged(R.id.always_connecting_checkbox)
    void always_connecting_checkbox(boolean checked) {
        flag3 = checked;

        if (checked) {
            checkedValue = mAlwaysConnectingText.getText().toString();
            mAlwaysConnectingCheckBox.setChecked(true);
        } else {
            checkedValue = "";
            mAlwaysConnectingCheckBox.setChecked(false);
        }
    }

    /**
     * Fourth reason, handled the same way with flag4.
     */
    @OnCheckedChanged(R.id.auto_disconnected_checkbox)
    void auto_disconnected_checkbox(boolean checked) {
        flag4 = checked;
        if (checked) {
            checkedValue = mAutoDisconnectText.getText().toString();
            mAutoDisconnectCheckBox.setChecked(true);
        } else {
            checkedValue = "";
            mAutoDisconnectCheckBox.setChecked(false);
        }
    }

    /**
     * Fifth reason, handled the same way with flag5.
     */
    @OnCheckedChanged(R.id.server_sleep_checkbox)
    void server_sleep_checkbox(boolean checked) {
        flag5 = checked;
        if (checked) {
            checkedValue = mServerSleepText.getText().toString();
            mServerSleepCheckBox.setChecked(true);
        } else {
            checkedValue = "";
            mServerSleepCheckBox.setChecked(false);
        }
    }

    /**
     * Walks the view tree from the given view down and gives every view except EditText fields a
     * touch listener that hides the keyboard. Any touch listener those views already had is
     * replaced.
     */
    public void setupUI(View view) {
        //Set up touch listener for non-text box views to hide keyboard.
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new View.OnTouchListener() {
                @SuppressLint("ClickableViewAccessibility")
                public boolean onTouch(View v, MotionEvent event) {
                    hideSoftKeyboard(getActivity());
                    // Returning false leaves the touch unconsumed, so buttons, boxes and scrolling
                    // still receive it.
                    return false;
                }
            });
        }

        //If a layout container, iterate over children and seed recursion.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setupUI(innerView);
            }
        }
    }

    /**
     * Hides the keyboard only while the activity is alive and some view holds focus with a window
     * token. Any exception is printed and ignored.
     */
    public void hideSoftKeyboard(Activity activity) {
        try {
            if (activity != null && !activity.isFinishing()) {
                InputMethodManager inputMethodManager =
                        (InputMethodManager) activity.getSystemService(
                                Activity.INPUT_METHOD_SERVICE);
                if (activity.getCurrentFocus() != null && activity.getCurrentFocus().getWindowToken() != null)
                    inputMethodManager.hideSoftInputFromWindow(
                            activity.getCurrentFocus().getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Submission rules: the trimmed email must be non-empty, and at least one box must be checked
     * or the trimmed message must be non-empty. For example, a filled email with no box ticked and
     * the message "slow" passes this check. The untrimmed email must then pass isValidEmail before
     * connectToRx runs.
     */
    @OnClick(R.id.submit_button)
    void onButtonClick() {
        if (TextUtils.isEmpty(mEmailEdit.getText().toString().trim()) || (!mMuchAdCheckBox.isChecked()
                && !mSlowSpeedCheckBox.isChecked() && !mAlwaysConnectingCheckBox.isChecked() && !mAutoDisconnectCheckBox.isChecked() &&
                !mServerSleepCheckBox.isChecked() &&
                TextUtils.isEmpty(mOthersEdit.getText().toString().trim()))) {
            Snackbar.make(rootview, getActivity().getString(R.string.feedback_validate_fields), Snackbar.LENGTH_LONG).show();
        } else {
            if (isValidEmail(mEmailEdit.getText().toString())) {
                connectToRx();
            } else {
                Snackbar.make(rootview, getActivity().getString(R.string.feedback_valid_email), Snackbar.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Builds the HTTP stack for one submission and then starts the call. retrofit must be assigned
     * before callEndPoint reads it.
     */
    private void connectToRx() {
        // Blocks repeat submissions. onComplete or onError enables it again.
        mSubmitButton.setEnabled(false);
        Interceptor interceptor = new Interceptor() {
            @Override
            public Response intercept(@NonNull Chain chain) throws IOException {
                // Every request sent through this client carries a JSON Content-Type header.
                Request.Builder builder = chain.request().newBuilder();
                builder.header("Content-Type", "application/json");
                return chain.proceed(builder.build());
            }
        };
        OkHttpClient okClient = new OkHttpClient.Builder().addInterceptor(interceptor).build();
        // Lenient mode lets Gson accept responses that are not strictly well-formed JSON.
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();
        retrofit = new Retrofit.Builder().baseUrl(Constant.BASE_URL)
                .client(okClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).addConverterFactory(GsonConverterFactory.create(gson)).build();
        callEndPoint();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A request still in flight is dropped, so its answer never reaches a screen that is gone.
        if (disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * Body fields are the email as typed (not trimmed), the reason from checkedValue and the
     * free-text message. Gson's addProperty stores a null checkedValue as JSON null.
     */
    private void callEndPoint() {
        JsonObject addFeedbackValues = new JsonObject();
        addFeedbackValues.addProperty("email", mEmailEdit.getText().toString());
        addFeedbackValues.addProperty("reason", checkedValue);
        addFeedbackValues.addProperty("message", mOthersEdit.getText().toString());
        RetrofitServiceApi mFeedbackApi = retrofit.create(RetrofitServiceApi.class);
        Observer<FeedbackApi> feedbackObserver = getFeedbackObserver();
        // The network work runs on the IO scheduler and the callbacks on the main thread, since
        // the observer changes views.
        mFeedbackApi.addFeedbackJson(addFeedbackValues)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(feedbackObserver);
    }

    /**
     * The Disposable is kept, so leaving the fragment cancels the request.
     */
    private Observer<FeedbackApi> getFeedbackObserver() {
        return new Observer<FeedbackApi>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
                mProgressBar.setVisibility(View.VISIBLE);
                mSubmitCardView.setVisibility(View.GONE);
                mSubmitButton.setVisibility(View.GONE);
            }

            @Override
            public void onNext(FeedbackApi feedbackApi) {
                // The response body is only logged; success is taken from onComplete.
                Log.e("onNext: ", feedbackApi.toString());
            }

            @Override
            public void onError(Throwable throwable) {
                // The form comes back as it was, so the user can send it again.
                Log.e("onError: ", throwable.toString());
                mProgressBar.setVisibility(View.GONE);
                mSubmitButton.setVisibility(View.VISIBLE);
                mSubmitCardView.setVisibility(View.VISIBLE);
                mSubmitButton.setEnabled(true);
            }

            @Override
            public void onComplete() {
                // The fragment is still attached: onDestroyView drops a request in flight.
                Log.e("OnCompleted: ", "");
                mProgressBar.setVisibility(View.GONE);
                mSubmitButton.setVisibility(View.VISIBLE);
                mSubmitCardView.setVisibility(View.VISIBLE);
                Snackbar.make(rootview, getActivity().getString(R.string.feedback_successfully_updated), Snackbar.LENGTH_SHORT).show();
                // Navigates home only when the frame is not already showing a HomeFragment. status
                // and url are passed on so the toolbar icon can be restored there.
                if (!(getActivity().getSupportFragmentManager().findFragmentById(R.id.frame) instanceof HomeFragment)) {
                    homeFragment = new HomeFragment();
                    Bundle b=new Bundle();
                    b.putString("status",status);
                    b.putString("url",url);
                    homeFragment.setArguments(b);
                    openFragment(homeFragment, HomeFragment.TAG);
                }
                mSubmitButton.setEnabled(true);
            }

            // Replaces the content of frame and records the step on the back stack under the tag,
            // so Back returns to this form.
            private void openFragment(HomeFragment fragment, String tag) {
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.frame, fragment).addToBackStack(tag).commit();
            }

        };
    }
}
