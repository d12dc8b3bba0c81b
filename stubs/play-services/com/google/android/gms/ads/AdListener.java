/* Stand-in for Google Mobile Ads: callbacks of an ad's life. */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
