// Stand-in for Google Play services ads (not served; ads are not rebuilt): never loads, so never shows.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
    }

    public void loadAd(AdRequest request) {
    }

    /**
     * Always false, unlike Play services.
     */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
