// Stand-in for the Google Mobile Ads SDK (not reachable here): a banner view that never gets an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No ad service is reached, so the banner stays empty. */
    public void loadAd(AdRequest request) {
    }
}
