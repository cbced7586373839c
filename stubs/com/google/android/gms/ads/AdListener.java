// Stand-in for the Google Mobile Ads SDK, which is not served here: it shows no ads.
package com.google.android.gms.ads;

/**
 * Only onAdClosed here. The SDK has more callbacks.
 */
public abstract class AdListener {

    public void onAdClosed() {
    }
}
