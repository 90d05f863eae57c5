/*
 * Stand-in for the ads SDK's full-screen ad: no ad service exists here. A load ends like a
 * banner's, in "no fill" told to the listener set by then; it is never loaded and show does
 * nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private final AdView adView;

    public InterstitialAd(Context context) {
        adView = new AdView(context, null);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        adView.setAdListener(adListener);
    }

    public void loadAd(AdRequest adRequest) {
        adView.loadAd(adRequest);
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
