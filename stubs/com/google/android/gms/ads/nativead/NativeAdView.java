// Stands in for the Google Mobile Ads native ad view: a plain grey box holding the ad.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
    public NativeAd nativeAd;

    public NativeAdView(Context context) {
        super(context);
        setBackgroundColor(Color.LTGRAY);
    }

    /**
     * Only stores the ad, unlike the real view.
     */
    public void setNativeAd(NativeAd ad) {
        nativeAd = ad;
    }
}
