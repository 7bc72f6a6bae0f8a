// Part of the Google Mobile Ads stand-in: what the interstitial and app-open ads share. Loads answer
// later on the main looper (an empty unit id fails, any other loads); show() displays the ad and then
// dismisses it, both posted. A second show, or a show over no live activity, fails.
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public abstract class FullScreenAd {
    public final String adUnitId;
    private FullScreenContentCallback callback;
    private boolean shown;

    protected FullScreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    protected static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    protected static LoadAdError loadError(String adUnitId) {
        return adUnitId == null || adUnitId.isEmpty() ? new LoadAdError(1, "Invalid ad unit id", "com.google.android.gms.ads") : null;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        boolean fails = shown || activity == null || activity.isFinishing() || activity.isDestroyed();
        shown = true;
        post(() -> {
            if (callback == null) {
                return;
            }
            if (fails) {
                callback.onAdFailedToShowFullScreenContent(new AdError(0, "The ad can't be shown", "com.google.android.gms.ads"));
                return;
            }
            callback.onAdShowedFullScreenContent();
            post(callback::onAdDismissedFullScreenContent);
        });
    }
}
