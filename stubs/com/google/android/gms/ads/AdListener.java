// Stand-in for Google Play services ads (not served; ads are not rebuilt).
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
