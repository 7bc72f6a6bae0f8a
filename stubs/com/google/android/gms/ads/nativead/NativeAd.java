// Stands in for the Google Mobile Ads native ad: a plain ad that answers asynchronously on the main
// looper. An empty unit id fails; any other unit id loads. No ad server is asked.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public class NativeAd {

    /**
     * Context and request are ignored; only the unit id decides.
     */
    public static void load(Context context, String adUnitId, AdRequest request, NativeAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                callback.onAdFailedToLoad(new LoadAdError(1, "Invalid ad unit id", "com.google.android.gms.ads"));
            } else {
                callback.onAdLoaded(new NativeAd());
            }
        });
    }
}
