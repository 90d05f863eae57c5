/*
 * Shows a dialog whose layout holds a banner ad: it inflates the view, binds it with ButterKnife
 * and starts an ad load with a listener attached. The inflated view is kept in a field across
 * onCreateView calls, and it is detached from any earlier parent before a fresh one is inflated.
 */
package com.ixvidor;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class DisconnectDialogFragment extends DialogFragment {

    @BindView(R.id.adView)
    AdView mAdView;
    /**
     * Holds the last inflated view. It is returned unchanged if a later inflate fails, or stays
     * null if the first inflate fails.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Detaches the view kept from an earlier call from its old parent. container is then
        // replaced by that old parent, which may be null.
        if (view != null) {
            container = (ViewGroup) view.getParent();
            if (null != container)
                container.removeView(view);
        }
        try {
            view = inflater.inflate(R.layout.fragment_disconnect_dialog, container, false);

            // Binding must follow the inflate, since it searches the new view for the ad view.
            ButterKnife.bind(this, view);

            // The builder marks the given device id as a test device, which then receives test
            // ads.
            AdRequest adRequest = new AdRequest.Builder().addTestDevice("E288E7FA13E09883E8A5152C8AB57D5E").build();

            // Only close, load failure and leaving the app show a toast, and only while the dialog
            // is still attached, since an ad can answer after it is dismissed; the other callbacks
            // just defer to AdListener.
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    if (getActivity() != null)
                        Toast.makeText(getActivity(), "Ad is closed!", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    if (getActivity() != null)
                        Toast.makeText(getActivity(), "Ad failed to load! error code: " + errorCode, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                    if (getActivity() != null)
                        Toast.makeText(getActivity(), "Ad left application!", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                }


            });
            // The listener is set before loading so that no callback from this load is missed.
            mAdView.loadAd(adRequest);
        } catch (InflateException e) {
            e.printStackTrace();
        }
        return view;
    }
}
