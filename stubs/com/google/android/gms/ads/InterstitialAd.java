/*
 * Stand-in for Google Mobile Ads' interstitial, which is not rebuilt here: loadAd tells the
 * listener that it loaded; show tells it that the ad opened, and the ad is then no longer loaded.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

    private AdListener listener = null;
    private boolean loaded = false;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
        listener.onAdLoaded();
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Opens even when not loaded, unlike Google's.
     */
    public void show() {
        loaded = false;
        listener.onAdOpened();
    }
}
