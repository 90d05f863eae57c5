/*
 * Stand-in for the ads SDK's AdRequest: no ad service exists here. It holds nothing; the
 * Builder takes what the app passes and builds an empty request.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
