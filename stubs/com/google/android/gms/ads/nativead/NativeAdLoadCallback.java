// Stands in for the Google Mobile Ads native ad load callback.
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.LoadAdError;

public abstract class NativeAdLoadCallback {
    public abstract void onAdLoaded(NativeAd ad);

    public abstract void onAdFailedToLoad(LoadAdError error);
}
