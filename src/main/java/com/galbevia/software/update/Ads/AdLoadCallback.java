package com.galbevia.software.update.Ads;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

/**
 * Load callback for loadFallbackAd. It writes into the shared manager, so a fallback ad is shown
 * like a regular one.
 */
public class AdLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    public final MyApplicationAppOpen.AppOpenAdManager manager;



    // Constructor
    public AdLoadCallback(MyApplicationAppOpen.AppOpenAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdLoaded(AppOpenAd ad) {
        // Called when an ad is successfully loaded.
        manager.appOpenAd = ad;
        manager.isLoading = false;
        // loadTime starts the four-hour window that isAdAvailable checks.
        manager.loadTime = new Date().getTime();
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // Called when an ad fails to load.
        manager.isLoading = false;
    }
}
