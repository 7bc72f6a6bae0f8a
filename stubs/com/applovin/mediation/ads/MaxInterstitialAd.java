// Stands in for the AppLovin MAX interstitial. loadAd() answers on the main looper after a short
// latency, never at once (an empty unit id fails, any other loads); showAd() of a ready ad displays it
// and then hides it, both posted; showing an ad that isn't ready fails.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

public class MaxInterstitialAd implements MaxAd {
    static final long LATENCY_MS = 100;
    private final String adUnitId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MaxAdListener listener;
    private boolean ready;

    /**
     * The activity is ignored, and loadAd() asks no ad network, whereas the real SDK fetches ads
     * from one.
     */
    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    public void loadAd() {
        handler.postDelayed(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                listener.onAdLoadFailed(adUnitId, () -> "Invalid ad unit id");
            } else {
                ready = true;
                listener.onAdLoaded(this);
            }
        }, LATENCY_MS);
    }

    public void showAd() {
        boolean wasReady = ready;
        ready = false;
        handler.post(() -> {
            if (!wasReady) {
                listener.onAdDisplayFailed(this, () -> "Ad not ready");
                return;
            }
            listener.onAdDisplayed(this);
            handler.post(() -> listener.onAdHidden(this));
        });
    }
}
