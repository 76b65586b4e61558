// Stand-in for the Google Mobile Ads SDK (not reachable here): ad events, which the stand-in never sends.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}
