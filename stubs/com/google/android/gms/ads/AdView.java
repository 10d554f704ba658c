/*
 * Stand-in for Google Mobile Ads' banner view, which is not rebuilt here: an empty view whose
 * loadAd tells the listener that it loaded.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    private AdListener listener = null;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize size) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike Google's, throws without a listener.
     */
    public void loadAd(AdRequest request) {
        listener.onAdLoaded();
    }
}
