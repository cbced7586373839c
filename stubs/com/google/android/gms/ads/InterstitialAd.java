// Stand-in for the Google Mobile Ads SDK, which is not served here: it shows no ads.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        // Loaded at once, while the SDK loads asynchronously.
        loaded = true;
    }

    /** True once an ad is loaded and until it is shown. */
    public boolean isLoaded() {
        return loaded;
    }

    /** Shows nothing and reports the ad closed at once, as a user closing it would. */
    public void show() {
        loaded = false;
        listener.onAdClosed();
    }
}
